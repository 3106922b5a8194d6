/*
 * Renders one feed comment as a vertical card: an optional header, an author block, a summary,
 * replies and a closing divider. The author row, menu, comment text with media, link previews,
 * footers, inner divider and action buttons are all drawn inside the author branch. An item
 * without an AuthorComponent therefore shows only the header, summary, replies and bottom divider.
 * Content comes from channelClickHandler.components, filtered by component type, and every tap
 * goes through one onAction callback that receives an action string and an AppScriptInfo. Local UI
 * state lives in remembered MutableValue holders, read and written through the small helpers at
 * the end. Composer start calls are closed by matching end calls in nested order.
 */
package o

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * The 32-bit literal is masked to its low 32 bits and shifted into the upper half of a 64-bit
 * word, and the packed result is what ColorValues.fromPacked reads.
 */
val feedCommentGray: Long = ColorValues.fromPacked((4288387995L.toULong() and 0xffffffffUL) shl 32)

/**
 * Bit 2 of prefetch decides whether newIntentLauncherHandler is used, and the caller-supplied
 * appearance bits are forwarded to child views. The function re-registers itself with the same
 * arguments when its restart group ends, on both the hidden path and the normal path.
 */
@Suppress("CyclomaticComplexMethod", "LongParameterList", "UNCHECKED_CAST")
fun FeedComment(
  channelClickHandler: FeedCommentItem,
  newIntentLauncherHandler: ((messageId: String, appScriptInfo: AppScriptInfo) -> Unit)?,
  sharedEventJsContract: (event: LiveStreamEvent) -> Unit,
  flashItem: String?,
  flashTransition: Boolean,
  flashNoticeShown: List<String>,
  parentComposer: UiComposer,
  appearance: Int,
  prefetch: Int,
) {
  // This restart group is closed on exactly one of two paths: the early return for hidden items or
  // the end of the function. Both paths re-register the same call so the composer can re-run it
  // later.
  val composer = parentComposer.startRestartGroup(-417282444)
  // When bit 2 of prefetch is set, the handler is replaced by a no-op, so every tap in the card
  // does nothing. Otherwise the handler must be non-null, or the non-null assertion throws before
  // anything is drawn. For example, with prefetch = 2 a null handler is allowed, and with prefetch
  // = 0 it is not.
  val onAction: (String, AppScriptInfo) -> Unit =
    if ((prefetch and 2) != 0) { { _, _ -> } } else newIntentLauncherHandler!!
  // Tracing runs only while a trace is being recorded, and it has no effect on what is drawn.
  if (ComposeTracing.isTraceInProgress()) {
    ComposeTracing.traceEventStart("com.prirero.android.homefeed.composables.FeedComment (FeedCommentComposable.kt:46)")
  }

  // Hidden items render nothing and only keep their recompose scope.
  val currentBlockId = channelClickHandler.id
  // The id is matched by exact string equality against every entry, so an item hides whenever its
  // id appears anywhere in the list. The same list is passed down to each reply further below.
  if (flashNoticeShown.contains(currentBlockId)) {
    // The re-registered call passes onAction rather than the original handler, so a no-op chosen
    // through prefetch stays in place on re-runs. OR-ing 1 into appearance sets its lowest bit for
    // the re-run.
    composer.endRestartGroup()?.updateScope { nextComposer, _ ->
      FeedComment(
        channelClickHandler,
        onAction,
        sharedEventJsContract,
        flashItem,
        flashTransition,
        flashNoticeShown,
        nextComposer,
        appearance or 1,
        prefetch,
      )
    }
    return
  }

  // The 8dp vertical padding is applied before the background in the chain below. The coloured
  // area therefore sits inside this margin, and the 12dp top padding sits inside the colour.
  val cardPadding = Paddings.symmetric(UiModifier.Companion, 0.0f, DpValue.of(8.0f), 1)
  val cardColors = composer.consume(ThemeLocals.colors()) as ThemeColors
  // The block style is looked up by the FEED_COMMENT block type, the theme node from the composer
  // and this item's own style. Its Background3 role supplies the card colour.
  val block: JsonNode = ThemeHelper.Companion.getInstance()
    .getBlockStyles()
    .getBlock(BlockType.FEED_COMMENT, composer.consume(ThemeLocals.themeNode()) as JsonNode, channelClickHandler.style)
  val cardModifier = Sizes.fillMaxWidth(
    Paddings.sides(
      Backgrounds.background(cardPadding, cardColors.colorFor(block, "", ContrastModeColor.Background3)),
      0.0f,
      DpValue.of(12.0f),
      0.0f,
      0.0f,
      13,
    ),
  )
  // Every layout node in this function is built with the same sequence. First a measure policy is
  // chosen. Then density, layout direction and view configuration are read from the composer. A
  // node is then created on first insertion or reused otherwise, the four values are written into
  // it, and the modifier is applied. After that the children are emitted and the node and its
  // groups are closed.
  composer.startReplaceableGroup(-483455358)
  val cardPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.Companion.start(), composer, 0)
  composer.startReplaceableGroup(-1323940314)
  val cardDensity = composer.consume(UiLocals.density()) as ScreenDensity
  val cardLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
  val cardViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
  val cardFactory = UiNode.Companion.factory()
  val cardContent = Materializer.of(cardModifier)
  // Node emission continues only when the composer's applier is a NodeApplier, and any other
  // applier is reported through invalidApplier.
  if (composer.applier() !is NodeApplier) {
    UiSupport.invalidApplier()
  }
  composer.startReusableNode()
  // A fresh node is created only while the composer is inserting new content, and on later passes
  // the existing node is reused in place.
  if (composer.inserting()) {
    composer.createNode(cardFactory)
  } else {
    composer.useNode()
  }
  // Reusing is switched off while the node's properties are written and switched back on right
  // after, so that these four setters run as a unit.
  composer.disableReusing()
  val cardUpdater = NodeSetter.create(composer)
  NodeSetter.set(cardUpdater, cardPolicy, UiNode.Companion.setMeasurePolicy())
  NodeSetter.set(cardUpdater, cardDensity, UiNode.Companion.setDensity())
  NodeSetter.set(cardUpdater, cardLayoutDirection, UiNode.Companion.setLayoutDirection())
  NodeSetter.set(cardUpdater, cardViewConfiguration, UiNode.Companion.setViewConfiguration())
  composer.enableReusing()
  cardContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
  composer.startReplaceableGroup(2058660585)
  composer.startReplaceableGroup(-1163856341)

  // Only the first HeaderComponent is drawn, and any further header components in the list are
  // ignored.
  val header = channelClickHandler.components.filterIsInstance<HeaderComponent>().firstOrNull()
  composer.startReplaceableGroup(1844189146)
  if (header != null) {
    // AND-ing appearance with 0x70 keeps only bits 4 to 6, and OR-ing 8 sets bit 3. For example,
    // an appearance of 0x35 becomes 0x30 | 8 = 0x38.
    HeaderView.show(header, onAction, composer, (appearance and 0x70) or 8)
  }
  composer.endReplaceableGroup()

  // Only the first AuthorComponent counts. Everything up to the closing brace of this branch
  // depends on it: the author row, menu, text, media, links, footers, inner divider and actions.
  val author = channelClickHandler.components.filterIsInstance<AuthorComponent>().firstOrNull()
  composer.startReplaceableGroup(1844189268)
  if (author != null) {
    val authorRowAlignment = Alignments.Companion.centerVertically()
    // The author row is inset by 16dp on the left and right. It has no vertical padding.
    val authorRowModifier = Paddings.symmetric(UiModifier.Companion, DpValue.of(16.0f), 0.0f, 2)
    composer.startReplaceableGroup(693286680)
    val authorRowPolicy = RowLayout.measurePolicy(Arrangements.start(), authorRowAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val authorRowDensity = composer.consume(UiLocals.density()) as ScreenDensity
    val authorRowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
    val authorRowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
    val authorRowFactory = UiNode.Companion.factory()
    val authorRowContent = Materializer.of(authorRowModifier)
    if (composer.applier() !is NodeApplier) {
      UiSupport.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
      composer.createNode(authorRowFactory)
    } else {
      composer.useNode()
    }
    composer.disableReusing()
    val authorRowUpdater = NodeSetter.create(composer)
    NodeSetter.set(authorRowUpdater, authorRowPolicy, UiNode.Companion.setMeasurePolicy())
    NodeSetter.set(authorRowUpdater, authorRowDensity, UiNode.Companion.setDensity())
    NodeSetter.set(authorRowUpdater, authorRowLayoutDirection, UiNode.Companion.setLayoutDirection())
    NodeSetter.set(authorRowUpdater, authorRowViewConfiguration, UiNode.Companion.setViewConfiguration())
    composer.enableReusing()
    authorRowContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    val rowScope = RowContentScope.INSTANCE
    val avatarUrl = author.avatarUrl
    composer.startReplaceableGroup(-1952871749)
    // When the author has no avatarUrl, no avatar is drawn at all. The name column then starts at
    // the row's left edge.
    if (avatarUrl != null) {
      composer.startReplaceableGroup(1157296644)
      // The remembered URL state is rebuilt whenever the incoming avatarUrl changes, which
      // discards any earlier fallback to the placeholder. When the URL is unchanged, the previous
      // state is kept, including any placeholder swap made by the error listener.
      val urlChanged = composer.changed(avatarUrl)
      var avatarState = composer.rememberedValue()
      if (urlChanged || avatarState === UiComposer.Companion.empty()) {
        avatarState = UiSupport.mutableState(MediaUrls.resolve(avatarUrl, null, false, 6, null), null)
        composer.updateRememberedValue(avatarState)
      }
      composer.endReplaceableGroup()
      val avatarUrlState = avatarState as MutableValue<String>
      val currentAvatarUrl = avatarUrl(avatarUrlState)
      // The placeholder asset is not shown for anonymous authors.
      val painterUrl =
        if (currentAvatarUrl.contains("icon.nophoto/file.png") && author.isAnonymous) null else currentAvatarUrl
      composer.startReplaceableGroup(-1952871409)
      val painter: AsyncPainter?
      if (painterUrl == null) {
        painter = null
      } else {
        // The request reads the state again, so after the error listener writes the placeholder
        // URL, the next composition requests that URL instead.
        val requestUrl = avatarUrl(avatarUrlState)
        composer.startReplaceableGroup(309201794)
        val context = composer.consume(AndroidLocals.context()) as Context
        val requestBuilder = ImageLoadRequest.Builder(context).data(requestUrl)
        requestBuilder.listener(object : ImageLoadRequest.Listener {
          // Falls back to the placeholder avatar when loading fails.
          override fun onError() {
            // The swap happens only once. When the placeholder itself fails to load, the URL
            // already contains the placeholder path, so no further write happens and no retry loop
            // starts. Anonymous authors never get the swap.
            if (!author.isAnonymous && !readAvatarUrl(avatarUrlState).contains("icon.nophoto/file.png")) {
              setAvatarUrl(
                avatarUrlState,
                MediaUrls.assetUrl("icon.nophoto/file.png", ServiceLocator.environment(), false),
              )
            }
          }

          override fun onCancel(request: ImageLoadRequest) {}

          override fun onStart(request: ImageLoadRequest) {}
        })
        requestBuilder.transformation(AvatarTransformation())
        painter = UiSupport.rememberImagePainter(requestBuilder.build(), composer)
        composer.endReplaceableGroup()
      }
      composer.endReplaceableGroup()
      val avatarSize = DpValue.of(40.0f)
      val authorName = author.name
      AvatarView.show(
        avatarSize,
        painter,
        UiSupport.initialsOf(authorName ?: ""),
        null,
        author.isAnonymous,
        { onAction(author.action, author.appScriptInfo) },
        composer,
        6,
        8,
      )
    }
    composer.endReplaceableGroup()

    val nameColumnArrangement = Arrangements.center()
    // A weight of 1 makes the name column take all the row width left over after the avatar and
    // the menu button. The column is clickable with the author's action and has 8dp of padding on
    // its leading side.
    val nameColumnModifier = Paddings.sides(
      Clickables.clickable(
        RowWeights.weight(rowScope, UiModifier.Companion, 1.0f, null),
        false,
        null,
        null,
        { onAction(author.action, author.appScriptInfo) },
        7,
      ),
      DpValue.of(8.0f),
      0.0f,
      0.0f,
      0.0f,
      14,
    )
    composer.startReplaceableGroup(-483455358)
    val nameColumnAlignment = Alignments.Companion.start()
    val nameColumnPolicy = ColumnLayout.measurePolicy(nameColumnArrangement, nameColumnAlignment, composer, 6)
    composer.startReplaceableGroup(-1323940314)
    val nameColumnDensity = composer.consume(UiLocals.density()) as ScreenDensity
    val nameColumnLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
    val nameColumnViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
    val nameColumnFactory = UiNode.Companion.factory()
    val nameColumnContent = Materializer.of(nameColumnModifier)
    if (composer.applier() !is NodeApplier) {
      UiSupport.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
      composer.createNode(nameColumnFactory)
    } else {
      composer.useNode()
    }
    composer.disableReusing()
    val nameColumnUpdater = NodeSetter.create(composer)
    NodeSetter.set(nameColumnUpdater, nameColumnPolicy, UiNode.Companion.setMeasurePolicy())
    NodeSetter.set(nameColumnUpdater, nameColumnDensity, UiNode.Companion.setDensity())
    NodeSetter.set(nameColumnUpdater, nameColumnLayoutDirection, UiNode.Companion.setLayoutDirection())
    NodeSetter.set(nameColumnUpdater, nameColumnViewConfiguration, UiNode.Companion.setViewConfiguration())
    composer.enableReusing()
    nameColumnContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-1163856341)
    composer.startReplaceableGroup(-2057049124)
    val nameBuilder = StyledText.Builder(0.toByte())

    // Each of the three spans resolves its colour from the theme separately through the
    // Foreground1 role. All three use 14sp text.
    val nameColors = composer.consume(ThemeLocals.colors()) as ThemeColors
    val nameColor = ThemeColorResolver.resolve(
      nameColors,
      ColorValues.Companion.defaultColor(),
      ContrastModeColor.Foreground1,
      null,
    )
    val nameSize = UiSupport.sp(14)
    val nameWeight = TextWeight.Companion.emphasized()
    // Each pushed style is popped in a finally block, so the builder's style stack stays balanced
    // even if an append throws.
    val nameStyleIndex = nameBuilder.pushStyle(
      TextSpanStyle(nameColor, nameSize, nameWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376),
    )
    try {
      val displayName = author.name
      // A null name appends nothing, so the line can start directly with the headline.
      nameBuilder.append(displayName ?: "")
    } finally {
      nameBuilder.pop(nameStyleIndex)
    }

    val headlineColors = composer.consume(ThemeLocals.colors()) as ThemeColors
    val headlineColor = ThemeColorResolver.resolve(
      headlineColors,
      ColorValues.Companion.defaultColor(),
      ContrastModeColor.Foreground1,
      null,
    )
    val headlineSize = UiSupport.sp(14)
    val headlineWeight = TextWeight.Companion.regular()
    val headlineStyleIndex = nameBuilder.pushStyle(
      TextSpanStyle(headlineColor, headlineSize, headlineWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376),
    )
    try {
      // Headline and detail are appended only when they are non-empty, each with one leading
      // space. For example, the name "Ann", the headline "Chef" and an empty detail give "Ann
      // Chef", and the detail adds nothing.
      val headline = author.profile?.headline?.takeIf { it.isNotEmpty() }?.let { " $it" }
      nameBuilder.append(headline ?: "")
    } finally {
      nameBuilder.pop(headlineStyleIndex)
    }

    val detailColors = composer.consume(ThemeLocals.colors()) as ThemeColors
    val detailColor = ThemeColorResolver.resolve(
      detailColors,
      ColorValues.Companion.defaultColor(),
      ContrastModeColor.Foreground1,
      null,
    )
    val detailSize = UiSupport.sp(14)
    val detailWeight = TextWeight.Companion.emphasized()
    // The detail span is emphasized like the name, while the headline between them uses the
    // regular weight.
    val detailStyleIndex = nameBuilder.pushStyle(
      TextSpanStyle(detailColor, detailSize, detailWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16376),
    )
    try {
      val detail = author.profile?.detail?.takeIf { it.isNotEmpty() }?.let { " $it" }
      nameBuilder.append(detail ?: "")
    } finally {
      nameBuilder.pop(detailStyleIndex)
    }
    val nameText = nameBuilder.toStyledText()
    composer.endReplaceableGroup()
    TextViews.styledText(
      nameText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, null,
      composer, 0, 0, 131070,
    )

    // A null subtitle is drawn as an empty 12sp text, so the line still takes part in the layout.
    // Overflowing text is ellipsized.
    val subtitle = author.subtitle
    val subtitleText = subtitle ?: ""
    val subtitleColor = UiSupport.color(4286414978L)
    val subtitleSize = UiSupport.sp(12)
    val subtitleWeight = TextWeight.Companion.regular()
    val subtitleStyle = TextStyleSpec(
      subtitleColor, subtitleSize, subtitleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
      null, 0L, null, 262136,
    )
    TextViews.text(
      subtitleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflowMode.Companion.ellipsis(), false, 1,
      null, subtitleStyle, composer, 0, 3120, 22526,
    )
    // These calls close the name column's inner groups, its node and its outer groups, in reverse
    // order of opening.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // The menu button sits inside the author row, after the name column. It appears only when a
    // MenuComponent is present, and only the first one is used.
    val menu = channelClickHandler.components.filterIsInstance<MenuComponent>().firstOrNull()
    composer.startReplaceableGroup(1844193462)
    if (menu != null) {
      composer.startReplaceableGroup(-492369756)
      // The open flag is created once, starting at false, and keeps its value across
      // recompositions for as long as this slot stays in the composition.
      var expandedValue = composer.rememberedValue()
      if (expandedValue === UiComposer.Companion.empty()) {
        expandedValue = UiSupport.mutableState(false, null)
        composer.updateRememberedValue(expandedValue)
      }
      composer.endReplaceableGroup()
      val menuExpanded = expandedValue as MutableValue<Boolean>
      val menuAlignment = Alignments.Companion.center()
      val menuIconModifier = Sizes.size(UiModifier.Companion, DpValue.of(32.0f))
      composer.startReplaceableGroup(1157296644)
      val openChanged = composer.changed(menuExpanded)
      var openMenu = composer.rememberedValue()
      // The open callback is remembered against the state object and is rebuilt only when a
      // different state object arrives.
      if (openChanged || openMenu === UiComposer.Companion.empty()) {
        openMenu = { setMenuExpanded(menuExpanded, true) }
        composer.updateRememberedValue(openMenu)
      }
      composer.endReplaceableGroup()
      // The 32dp box is the tap target, while the icon drawn inside it is 16dp, which leaves a
      // larger touch area around the image.
      val menuBoxModifier = Clickables.clickable(menuIconModifier, false, null, null, openMenu as () -> Unit, 7)
      composer.startReplaceableGroup(733328855)
      val menuBoxPolicy = BoxLayout.measurePolicy(menuAlignment, false, composer, 6)
      composer.startReplaceableGroup(-1323940314)
      val menuBoxDensity = composer.consume(UiLocals.density()) as ScreenDensity
      val menuBoxLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
      val menuBoxViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
      val menuBoxFactory = UiNode.Companion.factory()
      val menuBoxContent = Materializer.of(menuBoxModifier)
      if (composer.applier() !is NodeApplier) {
        UiSupport.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting()) {
        composer.createNode(menuBoxFactory)
      } else {
        composer.useNode()
      }
      composer.disableReusing()
      val menuBoxUpdater = NodeSetter.create(composer)
      NodeSetter.set(menuBoxUpdater, menuBoxPolicy, UiNode.Companion.setMeasurePolicy())
      NodeSetter.set(menuBoxUpdater, menuBoxDensity, UiNode.Companion.setDensity())
      NodeSetter.set(menuBoxUpdater, menuBoxLayoutDirection, UiNode.Companion.setLayoutDirection())
      NodeSetter.set(menuBoxUpdater, menuBoxViewConfiguration, UiNode.Companion.setViewConfiguration())
      composer.enableReusing()
      menuBoxContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
      composer.startReplaceableGroup(2058660585)
      composer.startReplaceableGroup(-2137368960)
      // The icon URL goes through the same MediaUrls.resolve call as the avatar before it is
      // painted.
      val menuIconUrl = MediaUrls.resolve(menu.iconUrl, null, false, 6, null)
      composer.startReplaceableGroup(1998134191)
      val menuPainter = UiSupport.rememberImagePainter(menuIconUrl, composer)
      composer.endReplaceableGroup()
      ImageViews.image(
        menuPainter,
        null,
        Sizes.size(UiModifier.Companion, DpValue.of(16.0f)),
        null,
        null,
        0.0f,
        null,
        composer,
        432,
        120,
      )
      val menuOffset = UiSupport.dpOffset(DpValue.of(8.0f), DpValue.of(8.0f))
      // Whether the popup is open is read here and passed to PopupMenu. Tapping outside calls
      // closeMenu, which sets the flag to false.
      val expanded = isMenuExpanded(menuExpanded)
      composer.startReplaceableGroup(1157296644)
      val closeChanged = composer.changed(menuExpanded)
      var closeMenu = composer.rememberedValue()
      if (closeChanged || closeMenu === UiComposer.Companion.empty()) {
        closeMenu = { setMenuExpanded(menuExpanded, false) }
        composer.updateRememberedValue(closeMenu)
      }
      composer.endReplaceableGroup()
      PopupMenu.show(
        expanded,
        closeMenu as () -> Unit,
        null,
        menuOffset,
        null,
        UiSupport.composableLambda(
          composer,
          -1687327047,
          { _: MenuColumnScope, menuComposer: UiComposer, changed: Int ->
            if ((changed and 0x51) == 16 && menuComposer.skipping()) {
              menuComposer.skipToGroupEnd()
            } else {
              // One clickable text row with 8dp padding is drawn for each menu item, in list
              // order. A null label is shown as empty text.
              for (menuItem in menu.items) {
                val label = menuItem.label
                TextViews.text(
                  label ?: "",
                  Clickables.clickable(
                    Paddings.all(UiModifier.Companion, DpValue.of(8.0f)),
                    false,
                    null,
                    null,
                    {
                      // The item's action fires before the menu closes, so the handler runs while
                      // the flag is still true.
                      onAction(menuItem.action, menuItem.appScriptInfo)
                      setMenuExpanded(menuExpanded, false)
                    },
                    7,
                  ),
                  0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                  menuComposer, 0, 0, 65532,
                )
              }
            }
          },
        ) as Function3<MenuColumnScope, UiComposer, Int, Unit>,
        composer,
        199680,
        20,
      )
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      composer.endNode()
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
    }
    // These calls close the menu-branch group and then the author row's groups and node. From this
    // point on, content is added to the card column, below the author row.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Only the first TextComponent is used. The body text, the expand link and the media box all
    // appear only when it is present.
    val textComponent = channelClickHandler.components.filterIsInstance<TextComponent>().firstOrNull()
    composer.startReplaceableGroup(1844195008)
    if (textComponent != null) {
      val contentId = channelClickHandler.contentId
      composer.startReplaceableGroup(1157296644)
      // The expanded flag is keyed on the item's contentId. When a different comment takes this
      // slot, the flag resets to the component's isExpandedByDefault value.
      val contentChanged = composer.changed(contentId)
      var expandedText = composer.rememberedValue()
      if (contentChanged || expandedText === UiComposer.Companion.empty()) {
        expandedText = UiSupport.mutableState(textComponent.isExpandedByDefault, null)
        composer.updateRememberedValue(expandedText)
      }
      composer.endReplaceableGroup()
      val textExpanded = expandedText as MutableValue<Boolean>
      val accentColor = UiSupport.colorFromArgb(ThemeHelper.Companion.getInstance().getAccentColor())
      val displayText: String
      // While expanded, the full text is shown, with null shown as empty. This file gives no way
      // to collapse it again.
      if (isTextExpanded(textExpanded)) {
        displayText = textComponent.text ?: ""
      } else {
        val fullText = textComponent.text
        // Collapsed text longer than 200 characters is cut to the first 200 followed by "...". For
        // example, a 500-character text shows 203 characters.
        displayText = (fullText ?: "").let { if (it.length > 200) it.substring(0, 200) + "..." else it }
      }
      // The hashtag list is passed to HashtagText together with the possibly cut text. Tags
      // positioned past the cut may therefore fall outside the shown string.
      val hashtags = textComponent.hashtags
      val bodyColors = composer.consume(ThemeLocals.colors()) as ThemeColors
      val bodyColor = ThemeColorResolver.resolve(
        bodyColors,
        ColorValues.Companion.defaultColor(),
        ContrastModeColor.Foreground1,
        null,
      )
      val bodySize = UiSupport.sp(14)
      // The body text is 14sp with a Foreground1 theme colour. Hashtags are drawn in the accent
      // colour, which is passed separately.
      val bodyStyle = TextStyleSpec(
        bodyColor, bodySize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null,
        262140,
      )
      val bodyTop = DpValue.of(4.0f)
      val bodyStart = DpValue.of(16.0f)
      val bodyEnd = DpValue.of(16.0f)
      HashtagText.show(
        displayText,
        Paddings.sides(UiModifier.Companion, bodyStart, bodyTop, bodyEnd, 0.0f, 8),
        accentColor, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        bodyStyle,
        hashtags,
        { tag: String, position: Int ->
          val hashtag = textComponent.hashtags.firstOrNull { it.text == tag && it.position == position }
          val appScriptInfo = hashtag?.appScriptInfo
          if (appScriptInfo != null) {
            // Hashtag taps always send the fixed action string "feed_hashtag", with the tag's own
            // AppScriptInfo.
            onAction("feed_hashtag", appScriptInfo)
          }
        },
        null,
        composer,
        0,
        16777216,
        589816,
      )
      composer.startReplaceableGroup(1844196175)
      // The expand link depends only on the collapsed state, not on whether the text was actually
      // cut. While collapsed, it shows even for text of 200 characters or fewer.
      if (!isTextExpanded(textExpanded)) {
        // The label comes from the translation service under the "feed.text_expand" key, and it is
        // drawn in the accent colour at 12sp.
        val expandLabel = ServiceLocator.translations().translate("feed.text_expand")
        val expandSize = UiSupport.sp(12)
        val expandColor = UiSupport.colorFromArgb(ThemeHelper.Companion.getInstance().getAccentColor())
        val expandBase = UiModifier.Companion
        composer.startReplaceableGroup(1157296644)
        // The expand callback is rebuilt only when a different state object arrives. Calling it
        // sets the flag to true and hides this link on the next pass.
        val textStateChanged = composer.changed(textExpanded)
        var expandAction = composer.rememberedValue()
        if (textStateChanged || expandAction === UiComposer.Companion.empty()) {
          expandAction = { expandText(textExpanded) }
          composer.updateRememberedValue(expandAction)
        }
        composer.endReplaceableGroup()
        val expandModifier = Clickables.clickable(expandBase, false, null, null, expandAction as () -> Unit, 7)
        val expandTop = DpValue.of(8.0f)
        TextViews.text(
          expandLabel,
          Paddings.sides(expandModifier, DpValue.of(16.0f), expandTop, 0.0f, 0.0f, 12),
          expandColor, expandSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
          composer, 3072, 0, 65520,
        )
      }
      composer.endReplaceableGroup()

      // The media box spans the full width and stacks its children from the top-start corner. The
      // image, the video placeholder and the player therefore overlap one another.
      val mediaBoxModifier = Sizes.fillMaxWidth(UiModifier.Companion)
      composer.startReplaceableGroup(733328855)
      val mediaBoxPolicy = BoxLayout.measurePolicy(Alignments.Companion.topStart(), false, composer, 0)
      composer.startReplaceableGroup(-1323940314)
      val mediaBoxDensity = composer.consume(UiLocals.density()) as ScreenDensity
      val mediaBoxLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
      val mediaBoxViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
      val mediaBoxFactory = UiNode.Companion.factory()
      val mediaBoxContent = Materializer.of(mediaBoxModifier)
      if (composer.applier() !is NodeApplier) {
        UiSupport.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting()) {
        composer.createNode(mediaBoxFactory)
      } else {
        composer.useNode()
      }
      composer.disableReusing()
      val mediaBoxUpdater = NodeSetter.create(composer)
      NodeSetter.set(mediaBoxUpdater, mediaBoxPolicy, UiNode.Companion.setMeasurePolicy())
      NodeSetter.set(mediaBoxUpdater, mediaBoxDensity, UiNode.Companion.setDensity())
      NodeSetter.set(mediaBoxUpdater, mediaBoxLayoutDirection, UiNode.Companion.setLayoutDirection())
      NodeSetter.set(mediaBoxUpdater, mediaBoxViewConfiguration, UiNode.Companion.setViewConfiguration())
      composer.enableReusing()
      mediaBoxContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
      composer.startReplaceableGroup(2058660585)
      composer.startReplaceableGroup(-2137368960)
      val boxScope = BoxContentScope.INSTANCE
      val imageUrl = textComponent.imageUrl
      composer.startReplaceableGroup(-2057043497)
      // The image view also receives videoUrl and mediaInfo. An empty but non-null imageUrl passes
      // this check and also passes the placeholder check below.
      if (imageUrl != null) {
        FeedImageView.show(
          imageUrl,
          textComponent.videoUrl,
          textComponent.mediaInfo,
          textComponent.imageInfo,
          false,
          composer,
          0,
          16,
        )
      }
      composer.endReplaceableGroup()
      composer.startReplaceableGroup(-2057043149)
      // A video without a still image gets a 16:9 placeholder.
      if (!textComponent.videoUrl.isNullOrEmpty()) {
        // The placeholder is full width with an 8dp top padding and a default-colour background.
        if (textComponent.imageUrl.isNullOrEmpty()) {
          val placeholderModifier = Paddings.sides(UiModifier.Companion, 0.0f, DpValue.of(8.0f), 0.0f, 0.0f, 13)
          BoxLayout.emptyBox(
            AspectRatios.aspectRatio(
              Sizes.fillMaxWidth(Backgrounds.background(placeholderModifier, ColorValues.Companion.defaultColor())),
              1.7777778f,
            ),
            composer,
            0,
          )
        }
      }
      composer.endReplaceableGroup()
      // Video counts as active only when flashItem equals this item's contentId. For example, if
      // flashItem is "c42" and contentId is "c42", the player shows. If flashItem is null or any
      // other id, no player is drawn, even when a videoUrl exists.
      val videoActive = UiSupport.derivedState { flashItem == channelClickHandler.contentId }
      var videoUrl = textComponent.videoUrl
      if (videoUrl == null || !isVideoActive(videoActive)) {
        videoUrl = null
      }
      if (videoUrl != null) {
        FeedVideoPlayer.show(
          boxScope,
          isVideoActive(videoActive),
          channelClickHandler.contentId,
          videoUrl,
          textComponent.mediaInfo,
          sharedEventJsContract,
          composer,
          ((appearance shl 9) and 0x70000) or 6,
        )
      }
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      composer.endNode()
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()

    composer.startReplaceableGroup(1844198165)
    // Every LinkComponent becomes its own row, in list order. Each iteration opens and closes its
    // full set of groups and nodes.
    for (link in channelClickHandler.components.filterIsInstance<LinkComponent>()) {
      val linkRowAlignment = Alignments.Companion.centerVertically()
      val linkRowArrangement = Arrangements.start()
      val linkTop = DpValue.of(12.0f)
      val linkStart = DpValue.of(16.0f)
      val linkEnd = DpValue.of(16.0f)
      // In this modifier chain, the 16dp side and 12dp top spacing come first, then the full width
      // and the 64dp height, then the click area, and then the rounded background at 75% alpha.
      // The inner padding of half of FeedDimens.spacing() comes last. Taps run the link's own
      // action.
      val linkRowModifier = Paddings.all(
        Backgrounds.backgroundWithShape(
          Clickables.clickable(
            Sizes.height(
              Sizes.fillMaxWidth(Paddings.sides(UiModifier.Companion, linkStart, linkTop, linkEnd, 0.0f, 8)),
              DpValue.of(64.0f),
            ),
            false,
            null,
            null,
            { onAction(link.action, link.appScriptInfo) },
            7,
          ),
          ColorValues.withAlpha(UiSupport.colorResource(2131099807, composer), 0.75f),
          CornerShapes.rounded(DpValue.of(8.0f)),
        ),
        DpValue.of(FeedDimens.spacing() / 2.0f),
      )
      composer.startReplaceableGroup(693286680)
      val linkRowPolicy = RowLayout.measurePolicy(linkRowArrangement, linkRowAlignment, composer, 54)
      composer.startReplaceableGroup(-1323940314)
      val linkRowDensity = composer.consume(UiLocals.density()) as ScreenDensity
      val linkRowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
      val linkRowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
      val linkRowFactory = UiNode.Companion.factory()
      val linkRowContent = Materializer.of(linkRowModifier)
      if (composer.applier() !is NodeApplier) {
        UiSupport.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting()) {
        composer.createNode(linkRowFactory)
      } else {
        composer.useNode()
      }
      composer.disableReusing()
      val linkRowUpdater = NodeSetter.create(composer)
      NodeSetter.set(linkRowUpdater, linkRowPolicy, UiNode.Companion.setMeasurePolicy())
      NodeSetter.set(linkRowUpdater, linkRowDensity, UiNode.Companion.setDensity())
      NodeSetter.set(linkRowUpdater, linkRowLayoutDirection, UiNode.Companion.setLayoutDirection())
      NodeSetter.set(linkRowUpdater, linkRowViewConfiguration, UiNode.Companion.setViewConfiguration())
      composer.enableReusing()
      linkRowContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
      composer.startReplaceableGroup(2058660585)
      composer.startReplaceableGroup(-678309503)
      // A link image is drawn only when its URL is non-empty, and it is drawn at a fixed 48dp
      // square. Otherwise the text column starts at the row's left edge.
      val linkImageUrl = link.imageUrl?.takeIf { it.isNotEmpty() }
      composer.startReplaceableGroup(-2057041242)
      if (linkImageUrl != null) {
        val linkImage = MediaUrls.resolve(linkImageUrl, null, false, 6, null)
        composer.startReplaceableGroup(1998134191)
        val linkPainter = UiSupport.rememberImagePainter(linkImage, composer)
        composer.endReplaceableGroup()
        ImageViews.image(
          linkPainter,
          null,
          Sizes.size(UiModifier.Companion, DpValue.of(48.0f)),
          null,
          null,
          0.0f,
          null,
          composer,
          432,
          120,
        )
      }
      composer.endReplaceableGroup()
      composer.startReplaceableGroup(-483455358)
      val linkColumnModifier = UiModifier.Companion
      val linkColumnPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.Companion.start(), composer, 0)
      composer.startReplaceableGroup(-1323940314)
      val linkColumnDensity = composer.consume(UiLocals.density()) as ScreenDensity
      val linkColumnLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
      val linkColumnViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
      val linkColumnFactory = UiNode.Companion.factory()
      val linkColumnContent = Materializer.of(linkColumnModifier)
      if (composer.applier() !is NodeApplier) {
        UiSupport.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting()) {
        composer.createNode(linkColumnFactory)
      } else {
        composer.useNode()
      }
      composer.disableReusing()
      val linkColumnUpdater = NodeSetter.create(composer)
      NodeSetter.set(linkColumnUpdater, linkColumnPolicy, UiNode.Companion.setMeasurePolicy())
      NodeSetter.set(linkColumnUpdater, linkColumnDensity, UiNode.Companion.setDensity())
      NodeSetter.set(linkColumnUpdater, linkColumnLayoutDirection, UiNode.Companion.setLayoutDirection())
      NodeSetter.set(linkColumnUpdater, linkColumnViewConfiguration, UiNode.Companion.setViewConfiguration())
      composer.enableReusing()
      linkColumnContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
      composer.startReplaceableGroup(2058660585)
      composer.startReplaceableGroup(-1163856341)
      // Empty titles and empty descriptions are treated as missing. The title is drawn as a single
      // 16sp line with ellipsis.
      val linkTitle = link.title?.takeIf { it.isNotEmpty() }
      composer.startReplaceableGroup(819887441)
      if (linkTitle != null) {
        val titleSize = UiSupport.sp(16)
        TextViews.text(
          linkTitle, null, 0L, titleSize, null, null, null, 0L, null, null, 0L,
          TextOverflowMode.Companion.ellipsis(), false, 1, null, null, composer, 3072, 3120, 55286,
        )
      }
      composer.endReplaceableGroup()
      val linkDescription = link.description?.takeIf { it.isNotEmpty() }
      if (linkDescription != null) {
        // The description is passed through TextFormatting.format before it is drawn at 12sp.
        val formattedDescription: String = TextFormatting.format(linkDescription)
        TextViews.text(
          formattedDescription, null, 0L, UiSupport.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, null,
          null, composer, 3072, 0, 65526,
        )
      }
      // These calls close the column's groups and node first and then the row's. Keeping this
      // reverse order is what leaves the nesting balanced on every iteration.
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

    val footerTop = DpValue.of(12.0f)
    val footerStart = DpValue.of(16.0f)
    val footerEnd = DpValue.of(16.0f)
    val footerRowModifier = Paddings.sides(UiModifier.Companion, footerStart, footerTop, footerEnd, 0.0f, 8)
    val footerRowAlignment = Alignments.Companion.centerVertically()
    composer.startReplaceableGroup(693286680)
    val footerRowPolicy = RowLayout.measurePolicy(Arrangements.start(), footerRowAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val footerRowDensity = composer.consume(UiLocals.density()) as ScreenDensity
    val footerRowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
    val footerRowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
    val footerRowFactory = UiNode.Companion.factory()
    val footerRowContent = Materializer.of(footerRowModifier)
    if (composer.applier() !is NodeApplier) {
      UiSupport.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
      composer.createNode(footerRowFactory)
    } else {
      composer.useNode()
    }
    composer.disableReusing()
    val footerRowUpdater = NodeSetter.create(composer)
    NodeSetter.set(footerRowUpdater, footerRowPolicy, UiNode.Companion.setMeasurePolicy())
    NodeSetter.set(footerRowUpdater, footerRowDensity, UiNode.Companion.setDensity())
    NodeSetter.set(footerRowUpdater, footerRowLayoutDirection, UiNode.Companion.setLayoutDirection())
    NodeSetter.set(footerRowUpdater, footerRowViewConfiguration, UiNode.Companion.setViewConfiguration())
    composer.enableReusing()
    footerRowContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    composer.startReplaceableGroup(1844200083)
    // Every FooterComponent is drawn inside one shared row, left to right. Each footer's text
    // style is emphasized and uses the Foreground2 theme colour, with a fixed fallback colour.
    for (footer in channelClickHandler.components.filterIsInstance<FooterComponent>()) {
      val footerColor = ThemeColorResolver.resolve(
        composer.consume(ThemeLocals.colors()) as ThemeColors,
        UiSupport.color(4286414978L),
        ContrastModeColor.Foreground2,
        null,
      )
      val footerWeight = TextWeight.Companion.emphasized()
      FooterView.show(
        footer,
        onAction,
        TextStyleSpec(
          footerColor, 0L, footerWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L,
          null, 262138,
        ),
        composer,
        (appearance and 0x70) or 8,
      )
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // The inner divider resolves its colour through the Background5 theme role. The bottom divider
    // further down uses the fixed fallback colour directly.
    val dividerColor = ThemeColorResolver.resolve(
      composer.consume(ThemeLocals.colors()) as ThemeColors,
      UiSupport.color(4292730333L),
      ContrastModeColor.Background5,
      null,
    )
    val dividerTop = DpValue.of(12.0f)
    val dividerStart = DpValue.of(16.0f)
    val dividerEnd = DpValue.of(16.0f)
    DividerView.show(
      Paddings.sides(UiModifier.Companion, dividerStart, dividerTop, dividerEnd, 0.0f, 8),
      dividerColor,
      0.0f,
      0.0f,
      composer,
      0,
      12,
    )

    // The actions row uses the same 16dp side and 12dp top spacing as the footer row, and its
    // items are centered vertically.
    val actionsRowAlignment = Alignments.Companion.centerVertically()
    val actionsTop = DpValue.of(12.0f)
    val actionsStart = DpValue.of(16.0f)
    val actionsEnd = DpValue.of(16.0f)
    val actionsRowModifier = Paddings.sides(UiModifier.Companion, actionsStart, actionsTop, actionsEnd, 0.0f, 8)
    composer.startReplaceableGroup(693286680)
    val actionsRowPolicy = RowLayout.measurePolicy(Arrangements.start(), actionsRowAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val actionsRowDensity = composer.consume(UiLocals.density()) as ScreenDensity
    val actionsRowLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
    val actionsRowViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfig
    val actionsRowFactory = UiNode.Companion.factory()
    val actionsRowContent = Materializer.of(actionsRowModifier)
    if (composer.applier() !is NodeApplier) {
      UiSupport.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting()) {
      composer.createNode(actionsRowFactory)
    } else {
      composer.useNode()
    }
    composer.disableReusing()
    val actionsRowUpdater = NodeSetter.create(composer)
    NodeSetter.set(actionsRowUpdater, actionsRowPolicy, UiNode.Companion.setMeasurePolicy())
    NodeSetter.set(actionsRowUpdater, actionsRowDensity, UiNode.Companion.setDensity())
    NodeSetter.set(actionsRowUpdater, actionsRowLayoutDirection, UiNode.Companion.setLayoutDirection())
    NodeSetter.set(actionsRowUpdater, actionsRowViewConfiguration, UiNode.Companion.setViewConfiguration())
    composer.enableReusing()
    actionsRowContent(NodeUpdater.wrap(NodeUpdater.create(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    val actionsScope = RowContentScope.INSTANCE
    for (action in channelClickHandler.components.filterIsInstance<ActionComponent>()) {
      // Bits 4 to 6 of appearance move to bits 7 to 9, and 0x46 is OR-ed in. For example, 0x20
      // becomes 0x100 | 0x46 = 0x146.
      ActionView.show(actionsScope, action, onAction, composer, ((appearance shl 3) and 0x380) or 0x46)
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
  }
  // This call closes the author branch's group, which was opened whether or not an author was
  // present.
  composer.endReplaceableGroup()

  // The first SummaryComponent, if there is one, is drawn whether or not there is an author,
  // directly inside the card column.
  val summary = channelClickHandler.components.filterIsInstance<SummaryComponent>().firstOrNull()
  composer.startReplaceableGroup(1844201350)
  if (summary != null) {
    SummaryView.show(summary, onAction, composer, (appearance and 0x70) or 8)
  }
  composer.endReplaceableGroup()

  // Replies keep their list order. The list is copied so that lastIndex can be compared for each
  // index.
  val replies = channelClickHandler.components.filterIsInstance<ReplyComponent>().toList()
  composer.startReplaceableGroup(1844201594)
  // Only the last reply receives flashTransition as true. For example, with three replies and
  // flashTransition set, only index 2 gets true. The hidden-id list is passed down so that each
  // reply can apply it.
  replies.forEachIndexed { index, reply ->
    ReplyView.show(
      reply,
      onAction,
      false,
      flashTransition && index == replies.lastIndex,
      channelClickHandler.parentRef,
      flashNoticeShown,
      composer,
      0x48008 or (appearance and 0x70),
      4,
    )
  }
  composer.endReplaceableGroup()
  // The bottom divider uses a fixed colour with no theme lookup. It has 12dp of top padding and no
  // side inset, so it spans the full card width.
  val bottomDividerColor = UiSupport.color(4292730333L)
  DividerView.show(
    Paddings.sides(UiModifier.Companion, 0.0f, DpValue.of(12.0f), 0.0f, 0.0f, 13),
    bottomDividerColor,
    0.0f,
    0.0f,
    composer,
    54,
    12,
  )
  // These calls close the card column's content groups, its node and its outer groups. The restart
  // group is then ended and the same call is re-registered with bit 1 set in appearance.
  composer.endReplaceableGroup()
  composer.endReplaceableGroup()
  composer.endNode()
  composer.endReplaceableGroup()
  composer.endReplaceableGroup()
  composer.endRestartGroup()?.updateScope { nextComposer, _ ->
    FeedComment(
      channelClickHandler,
      onAction,
      sharedEventJsContract,
      flashItem,
      flashTransition,
      flashNoticeShown,
      nextComposer,
      appearance or 1,
      prefetch,
    )
  }
}

/**
 * Each of these readers returns the holder's current value. Reading through them within
 * composition is how the avatar, menu, text and video branches see the latest state.
 */
private fun avatarUrl(state: MutableValue<String>): String = state.current()

private fun isMenuExpanded(state: MutableValue<Boolean>): Boolean = state.current()

private fun isTextExpanded(state: MutableValue<Boolean>): Boolean = state.current()

private fun isVideoActive(state: ObservableValue<Boolean>): Boolean = state.current()

/**
 * The menu button sets the flag to true, and the popup's dismiss callback and each menu item set
 * it back to false.
 */
fun setMenuExpanded(state: MutableValue<Boolean>, expanded: Boolean) {
  state.set(expanded)
}

/**
 * The avatar error listener uses this reader to check whether the placeholder URL is already in
 * place.
 */
fun readAvatarUrl(state: MutableValue<String>): String {
  return state.current()
}

/**
 * Writing a new URL changes the state that the avatar branch reads, so the next composition
 * requests the new image.
 */
fun setAvatarUrl(state: MutableValue<String>, url: String) {
  state.set(url)
}

/**
 * This setter only ever sets the flag to true. In this file, the flag returns to collapsed only
 * when a new contentId rebuilds it from isExpandedByDefault.
 */
fun expandText(state: MutableValue<Boolean>) {
  state.set(true)
}
