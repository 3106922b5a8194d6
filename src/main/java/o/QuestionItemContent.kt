/*
 * Draws one question row. Change bits are first built from p4 and from p3.read on the scope and on
 * the index. When they allow it, the row is skipped. Otherwise the row looks up items[p2], derives
 * the question's own bits, and draws a QuestionCard whose packed flags combine index and those
 * bits. After the card it draws a second element from the second child's write value and 0.5f.
 */
package o

import androidx.preference.PreferenceGroup
import com.prirero.android.ui.livestream.model.Question
import kotlin.jvm.internal.Intrinsics

class QuestionItemContent(
    private val items: List<Question>,
    private val title: String,
    private val flag: Boolean,
    private val onClick: (String) -> Unit,
    private val index: Int,
    private val children: delegateEventToChildren,
) : (PreferenceGroup.AudioAttributesCompatParcelizer, Int, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit {
    override fun invoke(
        p1: PreferenceGroup.AudioAttributesCompatParcelizer,
        p2: Int,
        p3: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        p4: Int,
    ) {
        // Change flags for the item scope and the item index
        var dirty = if (p4 and 0xe == 0) (if (p3.read(p1)) 4 else 2) or p4 else p4
        // Bits 4 to 6 describe the index: 32 is set when p3.read(p2) is true, and 16 otherwise.
        if (p4 and 0x70 == 0) {
            dirty = dirty or (if (p3.read(p2)) 32 else 16)
        }
        // Skipping needs the masked value to be 146 (128+16+2). For example, p4 = 128 with both
        // reads false gives 2|128, then |16, which is 146, so the row skips if p3's check is true.
        if (dirty and 0x2db == 146 && p3.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
            p3.PlaybackStateCompat()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            val question = items[p2]
            // Only the scope bits 1 to 3 are kept. The index bits are rebuilt from the question
            // below.
            var questionDirty = dirty and 0xe
            // After the 0xe mask this test always passes, setting 32 when p3.read(question) is
            // true and 16 otherwise.
            if (questionDirty and 0x70 == 0) {
                questionDirty = questionDirty or (if (!p3.read(question)) 16 else 32)
            }
            if (questionDirty and 0x2d1 == 144 && p3.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                p3.PlaybackStateCompat()
            } else {
                // Flag packing example: with index 0, shifted is 0. A questionDirty of 0x12 then
                // gives 0x12 shr 3 = 2, and 2 and 0xe = 2, so the card gets flags 2.
                val shifted = index shr 3
                QuestionsKt.QuestionCard(
                    question,
                    false,
                    title,
                    null,
                    null,
                    flag,
                    onClick,
                    p3,
                    index shl 6 and 0x380000 or (questionDirty shr 3 and 0xe or (shifted and 0x380) or (shifted and 0x70000)),
                    26,
                )
                // Drawn after the card. children.write needs at least two entries, or get(1)
                // throws.
                `DraggableKt$draggable$9$1$1`.AudioAttributesCompatParcelizer(
                    null,
                    children.write.get(1).write,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.5f),
                    0.0f,
                    p3,
                    384,
                    9,
                )
            }
        }
    }
}
