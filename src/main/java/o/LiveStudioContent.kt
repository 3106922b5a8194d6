/*
 * Lays out the studio screen as a scroll container. Its header draws the studio trace at a height
 * derived from the view bounds. Its body passes the state objects and every callback, unchanged,
 * to StudioContentLambda. The header height depends on screenState.isVideoShown.
 */
package o

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * Shows the studio panel in a sheet sized from the given constraints, with the studio content
 * underneath.
 */
@Composable
internal fun LiveStudioContent(
    constraints: ViewEvent,
    palette: Palette,
    liveDataManipulator: LiveDataManipulator,
    screenState: StudioState,
    session: StudioData.Session,
    tabs: List<ResolvedTab>?,
    onClose: () -> Unit,
    actions: List<StudioAction>,
    controls: StudioControls,
    onToggle: (Boolean) -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onMenuAction: () -> Unit,
    onDismiss: () -> Unit,
    onOptionChanged: (String, Boolean) -> Unit,
    onTextSubmitted: (String) -> Unit,
    onLinkClicked: (String) -> Unit,
    onOpenUri: (Uri) -> Unit,
    onItemSelected: (String) -> Unit,
    onItemRemoved: (String) -> Unit,
    onRefresh: () -> Unit,
    platform: RestoreCallback,
) {
    // boundsResult is scaled by 9/16 below. With 1080 the frame takes 607.5 px, so a bounds height
    // of 2000 px leaves 1392.5 px for the header.
    val boundsResult = ConstraintsProvider.ratio(constraints.bounds())
    val density = LocalUnitConverter.current
    // While the video is shown, the sheet only gets the height left below a 16:9 frame of that width.
    val availableEditorHeight = if (screenState.isVideoShown.value) {
        density.pxToDp(ConstraintsProvider.height(constraints.bounds()) - boundsResult * 9f / 16f)
    } else {
        density.intPxToDp(ConstraintsProvider.height(constraints.bounds()))
    }

    // The header gets an empty list when tabs is null, but StudioContentLambda receives tabs as
    // given, null included. palette.swatches must hold at least one entry, since index 0 is read
    // for lastSpan.
    ScrollContainer(
        headerContent = {
            StudioTrace(
                UiModifier.fillWidth().height(availableEditorHeight),
                session,
                screenState,
                tabs ?: emptyList(),
            )
        },
        scrollState = liveDataManipulator,
        lastSpan = palette.swatches[0].color,
        loopEnabled = ColorConverter.sheetContent(),
        animation = ColorConverter.sheetScrim(),
        content = {
            StudioContentLambda(
                screenState,
                session,
                constraints,
                onClose,
                tabs,
                actions,
                controls,
                onToggle,
                onPrimaryAction,
                onSecondaryAction,
                onMenuAction,
                onDismiss,
                onOptionChanged,
                onTextSubmitted,
                onLinkClicked,
                onOpenUri,
                onItemSelected,
                onItemRemoved,
                onRefresh,
                platform,
            )
        },
    )
}
