package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Parameter order is the saved-list order: StateSerializer writes and StateDeserializer reads
 * these twenty values by position, so a new field must go into all three at the same index.
 */
class PlayerScreenState(
    initialTapToUnMuteClicked: Boolean = false,
    initialFullScreen: Boolean = false,
    initialTopBarVisible: Boolean = true,
    initialInputText: String = "",
    initialInputTextFocused: Boolean = false,
    initialPictureInPicture: Boolean = false,
    initialShowSubtitles: Boolean = false,
    initialPortrait: Boolean = true,
    initialShowSubtitlesButton: Boolean = false,
    initialForceShowCountdown: Boolean = false,
    initialThirdPartyOpened: Boolean = false,
    initialShowPollAnswerButton: Boolean = false,
    initialShowHighlighted: Boolean = false,
    initialShowPoll: Boolean = false,
    initialShowSubtitlesSheet: Boolean = false,
    initialSelectedAnswers: ArrayList<String> = ArrayList(),
    initialSubmitLoading: Boolean = false,
    initialShowWordCloudAnswerBar: Boolean = false,
    initialHighlightedQuestionExpanded: Boolean = true,
    initialForcePollTabIfPollAvailable: Boolean = true
) {
    /**
     * Each state starts from its matching initial value, so a state built from
     * defaults starts with the top bar visible, portrait, the highlighted question expanded and
     * the poll tab forced.
     */
    val tapToUnMuteClicked: MutableState<Boolean> = mutableStateOf(initialTapToUnMuteClicked)
    val fullScreen: MutableState<Boolean> = mutableStateOf(initialFullScreen)
    val topBarVisible: MutableState<Boolean> = mutableStateOf(initialTopBarVisible)
    val inputText: MutableState<String> = mutableStateOf(initialInputText)
    val inputTextFocused: MutableState<Boolean> = mutableStateOf(initialInputTextFocused)
    val pictureInPicture: MutableState<Boolean> = mutableStateOf(initialPictureInPicture)
    val showSubtitles: MutableState<Boolean> = mutableStateOf(initialShowSubtitles)
    val portrait: MutableState<Boolean> = mutableStateOf(initialPortrait)
    val showSubtitlesButton: MutableState<Boolean> = mutableStateOf(initialShowSubtitlesButton)
    val forceShowCountdown: MutableState<Boolean> = mutableStateOf(initialForceShowCountdown)
    val thirdPartyOpened: MutableState<Boolean> = mutableStateOf(initialThirdPartyOpened)
    val showPollAnswerButton: MutableState<Boolean> = mutableStateOf(initialShowPollAnswerButton)
    val showHighlighted: MutableState<Boolean> = mutableStateOf(initialShowHighlighted)
    val showPoll: MutableState<Boolean> = mutableStateOf(initialShowPoll)
    val showSubtitlesSheet: MutableState<Boolean> = mutableStateOf(initialShowSubtitlesSheet)
    /**
     * This is the only field that is not a single value. It is filled from
     * initialSelectedAnswers and saved at index 15 as a plain ArrayList.
     */
    val selectedAnswers: SnapshotStateList<String> = SnapshotStateList<String>().apply { addAll(initialSelectedAnswers) }
    val submitLoading: MutableState<Boolean> = mutableStateOf(initialSubmitLoading)
    val showWordCloudAnswerBar: MutableState<Boolean> = mutableStateOf(initialShowWordCloudAnswerBar)
    val highlightedQuestionExpanded: MutableState<Boolean> = mutableStateOf(initialHighlightedQuestionExpanded)
    val forcePollTabIfPollAvailable: MutableState<Boolean> = mutableStateOf(initialForcePollTabIfPollAvailable)

    /**
     * Saving and restoring must round-trip: a list produced by StateSerializer rebuilds an equal
     * set of initial values through StateDeserializer.
     */
    companion object {
        // Saves the state as a list of its values and restores it from such a list.
        val saver: Saver<PlayerScreenState, *> = listSaver(
            StateSerializer,
            StateDeserializer
        )
    }
}
