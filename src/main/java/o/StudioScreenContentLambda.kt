/*
 * Builds the body of a live-streaming studio screen inside an enclosing box, and picks a
 * side-by-side or a stacked arrangement each time it composes. The isPortrait state chooses the
 * branch. Landscape nests a column, a box and a row that hold the stream preview and the side
 * panel, with an action timeline pinned to the bottom of the inner box. Portrait stacks the
 * preview and the side panel in one column. After either branch it may add an overlay, always adds
 * a sheet, and may add a viewer-count badge, all placed through the captured box scope. The
 * screenState values read here are State objects read during composition, so a change to any of
 * them recomposes this body, and every group or node it opens is closed in reverse order before
 * the next sibling begins.
 */
package o

import android.net.Uri
import androidx.compose.ui.unit.LayoutDirection
import com.samsara.beyond23.R
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Carries the inputs for one composition of the screen body. dirty and dirty1 feed only the packed
 * int arguments passed to child composables. prompts is only tested for null before the badge is
 * drawn, and strings reaches only the sheet content. boxScope is the outer box that positions the
 * overlay and the badge, which is separate from the inner box the landscape branch creates.
 */
internal class StudioScreenContentLambda(
    private val screenState: StudioScreenState,
    private val uiState: StudioUiModel.UiState,
    private val boxScope: BoxScope,
    private val dirty: Int,
    private val onSheetDismiss: Function0<Unit>,
    private val prompts: List<StudioPrompt>?,
    private val actions: List<StudioAction?>,
    private val controller: StudioController?,
    private val onFullscreenToggle: Function1<Boolean, Unit>,
    private val onMicClick: Function0<Unit>,
    private val onCameraClick: Function0<Unit>,
    private val onSwitchCameraClick: Function0<Unit>,
    private val onEndClick: Function0<Unit>,
    private val dirty1: Int,
    private val onMessageSend: Function2<String, Boolean, Unit>,
    private val onMessageEdit: Function1<String, Unit>,
    private val onMessageDelete: Function1<String, Unit>,
    private val onAttachmentPick: Function1<Uri, Unit>,
    private val onLinkOpen: Function1<String, Unit>,
    private val onActionSelect: Function1<String, Unit>,
    private val onPanelClose: Function0<Unit>,
    private val strings: StringResources
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Emits its children in a fixed order: main layout, then overlay, sheet and badge. Because
     * later children of a box are drawn above earlier ones, the badge and overlay sit on top of
     * the preview.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer reports it may skip, nothing is
        // re-emitted, and skipToGroupEnd keeps the previously composed content in place.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Trace marker left behind by the composition tracer
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:103)",
                    ""
                )
            }
            // The preview takes the whole space when either of these flags is set
            val fillScreen = (screenState.isFullscreen as State<*>).value as Boolean
                    || (screenState.isSidePanelHidden as State<*>).value as Boolean
            // Each branch opens its outer group with its own key, so switching orientation
            // replaces the whole subtree instead of reusing nodes from the other branch.
            if (!((screenState.isPortrait as State<*>).value as Boolean)) {
                // Side-by-side layout: preview and side panel in a row
                composer.startReplaceableGroup(945117658)
                // The outer column fills the enclosing box, and its scope is later handed to the
                // timeline.
                val columnModifier = SizeKt.fillMaxSize(Modifier.Companion)
                composer.startReplaceableGroup(-483455358)
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.getTop(),
                    Alignment.Companion.getStart(),
                    composer, 0
                )
                composer.startReplaceableGroup(-1323940314)
                // Density, layout direction and view configuration are read from composition
                // locals and written onto the node below, so a node reused from an earlier pass
                // picks up the current values.
                val columnDensity = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                val columnLayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
                val columnViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
                val columnFactory = ComposeUiNode.Companion.getConstructor()
                val columnMaterializer = LayoutKt.materializerOf(columnModifier)
                // The same node pattern repeats for every layout below: check the applier, create
                // a node when inserting or reuse the existing one otherwise, set the measure
                // policy and locals with reuse disabled, then apply the modifier. Each
                // startReusableNode must be matched by one endNode.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater.set(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.set(composer, columnDensity, ComposeUiNode.Companion.getSetDensity())
                Updater.set(composer, columnLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
                Updater.set(composer, columnViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
                composer.enableReusing()
                // The modifier is materialized only after the node's properties have been set.
                columnMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = ColumnScopeInstance.INSTANCE
                // Ends as the index of the last Active entry, or 0 if none is active. For example,
                // [Completed, Active, Upcoming] gives 1, and two Active entries at 1 and 3 give 3.
                var activeIndex = 0
                // Null entries fall to the else branch and leave the index unchanged.
                actions.forEachIndexed { index, action ->
                    when (action) {
                        is StudioAction.Active -> activeIndex = index
                        is StudioAction.Upcoming, is StudioAction.Completed -> Unit
                        else -> action is StudioAction.Skipped
                    }
                }
                // The inner box also fills the column, so the timeline can be aligned against the
                // full content area.
                val boxModifier = SizeKt.fillMaxSize(Modifier.Companion)
                composer.startReplaceableGroup(733328855)
                val boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(
                    Alignment.Companion.getTopStart(),
                    false, composer, 0
                )
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                val boxLayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
                val boxViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
                val boxFactory = ComposeUiNode.Companion.getConstructor()
                val boxMaterializer = LayoutKt.materializerOf(boxModifier)
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater.set(composer, boxMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.set(composer, boxDensity, ComposeUiNode.Companion.getSetDensity())
                Updater.set(composer, boxLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
                Updater.set(composer, boxViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
                composer.enableReusing()
                boxMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // Only the timeline aligns to this inner scope. The overlay and the badge use the
                // outer boxScope.
                val contentBoxScope = BoxScopeInstance.INSTANCE
                val rowModifier = SizeKt.fillMaxSize(Modifier.Companion)
                composer.startReplaceableGroup(693286680)
                val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.getStart(),
                    Alignment.Companion.getTop(),
                    composer, 0
                )
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                val rowLayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
                val rowViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
                val rowFactory = ComposeUiNode.Companion.getConstructor()
                val rowMaterializer = LayoutKt.materializerOf(rowModifier)
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater.set(composer, rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.set(composer, rowDensity, ComposeUiNode.Companion.getSetDensity())
                Updater.set(composer, rowLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
                Updater.set(composer, rowViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
                composer.enableReusing()
                rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                val rowScope = RowScopeInstance.INSTANCE
                // In fullscreen or hidden-panel mode the preview takes the whole row. Otherwise it
                // shares the row with the side panel by weight. For example, a 1000 px row splits
                // into 660 px for the preview and 340 px for the panel.
                val previewModifier = if (fillScreen)
                    SizeKt.fillMaxSize(Modifier.Companion)
                else
                    rowScope.weight(SizeKt.fillMaxHeight(Modifier.Companion), 0.66f, true)
                // The shifted value is computed once and masked several times in the trailing
                // argument.
                val shiftedDirty1 = dirty1 shl 12
                // The trailing int is built only from dirty and dirty1 by shifts and masks, so the
                // portrait branch passes the identical value.
                StreamPreview.Content(
                    previewModifier, uiState, screenState, onFullscreenToggle,
                    onMicClick, onCameraClick, onSwitchCameraClick, onEndClick, composer,
                    (shiftedDirty1 and 0x380000) or ((dirty and 0x380) or 0x40 or ((dirty shr 18) and 0x1c00)
                            or (shiftedDirty1 and 0xe000) or (0x70000 and shiftedDirty1))
                            or (0x1c00000 and dirty1)
                )
                val isStreaming = uiState.isStreaming
                // A Row measures unweighted children first and then shares the remaining width
                // among weighted ones. When the preview fills the screen, the panel is left with
                // only the width the preview does not take.
                val sidePanelModifier = rowScope.weight(SizeKt.fillMaxHeight(Modifier.Companion), 0.34f, true)
                val shiftedDirty = dirty shl 6
                val shiftedDirty1Right = dirty1 shr 9
                // Apart from the modifier, the only argument that differs from the portrait call
                // is the literal false before uiState.hasChat.
                StudioSidePanel.Content(
                    isStreaming, sidePanelModifier, uiState.session,
                    uiState.mediaSettings, uiState.liveStreamState, uiState.isSpeaker, screenState, controller,
                    onMessageSend, onMessageEdit, onMessageDelete, onAttachmentPick, onLinkOpen, onActionSelect,
                    onPanelClose, actions, false, uiState.hasChat, composer,
                    ((dirty shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedDirty)
                            or (shiftedDirty and 0x70000000),
                    0x1c0000 or ((dirty shr 24) and 0xe) or (shiftedDirty1Right and 0x70)
                            or (shiftedDirty1Right and 0x380) or (shiftedDirty1Right and 0x1c00)
                            or ((dirty1 shl 3) and 0xe000),
                    0
                )
                // These calls unwind the row: its two content groups, its node, then its locals
                // and measure-policy groups. The timeline below is therefore a sibling of the row
                // inside the box, not a child of the row.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // The timeline is anchored to the bottom center of the inner box with 120 dp on
                // each side and no vertical padding. It receives the activeIndex computed above,
                // so the Active entry drives what it highlights.
                ActionTimeline.Content(
                    PaddingKt.paddingSymmetric(
                        contentBoxScope.align(Modifier.Companion, Alignment.Companion.getBottomCenter()),
                        Dp.of(120.0f),
                        Dp.of(0.0f)
                    ), screenState,
                    uiState.mediaSettings, controller, activeIndex, columnScope, composer,
                    ((dirty shr 3) and 0x70) or 0x200 or 0x30000
                )
                // Closes the inner box's content groups, its node, and its locals and
                // measure-policy groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Closes the column in the same order, then the landscape branch group at the end.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // Stacked layout: preview above the side panel
                composer.startReplaceableGroup(945121876)
                // The portrait branch uses a single column with no inner box or row, so it needs
                // no timeline and no activeIndex.
                val columnModifier = SizeKt.fillMaxSize(Modifier.Companion)
                composer.startReplaceableGroup(-483455358)
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.getTop(),
                    Alignment.Companion.getStart(),
                    composer, 0
                )
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                val columnLayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
                val columnViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
                val columnFactory = ComposeUiNode.Companion.getConstructor()
                val columnMaterializer = LayoutKt.materializerOf(columnModifier)
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater.set(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.set(composer, columnDensity, ComposeUiNode.Companion.getSetDensity())
                Updater.set(composer, columnLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
                Updater.set(composer, columnViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
                composer.enableReusing()
                columnMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = ColumnScopeInstance.INSTANCE
                // Outside fill mode the preview is full width with height set from the ratio. A
                // 1080 px wide screen gives a preview about 610 px tall.
                val previewModifier = if (fillScreen)
                    SizeKt.fillMaxSize(Modifier.Companion)
                else
                    AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(Modifier.Companion), 1.77f)
                val shiftedDirty1 = dirty1 shl 12
                StreamPreview.Content(
                    previewModifier, uiState, screenState, onFullscreenToggle,
                    onMicClick, onCameraClick, onSwitchCameraClick, onEndClick, composer,
                    (shiftedDirty1 and 0x380000) or ((dirty and 0x380) or 0x40 or ((dirty shr 18) and 0x1c00)
                            or (shiftedDirty1 and 0xe000) or (0x70000 and shiftedDirty1))
                            or (0x1c00000 and dirty1)
                )
                val isStreaming = uiState.isStreaming
                // A weight of 1 in the column gives the side panel all the height the preview
                // leaves. For example, in a 2000 px column with a 610 px preview, the panel gets
                // about 1390 px.
                val sidePanelModifier = columnScope.weight(SizeKt.fillMaxWidth(Modifier.Companion), 1.0f, true)
                val shiftedDirty = dirty shl 6
                val shiftedDirty1Right = dirty1 shr 9
                // The literal true here is the value that differs from the landscape call, which
                // passes false.
                StudioSidePanel.Content(
                    isStreaming, sidePanelModifier, uiState.session,
                    uiState.mediaSettings, uiState.liveStreamState, uiState.isSpeaker, screenState, controller,
                    onMessageSend, onMessageEdit, onMessageDelete, onAttachmentPick, onLinkOpen, onActionSelect,
                    onPanelClose, actions, true, uiState.hasChat, composer,
                    ((dirty shl 12) and 0x380000) or 0x1200 or (0xe000000 and shiftedDirty)
                            or (shiftedDirty and 0x70000000),
                    0x1c0000 or ((dirty shr 24) and 0xe) or (shiftedDirty1Right and 0x70)
                            or (shiftedDirty1Right and 0x380) or (shiftedDirty1Right and 0x1c00)
                            or ((dirty1 shl 3) and 0xe000),
                    0
                )
                // Unwinds the column's content groups, its node, its locals and measure-policy
                // groups, and then the portrait branch group.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // This group is always opened and closed whether or not the overlay is drawn, so the
            // slots that follow keep the same position in both cases.
            composer.startReplaceableGroup(945124404)
            // Fullscreen alone shows the overlay. Otherwise it needs a speaker with an empty
            // message field, no busy state and no visible dialog. A speaker who has typed "hi"
            // sees no overlay unless fullscreen is on.
            if ((screenState.isFullscreen as State<*>).value as Boolean
                || (uiState.isSpeaker
                        && ((screenState.messageText as State<*>).value as String).isEmpty()
                        && !((screenState.isBusy as State<*>).value as Boolean)
                        && !((screenState.isDialogVisible as State<*>).value as Boolean))
            ) {
                val overlayBase = Modifier.Companion
                // The overlay is centered only when the screen is both portrait and fullscreen.
                // Every other combination pins it to the bottom end of the outer box.
                val overlayAlignment = if ((screenState.isPortrait as State<*>).value as Boolean
                    && (screenState.isFullscreen as State<*>).value as Boolean
                ) {
                    Alignment.Companion.getCenter()
                } else {
                    Alignment.Companion.getBottomEnd()
                }
                // The constant is placed on the left of the comparison, so a null liveStreamState
                // yields false rather than failing.
                StudioOverlay.Content(
                    boxScope.align(overlayBase, overlayAlignment), screenState,
                    uiState.overlayInfo,
                    LiveStream.State.PUBLISHED == uiState.liveStreamState, composer,
                    (dirty shr 3) and 0x70, 0
                )
            }
            composer.endReplaceableGroup()
            // The sheet is composed on every pass and controls its own visibility. Its content is
            // StudioSheetContentLambda wrapped by composableLambda under a fixed key, and strings
            // is the only value it receives from here.
            StudioSheet.Content(
                onSheetDismiss, null, false, null,
                ComposeSupport.composableLambda(
                    composer, 1497920993,
                    StudioSheetContentLambda(strings)
                ) as Function2<Composer, Int, Unit>,
                composer, ((dirty shr 15) and 0xe) or 0x6000, 14
            )
            val viewerStats = uiState.viewerStats
            // A non-null prompts list hides the badge even when viewer stats are available.
            if (uiState.showViewerCount && prompts == null && viewerStats != null) {
                // Viewer count badge: falls back to the second count, then to zero
                val viewerCount = (viewerStats.current ?: viewerStats.total)?.toInt() ?: 0
                // The badge sits in the top-end corner of the outer box, 8 dp in from the edges.
                val alignedModifier = PaddingKt.padding(
                    boxScope.align(Modifier.Companion, Alignment.Companion.getTopEnd()),
                    Dp.of(8.0f)
                )
                val badgeColor = Color.of(1291845632L shl 32)
                // Modifier order matters here: the background is drawn inside the 8 dp margin, and
                // the icon and text sit 5 dp inside the background.
                val badgeModifier = PaddingKt.padding(
                    BackgroundKt.background(
                        alignedModifier,
                        badgeColor,
                        MaterialTheme.getShapes(composer, 8).small
                    ),
                    Dp.of(5.0f)
                )
                val verticalAlignment = Alignment.Companion.getCenterVertically()
                composer.startReplaceableGroup(693286680)
                // The badge row centers the icon and the text vertically against each other.
                val badgeMeasurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.getStart(),
                    verticalAlignment, composer, 48
                )
                composer.startReplaceableGroup(-1323940314)
                val badgeDensity = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                val badgeLayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) as LayoutDirection
                val badgeViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration()) as ViewConfiguration
                val badgeFactory = ComposeUiNode.Companion.getConstructor()
                val badgeMaterializer = LayoutKt.materializerOf(badgeModifier)
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                // Follows the same create-or-reuse node pattern used by the layouts above, and
                // endNode further down must match it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(badgeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater.set(composer, badgeMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.set(composer, badgeDensity, ComposeUiNode.Companion.getSetDensity())
                Updater.set(composer, badgeLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
                Updater.set(composer, badgeViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
                composer.enableReusing()
                badgeMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // The eye icon is tinted white and has no content description, so the count text
                // beside it carries the readable information.
                val eyePainter = ComposeSupport.painterResource(R.drawable.ic_eye, composer)
                val contentDescription: String? = null
                IconKt.Icon(eyePainter, contentDescription, null, Color.white(), composer, 3080, 4)
                // Only the start padding is set, which gives a 3 dp gap between the icon and the
                // number.
                val textModifier = PaddingKt.paddingDefault(
                    Modifier.Companion,
                    Dp.of(3.0f), 0.0f, 0.0f, 0.0f, 14
                )
                val textColor = Color.white()
                // The count is shown as a plain decimal string. With current null and total 42,
                // the badge reads 42.
                TextKt.Text(
                    viewerCount.toString(), textModifier, textColor, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 432, 0, 65528
                )
                // Closes the badge row's content groups, its node, and its locals and
                // measure-policy groups, which balances everything the badge opened.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
