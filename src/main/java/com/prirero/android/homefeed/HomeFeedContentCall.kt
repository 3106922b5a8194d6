/*
 * Wraps fragment.HomeFeedContent as a two-argument composable function. Each call passes the
 * stored modifier and blocks state through unchanged.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import ui.Composer
import ui.CompositionTracing
import ui.Modifier

internal class HomeFeedContentCall(
    private val fragment: HomeFeedComposeFragment,
    private val modifier: Modifier,
    private val blocksState: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val contentComposer = composer as Composer
        // Recomposition is skipped only when the masked flags equal 2 and the composer allows
        // skipping. Otherwise the feed content is emitted again with the captured modifier and
        // state.
        if (((changed as Number).toInt() and 0xb) == 2 && contentComposer.skipping) {
            contentComposer.skipToGroupEnd()
        } else {
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:153)",
                        "")
            }
            fragment.HomeFeedContent(modifier, blocksState, contentComposer, 584)
        }
        return Unit
    }
}
