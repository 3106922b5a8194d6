package o

import android.content.res.Configuration
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    state: LiveStreamScreenState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onStreamStarted: () -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenLink: (String) -> Unit,
    onStreamFinished: () -> Unit,
    outerComposer: Composer?,
    changed: Int,
) {
    // A null outerComposer fails here at once, before any group is opened.
    val composer = outerComposer!!.startRestartGroup(-1683908606)

    val uiState = LiveStreamHelpers.collectAsState(viewModel.uiState, null, composer)

    val scaffoldState = ScaffoldStateFactory.rememberScaffoldState(composer)
    val sheetState = SheetStateFactory.rememberModalBottomSheetState(
        androidx.compose.material.ModalBottomSheetValue.Hidden,
        null,
        true,
        null,
        composer,
        390,
        10,
    )

    val tracks = viewModel.subtitleTracks.value
    // A null list counts the same as an empty one.
    val hasSubtitles = !(tracks == null || tracks.isEmpty())
    state.hasSubtitles.value = hasSubtitles

    // The orientation is read from the current configuration, so a rotation changes isPortrait on
    // the next composition.
    val isPortrait = composer.consume(AndroidLocals.localConfiguration()).orientation ==
        Configuration.ORIENTATION_PORTRAIT
    state.isPortrait.value = isPortrait

    val currentUiState = uiState.value

    // Calls onStreamFinished once when the stream has finished playing.
    composer.startReplaceableGroup(1618982084)
    val uiStateChanged = composer.changed(uiState)
    val stateChanged = composer.changed(state)
    val onStreamFinishedChanged = composer.changed(onStreamFinished)
    var streamEndEffect = composer.rememberedValue()
    // The remembered block is rebuilt only when uiState, state or the callback changes. It reads
    // uiState.value when it runs, not when it was created.
    if (uiStateChanged || stateChanged || onStreamFinishedChanged || streamEndEffect === Composer.Empty) {
        val block: suspend CoroutineScope.() -> Unit = {
            val streaming = uiState.value as? LiveStreamUiState.Streaming
            if (streaming != null) {
                // All four conditions must hold together, so a stream that is only buffering or
                // paused at its end does not count as finished.
                if (!streaming.isPlaying && !streaming.isBuffering && streaming.hasEnded &&
                    !state.streamEndHandled.value
                ) {
                    // The flag is set before the callback runs. Later runs of this effect then
                    // skip the call, so onStreamFinished fires at most once for this state holder.
                    state.streamEndHandled.value = true
                    onStreamFinished()
                }
            }
        }
        streamEndEffect = block
        composer.updateRememberedValue(streamEndEffect)
    }
    composer.endReplaceableGroup()
    // The effect is keyed on the current UI state, so it runs again after every state change and
    // checks the end condition each time.
    Effects.LaunchedEffect(currentUiState, streamEndEffect as suspend CoroutineScope.() -> Unit, composer, 64)

    val changedShr3 = changed shr 3

    composer.startReplaceableGroup(1157296644)
    val stateChangedForControls = composer.changed(state)
    var controlsHandler = composer.rememberedValue()
    if (stateChangedForControls || controlsHandler === Composer.Empty) {
        controlsHandler = { visible: Boolean ->
            state.isControlsVisible.value = visible
        }
        composer.updateRememberedValue(controlsHandler)
    }
    composer.endReplaceableGroup()
    val onControlsVisibilityChange = controlsHandler as (Boolean) -> Unit

    composer.startReplaceableGroup(1157296644)
    val stateChangedForExpand = composer.changed(state)
    var expandHandler = composer.rememberedValue()
    if (stateChangedForExpand || expandHandler === Composer.Empty) {
        expandHandler = {
            state.isExpanded.value = !state.isExpanded.value
        }
        composer.updateRememberedValue(expandHandler)
    }
    composer.endReplaceableGroup()
    val onExpandToggle = expandHandler as () -> Unit

    composer.startReplaceableGroup(1157296644)
    val stateChangedForPause = composer.changed(state)
    var pauseHandler = composer.rememberedValue()
    if (stateChangedForPause || pauseHandler === Composer.Empty) {
        pauseHandler = {
            LiveStreamHelpers.player().setPlaying(false)
            state.isPausedByUser.value = true
        }
        composer.updateRememberedValue(pauseHandler)
    }
    composer.endReplaceableGroup()
    val onPause = pauseHandler as () -> Unit

    // With a single subtitle track this toggles it; otherwise the track sheet is opened.
    val onSubtitlesClick: () -> Unit = {
        val items = viewModel.subtitleTracks.value
        if (items != null && items.size == 1 && state.subtitlesEnabled.value) {
            val player: ExoPlayer = LiveStreamHelpers.player().exoPlayer
            player.setTrackSelectionParameters(
                player.getTrackSelectionParameters().buildUpon()
                    .clearOverridesOfType(3)
                    .build(),
            )
            // Turning the flag off here makes the next click take the branch that selects the
            // single track again.
            state.subtitlesEnabled.value = false
        } else {
            val sameItems = viewModel.subtitleTracks.value
            if (sameItems != null && sameItems.size == 1 && !state.subtitlesEnabled.value) {
                val latestItems = viewModel.subtitleTracks.value
                if (latestItems != null) {
                    val track = latestItems.firstOrNull()
                    if (track != null) {
                        LiveStreamHelpers.player().selectSubtitleTrack(track)
                    }
                }
                state.subtitlesEnabled.value = true
            } else {
                // This branch also runs when the track list is null or empty, not only when there
                // are several tracks.
                state.showTrackSheet.value = true
            }
        }
    }

    val onWordAnswerSubmit: (String, Boolean) -> Unit = { answer: String, flag: Boolean ->
        LiveStreamHelpers.viewModelScope(viewModel).launch(
            block = `LiveStreamViewModel$6`(viewModel, answer, flag, null) as suspend CoroutineScope.() -> Unit,
        )
        Unit
    }

    // Shows a hint once while the typed answer contains more than one word.
    val onAnswerTextChange: (String) -> Unit = { text: String ->
        val charSequence = text as CharSequence
        if (charSequence.contains(" ") && !viewModel.multiWordHintShown) {
            viewModel.multiWordHintShown = true
            viewModel.snackbarMessages.value = viewModel.snackbarMessages.value +
                SnackbarMessage(
                    viewModel.localizer.translate("live-stream.polling.alert.multiple_word_answer_tooltip"),
                )
        } else if (!charSequence.contains(" ")) {
            // The flag is cleared once the text has no space again. The hint can then appear again
            // the next time a space is typed.
            viewModel.multiWordHintShown = false
        }
    }

    val onAnswerSubmit: (String) -> Unit = { value: String ->
        val poll = when (val current = viewModel.uiState.value) {
            is LiveStreamUiState.Waiting -> current.poll
            is LiveStreamUiState.Streaming -> current.poll
            LiveStreamUiState.Loading -> null
        }
        if (poll != null) {
            // Duplicates are checked against submitted answers only, after trimming. Answers that
            // are still pending are not compared.
            if (poll.submittedAnswers.contains((value as CharSequence).trim().toString())) {
                viewModel.snackbarMessages.value = viewModel.snackbarMessages.value +
                    SnackbarMessage(
                        viewModel.localizer.translate("live-stream.polling.alert.already_submitted_answer"),
                    )
            } else {
                val answers = listOf((value as CharSequence).trim().toString())
                // The "+ 1" counts the answer being sent now. For example, with 1 submitted, 0
                // pending and maxAnswers 3, 1 + 0 + 1 = 2 < 3, so the user is told they can submit
                // more. With 2 submitted, the sum is 3, so the user is thanked instead.
                val message = if (poll.submittedAnswers.size + poll.pendingAnswers.size + 1 < poll.maxAnswers) {
                    viewModel.localizer.translate("live-stream.polling.alert.you_can_submit_more")
                } else {
                    viewModel.localizer.translate("live-stream.polling.alert.thank_you_for_answer")
                }
                viewModel.submitAnswers(answers, SnackbarMessage(message), true)
            }
        }
    }

    val onOptionsSubmit: () -> Unit = {
        val selected = state.selectedOptions.takeIf { !state.isSubmitting.value && it.isNotEmpty() }
        if (selected != null) {
            // toList() copies the selection. The clear() done on SubmissionFinishedEvent therefore
            // does not change the list that was sent.
            LiveStreamViewModel.submitSelection(viewModel, selected.toList())
        }
    }

    val onReload: () -> Unit = {
        viewModel.reload()
    }

    val onQuestionSubmit: (String) -> Unit = { question: String ->
        LiveStreamHelpers.viewModelScope(viewModel).launch(
            block = `LiveStreamViewModel$3`(viewModel, question, null) as suspend CoroutineScope.() -> Unit,
        )
        Unit
    }

    val boxModifier = BackgroundModifiers.background(
        SizeModifiers.fillMaxSize(Modifier),
        composer.consume(LocalLiveStreamColors).backgroundColors[0],
        Shapes.rectangleShape(),
    )

    composer.startReplaceableGroup(733328855)
    val measurePolicy = BoxMeasurePolicies.rememberBoxMeasurePolicy(
        Alignment.TopStart,
        false,
        composer,
        0,
    )
    composer.startReplaceableGroup(-1323940314)
    val density: Density = composer.consume(UiLocals.localDensity())
    val layoutDirection: androidx.compose.ui.unit.LayoutDirection =
        composer.consume(UiLocals.localLayoutDirection())
    val viewConfiguration: ViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
    val nodeFactory = ComposeUiNode.Constructor
    val materializer = LayoutMaterializers.materializerOf(boxModifier)

    // Building the node requires a composer whose applier is an Applier; any other applier ends
    // composition with an exception.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(nodeFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()

    Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater.set(composer, density, ComposeUiNode.SetDensity)
    Updater.set(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater.set(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration)

    composer.enableReusing()
    materializer.invoke(
        SkippableUpdater(composer),
        composer,
        0,
    )

    composer.startReplaceableGroup(2058660585)

    composer.startReplaceableGroup(-2137368960)
    val current = uiState.value
    // When the stream is active, the full-size player pane replaces the main pane. Any state other
    // than Streaming or Waiting falls through to the loading pane.
    if (current is LiveStreamUiState.Streaming) {
        composer.startReplaceableGroup(-4965410)
        if (state.isStreamActive.value) {
            composer.startReplaceableGroup(-4965360)
            LiveStreamPlayerPane.Content(
                SizeModifiers.fillMaxSize(Modifier),
                current,
                state,
                onControlsVisibilityChange,
                onExpandToggle,
                onSubtitlesClick,
                onPause,
                null,
                composer,
                changed shl 3 and 0x380 or 0xc00046,
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-4964784)
            val subtitleTracks = viewModel.subtitleTracks.value
            LiveStreamMainPane.Content(
                current,
                subtitleTracks,
                state,
                sheetState,
                scaffoldState,
                onBack,
                onWordAnswerSubmit,
                onAnswerTextChange,
                onAnswerSubmit,
                onControlsVisibilityChange,
                onExpandToggle,
                onSubtitlesClick,
                onPause,
                onOptionsSubmit,
                onOpenUri,
                onOpenLink,
                onQuestionSubmit,
                onStreamFinished,
                composer,
                changed shl 3 and 0x380 or 0x48 or (changed shl 9 and 0x70000),
                0xe000 and changedShr3 or (changedShr3 and 0x70000) or (changed and 0x1c00000),
            )
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
    } else if (current is LiveStreamUiState.Waiting) {
        composer.startReplaceableGroup(-4963573)
        val changedShl6 = changed shl 6
        LiveStreamWaitingPane.Content(
            current,
            state,
            scaffoldState,
            onClose,
            onWordAnswerSubmit,
            onAnswerTextChange,
            onAnswerSubmit,
            onOpenUri,
            onOpenLink,
            onQuestionSubmit,
            onOptionsSubmit,
            composer,
            0x1c00000 and changedShl6 or (changed and 0x70 or 8 or (changed and 0x1c00)) or (changedShl6 and 0xe000000),
            0,
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(-4963009)
        LiveStreamLoadingPane.Content(composer, 0)
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Only one event is handled per composition, in queue order.
    val event = viewModel.pendingEvents.value.firstOrNull()

    // Applies the first queued event, then removes every queued event with its id.
    composer.startReplaceableGroup(1774170228)
    if (event != null) {
        Effects.LaunchedEffect(
            event,
            {
                when (event) {
                    is StreamStartedEvent -> {
                        LiveStreamHelpers.player().isStreaming = true
                        state.isStreamActive.value = true
                        onStreamStarted()
                    }
                    is StreamStoppedEvent -> {
                        LiveStreamHelpers.player().isStreaming = false
                        state.isStreamActive.value = false
                    }
                    is StreamEndedEvent -> {
                        // isStreaming is read before the player is cleared and stopped, so the
                        // choice between closing the screen and showing the dialog uses the state
                        // from before the stop.
                        val wasStreaming = LiveStreamHelpers.player().isStreaming
                        val player = LiveStreamHelpers.player()
                        player.currentSource = null
                        player.stop()
                        if (wasStreaming) {
                            onClose()
                        } else {
                            state.showEndedDialog.value = true
                        }
                    }
                    is PollOpenedEvent -> {
                        state.isPollOpen.value = true
                    }
                    is PollClosedEvent -> {
                        state.isPollOpen.value = false
                    }
                    is QuestionsOpenedEvent -> {
                        state.isQuestionsOpen.value = true
                    }
                    is QuestionsClosedEvent -> {
                        state.isQuestionsOpen.value = false
                    }
                    is SubmissionStartedEvent -> {
                        state.isSubmitting.value = true
                    }
                    is SubmissionFinishedEvent -> {
                        state.selectedOptions.clear()
                        state.isSubmitting.value = false
                    }
                }
                // Every queued event with this id is removed, including duplicates. A new first
                // event then becomes the key, and the next event is handled on the following
                // composition.
                val eventId = event.id
                val events = viewModel.pendingEvents.value
                viewModel.pendingEvents.value = events.filter { it.id != eventId }
            },
            composer,
            64,
        )
    }
    composer.endReplaceableGroup()

    val showTrackSheet = state.showTrackSheet.value

    // Opens or hides the track sheet whenever the flag changes.
    composer.startReplaceableGroup(511388516)
    val stateChangedForSheet = composer.changed(state)
    val sheetStateChanged = composer.changed(sheetState)
    var sheetEffect = composer.rememberedValue()
    if (stateChangedForSheet || sheetStateChanged || sheetEffect === Composer.Empty) {
        val block: suspend CoroutineScope.() -> Unit = {
            if (state.showTrackSheet.value) {
                // HalfExpanded is used only when it is one of the sheet's anchors; otherwise the
                // sheet opens fully.
                val target = if (sheetState.anchors.value.values
                        .contains(androidx.compose.material.ModalBottomSheetValue.HalfExpanded)
                ) {
                    androidx.compose.material.ModalBottomSheetValue.HalfExpanded
                } else {
                    androidx.compose.material.ModalBottomSheetValue.Expanded
                }
                sheetState.animateTo(target, sheetState.animationSpec)
            } else {
                sheetState.animateTo(
                    androidx.compose.material.ModalBottomSheetValue.Hidden,
                    sheetState.animationSpec,
                )
            }
        }
        sheetEffect = block
        composer.updateRememberedValue(sheetEffect)
    }
    composer.endReplaceableGroup()
    // The effect is keyed on the flag value, so the sheet is animated only when showTrackSheet
    // changes.
    Effects.LaunchedEffect(showTrackSheet, sheetEffect as suspend CoroutineScope.() -> Unit, composer, 64)

    val textResolver = composer.consume(TextResolverLocals.localTextResolver())
    val message = viewModel.snackbarMessages.value.firstOrNull()

    // Shows the first queued message, then removes it from the queue.
    if (message != null) {
        Effects.LaunchedEffect(
            message,
            {
                // The message is removed only after showSnackbar returns. showSnackbar suspends
                // until the snackbar is dismissed or times out, so queued messages are shown one
                // after another.
                val text = textResolver.resolve(message.text)
                scaffoldState.snackbarHostState.showSnackbar(
                    text,
                    null,
                    androidx.compose.material.SnackbarDuration.Short,
                )
                viewModel.dismissMessage(message.id)
            },
            composer,
            64,
        )
    }
    composer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
        LiveStreamScreen(
            viewModel, state, onBack, onClose, onStreamStarted, onOpenUri,
            onOpenLink, onStreamFinished, nextComposer, changed or 1,
        )
    }
}

/**
 * This is a static local. Providing a different value recomposes everything under the provider,
 * not only the places that read it.
 */
val LocalLiveStreamColors: ProvidableCompositionLocal<LiveStreamColors> =
    StaticProvidableCompositionLocal { DefaultLiveStreamColors }

/**
 * Each ARGB value is shifted into the upper 32 bits of the packed ULong, which is the layout
 * Compose uses for sRGB colors.
 */
val DefaultLiveStreamColors: LiveStreamColors =
    LiveStreamColors(
        listOf(
            Color((4283058762L.toULong() and 0xffffffffUL) shl 32),
            Color((4290690750L.toULong() and 0xffffffffUL) shl 32),
            Color((4294177779L.toULong() and 0xffffffffUL) shl 32),
        ),
        listOf(
            Color.Transparent,
            Color((4294177779L.toULong() and 0xffffffffUL) shl 32),
        ),
        listOf(
            Color((4281698299L.toULong() and 0xffffffffUL) shl 32),
            Color((4281193065L.toULong() and 0xffffffffUL) shl 32),
        ),
        Color((4294659861L.toULong() and 0xffffffffUL) shl 32),
        Color.Transparent,
    )
