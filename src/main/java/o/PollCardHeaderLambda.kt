/*
 * Draws a header text stretched to full width with a resolved text alignment, and does no work
 * when the composer reports that it can skip.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class PollCardHeaderLambda(private val text: String) :
    Lambda<Unit>(3), Function3<FragmentStrictMode.IconCompatParcelizer, UiComposer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: UiComposer, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6, so the result equals 16 only when bit 4 is set and the other
        // two are clear; the group is skipped only then, and only with a skipping composer.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Composition trace hook
            val tracer = ComposerTraceState.compositionTracer
            // The trace call runs only while a tracer exists and reports a trace in progress.
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:562)",
                    ""
                )
            }
            val modifier = SizeModifiers.fillMaxWidth(UiModifier.EMPTY as UiModifier)
            val alignment = TextAlignment.alignmentValue()
            TextComposable.text(
                text, modifier, 0L, 0L, null, null, null, 0L, null, TextAlignment.fromValue(alignment),
                0L, 0, false, 0, null, null, composer, 48, 0, 65020
            )
        }
    }
}
