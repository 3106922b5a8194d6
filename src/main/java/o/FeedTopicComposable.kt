/*
 * Renders one feed topic as a single column: an optional header, one post (author line with
 * caption, media, collapsible text), every link card, a row of tags, a divider, a row of buttons,
 * an optional footer, every entry, and a closing divider. Each element kind is picked from
 * topic.elements() by type, and every click is sent through one action callback as an action id
 * plus an AppScriptInfo. Colors are read from the topic's style and then adjusted by the current
 * theme's contrast mode. Every start call on the composer is matched by an end call in reverse
 * order, so any block added or removed must keep that pairing. The post's expanded flag is
 * remembered per topic id.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlin.jvm.internal.Intrinsics

/**
 * Base spacing for feed items; the link cards below use half of it (8 when this is 16) as padding
 * on every side.
 */
val FeedItemSpacing: Float = DpValues.of(16.0f)

fun FeedTopic(
    topic: FeedTopicData,
    onAction: ((String, AppScriptInfo) -> Unit)?,
    onLiveStreamEvent: (LiveStreamEvent) -> Unit,
    selectedTopicId: String?,
    isLast: Boolean,
    keys: List<String>,
    parentComposer: UiComposer,
    changed: Int,
    defaults: Int
) {
    // Opens the group that endRestartGroup closes at the end; the scope returned there re-runs
    // FeedTopic with the same arguments when this topic has to be redrawn.
    val composer = parentComposer.startRestartGroup(1968094532)
    // bit 2 of the defaults mask means onAction was left at its default
    val action: ((String, AppScriptInfo) -> Unit)? = if (defaults and 2 != 0) {
        { _, _ -> }
    } else {
        // From here on every click handler uses action rather than onAction, so a caller that left
        // onAction at its default gets a no-op instead of its own value.
        onAction
    }
    // Runs only while a trace is active, so it adds no work to a normal composition.
    val tracer = ComposeTracing.tracer
    if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter(
            "com.prirero.android.homefeed.composables.FeedTopic (FeedTopicComposable.kt:39)",
            ""
        )
    }
    // Text style driven by the topic's "text_color_topic" entry; the caption below copies it and
    // overrides only color and size.
    val topicTextStyle = composer.consume(ThemeLocals.themeColors())
        .textStyle("text_color_topic", topic.style(), ContrastModeColor.Foreground1)
    val backgroundThemeColors = composer.consume(ThemeLocals.themeColors())
    val backgroundHelper = ThemeHelper.getInstance()
    val backgroundNode = topic.style().get("background_color_topic")
    // The parsed color Int goes into the upper 32 bits of the Long that UiColor reads. For
    // example, 0xFF112233 as an Int sign-extends to 0xFFFFFFFFFF112233, and shl 32 gives
    // 0xFF11223300000000, so the extended top half is shifted out and only the ARGB value remains.
    // If the style has no "background_color_topic" node, asText() is never called and parseColor
    // receives null with its second argument.
    val backgroundColor = backgroundThemeColors.contrastColor(
        UiColor.fromBits((backgroundHelper.parseColor(backgroundNode?.asText(), -1).toULong() shl 32).toLong()),
        ContrastModeColor.Background3,
        false
    )
    val textThemeColors = composer.consume(ThemeLocals.themeColors())
    val textHelper = ThemeHelper.getInstance()
    val textNode = topic.style().get("text_color_topic")
    // Same packing as the background color, with a different second argument to parseColor and a
    // different contrast slot. The author spans, caption, body text and body style all use this
    // color.
    val textColor = textThemeColors.contrastColor(
        UiColor.fromBits((textHelper.parseColor(textNode?.asText(), -16777216).toULong() shl 32).toLong()),
        ContrastModeColor.Foreground1,
        false
    )

    // Column holding the whole topic card
    val containerModifier = SizeModifiers.fillMaxWidth(
        PaddingModifiers.paddingSides(
            BackgroundModifiers.background(
                PaddingModifiers.paddingSymmetric(UiModifier, 0.0f, DpValues.of(8.0f), 1),
                backgroundColor,
                UiShapes.rectangle()
            ),
            0.0f, DpValues.of(12.0f), 0.0f, 0.0f, 13
        )
    )
    // Each layout node follows the same steps: open groups, build a measure policy, read density,
    // layout direction and view configuration, then create a node when the composer is inserting
    // or reuse the existing one. The four setters push those values into the node. The closing
    // endNode and end-group calls for this column are at the bottom of the function.
    composer.startReplaceableGroup(-483455358)
    val containerPolicy = ColumnLayout.measurePolicy(UiArrangement.top(), UiAlignment.start(), composer, 0)
    composer.startReplaceableGroup(-1323940314)
    val containerDensity = composer.consume(UiLocals.density())
    val containerLayoutDirection = composer.consume(UiLocals.layoutDirection())
    val containerViewConfiguration = composer.consume(UiLocals.viewConfiguration())
    val containerFactory = UiNode.constructorFactory()
    val containerContent = ModifierMaterializer.materializerOf(containerModifier)
    // The node can only be attached through a UiApplier; with any other applier, invalidApplier is
    // called before a node is created.
    if (composer.applier() !is UiApplier<*>) {
        ComposeFunctions.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
        composer.createNode(containerFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val containerUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(containerUpdater, containerPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(containerUpdater, containerDensity, UiNode.setDensity())
    NodeUpdater.set(containerUpdater, containerLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(containerUpdater, containerViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    // Applies the modifier chain built above (vertical padding, themed background, top padding,
    // full width) to the node just created or reused.
    containerContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-1163856341)

    // Only the first header element is used; any further headers in elements() are ignored.
    val header = topic.elements().filterIsInstance<FeedTopicHeader>().firstOrNull()
    composer.startReplaceableGroup(1549740878)
    if (header != null) {
        // (changed and 0x70) or 8 keeps bits 4 to 6 of the caller's flags and sets bit 3. For
        // example, changed = 0x1F gives 0x10 or 8 = 0x18.
        FeedTopicHeaderView.render(header, action, composer, changed and 0x70 or 8)
    }
    composer.endReplaceableGroup()

    // Only the first post is shown. With no post, the author row, media box and text row are all
    // skipped, and the groups opened inside this if are closed before it ends.
    val post = topic.elements().filterIsInstance<FeedPost>().firstOrNull()
    composer.startReplaceableGroup(1549740991)
    if (post != null) {
        // Clickable row with the author line and caption
        val headerAlignment = UiAlignment.centerVertically()
        // Clicking anywhere in this row sends the post's actionId and appScript through action.
        // The text row below uses the same handler, so both rows start the same action.
        val headerModifier = ClickableModifiers.clickable(
            PaddingModifiers.paddingSymmetric(UiModifier, DpValues.of(16.0f), 0.0f, 2),
            false, null, null,
            { action!!.invoke(post.actionId, post.appScript) },
            7
        )
        composer.startReplaceableGroup(693286680)
        val headerPolicy = RowLayout.measurePolicy(UiArrangement.start(), headerAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val headerDensity = composer.consume(UiLocals.density())
        val headerLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val headerViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val headerFactory = UiNode.constructorFactory()
        val headerContent = ModifierMaterializer.materializerOf(headerModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(headerFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val headerUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(headerUpdater, headerPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(headerUpdater, headerDensity, UiNode.setDensity())
        NodeUpdater.set(headerUpdater, headerLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(headerUpdater, headerViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        headerContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)

        val headerArrangement = UiArrangement.center()
        val headerColumnModifier = SizeModifiers.wrapContentSize(UiModifier)
        composer.startReplaceableGroup(-483455358)
        // The center arrangement stacks the author line and caption in the middle of this column,
        // which wraps its content.
        val headerColumnPolicy = ColumnLayout.measurePolicy(headerArrangement, UiAlignment.start(), composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val headerColumnDensity = composer.consume(UiLocals.density())
        val headerColumnLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val headerColumnViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val headerColumnFactory = UiNode.constructorFactory()
        val headerColumnContent = ModifierMaterializer.materializerOf(headerColumnModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(headerColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val headerColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(headerColumnUpdater, headerColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(headerColumnUpdater, headerColumnDensity, UiNode.setDensity())
        NodeUpdater.set(headerColumnUpdater, headerColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(headerColumnUpdater, headerColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        headerColumnContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        composer.startReplaceableGroup(-2072641046)
        // The whole author line, including subtitle and detail, is left out when the author name
        // is null or empty.
        if (!post.authorName().isNullOrEmpty()) {
            // Author name followed by the author's two optional details, each with its own weight
            val builder = StyledText.Builder(0.toByte())
            val nameSize = ComposeFunctions.sp(14)
            val nameWeight = TextWeight.emphasized()
            // Each pushStyle is popped in a finally block, so the builder's style stack stays
            // balanced even if an append throws.
            val nameStyle = builder.pushStyle(
                UiSpanStyle(textColor, nameSize, nameWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                builder.append(post.authorName() ?: "")
            } finally {
                builder.pop(nameStyle)
            }
            val subtitleSize = ComposeFunctions.sp(14)
            val subtitleWeight = TextWeight.regular()
            val subtitleStyle = builder.pushStyle(
                UiSpanStyle(textColor, subtitleSize, subtitleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                // A non-empty subtitle gets a leading space so it reads as separate from the name.
                // For example, name "Name" with subtitle "Role" and an empty detail builds "Name
                // Role". A null author or an empty subtitle appends nothing.
                val subtitle = post.author()?.subtitle()?.takeIf { it.isNotEmpty() }?.let { " $it" }
                builder.append(subtitle ?: "")
            } finally {
                builder.pop(subtitleStyle)
            }
            val detailSize = ComposeFunctions.sp(14)
            val detailWeight = TextWeight.emphasized()
            // The detail span is emphasized like the name, while the subtitle between them uses
            // the regular weight.
            val detailStyle = builder.pushStyle(
                UiSpanStyle(textColor, detailSize, detailWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                val detail = post.author()?.detail()?.takeIf { it.isNotEmpty() }?.let { " $it" }
                builder.append(detail ?: "")
            } finally {
                builder.pop(detailStyle)
            }
            // All three spans are drawn as one styled text, so they wrap together as a single
            // paragraph.
            TextViews.annotatedText(
                builder.build(), null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, null, composer, 0, 0, 131066
            )
        }
        composer.endReplaceableGroup()
        // An empty caption is treated like a missing one, and no text node is emitted for it.
        val caption = post.caption?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(1549743161)
        if (caption != null) {
            // The caption takes the topic text style at 12 sp and is drawn emphasized.
            val captionStyle = UiTextStyle.copy(
                topicTextStyle, textColor, ComposeFunctions.sp(12), null, null, null, null, null, 0L, null, null,
                null, 0L, null, null, null, null, 0L, null, 262140
            )
            TextViews.text(
                caption, null, textColor, 0L, null, TextWeight.emphasized(), null, 0L, null, null, 0L, 0, false,
                0, null, captionStyle, composer, 196608, 0, 32730
            )
        }
        composer.endReplaceableGroup()
        // These calls close, in reverse order, the header column's groups and node and then the
        // header row's groups and node.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Box with the post's image or video
        val mediaModifier = SizeModifiers.fillMaxWidth(UiModifier)
        composer.startReplaceableGroup(733328855)
        // The media box aligns its children to the top start; both the image view and the live
        // video view are placed in it.
        val mediaPolicy = BoxLayout.measurePolicy(UiAlignment.topStart(), false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val mediaDensity = composer.consume(UiLocals.density())
        val mediaLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val mediaViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val mediaFactory = UiNode.constructorFactory()
        val mediaContent = ModifierMaterializer.materializerOf(mediaModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(mediaFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val mediaUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(mediaUpdater, mediaPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(mediaUpdater, mediaDensity, UiNode.setDensity())
        NodeUpdater.set(mediaUpdater, mediaLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(mediaUpdater, mediaViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        mediaContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-2137368960)
        // The box's scope object is handed to the video view so that view can position itself
        // within this box.
        val boxScope = BoxContentScopeInstance as BoxContentScope
        val imageUrl = post.imageUrl()
        composer.startReplaceableGroup(2078627773)
        // The image view runs whenever imageUrl is not null, even if it is empty. It also receives
        // the video URL, media metadata and settings.
        if (imageUrl != null) {
            PostMediaView.render(
                imageUrl,
                post.videoUrl(),
                post.mediaMetadata(),
                post.mediaSettings,
                false, composer, 0, 16
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(2078628083)
        // With a non-empty video URL and a null or empty imageUrl, a black placeholder takes the
        // media's place. An empty but non-null imageUrl reaches both the image view above and this
        // placeholder.
        if (!post.videoUrl().isNullOrEmpty()) {
            // A video without a preview image gets a black 16:9 placeholder
            if (post.imageUrl().isNullOrEmpty()) {
                val placeholderModifier = PaddingModifiers.paddingSides(UiModifier, 0.0f, DpValues.of(8.0f), 0.0f, 0.0f, 13)
                // A ratio of 1.7777778 sets height to width divided by that ratio; a 360 dp wide
                // box gets about 202.5 dp of height. The backdrop has 8 dp of top padding.
                BoxLayout.box(
                    AspectRatioModifiers.aspectRatio(
                        SizeModifiers.fillMaxWidth(BackgroundModifiers.backgroundColor(placeholderModifier, UiColor.black())),
                        1.7777778f
                    ),
                    composer, 0
                )
            }
        }
        composer.endReplaceableGroup()
        // True only while this topic's id equals selectedTopicId. A null selectedTopicId never
        // matches an id that is not null.
        val selectedState = ComposeFunctions.derivedStateOf { selectedTopicId == topic.id() }
        // The live video view is composed only for the selected topic that has a video URL;
        // otherwise the URL is dropped and the video view is left out.
        val liveVideoUrl = post.videoUrl()?.takeIf { isSelected(selectedState) }
        composer.startReplaceableGroup(1549744465)
        if (liveVideoUrl != null) {
            // ((changed shl 9) and 0x70000) or 6 moves the caller's bits 7 to 9 up to bits 16 to
            // 18 and sets bits 1 and 2. For example, changed = 0x380 gives 0x70000 or 6 = 0x70006.
            PostVideoView.render(
                boxScope,
                isSelected(selectedState), topic.id(), liveVideoUrl,
                post.mediaMetadata(), onLiveStreamEvent, composer,
                changed shl 9 and 0x70000 or 6
            )
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Clickable row with the post text
        val bodyAlignment = UiAlignment.centerVertically()
        // The text row carries the same click handler as the author row, so tapping the text also
        // starts the post's action.
        val bodyModifier = ClickableModifiers.clickable(
            PaddingModifiers.paddingSymmetric(UiModifier, DpValues.of(16.0f), 0.0f, 2),
            false, null, null,
            { action!!.invoke(post.actionId, post.appScript) },
            7
        )
        composer.startReplaceableGroup(693286680)
        val bodyPolicy = RowLayout.measurePolicy(UiArrangement.start(), bodyAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val bodyDensity = composer.consume(UiLocals.density())
        val bodyLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val bodyViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val bodyFactory = UiNode.constructorFactory()
        val bodyContent = ModifierMaterializer.materializerOf(bodyModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(bodyFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val bodyUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(bodyUpdater, bodyPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(bodyUpdater, bodyDensity, UiNode.setDensity())
        NodeUpdater.set(bodyUpdater, bodyLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(bodyUpdater, bodyViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        bodyContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)

        val bodyArrangement = UiArrangement.center()
        val bodyColumnModifier = SizeModifiers.wrapContentSize(UiModifier)
        composer.startReplaceableGroup(-483455358)
        val bodyColumnPolicy = ColumnLayout.measurePolicy(bodyArrangement, UiAlignment.start(), composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val bodyColumnDensity = composer.consume(UiLocals.density())
        val bodyColumnLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val bodyColumnViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val bodyColumnFactory = UiNode.constructorFactory()
        val bodyColumnContent = ModifierMaterializer.materializerOf(bodyColumnModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(bodyColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val bodyColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(bodyColumnUpdater, bodyColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnDensity, UiNode.setDensity())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        bodyColumnContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // Expanded state is remembered per topic id
        val topicId = topic.id()
        // changed(topicId) is true when the id differs from the one stored at this slot. A new id
        // creates a fresh state from post.expandedByDefault; with the same id, the stored state is
        // kept and a state is created only when the slot is still empty. A change to
        // expandedByDefault under the same id leaves the stored value as it was.
        composer.startReplaceableGroup(1157296644)
        val topicChanged = composer.changed(topicId)
        var rememberedExpanded = composer.rememberedValue()
        if (!topicChanged) {
            if (rememberedExpanded === UiComposer.empty()) {
                rememberedExpanded = ComposeFunctions.mutableStateOf(post.expandedByDefault, null)
                composer.updateRememberedValue(rememberedExpanded)
            }
        } else {
            rememberedExpanded = ComposeFunctions.mutableStateOf(post.expandedByDefault, null)
            composer.updateRememberedValue(rememberedExpanded)
        }
        composer.endReplaceableGroup()
        // The same state object is read to choose the text and to show the expand link, so both
        // change together when it flips.
        val expandedState = rememberedExpanded as UiMutableState<Boolean>
        // The body color comes from the theme helper's primary text color, while bodyStyle below
        // carries the topic's textColor; both are passed to the hashtag view.
        val bodyColor = ComposeFunctions.colorFromInt(ThemeHelper.getInstance().primaryTextColor())
        // Collapsed text shows only the first 200 characters
        val bodyText = if (isExpanded(expandedState)) {
            post.text() ?: ""
        } else {
            // For a 250-character text the collapsed form is its first 200 characters plus "...",
            // 203 characters in all; a text of 200 characters or fewer shows whole.
            (post.text() ?: "").let { if (it.length > 200) StringBuilder().append(it.take(200)).append("...").toString() else it }
        }
        val bodyStyle = UiTextStyle(
            textColor, ComposeFunctions.sp(14), null, null, null, null, null, 0L, null, null, null, 0L, null,
            null, null, null, 0L, null, 262140
        )
        // The hashtag view gets the shown text and the post's hashtag list, and reports taps as a
        // tag with its position.
        HashtagTextView.render(
            bodyText,
            PaddingModifiers.paddingSides(UiModifier, 0.0f, DpValues.of(4.0f), 0.0f, 0.0f, 13),
            bodyColor,
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, bodyStyle,
            post.hashtags,
            { tag: String, position: Int ->
                val hashtag = post.hashtags.firstOrNull { it.tag == tag && it.position == position }
                // A tap resolves to the first hashtag whose tag and position both match, so the
                // same tag at two positions maps to two different entries. When nothing matches,
                // or the match has no appScript, the tap does nothing.
                if (hashtag != null) {
                    val appScript = hashtag.appScript
                    if (appScript != null) {
                        // Hashtag taps always use the fixed action id "feed_hashtag" rather than
                        // the post's actionId.
                        action!!.invoke("feed_hashtag", appScript)
                    }
                }
            },
            null, composer, 48, 16777216, 589816
        )
        // The expand link appears only while the text is collapsed. Clicking it sets the state to
        // true, and this function offers no way to collapse it again.
        if (!isExpanded(expandedState)) {
            val expandLabel = TranslationProvider.instance().translate("feed.text_expand")
            val expandSize = ComposeFunctions.sp(12)
            val expandColor = ComposeFunctions.colorFromInt(ThemeHelper.getInstance().primaryTextColor())
            val expandModifier = UiModifier
            // The click lambda is stored in the composer and rebuilt only when the state object
            // changes or the slot is empty, so recompositions with the same state reuse one
            // lambda.
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(expandedState)
            var onExpand = composer.rememberedValue()
            if (stateChanged || onExpand === UiComposer.empty()) {
                onExpand = { expand(expandedState) }
                composer.updateRememberedValue(onExpand)
            }
            composer.endReplaceableGroup()
            // The label is looked up by the "feed.text_expand" translation key and drawn at 12 sp,
            // with 8 dp of padding above it.
            TextViews.text(
                expandLabel,
                PaddingModifiers.paddingSides(
                    ClickableModifiers.clickable(expandModifier, false, null, null, onExpand as () -> Unit, 7),
                    0.0f, DpValues.of(8.0f), 0.0f, 0.0f, 13
                ),
                expandColor, expandSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 3072, 0, 65520
            )
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()

    composer.startReplaceableGroup(1549746831)
    // Every link element becomes its own card, in list order; with no links nothing is drawn here.
    for (link in topic.elements().filterIsInstance<FeedLink>()) {
        val linkAlignment = UiAlignment.centerVertically()
        val linkArrangement = UiArrangement.start()
        val linkTop = DpValues.of(12.0f)
        val linkStart = DpValues.of(16.0f)
        val linkEnd = DpValues.of(16.0f)
        // The modifiers are applied innermost first: side and top padding, full width, a fixed 64
        // dp height, click handling, a rounded background from a color resource at 75 percent
        // alpha, then outer padding of half of FeedItemSpacing.
        val linkModifier = PaddingModifiers.paddingAll(
            BackgroundModifiers.background(
                ClickableModifiers.clickable(
                    SizeModifiers.height(
                        SizeModifiers.fillMaxWidth(
                            PaddingModifiers.paddingSides(UiModifier, linkStart, linkTop, linkEnd, 0.0f, 8)
                        ),
                        DpValues.of(64.0f)
                    ),
                    false, null, null,
                    { action!!.invoke(link.actionId, link.appScript) },
                    7
                ),
                UiColor.withAlpha(ComposeFunctions.colorResource(2131099807, composer), 0.75f),
                RoundedShapes.rounded(DpValues.of(8.0f)) as UiShape
            ),
            DpValues.of(FeedItemSpacing / 2.0f)
        )
        composer.startReplaceableGroup(693286680)
        // The card's row both starts its children at the beginning and centers them vertically, so
        // the icon and text column share a center line.
        val linkPolicy = RowLayout.measurePolicy(linkArrangement, linkAlignment, composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val linkDensity = composer.consume(UiLocals.density())
        val linkLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val linkViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val linkFactory = UiNode.constructorFactory()
        val linkContent = ModifierMaterializer.materializerOf(linkModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(linkFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val linkUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(linkUpdater, linkPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(linkUpdater, linkDensity, UiNode.setDensity())
        NodeUpdater.set(linkUpdater, linkLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(linkUpdater, linkViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        linkContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // An empty icon URL counts as missing and no image is drawn.
        val iconUrl = link.iconUrl()?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(2078631677)
        if (iconUrl != null) {
            // The icon URL is resolved first, and the resolved form is given to the painter.
            val resolvedUrl = ImageUrlResolver.resolve(iconUrl, null, false, 6, null)
            composer.startReplaceableGroup(1998134191)
            // The painter is remembered across recompositions of this card and drawn at a fixed 48
            // dp square.
            val painter = ComposeFunctions.rememberImagePainter(resolvedUrl, composer)
            composer.endReplaceableGroup()
            ImageViews.image(
                painter as UiPainter,
                null,
                SizeModifiers.size(UiModifier, DpValues.of(48.0f)),
                null, null, 0.0f, null, composer, 432, 120
            )
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-483455358)
        val linkColumnModifier = UiModifier
        val linkColumnArrangement = UiArrangement.top()
        val linkColumnPolicy = ColumnLayout.measurePolicy(linkColumnArrangement, UiAlignment.start(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val linkColumnDensity = composer.consume(UiLocals.density())
        val linkColumnLayoutDirection = composer.consume(UiLocals.layoutDirection())
        val linkColumnViewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val linkColumnFactory = UiNode.constructorFactory()
        val linkColumnContent = ModifierMaterializer.materializerOf(linkColumnModifier)
        if (composer.applier() !is UiApplier<*>) {
            ComposeFunctions.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(linkColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val linkColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(linkColumnUpdater, linkColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(linkColumnUpdater, linkColumnDensity, UiNode.setDensity())
        NodeUpdater.set(linkColumnUpdater, linkColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(linkColumnUpdater, linkColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        linkColumnContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // A non-empty title is drawn at 16 sp on a single line and is cut with an ellipsis when it
        // does not fit.
        val title = link.title()?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(-2072634616)
        if (title != null) {
            val titleSize = ComposeFunctions.sp(16)
            TextViews.text(
                title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L,
                TextOverflowMode.ellipsis(), false, 1, null, null, composer, 3072, 3120, 55286
            )
        }
        composer.endReplaceableGroup()
        // The description passes through DescriptionFormatter before it is drawn at 12 sp; an
        // empty description is skipped.
        val description = link.description()?.takeIf { it.isNotEmpty() }
        if (description != null) {
            val formattedDescription = DescriptionFormatter.format(description)
            TextViews.text(
                formattedDescription, null, 0L, ComposeFunctions.sp(12), null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, null, composer, 3072, 0, 65526
            )
        }
        // These calls close the text column and then the card row, in reverse order of opening.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()

    // Row of tags
    val tagRowTop = DpValues.of(12.0f)
    val tagRowStart = DpValues.of(16.0f)
    val tagRowEnd = DpValues.of(16.0f)
    // The tag row has 16 dp padding at the sides and 12 dp at the top, and it is composed even
    // when the topic has no tags.
    val tagRowModifier = PaddingModifiers.paddingSides(UiModifier, tagRowStart, tagRowTop, tagRowEnd, 0.0f, 8)
    val tagRowAlignment = UiAlignment.centerVertically()
    composer.startReplaceableGroup(693286680)
    val tagRowPolicy = RowLayout.measurePolicy(UiArrangement.start(), tagRowAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val tagRowDensity = composer.consume(UiLocals.density())
    val tagRowLayoutDirection = composer.consume(UiLocals.layoutDirection())
    val tagRowViewConfiguration = composer.consume(UiLocals.viewConfiguration())
    val tagRowFactory = UiNode.constructorFactory()
    val tagRowContent = ModifierMaterializer.materializerOf(tagRowModifier)
    if (composer.applier() !is UiApplier<*>) {
        ComposeFunctions.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
        composer.createNode(tagRowFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val tagRowUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(tagRowUpdater, tagRowPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(tagRowUpdater, tagRowDensity, UiNode.setDensity())
    NodeUpdater.set(tagRowUpdater, tagRowLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(tagRowUpdater, tagRowViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    tagRowContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    composer.startReplaceableGroup(1549748528)
    // Every tag element is drawn in order inside this one row.
    for (tag in topic.elements().filterIsInstance<FeedTag>()) {
        // A fixed color literal is adjusted by the current theme for the Foreground2 contrast
        // slot. The adjustment runs on each pass of the loop.
        val tagColor = ContrastColors.resolve(
            composer.consume(ThemeLocals.themeColors()),
            ComposeFunctions.colorFromArgb(4286414978L),
            ContrastModeColor.Foreground2,
            null
        )
        val tagWeight = TextWeight.emphasized()
        // Each tag gets the shared action callback and an emphasized style in the resolved color.
        // The flags keep bits 4 to 6 of changed and set bit 3, as for the header.
        FeedTagView.render(
            tag,
            action,
            UiTextStyle(
                tagColor, 0L, tagWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                null, 0L, null, 262138
            ),
            composer,
            changed and 0x70 or 8
        )
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // The divider between tags and buttons uses a fixed color literal adjusted for the Background5
    // contrast slot.
    val dividerColor = ContrastColors.resolve(
        composer.consume(ThemeLocals.themeColors()),
        ComposeFunctions.colorFromArgb(4292730333L),
        ContrastModeColor.Background5,
        null
    )
    val dividerTop = DpValues.of(12.0f)
    val dividerStart = DpValues.of(16.0f)
    val dividerEnd = DpValues.of(16.0f)
    // The divider is inset 16 dp at the sides and 12 dp from the tag row.
    Dividers.divider(
        PaddingModifiers.paddingSides(UiModifier, dividerStart, dividerTop, dividerEnd, 0.0f, 8),
        dividerColor, 0.0f, 0.0f, composer, 0, 12
    )

    // Row of buttons
    val buttonRowAlignment = UiAlignment.centerVertically()
    val buttonRowTop = DpValues.of(12.0f)
    val buttonRowStart = DpValues.of(16.0f)
    val buttonRowEnd = DpValues.of(16.0f)
    // The button row uses the same 16 dp side and 12 dp top padding as the tag row and centers
    // buttons vertically.
    val buttonRowModifier = PaddingModifiers.paddingSides(UiModifier, buttonRowStart, buttonRowTop, buttonRowEnd, 0.0f, 8)
    composer.startReplaceableGroup(693286680)
    val buttonRowPolicy = RowLayout.measurePolicy(UiArrangement.start(), buttonRowAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val buttonRowDensity = composer.consume(UiLocals.density())
    val buttonRowLayoutDirection = composer.consume(UiLocals.layoutDirection())
    val buttonRowViewConfiguration = composer.consume(UiLocals.viewConfiguration())
    val buttonRowFactory = UiNode.constructorFactory()
    val buttonRowContent = ModifierMaterializer.materializerOf(buttonRowModifier)
    if (composer.applier() !is UiApplier<*>) {
        ComposeFunctions.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
        composer.createNode(buttonRowFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val buttonRowUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(buttonRowUpdater, buttonRowPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(buttonRowUpdater, buttonRowDensity, UiNode.setDensity())
    NodeUpdater.set(buttonRowUpdater, buttonRowLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(buttonRowUpdater, buttonRowViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    buttonRowContent.invoke(SkippableNodeUpdater.box(SkippableNodeUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    // This one scope object is passed to every button so each can lay itself out in the row.
    val rowScope = RowContentScopeInstance as FragmentStrictMode.IconCompatParcelizer
    composer.startReplaceableGroup(1549749519)
    for (button in topic.elements().filterIsInstance<FeedButton>()) {
        // ((changed shl 3) and 0x380) or 0x46 moves the caller's bits 4 to 6 up to bits 7 to 9.
        // For example, changed = 0x70 gives 0x380 or 0x46 = 0x3C6.
        FeedButtonView.render(rowScope, button, action, composer, changed shl 3 and 0x380 or 0x46)
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Only the first footer is drawn, after the buttons and before the entries.
    val footer = topic.elements().filterIsInstance<FeedFooter>().firstOrNull()
    composer.startReplaceableGroup(1549749661)
    if (footer != null) {
        FeedFooterView.render(footer, action, composer, changed and 0x70 or 8)
    }
    composer.endReplaceableGroup()

    // Entries are copied into a list so the loop can compare each index with lastIndex.
    val entries = topic.elements().filterIsInstance<FeedEntry>().toList()
    // Only the final entry of the last topic is flagged as last. For example, isLast = true with 3
    // entries flags only index 2; isLast = false flags none, and an empty list draws nothing.
    composer.startReplaceableGroup(1549749927)
    entries.forEachIndexed { index, entry ->
        FeedEntryView.render(
            entry,
            action,
            false,
            isLast && index == entries.lastIndex,
            topic.settings(),
            keys,
            composer,
            changed and 0x70 or 0x48008,
            4
        )
    }
    composer.endReplaceableGroup()
    // The closing divider uses a fixed color with no theme adjustment, unlike the divider between
    // tags and buttons.
    val bottomDividerColor = ComposeFunctions.colorFromArgb(4292730333L)
    Dividers.divider(
        PaddingModifiers.paddingSides(UiModifier, 0.0f, DpValues.of(12.0f), 0.0f, 0.0f, 13),
        bottomDividerColor, 0.0f, 0.0f, composer, 54, 12
    )
    // These calls close the outer column opened at the top; with them, every group and node opened
    // by this function has been closed.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // When a restart scope is returned, the redraw passes the already resolved action, sets bit 0
    // of changed, and passes the original defaults mask.
    composer.endRestartGroup()?.updateScope { nextComposer: Any?, _: Any? ->
        FeedTopic(
            topic,
            action,
            onLiveStreamEvent,
            selectedTopicId,
            isLast,
            keys,
            nextComposer as UiComposer,
            changed or 1,
            defaults
        )
    }
}

/**
 * Reads the current expanded flag through the read-only state view; the post body uses it for both
 * the text choice and the expand link.
 */
private fun isExpanded(state: UiMutableState<Boolean>): Boolean =
    (state as UiState<Boolean>).value()

/**
 * Reads the derived selection flag, which is true when selectedTopicId equals the topic's id.
 */
private fun isSelected(state: UiState<Boolean>): Boolean = state.value()

/**
 * Only ever sets the flag to true; the expand link calls it, and nothing in this file sets it back
 * to false.
 */
fun expand(state: UiMutableState<Boolean>) {
    state.setValue(true)
}
