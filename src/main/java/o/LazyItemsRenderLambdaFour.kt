/*
 * Renders one card of a lazy list. It is invoked with an item scope, an item index, a Composer and
 * a changed-flags int, and either skips the item or builds a modifier chain and passes
 * items[index] with the content callback to ItemComposables.cardItem. spacing is applied as the
 * outermost size, and flags supplies bits that are forwarded to cardItem.
 */
package o

import androidx.preference.PreferenceGroup
import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class LazyItemsRenderLambdaFour(
    private val items: List<Any?>,
    private val content: (item: Any, count: Any?) -> Unit,
    private val spacing: Float,
    private val flags: Int
) : Lambda<Unit>(4),
    (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val itemScope = p1 as PreferenceGroup.AudioAttributesCompatParcelizer
        val intValue = (p2 as Number).toInt()
        val localComposer = p3 as Composer
        var localInt = (p4 as Number).toInt()
        // Records which inputs changed so that an unchanged item can be skipped.
        if ((localInt and 14) == 0) localInt =
            (if (localComposer.changed(itemScope)) 4 else 2) or localInt
        // Example: with p4 = 0 and neither input changed, localInt becomes 2 or 16 = 18.
        if ((localInt and 112) == 0) localInt = localInt or
            if (localComposer.changed(intValue)) 32 else 16
        // Mask 731 keeps bits 1, 2, 8, 16, 64, 128 and 512. The result equals 146 only when bits
        // 2, 16 and 128 are set and the others are clear. For example, p4 = 128 with both inputs
        // unchanged gives 128 or 2 or 16 = 146, and a skipping composer then jumps past the whole
        // item.
        if (((localInt and 731) == 146) && localComposer.isSkipping) {
            localComposer.skipToGroupEnd()
        } else {
            val tracer = ComposeTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    ""
                )
            }
            // Throws if the index is outside items or if the entry is not a CardEntry.
            val item = this.items.get(intValue) as CardEntry

            val modifier = SizeModifiers.size(
                SizeModifiers.sizeIn(
                    DpOffsetVectorConverter.padding(
                        CoreTextFieldSemantics.semanticsModifier(
                            UiModifier.Default as UiModifier,
                            Dp.of(8f),
                            Focusable.nonTouch(Dp.of(8f)) as UiShape,
                            false,
                            Colors.withAlpha(ColorProvider.current(), 0.15f),
                            Colors.withAlpha(ColorProvider.current(), 0.15f)
                        ),
                        0f,
                        0f,
                        Dp.of(8f),
                        0f,
                        11
                    ),
                    0f,
                    Dp.of(116f),
                    1
                ),
                this.spacing
            )

            val contrastStyle =
                localComposer.consume(ContrastLocals.contrastLocal() as CompositionLocalKey) as ContrastStyle

            val localClipShape = DpOffsetVectorConverter.toDpOffset(
                AnimatedEnterExitBuilder.build(
                    modifier,
                    contrastStyle.withStyle(
                        Colors.surface(),
                        ContrastModeColor.Background1,
                        true
                    ),
                    Focusable.nonTouch(Dp.of(8f)) as UiShape
                ),
                Dp.of(8f),
                Dp.of(0f)
            )

            // The infix chain evaluates left to right as ((flags shr 3) and 112) or 8. This moves
            // bits 7 to 9 of flags into bits 4 to 6 and always sets 8; for example, flags = 128
            // gives 16 or 8 = 24.
            ItemComposables.cardItem(
                item,
                this.content,
                localClipShape,
                localComposer,
                flags shr 3 and 112 or 8,
                0
            )
        }
    }
}
