/*
 * Draws one clickable diagnostics row. Unlike the checkable row, it does not add a read of the
 * scope to the change mask, so the skip test uses only the caller's changed value. When it does
 * not skip, it emits only the row title.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

class ClickableRowContent(private val row: DiagnosticsRow.Clickable) : Function3<FragmentStrictMode.IconCompatParcelizer, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            composer.PlaybackStateCompat()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.diagnostics.DiagnosticsActivity.ClickableRowView.<anonymous> (DiagnosticsActivity.kt:134)", "")
            }
            // Only the title is passed and the modifier slot is null, where the checkable row
            // passes a value read from the scope.
            `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                row.title, null, 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534
            )
        }
    }
}
