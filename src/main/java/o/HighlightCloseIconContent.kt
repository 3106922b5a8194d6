/*
 * Draws the close icon of a highlighted question card. When p2 and p1 allow it, drawing is
 * skipped. Otherwise a trace marker is emitted if tracing is on, and the close drawable, the label
 * "close" and the first child's write value are passed to the drawing call.
 */
package o

import com.samsara.beyond23.R
import kotlin.jvm.internal.Intrinsics

class HighlightCloseIconContent(
    private val children: delegateEventToChildren,
) : (`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit {
    override fun invoke(p1: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, p2: Int) {
        // Skips only when p2 masked by 0xb equals 2 and p1's check is true. For example, p2 = 2
        // can skip, while p2 = 3 masks to 3 and draws.
        if (p2 and 0xb == 2 && p1.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            p1.PlaybackStateCompat()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            // The marker call runs only when a tracer is set and its check returns true.
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard.<anonymous>.<anonymous>.<anonymous> (Questions.kt:203)",
                    "",
                )
            }
            // children.write.get(0) throws if that list is empty.
            `ScrollableKt$mouseWheelScroll$1$1`.RemoteActionCompatParcelizer(
                AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(R.drawable.close, p1),
                "close",
                null,
                children.write.get(0).write,
                p1,
                56,
                4,
            )
        }
    }
}
