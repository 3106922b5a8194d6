/*
 * Draws the home feed's floating write-a-post button, and only when the blocks state carries
 * script info. A click runs WriteAPostFabAction. The background comes from the theme's navigation
 * bar setting. The button's content is the add icon drawn by HomeFeedIconContent.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import ui.Colors
import ui.ComposeSupport
import ui.Composer
import ui.CompositionTracing
import ui.FloatingButtons

internal class HomeFeedBlocksContent(
    private val blocksState: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val blocksComposer = composer as Composer
        // When the change flags masked with 0xb equal 2 and the composer reports it may skip, the
        // whole group is skipped and the button keeps its last output.
        if (((changed as Number).toInt() and 0xb) == 2 && blocksComposer.skipping) {
            blocksComposer.skipToGroupEnd()
        } else {
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:110)",
                        "")
            }
            val blocksAppScriptInfo: AppScriptInfo? = blocksState.writeApost
            // A null writeApost leaves this content empty, so no button appears.
            if (blocksAppScriptInfo != null) {
                val onClick: Function0<Unit> = WriteAPostFabAction(fragment, blocksAppScriptInfo)
                val themeHelper = fragment.themeHelper
                // The color text is read from default, navigation_bar, background_color in the
                // theme config and parsed with -1 as the second argument.
                val backgroundColor = themeHelper.parseColor(themeHelper.themeConfig
                        .default.path("navigation_bar").path("background_color").asText(), -1)
                FloatingButtons.ActionFab(onClick, null, null, null,
                        Colors.color(backgroundColor.toLong() shl 32), 0L, null,
                        ComposeSupport.composableLambda(blocksComposer, -1586355738,
                        HomeFeedIconContent(fragment)) as Function2<Any?, Any?, Any?>, blocksComposer, 12582912, 110)
            }
        }
        return Unit
    }
}
