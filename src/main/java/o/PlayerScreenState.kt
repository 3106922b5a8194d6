package o

/**
 * Parameter order is the saved-list order: StateSerializer writes and StateDeserializer reads
 * these twenty values by position, so a new field must go into all three at the same index.
 */
internal class PlayerScreenState(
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
     * Each SelectionCallback starts from its matching initial value, so a state built from
     * defaults starts with the top bar visible, portrait, the highlighted question expanded and
     * the poll tab forced.
     */
    val tapToUnMuteClicked: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialTapToUnMuteClicked, null)
    val fullScreen: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialFullScreen, null)
    val topBarVisible: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialTopBarVisible, null)
    val inputText: SelectionCallback<String> = SelectionCallbackFactory.create(initialInputText, null)
    val inputTextFocused: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialInputTextFocused, null)
    val pictureInPicture: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialPictureInPicture, null)
    val showSubtitles: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowSubtitles, null)
    val portrait: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialPortrait, null)
    val showSubtitlesButton: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowSubtitlesButton, null)
    val forceShowCountdown: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialForceShowCountdown, null)
    val thirdPartyOpened: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialThirdPartyOpened, null)
    val showPollAnswerButton: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowPollAnswerButton, null)
    val showHighlighted: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowHighlighted, null)
    val showPoll: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowPoll, null)
    val showSubtitlesSheet: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowSubtitlesSheet, null)
    /**
     * This is the only field that is not a SelectionCallback. It is filled from
     * initialSelectedAnswers and saved at index 15 as a plain ArrayList.
     */
    val selectedAnswers: AnswerList<String> = AnswerList<String>().apply { addAll(initialSelectedAnswers) }
    val submitLoading: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialSubmitLoading, null)
    val showWordCloudAnswerBar: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialShowWordCloudAnswerBar, null)
    val highlightedQuestionExpanded: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialHighlightedQuestionExpanded, null)
    val forcePollTabIfPollAvailable: SelectionCallback<Boolean> = SelectionCallbackFactory.create(initialForcePollTabIfPollAvailable, null)

    /**
     * Saving and restoring must round-trip: a list produced by StateSerializer rebuilds an equal
     * set of initial values through StateDeserializer.
     */
    companion object {
        // Saves the state as a list of its values and restores it from such a list.
        val saver: ValueTransformer<PlayerScreenState, *> = ValueTransformerFactory.create(
            StateSerializer,
            StateDeserializer
        )
    }
}
