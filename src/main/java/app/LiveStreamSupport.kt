package app

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import o.InteractionsUiState
import o.PollUiState
import o.QnaUiState
import o.TranslationUiState

/** Builds the sections of the live stream screen's state from the live stream's state. */
object LiveStreamSupport {

    /**
     * The Q&A: the stream's questions and the highlighted one, the text shown while there are none
     * and the event's image (the signature that the view model reads for the event). The stream's
     * settings hold no switch for anonymous questions, so they are allowed.
     */
    @JvmStatic
    fun qnaSection(
        state: LiveStreamRepositoryObject,
        emptyText: String,
        eventImageUrl: String,
        user: Map<String, Any?>,
    ): QnaUiState = QnaUiState(
        true,
        state.highlightedQuestion,
        state.questions ?: emptyList(),
        emptyText,
        eventImageUrl,
    )

    /** The interactions panel: the live stream state carries no interactions in this build. */
    @JvmStatic
    fun engagementSection(state: LiveStreamRepositoryObject, user: Map<String, Any?>): InteractionsUiState? = null

    /**
     * The open poll, or null without one. Results are each answer's share of all votes (0 to 1);
     * a poll whose execution id is among [answeredPollIds] has reached its answer limit.
     */
    @JvmStatic
    fun pollSection(state: LiveStreamRepositoryObject, answeredPollIds: List<String>): PollUiState? {
        val poll = state.poll ?: return null
        val execution = poll.pollExecution ?: return null
        val total = poll.results?.values?.sum() ?: 0
        return PollUiState(
            execution.id,
            poll.userAnswers,
            poll.blockedUserAnswers,
            poll.results?.mapValues { (_, votes) -> if (total == 0) 0f else votes.toFloat() / total },
            execution.question,
            execution.answers,
            execution.showResults,
            execution.maxAnswers,
            execution.type,
            null,
            null,
            answeredPollIds.contains(execution.id ?: ""),
        )
    }

    /** The translation page of the stream: the live stream state carries none in this build. */
    @JvmStatic
    fun themeSection(state: LiveStreamRepositoryObject, isDark: Boolean): TranslationUiState? = null
}
