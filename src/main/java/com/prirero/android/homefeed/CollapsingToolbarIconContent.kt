/*
 * Draws a close icon in the color from colorSupplier. Each invoke first tests whether the composer
 * lets it skip. Otherwise it reads the current color, takes the vector from the
 * AudioAttributesImplApi26Parcelizer.AudioAttributesImplApi26Parcelizer field or builds it, and
 * passes icon and color to ScrollableKt$mouseWheelScroll$1$1.AudioAttributesCompatParcelizer. The
 * cache is held on a type rather than an instance, so one build serves every instance.
 */
package com.prirero.android.homefeed

import o.`AndroidMenu_androidKt$DropdownMenu$1`
import o.`AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`
import o.`AppBarKt$AppBar$1`
import o.AudioAttributesImplApi26Parcelizer
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`ScrollableKt$mouseWheelScroll$1$1`
import o.`TextFieldKeyInput$process$2$6`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1`
import o.`TextFieldState$onValueChangeOriginal$1`
import o.`TextState$onTextLayout$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.deliverCancellation

internal class CollapsingToolbarIconContent(
    private val colorSupplier: `UnspecifiedConstraintsModifier$measure$1`<`TextFieldKeyInput$process$2$6`>
) : (`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        // Nothing changed and the composer may skip this content
        if ((changed and 0xb) == 2 &&
            composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
        ) {
            // This runs only on the skip path; the early return then bypasses both the color read
            // and the icon call.
            composer.PlaybackStateCompat()
            return
        }
        // The color is read on every non-skipped pass and never cached, so a new supplier value
        // shows without rebuilding the icon.
        val currentColor = HomeFeedComposeFragment.currentColor(colorSupplier)
        // The close icon is built once and then cached
        val icon = AudioAttributesImplApi26Parcelizer.AudioAttributesImplApi26Parcelizer ?: run {
            // Both sizes are 24.0f; every path coordinate below stays between 5.0 and 19.0, inside
            // those bounds.
            val builder = `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`.RemoteActionCompatParcelizer(
                "Filled.Close",
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(24.0f),
                `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(24.0f)
            )
            val fillType = `AppBarKt$AppBar$1`.AudioAttributesCompatParcelizer()
            val fill = `AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`(
                `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(),
                0.toByte()
            )
            val strokeCap = `TextState$onTextLayout$1`.IconCompatParcelizer()
            val strokeJoin = `TextFieldState$onValueChangeOriginal$1`.IconCompatParcelizer()
            val pathBuilder = deliverCancellation()
            // Twelve points trace an X. The first uses AudioAttributesImplApi21Parcelizer and the
            // other eleven use RemoteActionCompatParcelizer, all appended in order.
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.AudioAttributesImplApi21Parcelizer(19.0f, 6.41f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(17.59f, 5.0f))
            // This is an inner corner: 12.0 minus 1.41 gives 10.59, and the other inner corners
            // sit at the same 1.41 offset from the centre.
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(12.0f, 10.59f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(6.41f, 5.0f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(5.0f, 6.41f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(10.59f, 12.0f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(5.0f, 17.59f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(6.41f, 19.0f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(12.0f, 13.41f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(17.59f, 19.0f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(19.0f, 17.59f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.RemoteActionCompatParcelizer(13.41f, 12.0f))
            pathBuilder.write.add(`AndroidMenu_androidKt$DropdownMenu$1`.write.AudioAttributesCompatParcelizer)
            // The AudioAttributesCompatParcelizer call on the builder's result produces the value
            // that also stores into the cache.
            builder.AudioAttributesCompatParcelizer(
                pathBuilder.write,
                fillType,
                "",
                fill,
                1.0f,
                null,
                1.0f,
                1.0f,
                strokeCap,
                strokeJoin,
                1.0f,
                0.0f,
                1.0f,
                0.0f
            ).AudioAttributesCompatParcelizer()
        }.also { newIcon ->
            AudioAttributesImplApi26Parcelizer.AudioAttributesImplApi26Parcelizer = newIcon
        }
        // It gets the cached icon plus this pass's color, so only the color differs from call to
        // call.
        `ScrollableKt$mouseWheelScroll$1$1`.AudioAttributesCompatParcelizer(
            icon,
            "very empty",
            null,
            currentColor,
            composer,
            48,
            4
        )
    }
}
