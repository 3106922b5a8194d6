/*
 * Emits one text call per label, in list order. Each call gets the label's text, a 13 font size, a
 * text colour parsed from one label field, and a modifier whose background colour is parsed from
 * another field. An empty label list emits nothing, and the skip path can bypass all of it.
 */
package com.prirero.android.offline.sessiondetails

import com.prirero.android.helpers.ThemeHelper
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`
import o.`BoxKt$boxMeasurePolicy$1$measure$1`
import o.`CoreTextFieldKt$CoreTextField$4`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`TextFieldKeyInput$process$2$6`
import o.`TextFieldSizeKt$textFieldMinSize$1$1$1`
import o.`VectorConvertersKt$DpOffsetToVector$1`
import o.toSchemaSource

/**
 * Renders each session label as a text chip on a rounded background, using the label's own colours.
 */
internal class LabelChipsLambda(
    private val labels: List<toSchemaSource.RemoteActionCompatParcelizer>
) : Lambda<Unit>(2), Function2<`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {

    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        // Example: changed = 2 gives 2 and 0xb = 2, so PlaybackStateCompat() runs if the composer
        // agrees. With changed = 3 or 0, the labels are always emitted.
        if ((changed and 0xb) == 2
            && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
        ) {
            composer.PlaybackStateCompat()
        } else {
            val traceInfo = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (traceInfo != null && traceInfo.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.sessiondetails.SessionDetailsFragment.SessionDetailsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SessionDetailsFragment.kt:160)",
                    ""
                )
            }
            // map is used only for its side effect, and the resulting list of Unit is discarded.
            labels.map { label ->
                val text = label.write
                // 13sp packed as a text unit value
                val fontSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                    0x100000000L or (java.lang.Float.floatToIntBits(13.0f).toLong() and 0xffffffffL)
                )
                // The parsed Int is sign-extended by toULong and then shifted into the upper 32
                // bits, which drops the extension bits. For example, 0xFF336699 becomes
                // 0xFFFFFFFFFF336699, and then 0xFF33669900000000. The same packing is used for
                // the background colour, and -16777216 is passed to parseColor as the second
                // argument in both places.
                val textColor = `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                    (ThemeHelper.Companion.getInstance()
                        .parseColor(label.AudioAttributesCompatParcelizer, -16777216).toULong() shl 32).toLong()
                )
                // The modifier is built from the inside out: 4 is applied to the base first, then
                // the background colour with an object made from 14, and 8 is applied last around
                // all of it.
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                    text,
                    `VectorConvertersKt$DpOffsetToVector$1`.RemoteActionCompatParcelizer(
                        `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$DpOffsetToVector$1`.RemoteActionCompatParcelizer(
                                `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(4.0f)
                            ),
                            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(
                                (ThemeHelper.Companion.getInstance()
                                    .parseColor(label.RemoteActionCompatParcelizer, -16777216).toULong() shl 32).toLong()
                            ),
                            `FocusableKt$focusableInNonTouchMode$2$1`.RemoteActionCompatParcelizer(
                                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(14.0f)
                            ) as `TextFieldSizeKt$textFieldMinSize$1$1$1`
                        ),
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f)
                    ),
                    textColor, fontSize, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65520
                )
                Unit
            }
        }
    }
}
