package o

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.viewModelScope
import app.CloseEvent
import app.LiveStreamViewModel
import app.LocalAppResources
import app.NoActivePollEvent
import app.NoHighlightedQuestionEvent
import app.PlaceholderEvent
import app.PollOpenedEvent
import app.PollSubmittedEvent
import app.PollSubmittingEvent
import app.QuestionsOpenedEvent
import app.SnackbarMessage
import app.StreamStartedEvent
import com.google.android.exoplayer2.ExoPlayer
import com.prirero.android.domain.model.livestream.LiveStream
import common.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The live stream screen: the stream's video with its questions and poll (the main pane), the
 * video alone while it fills the window, a streamless stream's questions and poll (the waiting
 * pane), or the loading spinner before the stream is known.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    state: PlayerScreenState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onStreamStarted: () -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenLink: (String) -> Unit,
    onStreamFinished: () -> Unit,
) {
    val uiState = viewModel.state.collectAsState()

    val scaffoldState = rememberScaffoldState()
    val sheetState = rememberModalBottomSheetState(
        androidx.compose.material.ModalBottomSheetValue.Hidden,
    )

    val tracks = viewModel.captionTracks.value
    // A null list counts the same as an empty one.
    val hasSubtitles = !(tracks == null || tracks.isEmpty())
    state.showSubtitlesButton.value = hasSubtitles

    // The orientation is read from the current configuration, so a rotation changes isPortrait on
    // the next composition.
    val isPortrait = LocalConfiguration.current.orientation ==
        Configuration.ORIENTATION_PORTRAIT
    state.portrait.value = isPortrait

    val currentUiState = uiState.value

    // Calls onStreamFinished once when the stream has finished playing.
    // The remembered block is rebuilt only when uiState, state or the callback changes. It reads
    // uiState.value when it runs, not when it was created.
    val streamEndEffect: suspend CoroutineScope.() -> Unit = remember(uiState, state, onStreamFinished) {
        {
            val streaming = uiState.value as? LiveStreamContent.Studio
            if (streaming != null) {
                val player = Utils.getPlayer()
                // All four conditions must hold together, so a stream that is only buffering or
                // paused at its end does not count as finished.
                if (!player.isPlaying && !player.isBuffering && streaming.streamState == LiveStream.State.FINISHED &&
                    !state.thirdPartyOpened.value
                ) {
                    // The flag is set before the callback runs. Later runs of this effect then
                    // skip the call, so onStreamFinished fires at most once for this state holder.
                    state.thirdPartyOpened.value = true
                    onStreamFinished()
                }
            }
        }
    }
    // The effect is keyed on the current UI state, so it runs again after every state change and
    // checks the end condition each time.
    LaunchedEffect(currentUiState, block = streamEndEffect)

    val onControlsVisibilityChange: (Boolean) -> Unit = remember(state) {
        { visible: Boolean ->
            state.topBarVisible.value = visible
        }
    }

    val onExpandToggle: () -> Unit = remember(state) {
        {
            state.fullScreen.value = !state.fullScreen.value
        }
    }

    // Tap to unmute: the player's sound comes on, and the hint is not shown again.
    val onUnmute: () -> Unit = remember(state) {
        {
            Utils.getPlayer().setMuted(false)
            state.tapToUnMuteClicked.value = true
        }
    }

    // With a single subtitle track this toggles it; otherwise the track sheet is opened.
    val onSubtitlesClick: () -> Unit = {
        val items = viewModel.captionTracks.value
        if (items != null && items.size == 1 && state.showSubtitles.value) {
            val player: ExoPlayer = Utils.getPlayer().exoPlayer
            player.setTrackSelectionParameters(
                player.getTrackSelectionParameters().buildUpon()
                    .clearOverridesOfType(3)
                    .build(),
            )
            // Turning the flag off here makes the next click take the branch that selects the
            // single track again.
            state.showSubtitles.value = false
        } else {
            val sameItems = viewModel.captionTracks.value
            if (sameItems != null && sameItems.size == 1 && !state.showSubtitles.value) {
                val latestItems = viewModel.captionTracks.value
                if (latestItems != null) {
                    val track = latestItems.firstOrNull()
                    if (track != null) {
                        Utils.getPlayer().selectSubtitleTrack(track)
                    }
                }
                state.showSubtitles.value = true
            } else {
                // This branch also runs when the track list is null or empty, not only when there
                // are several tracks.
                state.showSubtitlesSheet.value = true
            }
        }
    }

    // A question from the input, with whether it is asked anonymously.
    val onQuestionPost: (String, Boolean) -> Unit = { question: String, anonymous: Boolean ->
        viewModel.viewModelScope.launch {
            viewModel.postQuestion(question, anonymous)
        }
        Unit
    }

    // Shows a hint once while the typed answer contains more than one word.
    val onAnswerTextChange: (String) -> Unit = { text: String ->
        if (text.contains(" ") && !viewModel.handled) {
            viewModel.handled = true
            viewModel.messages.value = viewModel.messages.value +
                SnackbarMessage(
                    viewModel.resources.translate("live-stream.polling.alert.multiple_word_answer_tooltip"),
                )
        } else if (!text.contains(" ")) {
            // The flag is cleared once the text has no space again. The hint can then appear again
            // the next time a space is typed.
            viewModel.handled = false
        }
    }

    val onAnswerSubmit: (String) -> Unit = { value: String ->
        val poll = when (val current = viewModel.state.value) {
            is LiveStreamContent.StreamLess -> current.pollUiState
            is LiveStreamContent.Studio -> current.pollUiState
            else -> null
        }
        if (poll != null) {
            // Duplicates are checked against submitted answers only, after trimming. Answers that
            // the server blocked are not compared.
            if (poll.userAnswers.contains(value.trim())) {
                viewModel.messages.value = viewModel.messages.value +
                    SnackbarMessage(
                        viewModel.resources.translate("live-stream.polling.alert.already_submitted_answer"),
                    )
            } else {
                val answers = listOf(value.trim())
                // The "+ 1" counts the answer being sent now. For example, with 1 submitted, 0
                // blocked and an answer limit of 3, 1 + 0 + 1 = 2 < 3, so the user is told they can
                // submit more. With 2 submitted, the sum is 3, so the user is thanked instead.
                val message = if (poll.userAnswers.size + poll.blockedUserAnswers.size + 1 < poll.answerLimit) {
                    viewModel.resources.translate("live-stream.polling.alert.you_can_submit_more")
                } else {
                    viewModel.resources.translate("live-stream.polling.alert.thank_you_for_answer")
                }
                viewModel.submitPollAnswers(answers, SnackbarMessage(message), true)
            }
        }
    }

    val onOptionsSubmit: () -> Unit = {
        val selected = state.selectedAnswers.takeIf { !state.submitLoading.value && it.isNotEmpty() }
        if (selected != null) {
            // toList() copies the selection. The clear() done on PollSubmittedEvent therefore
            // does not change the list that was sent.
            viewModel.submitPollAnswers(selected.toList())
        }
    }

    val onReload: () -> Unit = {
        viewModel.reload()
    }

    // A question from the panels.
    val onQuestionSubmit: (String) -> Unit = { question: String ->
        viewModel.viewModelScope.launch {
            viewModel.postQuestion(question, false)
        }
        Unit
    }

    val boxModifier = Modifier.fillMaxSize().background(
        LocalLiveStreamColors.current.background[0],
        RectangleShape,
    )

    Box(boxModifier, contentAlignment = Alignment.TopStart) {
        val current = uiState.value
        // When the stream is active, the full-size player pane replaces the main pane. Any state other
        // than Studio or StreamLess falls through to the loading pane.
        if (current is LiveStreamContent.Studio) {
            if (state.pictureInPicture.value) {
                LiveStreamPlayerPane.Content(
                    Modifier.fillMaxSize(),
                    current,
                    state,
                    onControlsVisibilityChange,
                    onExpandToggle,
                    onSubtitlesClick,
                    onUnmute,
                )
            } else {
                val subtitleTracks = viewModel.captionTracks.value
                LiveStreamMainPane.Content(
                    current,
                    subtitleTracks,
                    state,
                    sheetState,
                    scaffoldState,
                    onBack,
                    onQuestionPost,
                    onAnswerTextChange,
                    onAnswerSubmit,
                    onControlsVisibilityChange,
                    onExpandToggle,
                    onSubtitlesClick,
                    onUnmute,
                    onOptionsSubmit,
                    onOpenUri,
                    onOpenLink,
                    onQuestionSubmit,
                    onStreamFinished,
                )
            }
        } else if (current is LiveStreamContent.StreamLess) {
            LiveStreamWaitingPane.Content(
                current,
                state,
                scaffoldState,
                onClose,
                onQuestionPost,
                onAnswerTextChange,
                onAnswerSubmit,
                onOpenUri,
                onOpenLink,
                onQuestionSubmit,
                onOptionsSubmit,
            )
        } else {
            LoadingScreen.Content()
        }
    }

    // Only one event is handled per composition, in queue order.
    val event = viewModel.pendingItems.value.firstOrNull()

    // Applies the first queued event, then removes every queued copy of it.
    if (event != null) {
        LaunchedEffect(event) {
            when (event) {
                is StreamStartedEvent -> {
                    Utils.getPlayer().isStreaming = true
                    state.pictureInPicture.value = true
                    onStreamStarted()
                }
                is PlaceholderEvent -> {
                    Utils.getPlayer().isStreaming = false
                    state.pictureInPicture.value = false
                }
                is CloseEvent -> {
                    // isStreaming is read before the player is cleared and stopped, so the
                    // choice between closing the screen and showing the ended notice uses the
                    // state from before the stop.
                    val wasStreaming = Utils.getPlayer().isStreaming
                    val player = Utils.getPlayer()
                    player.source = null
                    player.stop()
                    if (wasStreaming) {
                        onClose()
                    } else {
                        state.forceShowCountdown.value = true
                    }
                }
                is PollOpenedEvent -> {
                    state.showPoll.value = true
                }
                is NoActivePollEvent -> {
                    state.showPoll.value = false
                }
                is QuestionsOpenedEvent -> {
                    state.showHighlighted.value = true
                }
                is NoHighlightedQuestionEvent -> {
                    state.showHighlighted.value = false
                }
                is PollSubmittingEvent -> {
                    state.submitLoading.value = true
                }
                is PollSubmittedEvent -> {
                    state.selectedAnswers.clear()
                    state.submitLoading.value = false
                }
            }
            // Every queued copy of this event is removed. A new first event then becomes the key,
            // and the next event is handled on the following composition.
            val events = viewModel.pendingItems.value
            viewModel.pendingItems.value = events.filter { it != event }
        }
    }

    val showTrackSheet = state.showSubtitlesSheet.value

    // Opens or hides the track sheet whenever the flag changes.
    val sheetEffect: suspend CoroutineScope.() -> Unit = remember(state, sheetState) {
        {
            if (state.showSubtitlesSheet.value) {
                // show() opens the sheet half way when that is one of its anchors, and fully
                // otherwise.
                sheetState.show()
            } else {
                sheetState.hide()
            }
        }
    }
    // The effect is keyed on the flag value, so the sheet is animated only when showTrackSheet
    // changes.
    LaunchedEffect(showTrackSheet, block = sheetEffect)

    val textResolver = LocalAppResources.current
    val message = viewModel.messages.value.firstOrNull()

    // Shows the first queued message, then removes it from the queue.
    if (message != null) {
        LaunchedEffect(message) {
            // The message is removed only after showSnackbar returns. showSnackbar suspends
            // until the snackbar is dismissed or times out, so queued messages are shown one
            // after another.
            val text = textResolver.translate(message.text)
            scaffoldState.snackbarHostState.showSnackbar(
                text,
                null,
                androidx.compose.material.SnackbarDuration.Short,
            )
            viewModel.dismissMessage(message.id)
        }
    }
}

/**
 * This is a static local. Providing a different value recomposes everything under the provider,
 * not only the places that read it.
 */
val LocalLiveStreamColors: ProvidableCompositionLocal<LiveStreamColors> =
    staticCompositionLocalOf { DefaultLiveStreamColors }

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
