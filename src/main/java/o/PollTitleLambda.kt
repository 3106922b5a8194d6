/*
 * Draws the poll title as plain text with a resolved alignment, or skips the group when the change
 * bits and the composer allow it.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class PollTitleLambda(private val text: String) :
    Lambda<Unit>(3), Function3<FragmentStrictMode.IconCompatParcelizer, UiComposer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: UiComposer, changed: Int) {
        // For example, changed = 16 masks to 16 and can skip, while changed = 17 masks to 17, so
        // the text is always drawn.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Composition trace hook
            val tracer = ComposerTraceState.compositionTracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:609)",
                    ""
                )
            }
            // No modifier is passed here, unlike the card header, which fills the width.
            val title = text
            TextComposable.text(
                title, null, 0L, 0L, null, null, null, 0L, null,
                TextAlignment.fromValue(TextAlignment.alignmentValue()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65022
            )
        }
    }
}
