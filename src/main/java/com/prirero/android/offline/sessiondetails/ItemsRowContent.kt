/*
 * Draws one speaker row for an index: it reads the name at that index, builds or reuses an avatar
 * object and a size object, then sets up a node whose content is the avatar followed by the name
 * text. Bits for item, index and name are folded into dirty masks that decide whether the
 * composer's skip path runs instead. Each of the two cached values is read from the composer and
 * built only when that read returns the sentinel.
 */
package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.AudioAttributesImplApi26Parcelizer
import o.`BoxKt$boxMeasurePolicy$1$measure$1`
import o.`ComposableSingletons$CoreTextFieldKt$lambda_1$1`
import o.`CoreTextFieldKt$CoreTextField$4`
import o.`CrossfadeKt$Crossfade$2`
import o.`DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`
import o.`DrawModifierKt$drawWithCache$2`
import o.`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`
import o.`InfiniteTransitionKt$animateValue$2`
import o.`IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
import o.`LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`
import o.`MenuKt$DropdownMenuContent$1$1`
import o.`ScaffoldKt$Scaffold$child$1$1`
import o.`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`
import o.`SuspendAnimationKt$animate$3`
import o.`SwipeableState$latestNonEmptyAnchorsFlow$1`
import o.`TextController$createSemanticsModifierFor$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
import o.`TextFieldKeyInputKt$textFieldKeyInput$2`
import o.`VectorConvertersKt$DpOffsetToVector$1`
import o.`VectorConvertersKt$IntSizeToVector$1`
import o.resolveRefreshRateInfo

/**
 * Every row shares one colour, and each call uses only the name at its own index.
 */
class ItemsRowContent(
    private val speakerNames: List<String>,
    private val speakerBgColor: Long
) : Lambda<Unit>(4),
    Function4<PreferenceGroup.AudioAttributesCompatParcelizer, Int, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {

    override fun invoke(
        item: PreferenceGroup.AudioAttributesCompatParcelizer,
        index: Int,
        composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
        changed: Int
    ) {
        var dirty: Int
        // When bits 0xe of changed are clear, the item bit is set here: 4 if composer.read(item)
        // is true, 2 if it is false. The same holds for the index in bits 0x70, which gets 32 or
        // 16.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.read(item)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.read(index)) 32 else 16)
        }
        // Example: changed = 0x80 with both reads false gives 2|128|16 = 146, and 146 and 0x2db is
        // 146, so if the composer also agrees, only PlaybackStateCompat() runs. If read(item) is
        // true, dirty is 148, the mask gives 144 and the full body runs.
        if ((dirty and 0x2db) == 146
            && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
        ) {
            composer.PlaybackStateCompat()
        } else {
            val traceInfo = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            // The source-location string is passed only when the static field is non-null and its
            // AudioAttributesCompatParcelizer() returns true.
            if (traceInfo != null && traceInfo.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            // index must be below speakerNames.size or List.get throws; ItemsSectionLambda passes
            // that size as the count next to this content.
            val name: String = speakerNames[index]
            // Keeps only the item bits (2, 4 or 8) and then adds 32 if composer.read(name) is
            // true, or 16 if it is false.
            var nameDirty = dirty and 0xe
            if ((nameDirty and 0x70) == 0) {
                nameDirty = nameDirty or (if (!composer.read(name)) 16 else 32)
            }
            if ((nameDirty and 0x2d1) == 144
                && composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
            ) {
                composer.PlaybackStateCompat()
            } else {
                // Remembered avatar painter drawn from the name's initials
                composer.IconCompatParcelizer(-492369756)
                // The value read back is compared by identity with the sentinel. The drawable and
                // bitmap are built only on a match. Any other value skips that work, is used as
                // is, and must have the cast type or it throws ClassCastException.
                var avatarCache: Any? = composer.`MediaSessionCompat$Token`()
                if (avatarCache === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                    Intrinsics.checkNotNullParameter(name, "")
                    // name.hashCode() depends only on the string's content, so equal names give
                    // the same second argument.
                    val initialsDrawable = resolveRefreshRateInfo.IconCompatParcelizer(
                        resolveRefreshRateInfo.IconCompatParcelizer(name),
                        resolveRefreshRateInfo.read(name.hashCode())
                    )
                    Intrinsics.checkNotNullExpressionValue(initialsDrawable, "")
                    // The side is 76 times the system display density, truncated by toInt: density
                    // 2.625 gives 199.5, which becomes 199 pixels.
                    val avatarBitmap = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(
                        initialsDrawable as Drawable,
                        (Resources.getSystem().displayMetrics.density * 76.0f).toInt(),
                        (Resources.getSystem().displayMetrics.density * 76.0f).toInt(), null, 4
                    )
                    Intrinsics.checkNotNullParameter(avatarBitmap, "")
                    avatarCache = `TextController$createSemanticsModifierFor$1`(avatarBitmap) as `TextFieldKeyInputKt$textFieldKeyInput$2`
                    composer.AudioAttributesCompatParcelizer(avatarCache)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val initialsAvatarContent = avatarCache as `TextFieldKeyInputKt$textFieldKeyInput$2`
                // Remembered 76dp size modifier for the avatar
                composer.IconCompatParcelizer(-492369756)
                var sizeCache: Any? = composer.`MediaSessionCompat$Token`()
                // This uses the same sentinel test and the same key, -492369756, as the avatar
                // step.
                if (sizeCache === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                    sizeCache = `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                        `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(76.0f)
                    )
                    composer.AudioAttributesCompatParcelizer(sizeCache)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val cardSize = sizeCache as `CoreTextFieldKt$CoreTextField$4`
                // In each call of this form, the mask's one clear bit matches the single non-zero
                // float. Here 11 is 0b1011 and the third float is 12. The name text uses 13, which
                // is 0b1101, with the second float at 12.
                val columnModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(
                    `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                    0.0f, 0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(12.0f), 0.0f, 11
                )
                val horizontalAlignment =
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                composer.IconCompatParcelizer(-483455358)
                val measurePolicy = `SuspendAnimationKt$animate$3`.read(
                    `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer(),
                    horizontalAlignment, composer, 48
                )
                composer.IconCompatParcelizer(-1323940314)
                // Each value is read from the composer by key, and a value of any other type
                // throws ClassCastException at the cast.
                val density = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as `DrawModifierKt$drawWithCache$2`
                val layoutDirection = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as LayoutDirection
                val viewConfiguration = composer.RemoteActionCompatParcelizer(
                    `SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`() as `IntrinsicMeasureBlocks$VerticalMaxWidth$1$2`
                ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val nodeFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val materializer = `MenuKt$DropdownMenuContent$1$1`.read(columnModifier)
                // Precondition: SearchResultReceiver() must return an
                // IntrinsicMeasureBlocks$HorizontalMinHeight$1$1, or IllegalStateException is
                // thrown before ResultReceiver() runs.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                composer.ResultReceiver()
                // nodeFactory is used only when QueueItem() is true; otherwise
                // initViewTreeOwners() runs instead.
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(nodeFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                Intrinsics.checkNotNullParameter(composer, "")
                // The four values go out in the order they were read, each with its own function
                // from the same holder.
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, measurePolicy,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, density,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, layoutDirection,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer()
                )
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(
                    composer, viewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer()
                )
                composer.AudioAttributesCompatParcelizer()
                Intrinsics.checkNotNullParameter(composer, "")
                materializer.invoke(
                    `SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer),
                    composer, 0
                )
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-1163856341)
                // The avatar is emitted before the name text, inside the groups opened with keys
                // 2058660585 and -1163856341.
                `CrossfadeKt$Crossfade$2`.RemoteActionCompatParcelizer(initialsAvatarContent, "", cardSize, composer, 440)
                // speakerBgColor fills the slot that LabelChipsLambda fills with its parsed text
                // colour. The size is 0x100000000 or floatToIntBits(14.0f) = 0x41600000, which
                // gives 0x141600000. The flags use the name bit: (32 shr 3) and 0xe = 4 gives
                // 0xc34, and 16 gives 0xc32. The item bits 2, 4 and 8 shift to 0, 0 and 1, and the
                // 0xe mask drops them.
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(
                    name,
                    `VectorConvertersKt$DpOffsetToVector$1`.read(
                        `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver` as `CoreTextFieldKt$CoreTextField$4`,
                        0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(12.0f), 0.0f, 0.0f, 13
                    ),
                    speakerBgColor,
                    `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        0x100000000L or (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL)
                    ),
                    null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, null, composer, ((nameDirty shr 3) and 0xe) or 0xc30, 0, 65520
                )
                // The four CustomActionResultReceiver() calls equal in number the four keyed
                // IconCompatParcelizer calls made before the layout, and ItemReceiver() stands
                // opposite the earlier ResultReceiver(). Dropping or reordering one leaves the
                // counts unequal.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
        }
    }
}
