package o

/**
 * The first argument is ignored. The output has twenty entries in constructor order, and a held
 * value of another type fails its cast. The answers are copied into a new ArrayList, so the saved
 * list is a snapshot.
 */
internal val StateSerializer: (ValueMatcher, PlayerScreenState) -> List<Any> = { _, state: PlayerScreenState ->
    listOf(
        state.tapToUnMuteClicked.read() as Boolean,
        state.fullScreen.read() as Boolean,
        state.topBarVisible.read() as Boolean,
        state.inputText.read() as String,
        state.inputTextFocused.read() as Boolean,
        state.pictureInPicture.read() as Boolean,
        state.showSubtitles.read() as Boolean,
        state.portrait.read() as Boolean,
        state.showSubtitlesButton.read() as Boolean,
        state.forceShowCountdown.read() as Boolean,
        state.thirdPartyOpened.read() as Boolean,
        state.showPollAnswerButton.read() as Boolean,
        state.showHighlighted.read() as Boolean,
        state.showPoll.read() as Boolean,
        state.showSubtitlesSheet.read() as Boolean,
        ArrayList<String>(state.selectedAnswers),
        state.submitLoading.read() as Boolean,
        state.showWordCloudAnswerBar.read() as Boolean,
        state.highlightedQuestionExpanded.read() as Boolean,
        state.forcePollTabIfPollAvailable.read() as Boolean
    )
}
