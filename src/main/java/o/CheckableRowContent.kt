/*
 * Draws one checkable diagnostics row as a function of a scope, a composer and a change mask. It
 * first adds to the mask whether the composer's read of the scope reports a change. It then either
 * takes the composer's PlaybackStateCompat path or emits the row title followed by a call that
 * carries row.checked. The row is fixed at construction, so each instance draws the same row every
 * time it runs.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

class CheckableRowContent(private val row: DiagnosticsRow.Checkable) : Function3<FragmentStrictMode.IconCompatParcelizer, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        var dirty = changed
        // Record whether the row scope changed unless the caller already knows
        if (changed and 14 == 0) {
            // If the caller has not set these bits, the composer's read of the scope picks 4 or 2,
            // and that value is ORed into dirty so the skip test below can see it.
            dirty = changed or (if (composer.read(scope)) 4 else 2)
        }
        // Skip when nothing changed and the composer allows skipping
        if (dirty and 91 == 18 && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            composer.PlaybackStateCompat()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.diagnostics.DiagnosticsActivity.CheckableRowView.<anonymous> (DiagnosticsActivity.kt:152)", "")
            }
            // The title call gets a value from scope.read with 1.0f and true and a value built
            // from ComposedModifierKt$WrapFocusEventModifier$1, and the other slots stay zero or
            // null.
            `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                row.title,
                scope.read(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`, 1.0f, true),
                0L, 0L, null, null, null, 0L, null,
                `ComposedModifierKt$WrapFocusEventModifier$1`.RemoteActionCompatParcelizer(`ComposedModifierKt$WrapFocusEventModifier$1`.AudioAttributesImplApi21Parcelizer()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65020
            )
            // Emitted after the title, so the call that shows row.checked follows the title within
            // the same scope.
            `DragLogic$processDragStop$1`.RemoteActionCompatParcelizer(row.checked, null, null, false, null, null, composer, 48, 60)
        }
    }
}
