/*
 * Renders one home-feed section, and recursively each section nested in it, through the single
 * static renderSection, which draws into a composer. The section's items are picked by type: the
 * first author gives an avatar and a styled author line, and the first text gives a hashtag-aware
 * body with optional media. Each link and each icon item becomes its own clickable label, and the
 * first footer plus an optional thread link end the bottom row. Each layout block repeats one
 * fixed sequence of calls on the composer: an applier check, four property writes, then content
 * and a closing run. A section whose id is in visibleSectionsRef draws nothing, and both the early
 * return and the normal end register a lambda that reruns renderSection with the same arguments.
 */
package o

import android.content.Context
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo

/**
 * Home-feed inline section: author header, text with hashtags, links, icon items,
 * footer link and nested sections. Instances only hold an owner and a key.
 */
class InlineComposable(
    @JvmField val owner: TaskOwner?,
    @JvmField val key: String?
) : Runnable {

    override fun run() {
        ArrayList<Any?>(0)
    }

    companion object {

        /**
         * Bits of defaults decide which of the next four parameters are replaced. Bit 2 turns
         * onClick into a no-op lambda, 4 forces expanded false, 8 forces isControlled false and
         * 0x10 forces appScriptInfo null. expanded widens the start inset and shrinks the avatar,
         * isControlled adds the thread link, and visibleSectionsRef lists section ids that must
         * not be drawn. changed is passed on to the rerun lambda with bit 0 set, and in masked
         * form to children.
         */
        @JvmStatic
        fun renderSection(
            section: FeedSection,
            onClick: Function2<in String?, in AppScriptInfo?, Unit>?,
            expanded: Boolean,
            isControlled: Boolean,
            appScriptInfo: AppScriptInfo?,
            visibleSectionsRef: List<String>,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            changed: Int,
            defaults: Int
        ) {
            // Every later call in this method goes through composer rather than parentComposer,
            // and nested sections receive composer as their parent, so their calls hang below this
            // one.
            val composer = parentComposer.RemoteActionCompatParcelizer(1534028077)
            // Every click handler calls onClickValue with !!, so a caller that leaves bit 2 of
            // defaults clear must pass a non-null onClick. With the bit set, the empty lambda
            // makes every click do nothing.
            val onClickValue: Function2<in String?, in AppScriptInfo?, Unit>?
            if ((defaults and 2) != 0) {
                onClickValue = { _: String?, _: AppScriptInfo? -> }
            } else {
                onClickValue = onClick
            }
            // Worked example: the recursive call for children passes defaults 24, which is 0x18.
            // Bits 8 and 0x10 are set and bits 2 and 4 are clear, so onClick and expanded pass
            // through unchanged, while isControlled becomes false and appScriptInfo becomes null.
            val expandedValue = if ((defaults and 4) != 0) false else expanded
            val isControlledValue = if ((defaults and 8) != 0) false else isControlled
            val appScriptInfoValue = if ((defaults and 0x10) != 0) null else appScriptInfo

            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                // Only the tracer state is queried; no trace event is emitted.
            }

            // A section that is already shown elsewhere is skipped.
            val sectionId = section.id
            // The check runs before any layout block is started, so a listed section leaves no
            // header, column or rows behind. contains compares ids with equals. A null id never
            // counts as visible, so sections without an id are always drawn.
            if (sectionId != null && visibleSectionsRef.contains(sectionId)) {
                val scope = composer.AudioAttributesImplBaseParcelizer()
                // The rerun keeps defaults as it is, so defaulted arguments resolve the same way
                // next time, and it passes changed with bit 0 set. When scope is null, nothing is
                // registered and the method still returns.
                scope?.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    renderSection(section, onClickValue, expandedValue, isControlledValue, appScriptInfoValue,
                            visibleSectionsRef, nextComposer, changed or 1, defaults)
                }
                return
            }

            // Header row with background, avatar and author line.
            val modifierCompanion = `CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`
            // The header's outer padding is 12 on top and 16 at the end; only the start side
            // depends on expandedValue.
            val headerTop = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(12.0f)
            // Expanded sections start at 56 instead of 16. Because expanded is only a boolean and
            // every child is called with true, grandchildren also get 56, so the indent does not
            // grow with depth.
            val headerStart = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(if (expandedValue) 56.0f else 16.0f)
            val headerEnd = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f)
            // The background is built from the padded modifier and a color resolved by
            // ContrastColors for ContrastModeColor.Background1. That color's first argument is a
            // fixed constant moved into the upper 32 bits by the shift. A value built from 4.0f
            // completes the call.
            val headerBackground = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedEnterExitImpl$1$1$1`.RemoteActionCompatParcelizer(
                            `VectorConvertersKt$DpOffsetToVector$1`.read(modifierCompanion, headerStart, headerTop, headerEnd, 0.0f, 8),
                            (composer.RemoteActionCompatParcelizer(ContrastColorsLocal.get()) as ContrastColors)
                                    .resolve(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4294177779L and 0xffffffffL) shl 32),
                                            ContrastModeColor.Background1, false),
                            `FocusableKt$focusableInNonTouchMode$2$1`.RemoteActionCompatParcelizer(
                                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(4.0f))))
            val headerPaddingStart = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(12.0f)
            val headerPaddingEnd = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(12.0f)
            // The inner padding is applied on top of headerBackground: 12 at start and end and 8
            // above and below.
            val headerModifier = `VectorConvertersKt$DpOffsetToVector$1`.write(headerBackground, headerPaddingStart,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f), headerPaddingEnd,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f))
            // The key 693286680 opens the header row and is passed again for the links row, the
            // bottom row and each icon item. Every time, it is followed by a policy from
            // VectorConvertersKt$IntOffsetToVector$1.
            composer.IconCompatParcelizer(693286680)
            val headerArrangement = `InfiniteTransitionKt$animateValue$2`.write()
            val headerPolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(headerArrangement,
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                    composer, 0)
            composer.IconCompatParcelizer(-1323940314)
            // Density, layout direction and view configuration are read from composer before the
            // node is created or reused. They are written into it afterwards, in the same order as
            // every other block here.
            val headerDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val headerLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val headerViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val headerFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val headerContent = `MenuKt$DropdownMenuContent$1$1`.read(headerModifier)
            // Every block starts with this guard. If the composer's object is not an
            // IntrinsicMeasureBlocks$HorizontalMinHeight$1$1, the method stops with
            // IllegalStateException before any node call. The same guard repeats for the column,
            // the media box, the links and bottom rows, and each icon item.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ResultReceiver()
            // The boolean from composer chooses between handing headerFactory to write and calling
            // initViewTreeOwners. Both paths continue with the same write() and the same four
            // property writes.
            if (composer.`MediaSessionCompat$QueueItem`()) {
                composer.write(headerFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            // The writes go in the order policy, density, layout direction, view configuration.
            // Each one is paired with its own getter on
            // ScaffoldKt$Scaffold$child$1$1.IconCompatParcelizer, and every block in this method
            // keeps that order.
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, headerPolicy,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, headerDensity,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, headerLayoutDirection,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, headerViewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            composer.AudioAttributesCompatParcelizer()
            headerContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)
            // Only the first FeedAuthor among the items is used, and any later one is ignored.
            // This same author drives both the avatar here and the styled author line in the
            // column below.
            val author = section.items.filterIsInstance<FeedAuthor>().firstOrNull()
            composer.IconCompatParcelizer(-1463827227)
            val imageUrl = author?.imageUrl
            // The avatar is skipped when there is no author or the author has no imageUrl. The
            // author line in the column still appears for an author without an image.
            if (author != null && imageUrl != null) {
                composer.IconCompatParcelizer(1157296644)
                // The resolved path is stored in composer. It is rebuilt when read(imageUrl)
                // returns true, or when the stored slot still equals the value of
                // IntrinsicMeasureBlocks$VerticalMaxWidth$1$1.read.RemoteActionCompatParcelizer().
                // Otherwise the holder stored on an earlier run is reused, together with any path
                // the listener has written into it.
                val urlChanged = composer.read(imageUrl)
                var pathState = composer.`MediaSessionCompat$Token`()
                if (!urlChanged) {
                    if (pathState === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read.RemoteActionCompatParcelizer()) {
                        pathState = AudioAttributesImplApi26Parcelizer.write(MediaPaths.resolve(imageUrl, null, false, 6, null), null)
                        composer.AudioAttributesCompatParcelizer(pathState)
                    }
                } else {
                    pathState = AudioAttributesImplApi26Parcelizer.write(MediaPaths.resolve(imageUrl, null, false, 6, null), null)
                    composer.AudioAttributesCompatParcelizer(pathState)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // The listener below writes a new path into this holder, so its value is read
                // again each time it is needed rather than captured once.
                val pathHolder = pathState as `RowKt$DefaultRowMeasurePolicy$1`
                val path = pathHolder.read() as String
                // Worked example: if the resolved path contains the no-photo asset name and
                // author.hidePlaceholder is true, shownPath is null and no painter is built. If
                // hidePlaceholder is false, the same path is kept and the no-photo image is
                // requested.
                val shownPath = if (path.contains("icon.nophoto/file.png") && author.hidePlaceholder) null else path
                composer.IconCompatParcelizer(-1463826878)
                val painter: startIntentSenderFromFragment?
                if (shownPath == null) {
                    painter = null
                } else {
                    // The path is taken again from the holder instead of reusing shownPath, so the
                    // request always gets the holder's latest value.
                    val currentPath = pathHolder.read() as String
                    composer.IconCompatParcelizer(309201794)
                    val context = composer.RemoteActionCompatParcelizer(`SwipeableKt$swipeable$3$3`.AudioAttributesCompatParcelizer()) as Context
                    val requestBuilder = setUseDefaultMargins.read(context)
                    requestBuilder.read = currentPath
                    requestBuilder.RemoteActionCompatParcelizer = object : setUseDefaultMargins.AudioAttributesCompatParcelizer {
                        // Falls back to the no-photo image unless placeholders are hidden.
                        override fun read() {
                            // The second test stops the holder from being set again once it
                            // already holds the no-photo asset, so repeated calls change it at
                            // most once.
                            if (!author.hidePlaceholder
                                    && !(pathHolder.read() as String).contains("icon.nophoto/file.png")) {
                                pathHolder.IconCompatParcelizer(MediaPaths.resolveAsset("icon.nophoto/file.png",
                                        ServiceLocator.getMediaSource(), false))
                            }
                        }

                        override fun onCancel(request: setUseDefaultMargins) {}

                        override fun onStart(request: setUseDefaultMargins) {}
                    }
                    // Before it is built, the request gets a one-element list that holds a new
                    // Lifecycle$Event.
                    requestBuilder.ParcelableVolumeInfo = AudioAttributesImplApi26Parcelizer.write(
                            arrayOf<LifecycleCoroutineScopeImpl>(`Lifecycle$Event`()).toList())
                    // painter is built from the finished request together with composer. It stays
                    // null whenever shownPath was null.
                    painter = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(requestBuilder.write(), composer)
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // Expanded sections draw a smaller avatar, 32 against 42 for top-level ones, using
                // the integer form of the same dimension helper that the paddings use.
                val avatarSize = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(if (expandedValue) 32 else 42)
                val authorName = author.name
                // A null author name becomes an empty string before the avatar text is built, so
                // FeedAvatar always gets text, even when painter is null.
                val avatarText = AudioAttributesImplApi26Parcelizer.AudioAttributesImplBaseParcelizer(authorName ?: "")
                val hidePlaceholder = author.hidePlaceholder
                // The avatar click forwards author.action and author.appScript to onClickValue
                // unchanged, whether or not either of them is null.
                val onAuthorClick: () -> Unit = { onClickValue!!.invoke(author.action, author.appScript) }
                FeedAvatar.render(avatarSize, painter, avatarText, null, hidePlaceholder, onAuthorClick, composer, 0, 8)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()

            // Column with the author line and the text body.
            val columnArrangement = `InfiniteTransitionKt$animateValue$2`.AudioAttributesImplApi21Parcelizer()
            val columnModifier = `VectorConvertersKt$DpOffsetToVector$1`.IconCompatParcelizer(
                    `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(modifierCompanion),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.0f))
            composer.IconCompatParcelizer(-483455358)
            // Unlike the rows, the column passes composer the key -483455358 and takes its policy
            // from SuspendAnimationKt$animate$3, built with columnArrangement.
            val columnPolicy = `SuspendAnimationKt$animate$3`.read(columnArrangement,
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                    composer, 6)
            composer.IconCompatParcelizer(-1323940314)
            val columnDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val columnLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val columnViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val columnFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val columnContent = `MenuKt$DropdownMenuContent$1$1`.read(columnModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ResultReceiver()
            if (composer.`MediaSessionCompat$QueueItem`()) {
                composer.write(columnFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, columnPolicy,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, columnDensity,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, columnLayoutDirection,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, columnViewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            composer.AudioAttributesCompatParcelizer()
            columnContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-1163856341)
            composer.IconCompatParcelizer(1995608288)
            // The author line depends only on a FeedAuthor being present, not on imageUrl.
            if (author != null) {
                composer.IconCompatParcelizer(1995608326)
                // authorLine collects two styled spans. Each span is opened by
                // IconCompatParcelizer, which returns an index, and is closed by write with that
                // index.
                val authorLine = `RippleAnimation$fadeIn$2$1`.write(0.toByte())
                val contrastColors = composer.RemoteActionCompatParcelizer(ContrastColorsLocal.get()) as ContrastColors
                val nameColor = contrastColors.resolve(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer(),
                        ContrastModeColor.Foreground1, false)
                // 14.sp as a packed text unit
                val nameSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val nameWeight = `Recomposer$readObserverOf$1`.write()
                val nameStyleIndex = authorLine.IconCompatParcelizer(`ComposerImpl$deactivateToEndGroup$2$1`(nameColor, nameSize,
                        nameWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376))
                // finally closes the name span even if append throws, so the span opened next for
                // the subtitle starts from a closed state.
                try {
                    var name = author.name
                    if (name == null) {
                        name = ""
                    }
                    authorLine.IconCompatParcelizer.append(name)
                } finally {
                    authorLine.write(nameStyleIndex)
                }
                // The subtitle span uses a fixed constant shifted into the upper 32 bits as its
                // color, and the same 14.0f size. The name's color, by contrast, is resolved
                // through ContrastColors.
                val subtitleStyleIndex = authorLine.IconCompatParcelizer(`ComposerImpl$deactivateToEndGroup$2$1`(
                        `TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4286414978L and 0xffffffffL) shl 32),
                        `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                                (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L),
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16380))
                try {
                    var subtitle = author.subtitle
                    val subtitleText: String?
                    if (subtitle != null) {
                        if (subtitle.isEmpty()) {
                            subtitle = null
                        }
                        subtitleText = if (subtitle != null) " \u2022 $subtitle" else null
                    } else {
                        subtitleText = null
                    }
                    authorLine.IconCompatParcelizer.append(subtitleText ?: "")
                } finally {
                    authorLine.write(subtitleStyleIndex)
                }
                // authorText holds the name span followed by the subtitle span. It is drawn by
                // BoxKt$boxMeasurePolicy$1$measure$1.RemoteActionCompatParcelizer, while the
                // plain-string labels further down use its IconCompatParcelizer.
                val authorText = authorLine.RemoteActionCompatParcelizer()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                `BoxKt$boxMeasurePolicy$1$measure$1`.RemoteActionCompatParcelizer(authorText, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, null, null, null, composer, 0, 0, 131070)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Only the first FeedText is used. Without one, both the text body and the media box
            // are left out.
            val feedText = section.items.filterIsInstance<FeedText>().firstOrNull()
            composer.IconCompatParcelizer(1995609178)
            if (feedText != null) {
                val theme = ThemeHelper.Companion.getInstance()
                // Worked example: parseColor's Int result is widened with sign extension and then
                // shifted left by 32, so an Int of -1 becomes 0xFFFFFFFF00000000. The sign bits
                // shift out and the color sits in the high half. The footer and the thread link
                // repeat this same theme lookup.
                val hashtagColor = `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(theme.parseColor(theme.getThemeConfig()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32)
                // A null text is drawn as an empty body, while hashtags are passed on as they are.
                val text = feedText.text
                val shownText = text ?: ""
                val hashtags = feedText.hashtags
                val contrastColors = composer.RemoteActionCompatParcelizer(ContrastColorsLocal.get()) as ContrastColors
                val textColor = contrastColors.resolve(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer(),
                        ContrastModeColor.Foreground1, false)
                val textSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val textStyle = `ComposerImpl$deactivateToEndGroup$2$2`(textColor, textSize, null,
                        null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
                // The body gets 4 as its top value, following the start, top, end, bottom order
                // that the header padding also uses. hashtagColor and textStyle are passed
                // separately.
                HashtagText.render(shownText,
                        `VectorConvertersKt$DpOffsetToVector$1`.read(modifierCompanion,
                                0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(4.0f), 0.0f, 0.0f, 13),
                        hashtagColor, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, textStyle, hashtags,
                        { tag: String, position: Int ->
                            val match = feedText.hashtags.firstOrNull { it.tag == tag && it.start == position }
                            // The tapped hashtag is found by both its tag text and its start
                            // position, so a tag written twice maps to its own entry. With no
                            // match, or a match without appScript, the tap does nothing.
                            if (match != null) {
                                val script = match.appScript
                                if (script != null) {
                                    // Hashtag taps always report the fixed action "feed_hashtag"
                                    // with the hashtag's own script, not the section's
                                    // appScriptInfoValue.
                                    onClickValue!!.invoke("feed_hashtag", script)
                                }
                            }
                        },
                        null, composer, 48, 16777216, 589816)
                // The media box is built whenever feedText exists, even when mediaUrl is null and
                // the box stays empty.
                val mediaAlignment = `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()
                val mediaModifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(modifierCompanion)
                composer.IconCompatParcelizer(733328855)
                val mediaPolicy = `SpringEstimationKt$estimateCriticallyDamped$fnPrime$1`.write(mediaAlignment,
                        false, composer, 6)
                composer.IconCompatParcelizer(-1323940314)
                val mediaDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                val mediaLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                val mediaViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val mediaFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val mediaContent = `MenuKt$DropdownMenuContent$1$1`.read(mediaModifier)
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(mediaFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, mediaPolicy,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, mediaDensity,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, mediaLayoutDirection,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, mediaViewConfiguration,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
                composer.AudioAttributesCompatParcelizer()
                mediaContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-2137368960)
                val mediaUrl = feedText.mediaUrl
                // FeedMediaView gets true as its fifth argument. mediaName, mediaType and
                // mediaDetails are passed on even when they are null.
                if (mediaUrl != null) {
                    FeedMediaView.render(mediaUrl, feedText.mediaName, feedText.mediaType, feedText.mediaDetails, true,
                            composer, 24576, 0)
                }
                // The same five-call pattern, with the ItemReceiver call in the middle, ends the
                // media box here, each icon item and the bottom row. Adding or removing a block
                // above means adding or removing its closing run too.
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()

            // Row of links.
            val linksModifier = `VectorConvertersKt$DpOffsetToVector$1`.IconCompatParcelizer(modifierCompanion,
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f),
                    `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.0f))
            val linksAlignment = `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.IconCompatParcelizer(693286680)
            val linksPolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(`InfiniteTransitionKt$animateValue$2`.write(),
                    linksAlignment, composer, 48)
            composer.IconCompatParcelizer(-1323940314)
            val linksDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val linksLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val linksViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val linksFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val linksContent = `MenuKt$DropdownMenuContent$1$1`.read(linksModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ResultReceiver()
            if (composer.`MediaSessionCompat$QueueItem`()) {
                composer.write(linksFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, linksPolicy,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, linksDensity,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, linksLayoutDirection,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, linksViewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            composer.AudioAttributesCompatParcelizer()
            linksContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)
            composer.IconCompatParcelizer(-769284747)
            // Each FeedLink becomes its own clickable label, in item order. With no links, the row
            // is still built but stays empty.
            for (link in section.items.filterIsInstance<FeedLink>()) {
                val linkLabel = link.label
                // Each link gets 8 as its end value, so consecutive links are 8 apart, and the
                // last one also keeps the 8 after it.
                val linkModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.read(
                        `VectorConvertersKt$DpOffsetToVector$1`.read(modifierCompanion,
                                0.0f, 0.0f, `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f), 0.0f, 11),
                        false, null, null, { onClickValue!!.invoke(link.action, link.appScript) }, 7)
                // Links resolve ContrastModeColor.Foreground2 from the same shifted constant as
                // the subtitle, so link labels and the subtitle share a base color.
                val linkColor = (composer.RemoteActionCompatParcelizer(ContrastColorsLocal.get()) as ContrastColors)
                        .resolve(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4286414978L and 0xffffffffL) shl 32),
                                ContrastModeColor.Foreground2, false)
                val linkWeight = `Recomposer$readObserverOf$1`.write()
                val linkStyle = `ComposerImpl$deactivateToEndGroup$2$2`(linkColor, 0L, linkWeight, null,
                        null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262138)
                // Links pass 12.0f as a packed size argument, and their style carries the weight
                // from the no-argument write(), as the author name does.
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(linkLabel, linkModifier, 0L,
                        `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                                (java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, null, linkStyle, composer,
                        3072, 0, 32756)
            }
            // This run of sixteen calls ends, from the inside out, the links row, the column and
            // the header row. Its three ItemReceiver calls match those three blocks, so any change
            // to that nesting must be mirrored here.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$ItemReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$ItemReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$ItemReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()

            // Bottom row: icon items, footer link and the thread link.
            val bottomTop = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f)
            // bottomStart repeats the header rule, 56 when expanded and 16 otherwise, so the
            // bottom row shares the header's outer start edge. Its top is 8 and its end is 16.
            val bottomStart = if (expandedValue) `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(56.0f)
                    else `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f)
            val bottomEnd = `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(16.0f)
            val bottomModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(modifierCompanion,
                    bottomStart, bottomTop, bottomEnd, 0.0f, 8)
            composer.IconCompatParcelizer(693286680)
            val bottomArrangement = `InfiniteTransitionKt$animateValue$2`.write()
            val bottomPolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(bottomArrangement,
                    `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$SearchResultReceiver`(),
                    composer, 0)
            composer.IconCompatParcelizer(-1323940314)
            val bottomDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
            val bottomLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val bottomViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
            val bottomFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
            val bottomContent = `MenuKt$DropdownMenuContent$1$1`.read(bottomModifier)
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ResultReceiver()
            if (composer.`MediaSessionCompat$QueueItem`()) {
                composer.write(bottomFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, bottomPolicy,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, bottomDensity,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, bottomLayoutDirection,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
            `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, bottomViewConfiguration,
                    `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
            composer.AudioAttributesCompatParcelizer()
            bottomContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)
            // rowScope is a static value cast to FragmentStrictMode.IconCompatParcelizer. It is
            // used only for the element placed between the icon items and the trailing links.
            val rowScope = `VectorConvertersKt$IntOffsetToVector$2`.RemoteActionCompatParcelizer as FragmentStrictMode.IconCompatParcelizer
            // toList gives a list with lastIndex, which the label padding below needs to drop the
            // gap after the final item.
            val iconItems = section.items.filterIsInstance<FeedIconItem>().toList()
            composer.IconCompatParcelizer(-1463822058)
            iconItems.forEachIndexed { index, item ->
                val itemAlignment = `ComposableSingletons$CoreTextFieldKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`()
                // Each icon item is clickable as a whole and forwards its own action and
                // appScript.
                val itemClickModifier = `AnimatedVisibilityKt$AnimatedVisibility$4`.read(modifierCompanion,
                        false, null, null, { onClickValue!!.invoke(item.action, item.appScript) }, 7)
                val intrinsicSize = IntrinsicSize.Min
                // intrinsicSize is fixed to IntrinsicSize.Min, so only the first branch runs.
                val itemModifier = when (intrinsicSize) {
                    IntrinsicSize.Min -> itemClickModifier.IconCompatParcelizer(`Transition$totalDurationNanos$2`.IconCompatParcelizer)
                    IntrinsicSize.Max -> itemClickModifier.IconCompatParcelizer(`TransitionKt$createChildTransitionInternal$1`.RemoteActionCompatParcelizer)
                }
                composer.IconCompatParcelizer(693286680)
                val itemPolicy = `VectorConvertersKt$IntOffsetToVector$1`.RemoteActionCompatParcelizer(`InfiniteTransitionKt$animateValue$2`.write(),
                        itemAlignment, composer, 48)
                composer.IconCompatParcelizer(-1323940314)
                val itemDensity = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.IconCompatParcelizer()) as `DrawModifierKt$drawWithCache$2`
                val itemLayoutDirection = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                val itemViewConfiguration = composer.RemoteActionCompatParcelizer(`SwipeableState$latestNonEmptyAnchorsFlow$1`.`MediaBrowserCompat$MediaItem`()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedPlaceholder$1`
                val itemFactory = `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
                val itemContent = `MenuKt$DropdownMenuContent$1$1`.read(itemModifier)
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$1`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.ResultReceiver()
                if (composer.`MediaSessionCompat$QueueItem`()) {
                    composer.write(itemFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, itemPolicy,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.read())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, itemDensity,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.RemoteActionCompatParcelizer())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, itemLayoutDirection,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.IconCompatParcelizer())
                `LazyItemScopeImpl$fillParentMaxWidth$$inlined$debugInspectorInfo$1`.write(composer, itemViewConfiguration,
                        `ScaffoldKt$Scaffold$child$1$1`.IconCompatParcelizer.AudioAttributesImplBaseParcelizer())
                composer.AudioAttributesCompatParcelizer()
                itemContent.invoke(`SizeKt$size_3ABfNKs$$inlined$debugInspectorInfo$1`<`ScaffoldKt$Scaffold$child$1$1`>(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-678309503)
                val iconPath = item.iconPath
                composer.IconCompatParcelizer(-1609548521)
                // Items without iconPath show only their label. With a path, it is resolved the
                // same way as the avatar URL and drawn 24 by 24 with FeedColors.iconTint().
                if (iconPath != null) {
                    val iconTint = FeedColors.iconTint()
                    val resolvedIconPath = MediaPaths.resolve(iconPath, null, false, 6, null)
                    composer.IconCompatParcelizer(1998134191)
                    val iconPainter = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(resolvedIconPath, composer)
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                    val iconModifier = `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(modifierCompanion,
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(24.0f),
                            `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(24.0f))
                    `ScrollableKt$mouseWheelScroll$1$1`.RemoteActionCompatParcelizer(iconPainter as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`,
                            null, iconModifier, iconTint, composer, 3504, 0)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val itemLabel = item.label
                // Worked example with three items: index 0 gets start 0 and end 8, index 1 gets 8
                // and 8, and index 2 gets 8 and 0. A single item is both first and last, so it
                // gets 0 on both sides.
                val labelModifier = `VectorConvertersKt$DpOffsetToVector$1`.read(modifierCompanion,
                        if (index == 0) `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.0f)
                        else `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f), 0.0f,
                        if (index != iconItems.lastIndex) `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(8.0f)
                        else `DrawModifierKt$drawWithCache$$inlined$debugInspectorInfo$1`.read(0.0f), 0.0f, 10)
                val labelColor = (composer.RemoteActionCompatParcelizer(ContrastColorsLocal.get()) as ContrastColors)
                        .resolve(`TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4286414978L and 0xffffffffL) shl 32),
                                ContrastModeColor.Foreground2, false)
                // Icon labels, the footer and the thread link pass 600 as the weight argument,
                // while the author name and the links use write().
                val labelWeight = `Recomposer$readObserverOf$1`(600)
                val labelSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        (java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(itemLabel, labelModifier, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, null,
                        `ComposerImpl$deactivateToEndGroup$2$2`(labelColor, labelSize, labelWeight, null, null, null, null, 0L, null,
                                null, null, 0L, null, null, null, null, 0L, null, 262136), composer, 0, 0, 32764)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$ItemReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The rowScope element with 1.0f and true is emitted after every icon item and before
            // the footer and the thread link.
            AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(rowScope.read(modifierCompanion, 1.0f, true), composer, 0)
            // Only the first FeedFooter is drawn. It is clickable with its own action and
            // appScript, and colored from the theme the same way as the hashtags.
            val footer = section.items.filterIsInstance<FeedFooter>().firstOrNull()
            composer.IconCompatParcelizer(-1463820560)
            if (footer != null) {
                val footerLabel = footer.label
                val footerTheme = ThemeHelper.Companion.getInstance()
                val footerColor = `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(footerTheme.parseColor(footerTheme.getThemeConfig()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32)
                val footerWeight = `Recomposer$readObserverOf$1`(600)
                val footerSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        (java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val footerStyle = `ComposerImpl$deactivateToEndGroup$2$2`(footerColor, footerSize,
                        footerWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null,
                        262136)
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(footerLabel,
                        `AnimatedVisibilityKt$AnimatedVisibility$4`.read(modifierCompanion,
                                false, null, null,
                                { onClickValue!!.invoke(footer.action, footer.appScript) }, 7),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, footerStyle, composer, 0, 0, 32764)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.IconCompatParcelizer(-769281837)
            // The thread link appears only when isControlledValue is true. Nested sections never
            // have that, since their call passes false and sets bit 8.
            if (isControlledValue) {
                // The label comes from translations under key feed.show_this_thread. Its click
                // sends section.threadAction with appScriptInfoValue, the only click here that
                // uses the caller's appScriptInfo.
                val showThreadLabel = ServiceLocator.translations()
                        .translate("feed.show_this_thread")
                val threadTheme = ThemeHelper.Companion.getInstance()
                val threadColor = `TextFieldKeyInput$process$2$6`.IconCompatParcelizer(threadTheme.parseColor(threadTheme.getThemeConfig()
                        .getDefault().path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32)
                val threadWeight = `Recomposer$readObserverOf$1`(600)
                val threadSize = `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`.read(
                        (java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val threadStyle = `ComposerImpl$deactivateToEndGroup$2$2`(threadColor, threadSize,
                        threadWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null,
                        262136)
                `BoxKt$boxMeasurePolicy$1$measure$1`.IconCompatParcelizer(showThreadLabel,
                        `AnimatedVisibilityKt$AnimatedVisibility$4`.read(modifierCompanion,
                                false, null, null,
                                { onClickValue!!.invoke(section.threadAction, appScriptInfoValue) }, 7), 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, null, threadStyle, composer, 0, 0, 32764)
            }
            // These six calls end the bottom row, including its middle ItemReceiver call, before
            // any nested section is drawn.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$ItemReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()

            // Nested sections are rendered indented and without the thread link.
            for (child in section.items.filterIsInstance<FeedSection>()) {
                // Children follow the parent's bottom row, in item order, with expanded true,
                // isControlled false and appScriptInfo null. changed keeps only bits 4 to 6 of the
                // caller's value (mask 0x70) and ORs in 0x40188. Each child goes through the same
                // visibleSectionsRef check before drawing.
                renderSection(child, onClickValue, true, false, null, visibleSectionsRef, composer,
                        (changed and 0x70) or 0x40188, 24)
            }
            // This registration mirrors the early return, so a fully drawn section is also rerun
            // with the same arguments and with changed bit 0 set.
            val scope = composer.AudioAttributesImplBaseParcelizer()
            scope?.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                renderSection(section, onClickValue, expandedValue, isControlledValue, appScriptInfoValue,
                        visibleSectionsRef, nextComposer, changed or 1, defaults)
            }
        }
    }
}
