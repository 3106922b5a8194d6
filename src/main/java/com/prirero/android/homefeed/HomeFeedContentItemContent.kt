/*
 * Renders one feed list entry: the element at the given position in typedList is cast to FeedBlock
 * and passed, with the current state value, to fragment.toComposable.
 */
package com.prirero.android.homefeed

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import ui.Composer
import ui.CompositionTracing
import ui.FeedBlock
import ui.ValueState

class HomeFeedContentItemContent(
    private val typedList: List<*>,
    private val fragment: HomeFeedComposeFragment,
    private val state: ValueState
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = itemScope as PreferenceGroup.AudioAttributesCompatParcelizer
        val position = (index as Number).toInt()
        val itemComposer = composer as Composer
        val changedFlags = (changed as Number).toInt()
        // Marks which inputs changed so an unchanged item can be skipped
        var dirty = if ((changedFlags and 0xe) == 0) {
            (if (itemComposer.changed(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // A changed position adds 32 to dirty and an unchanged one adds 16, unless the caller
        // already set bits in 0x70.
        if ((changedFlags and 0x70) == 0) {
            dirty = dirty or (if (itemComposer.changedInt(position)) 32 else 16)
        }
        // With changed = 128, an unchanged scope gives 2 or 128 = 130, and an unchanged position
        // adds 16 to make 146, so the item is skipped. A changed scope gives 4 instead: 148 masks
        // to 144, which forces a redraw.
        if ((dirty and 0x2db) == 146 && itemComposer.skipping) {
            itemComposer.skipToGroupEnd()
        } else {
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            val item = typedList[position] as FeedBlock
            fragment.toComposable(item, state.value, itemComposer, 520)
        }
        return Unit
    }
}
