/*
 * Draws the poll card's close icon, labelled "close" and tinted with the color of the theme's tint
 * at index 0, unless the composer lets the group be skipped.
 */
package o

import com.samsara.beyond23.R
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class PollCloseButtonLambda(private val theme: PollCardTheme) :
    Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {

    override fun invoke(composer: UiComposer, changed: Int) {
        // 0xb keeps bits 0, 1 and 3. Skipping needs bit 1 alone among them, together with a
        // skipping composer.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Composition trace hook
            val tracer = ComposerTraceState.compositionTracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:590)",
                    ""
                )
            }
            IconViews.icon(
                ComposeHelpers.painterResource(R.drawable.close, composer), "close", null,
                theme.tints.get(0).color, composer, 56, 4
            )
        }
    }
}
