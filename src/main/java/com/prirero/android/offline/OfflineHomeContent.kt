/*
 * Builds the offline home screen as a composable body that writes its UI through the composer
 * passed to invoke. Controls render top to bottom: a full-width image loaded from the disk cache,
 * a themed card, and a lazy list. The card holds an icon and title row, a translated message and a
 * button. Each layout node follows the same steps: open groups, read density, layout direction and
 * view configuration, create or reuse the node, set those values on it, run its modifier content,
 * then close everything in reverse order. Constructor values are only read here, and isDarkTheme
 * picks between two colors at each themed element.
 */
package com.prirero.android.offline

import coil.request.CachePolicy
import coil.size.Scale
import kotlin.jvm.internal.Lambda
import o.Alignment
import o.ArrangementHost
import o.Backgrounds
import o.ButtonStyles
import o.Buttons
import o.ColorConverter
import o.ColumnPolicies
import o.ComposeHostView
import o.ComposeResources
import o.Composer
import o.ContentScale
import o.ContentScope
import o.DensityUnits
import o.DerivedStates
import o.FlowSource
import o.ImageComposables
import o.ImageLoaderProvider
import o.ImagePainters
import o.IntSizeVectorConverter
import o.Layout2
import o.LayoutMaterializer
import o.LazyColumns
import o.NodeApplier
import o.NodeUpdater
import o.OfflineHomeData
import o.OfflineImageRequest
import o.Paddings
import o.RemoteImagePainter
import o.RowPolicies
import o.ScrollHandler
import o.ShapeDefaults
import o.SizeConverter
import o.SkippableNodeUpdater
import o.TextLayoutDelegate
import o.ThemeDefaults
import o.TranslationProvider
import o.UiLocals
import o.UiNode
import o.ViewHolderKey

/**
 * Acts as a three-argument function through Lambda with arity 3. Its fields supply the image data,
 * translations, theme flag, the two Long values passed to the button colors, the view model behind
 * the click handler and the host handed to the list content.
 */
internal class OfflineHomeContent(
    private val offlineConnectivity: OfflineHomeData,
    private val isDarkTheme: Boolean,
    private val resources: TranslationProvider,
    private val cacheBudget: Long,
    private val cacheUsed: Long,
    private val fragment: OfflineHomeFragment,
    private val composeHost: ComposeHostView?
) : Lambda<Unit>(3), Function3<ContentScope, Composer, Int, Unit> {

    override fun invoke(p1: ContentScope, p2: Composer, p3: Int) {
        // The third argument holds the change bits that decide, together with the composer's
        // skipping flag, whether the body runs.
        val t = p3

        val comp = p2

        // The body runs unless the masked bits equal 0x10 and the composer is skipping. For
        // example, t = 0x10 masks to 0x10 and is skipped while skipping, but t = 0x11 masks to
        // 0x11 and always runs.
        if ((t and 0x00000051) != 0x00000010 || !comp.skipping) {
            // Outer column: image, message card and list
            comp.startReplaceableGroup(-483455358)
            val compLocal = Layout2
            val lambdaProvider = ArrangementHost.top()
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(lambdaProvider, Alignment.start(), comp, 0)
            comp.startReplaceableGroup(-1323940314)
            val appState2 = comp.consume(UiLocals.localDensity())
            val uiLayout = comp.consume(UiLocals.localLayoutDirection())
            val viewConfig = comp.consume(UiLocals.localViewConfiguration())
            val nodeFactory = UiNode.nodeFactory()
            val columnContent = LayoutMaterializer.materialize(compLocal)
            // The node is only built when the applier is a NodeApplier; any other applier throws
            // before a node is created or reused.
            if (comp.applier !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            comp.startReusableNode()
            // While inserting, a new node comes from the factory; otherwise the existing node at
            // this position is reused.
            if (comp.inserting) {
                comp.createNode(nodeFactory)
            } else {
                comp.useNode()
            }
            comp.disableReusing()
            // These four updates run between disableReusing and enableReusing, so the measure
            // policy, density, layout direction and view configuration are set on the node before
            // its modifier content runs.
            NodeUpdater.update(comp, columnPolicy, UiNode.measurePolicySetter())
            NodeUpdater.update(comp, appState2, UiNode.densitySetter())
            NodeUpdater.update(comp, uiLayout, UiNode.layoutDirectionSetter())
            NodeUpdater.update(comp, viewConfig, UiNode.viewConfigurationSetter())
            comp.enableReusing()
            columnContent.invoke(SkippableNodeUpdater(comp), comp, 0)
            comp.startReplaceableGroup(2058660585)
            comp.startReplaceableGroup(-1163856341)

            // Image is only read from the disk cache, never from memory
            val ctxObj = comp.consume(ViewHolderKey.localContext())
            val imageHelper = OfflineImageRequest.Builder(ctxObj)
            // The data and the cache key are both imageData, so a disk entry is looked up under
            // the same value the request loads.
            imageHelper.data = offlineConnectivity.imageData
            imageHelper.memoryCachePolicy = CachePolicy.DISABLED
            imageHelper.cacheKey = offlineConnectivity.imageData
            imageHelper.diskCachePolicy = CachePolicy.READ_ONLY
            val sizedHelper = imageHelper.size(FlowSource.ORIGINAL)
            sizedHelper.scale = Scale.FIT
            val imageRequest = sizedHelper.build()
            val painter = ImagePainters.rememberAsyncPainter(imageRequest, ImageLoaderProvider.imageLoader(), null, null, null, 0, comp, 72, 60)
            // The screen width and the painter are the two inputs of the remembered max-height
            // lambda below.
            val screenWidthDp = comp.consume(ViewHolderKey.localConfiguration()).screenWidthDp

            comp.startReplaceableGroup(511388516)
            val updated = comp.changed(painter)
            val widthCfg = comp.changed(screenWidthDp)
            var cachedValue = comp.nextSlot()
            // The lambda is rebuilt when the painter or the screen width changed, or when the slot
            // is still empty on first composition; otherwise the stored instance is kept.
            if (updated or widthCfg || cachedValue === Composer.empty()) {
                cachedValue = OfflineImageMaxHeight(painter, screenWidthDp)
                comp.updateRememberedValue(cachedValue)
            }
            comp.endReplaceableGroup()

            // The remembered lambda feeds derivedStateOf. Its value may be null, which the height
            // branch below handles.
            val derived = DerivedStates.derivedStateOf(cachedValue as () -> Float?)
            val contentScale = ContentScale.fit()
            val fullWidth = IntSizeVectorConverter.fillMaxWidth(Layout2)
            // The image collapses to zero size in the failed state
            val obj4 = if (painter.painterState.value is RemoteImagePainter.ImageState.Failed) {
                DensityUnits.dp(0.0f)
            } else {
                DensityUnits.dp(45.0f)
            }
            // In the failed state this argument is 0 dp as well. Otherwise the derived height is
            // truncated to whole dp, so 120.7 gives 120 dp, and a null height falls back to 45 dp.
            val obj5 = if (painter.painterState.value is RemoteImagePainter.ImageState.Failed) {
                DensityUnits.dp(0.0f)
            } else {
                val maxHeight = derived.value
                DensityUnits.dpFromInt(if (maxHeight != null) maxHeight.toInt() else 45)
            }
            val imageModifier = IntSizeVectorConverter.size(fullWidth, obj4, obj5)
            ImageComposables.image(painter, null, imageModifier, null, contentScale, 0.0f, null, comp, 24624, 104)

            // Message card
            val topPadded = Paddings.padding(Layout2, 0.0f, DensityUnits.dp(12.0f), 0.0f, 0.0f, 13)
            // Each themed color puts a 32-bit constant, masked and shifted left by 32, in the
            // upper half of the Long given to ColorConverter.color. The light card uses the
            // library's light background instead.
            val cardColor = if (isDarkTheme) {
                ColorConverter.color((4280624679L and 0xffffffffL) shl 32)
            } else {
                ColorConverter.lightBackground()
            }
            // The card gets 12 dp of top padding, then its background, then 16 dp of inner
            // padding, in that order.
            val cardModifier = Paddings.paddingAll(
                Backgrounds.background(topPadded, cardColor, ShapeDefaults.rectangle()),
                DensityUnits.dp(16.0f)
            )
            comp.startReplaceableGroup(-483455358)
            val cardColumnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementHost.top(), Alignment.start(), comp, 0)
            comp.startReplaceableGroup(-1323940314)
            val cardDensity = comp.consume(UiLocals.localDensity())
            val cardLayoutDirection = comp.consume(UiLocals.localLayoutDirection())
            val cardViewConfig = comp.consume(UiLocals.localViewConfiguration())
            val cardNodeFactory = UiNode.nodeFactory()
            val cardContent = LayoutMaterializer.materialize(cardModifier)
            // The card node repeats the outer column's build steps, with the card modifier as its
            // content.
            if (comp.applier !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(cardNodeFactory)
            } else {
                comp.useNode()
            }
            comp.disableReusing()
            NodeUpdater.update(comp, cardColumnPolicy, UiNode.measurePolicySetter())
            NodeUpdater.update(comp, cardDensity, UiNode.densitySetter())
            NodeUpdater.update(comp, cardLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.update(comp, cardViewConfig, UiNode.viewConfigurationSetter())
            comp.enableReusing()
            cardContent.invoke(SkippableNodeUpdater(comp), comp, 0)
            comp.startReplaceableGroup(2058660585)
            comp.startReplaceableGroup(-1163856341)

            // Title row: icon and title
            val verticalCenter = Alignment.centerVertically()
            val rowModifier = Paddings.padding(Layout2, 0.0f, 0.0f, 0.0f, DensityUnits.dp(12.0f), 7)
            comp.startReplaceableGroup(693286680)
            // The row centers its children vertically, so the 36 dp icon and the single-line title
            // share one center line.
            val rowPolicy = RowPolicies.rowMeasurePolicy(ArrangementHost.start(), verticalCenter, comp, 48)
            comp.startReplaceableGroup(-1323940314)
            val rowDensity = comp.consume(UiLocals.localDensity())
            val rowLayoutDirection = comp.consume(UiLocals.localLayoutDirection())
            val rowViewConfig = comp.consume(UiLocals.localViewConfiguration())
            val rowNodeFactory = UiNode.nodeFactory()
            val rowContent = LayoutMaterializer.materialize(rowModifier)
            if (comp.applier !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            comp.startReusableNode()
            if (comp.inserting) {
                comp.createNode(rowNodeFactory)
            } else {
                comp.useNode()
            }
            comp.disableReusing()
            NodeUpdater.update(comp, rowPolicy, UiNode.measurePolicySetter())
            NodeUpdater.update(comp, rowDensity, UiNode.densitySetter())
            NodeUpdater.update(comp, rowLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.update(comp, rowViewConfig, UiNode.viewConfigurationSetter())
            comp.enableReusing()
            rowContent.invoke(SkippableNodeUpdater(comp), comp, 0)
            comp.startReplaceableGroup(2058660585)
            comp.startReplaceableGroup(-678309503)
            // The icon is a 36 dp square with 12 dp of padding on one side, tinted by theme.
            val iconPainter = ComposeResources.painterResource(com.samsara.beyond23.R.drawable.ic_offline, comp)
            val iconTint = if (isDarkTheme) {
                ColorConverter.color((4293191403L and 0xffffffffL) shl 32)
            } else {
                ColorConverter.color((4290691009L and 0xffffffffL) shl 32)
            }
            ScrollHandler.icon(
                iconPainter,
                null,
                IntSizeVectorConverter.squareSize(
                    Paddings.padding(Layout2, 0.0f, 0.0f, DensityUnits.dp(12.0f), 0.0f, 11),
                    DensityUnits.dp(36.0f)
                ),
                iconTint,
                comp,
                440,
                0
            )
            val res2 = resources.translate("offline.notification.title")
            // The size packs the bits of 17.0f into the low 32 bits and sets the high word to 1
            // before fromPacked reads it. The message size below is built the same way from 14.0f.
            val titleSize = SizeConverter.fromPacked((17.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            val color1 = if (isDarkTheme) {
                ColorConverter.color((4293191403L and 0xffffffffL) shl 32)
            } else {
                ColorConverter.color((4279835162L and 0xffffffffL) shl 32)
            }
            TextLayoutDelegate.text(res2, null, color1, titleSize, null, ThemeDefaults.titleFontWeight(), null, 0L, null, null, 0L, 0, false, 0, null, null, comp, 199680, 0, 65490)
            // The row closes in reverse order of opening: two inner groups, the node, then the two
            // outer groups. Any mismatch here would leave the group nesting unbalanced for the
            // following card content.
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()
            comp.endNode()
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()

            // The message text is translated by key and sits under the title row with its own 12
            // dp padding.
            val textVia: String = resources.translate("offline.home.message")
            val messageColor = if (isDarkTheme) {
                ColorConverter.color((4289835960L and 0xffffffffL) shl 32)
            } else {
                ColorConverter.color((4283124814L and 0xffffffffL) shl 32)
            }
            val messageSize = SizeConverter.fromPacked((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            TextLayoutDelegate.text(
                textVia,
                Paddings.padding(Layout2, 0.0f, 0.0f, 0.0f, DensityUnits.dp(12.0f), 7),
                messageColor,
                messageSize,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, comp, 3120, 0, 65520
            )

            // The button colors come from cacheBudget, cacheUsed and the library's disabled
            // background, with cacheUsed also passed again as the fourth argument.
            val buttonColors = ButtonStyles.buttonColors(cacheBudget, cacheUsed, ColorConverter.disabledBackground(), cacheUsed, comp, 33152, 0)
            // Clicks go to a handler built around the fragment's view model. The label content
            // gets the translations, cacheUsed and the offline data.
            val onClick = OfflineButtonClick(fragment.viewModel)
            Buttons.button(
                onClick,
                Layout2,
                false,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                ComposeResources.composableLambda(comp, 608405357, OfflineButtonContent(resources, cacheUsed, offlineConnectivity)),
                comp,
                805306416,
                380
            )
            // This closes the card's inner groups, its node and its outer groups, so the list
            // below becomes a sibling of the card in the outer column.
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()
            comp.endNode()
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()

            // The list sits 12 dp below the card, and its items come from the offline data with
            // the host view, which may be null.
            LazyColumns.lazyColumn(
                Paddings.padding(Layout2, 0.0f, DensityUnits.dp(12.0f), 0.0f, 0.0f, 13),
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                OfflineListContent(offlineConnectivity, composeHost),
                comp,
                6,
                254
            )
            // This closes the outer column in the same reverse order, ending the groups opened at
            // the top of the body.
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()
            comp.endNode()
            comp.endReplaceableGroup()
            comp.endReplaceableGroup()
        } else {
            // When skipped, the composer jumps to the end of this group and keeps whatever was
            // emitted before.
            comp.skipToGroupEnd()
        }
    }
}
