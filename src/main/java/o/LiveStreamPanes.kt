/*
 * Draws the live stream screen in Compose from a LiveStreamContent and a shared PlayerScreenState.
 * A stream with video goes through LiveStreamMainPane, which puts LiveStreamPlayerPane above the
 * interactions and keeps a subtitle sheet. A stream without video goes through
 * LiveStreamWaitingPane, which shows only the interactions. Both feed the private
 * LiveStreamInteractions the content's Q&A and poll state. Most user acts leave through the
 * callbacks; choosing a subtitle track and toggling a poll answer act on the player and the state
 * directly.
 */
package o

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.LocalAppResources
import com.prirero.android.ui.livestream.model.Type
import common.TextTrack
import common.Utils
import core.PlayerComposables
import kotlin.math.roundToInt

/**
 * The stream's video place: the shared player is asked to play the stream while it can (muted
 * until the user taps to unmute); a tap shows or hides its controls (subtitles, full screen).
 */
object LiveStreamPlayerPane {

    @Composable
    fun Content(
        modifier: Modifier,
        current: LiveStreamContent.Studio,
        state: PlayerScreenState,
        onControlsVisibilityChange: (Boolean) -> Unit,
        onExpandToggle: () -> Unit,
        onSubtitlesClick: () -> Unit,
        onUnmute: () -> Unit,
    ) {
        // A studio that is not playable, or is before or after its live part, still shows the
        // black video place, but the player is not started and no unmute hint appears.
        val playable = current.isPlayable && !current.preOrPostLive
        // Keyed on the url and playable, so the effect runs again when the stream changes or
        // becomes playable; a change of tapToUnMuteClicked alone does not run it again.
        LaunchedEffect(current.url, playable) {
            val player = Utils.getPlayer()
            // The player is shared, so it is restarted only when it holds another source or is not
            // playing; for example, coming back to the same url while it plays leaves playback
            // untouched.
            if (playable && (player.source != current.url || !player.isPlaying)) {
                player.play(current.url)
                player.setMuted(!state.tapToUnMuteClicked.value)
            }
        }
        // A tap anywhere on the place reports the opposite of topBarVisible through the callback;
        // the pane does not set the value itself.
        Box(modifier.background(Color.Black).clickable { onControlsVisibilityChange(!state.topBarVisible.value) }) {
          // White content colour, so the hint and the icons stand out on the black background.
          CompositionLocalProvider(LocalContentColor provides Color.White) {
            // The unmute hint shows only while the stream can play and the user has not yet tapped
            // to unmute.
            if (playable && !state.tapToUnMuteClicked.value) {
                Row(Modifier.align(Alignment.Center).clickable(onClick = onUnmute), verticalAlignment = Alignment.CenterVertically) {
                    PlayerComposables.unmuteHint(this)
                }
            }
            if (state.topBarVisible.value) {
                Row(Modifier.align(Alignment.BottomEnd)) {
                    // The subtitles button needs showSubtitlesButton as well as visible controls.
                    if (state.showSubtitlesButton.value) {
                        IconButton(onClick = onSubtitlesClick) { Icon(Icons.Filled.List, null) }
                    }
                    IconButton(onClick = onExpandToggle) { Icon(Icons.Filled.Star, null) }
                }
            }
          }
        }
    }
}

/**
 * A stream with video: the video place on top (or alone in full screen), its questions and poll
 * under it, and the subtitle tracks in a bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
object LiveStreamMainPane {

    @Composable
    fun Content(
        current: LiveStreamContent.Studio,
        subtitleTracks: List<TextTrack>?,
        state: PlayerScreenState,
        sheetState: ModalBottomSheetState,
        scaffoldState: ScaffoldState,
        onBack: () -> Unit,
        onQuestionPost: (String, Boolean) -> Unit,
        onAnswerTextChange: (String) -> Unit,
        onAnswerSubmit: (String) -> Unit,
        onControlsVisibilityChange: (Boolean) -> Unit,
        onExpandToggle: () -> Unit,
        onSubtitlesClick: () -> Unit,
        onUnmute: () -> Unit,
        onOptionsSubmit: () -> Unit,
        onOpenUri: (Uri) -> Unit,
        onOpenLink: (String) -> Unit,
        onQuestionSubmit: (String) -> Unit,
        onStreamFinished: () -> Unit,
    ) {
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                // the sheet keeps a height without tracks: a sheet of none has no hidden place to rest in
                Column(Modifier.padding(vertical = 8.dp)) {
                    // choosing a track shows it and closes the sheet
                    (subtitleTracks ?: emptyList()).forEach { track ->
                        Text(track.label ?: track.language ?: "", Modifier.fillMaxWidth().clickable {
                            // The shared player takes the track. Setting showSubtitles and
                            // clearing showSubtitlesSheet only change state; this code does not
                            // touch sheetState itself.
                            Utils.getPlayer().selectSubtitleTrack(track)
                            state.showSubtitles.value = true
                            state.showSubtitlesSheet.value = false
                        }.padding(16.dp))
                    }
                }
            },
        ) {
            // In full screen the top bar is left out, so the video gets the whole scaffold.
            Scaffold(scaffoldState = scaffoldState, topBar = {
                if (!state.fullScreen.value) {
                    TopAppBar(title = {}, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } })
                }
            }) {
                Column(Modifier.fillMaxSize()) {
                    // Outside full screen the video takes the full width at 16:9; for example, 360
                    // dp wide gives 202.5 dp high.
                    val video = if (state.fullScreen.value) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    LiveStreamPlayerPane.Content(video, current, state, onControlsVisibilityChange, onExpandToggle, onSubtitlesClick, onUnmute)
                    // In full screen the poll and Q&A are not composed at all.
                    if (!state.fullScreen.value) {
                        LiveStreamInteractions(current.qnaUiState, current.pollUiState, state, onQuestionPost, onAnswerTextChange, onAnswerSubmit, onOptionsSubmit)
                    }
                }
            }
        }
    }
}

/** A stream without video: its questions and poll, and a close button. */
object LiveStreamWaitingPane {

    @Composable
    fun Content(
        current: LiveStreamContent.StreamLess,
        state: PlayerScreenState,
        scaffoldState: ScaffoldState,
        onClose: () -> Unit,
        onQuestionPost: (String, Boolean) -> Unit,
        onAnswerTextChange: (String) -> Unit,
        onAnswerSubmit: (String) -> Unit,
        onOpenUri: (Uri) -> Unit,
        onOpenLink: (String) -> Unit,
        onQuestionSubmit: (String) -> Unit,
        onOptionsSubmit: () -> Unit,
    ) {
        Scaffold(scaffoldState = scaffoldState, topBar = {
            TopAppBar(title = {}, navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.Filled.Close, null) } })
        }) {
            // Without a player, the interactions fill the whole scaffold under the close bar.
            LiveStreamInteractions(current.qnaUiState, current.pollUiState, state, onQuestionPost, onAnswerTextChange, onAnswerSubmit, onOptionsSubmit)
        }
    }
}

/**
 * The open poll (its answers to choose, or a word to give for a word cloud; each answer's share
 * once its results are shown) and the Q&A: the highlighted question, the questions asked and the
 * field to ask one.
 */
@Composable
private fun LiveStreamInteractions(
    qna: QnaUiState?,
    poll: PollUiState?,
    state: PlayerScreenState,
    onQuestionPost: (String, Boolean) -> Unit,
    onAnswerTextChange: (String) -> Unit,
    onAnswerSubmit: (String) -> Unit,
    onOptionsSubmit: () -> Unit,
) {
    // Every label is looked up by key in the app's resources.
    val resources = LocalAppResources.current
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Each section is left out while its state is null; with both null, the column is empty.
        if (poll != null) {
            Text(resources.translate("live-stream.polling.title"))
            Text(poll.question ?: "", Modifier.padding(vertical = 8.dp))
            // The poll locks once its answer limit is exceeded or the user has stored as many
            // answers as allowed; for example, a limit of 1 with one stored answer disables every
            // choice and submit, and a limit of 0 locks it at once.
            val answered = poll.isAnswersLimitExceeded || poll.userAnswers.size >= poll.answerLimit
            if (poll.type == Type.WORD_CLOUD) {
                // The word is kept in this composition only, apart from the shared inputText, and
                // is cleared after each send; onAnswerTextChange also hears every edit.
                val word = remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(word.value, { word.value = it; onAnswerTextChange(it) }, Modifier.weight(1f),
                        placeholder = { Text(resources.translate("live-stream.polling.wordcloud.input_placeholder")) })
                    // Send needs an unlocked poll and a non-blank word; the word goes out as
                    // typed, without trimming.
                    IconButton(onClick = { onAnswerSubmit(word.value); word.value = "" }, enabled = !answered && word.value.isNotBlank()) {
                        Icon(Icons.Filled.Send, resources.translate("live-stream.polling.submit"))
                    }
                }
            } else {
                poll.answers.forEach { answer ->
                    // an answer given before stays ticked; a poll of one answer takes the last one chosen,
                    // one of several takes up to its limit
                    val chosen = answer.id in poll.userAnswers || answer.id in state.selectedAnswers
                    Row(Modifier.fillMaxWidth().toggleable(chosen, enabled = !answered) {
                        // The toggle ignores the new value that Compose passes and hands the tap
                        // to PollAnswerToggleAction, with true as its first argument for a poll
                        // that allows more than one answer, along with state.selectedAnswers, the
                        // poll and the answer.
                        PollAnswerToggleAction(poll.answerLimit > 1, false, state.selectedAnswers, poll, answer).invoke()
                    }, verticalAlignment = Alignment.CenterVertically) {
                        // The checkbox has no handler of its own; the row's toggleable takes the
                        // tap.
                        Checkbox(chosen, null)
                        Text(answer.id, Modifier.weight(1f).padding(start = 8.dp))
                        // Results are keyed by answer id and show only once released; for example,
                        // a share of 0.456 shows as "46 %".
                        val share = poll.results?.get(answer.id)
                        if (poll.resultsReleased && share != null) Text("${(share * 100).roundToInt()} %")
                    }
                }
                // Submit needs an unlocked poll, no submission in flight and at least one selected
                // answer; answers stored earlier do not enable it on their own.
                Button(onClick = onOptionsSubmit, enabled = !answered && !state.submitLoading.value && state.selectedAnswers.isNotEmpty()) {
                    Text(resources.translate("live-stream.polling.submit"))
                }
            }
        }
        if (qna != null) {
            Text(resources.translate("qna.title"), Modifier.padding(top = 16.dp))
            // Read into a local, so the null check smart-casts for the question read below.
            val highlighted = qna.highlightedQuestion
            if (highlighted != null) {
                Text(resources.translate("qna.answering_now"), Modifier.padding(top = 8.dp))
                Text(highlighted.question)
            }
            // With no questions, the empty text shows, and the field to ask one stays below it.
            if (qna.questions.isEmpty()) Text(qna.emptyString, Modifier.padding(vertical = 8.dp))
            qna.questions.forEach { question ->
                Column(Modifier.padding(vertical = 8.dp)) {
                    // A question without a participant shows under the translated anonymous label.
                    Text(question.participant ?: resources.translate("qna.input.anonymous"))
                    Text(question.question)
                }
            }
            // The draft lives in the shared state, so it outlasts recomposition; it is read once
            // here for both the field and the send button.
            val text = state.inputText.value
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(text, { state.inputText.value = it }, Modifier.weight(1f),
                    placeholder = { Text(resources.translate("qna.input.hint")) })
                // Posts the trimmed text with false as its second argument and clears the draft at
                // once; a blank draft keeps send disabled.
                IconButton(onClick = { onQuestionPost(text.trim(), false); state.inputText.value = "" }, enabled = text.isNotBlank()) {
                    Icon(Icons.Filled.Send, resources.translate("qna.title"))
                }
            }
        }
    }
}
