/*
 * Immutable snapshot of a poll for the UI: question, answers, the user's and blocked answers,
 * optional results keyed by string, and nested word cloud and countdown states.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type

data class PollUiState(
    val id: String?,
    val userAnswers: List<String>,
    val blockedUserAnswers: List<String>,
    val results: Map<String, Float>?,
    val question: String?,
    val answers: List<PollAnswer>,
    val resultsReleased: Boolean,
    val answerLimit: Int,
    val type: Type?,
    val wordCloudState: WordCloudState?,
    val pollCountdownState: PollCountdownState?,
    val isAnswersLimitExceeded: Boolean
)
