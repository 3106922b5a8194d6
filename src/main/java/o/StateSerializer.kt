package o

import androidx.compose.runtime.saveable.SaverScope

/**
 * The first argument is ignored. The output has twenty entries in constructor order, and a held
 * value of another type fails its cast. The answers are copied into a new ArrayList, so the saved
 * list is a snapshot.
 */
internal val StateSerializer: (SaverScope, PlayerScreenState) -> List<Any> = { _, state: PlayerScreenState ->
    listOf(
        state.tapToUnMuteClicked.value as Boolean,
        state.fullScreen.value as Boolean,
        state.topBarVisible.value as Boolean,
        state.inputText.value as String,
        state.inputTextFocused.value as Boolean,
        state.pictureInPicture.value as Boolean,
        state.showSubtitles.value as Boolean,
        state.portrait.value as Boolean,
        state.showSubtitlesButton.value as Boolean,
        state.forceShowCountdown.value as Boolean,
        state.thirdPartyOpened.value as Boolean,
        state.showPollAnswerButton.value as Boolean,
        state.showHighlighted.value as Boolean,
        state.showPoll.value as Boolean,
        state.showSubtitlesSheet.value as Boolean,
        ArrayList<String>(state.selectedAnswers),
        state.submitLoading.value as Boolean,
        state.showWordCloudAnswerBar.value as Boolean,
        state.highlightedQuestionExpanded.value as Boolean,
        state.forcePollTabIfPollAvailable.value as Boolean
    )
}
