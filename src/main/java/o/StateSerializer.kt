package o

import androidx.compose.runtime.saveable.SaverScope

/**
 * The first argument is ignored. The output has twenty entries in constructor order. The answers
 * are copied into a new ArrayList, so the saved list is a snapshot.
 */
internal val StateSerializer: (SaverScope, PlayerScreenState) -> List<Any> = { _, state: PlayerScreenState ->
    listOf(
        state.tapToUnMuteClicked.value,
        state.fullScreen.value,
        state.topBarVisible.value,
        state.inputText.value,
        state.inputTextFocused.value,
        state.pictureInPicture.value,
        state.showSubtitles.value,
        state.portrait.value,
        state.showSubtitlesButton.value,
        state.forceShowCountdown.value,
        state.thirdPartyOpened.value,
        state.showPollAnswerButton.value,
        state.showHighlighted.value,
        state.showPoll.value,
        state.showSubtitlesSheet.value,
        ArrayList<String>(state.selectedAnswers),
        state.submitLoading.value,
        state.showWordCloudAnswerBar.value,
        state.highlightedQuestionExpanded.value,
        state.forcePollTabIfPollAvailable.value
    )
}
