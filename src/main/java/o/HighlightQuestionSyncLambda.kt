/*
 * Keeps the question list and highlighted question in the state holder current. When send is false
 * it applies the given list directly, and otherwise it fetches the list from the repository after
 * a random delay.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HighlightQuestionSyncLambda(
    private val send: Boolean,
    private val maxDelayMillis: Long,
    private val stateHolder: LiveStreamStateHolder,
    private val requireWebSockets: Boolean,
    private val questions: List<Question>,
) {
    suspend operator fun invoke() {
        if (!send) {
            // Read before the list is replaced, so a change of highlight can be detected below.
            val previousHighlightedId = stateHolder.liveStreamState.value.highlightedQuestion?.id
            stateHolder.liveStreamState.update { it.copy(questions = questions) }

            if (requireWebSockets && stateHolder.liveStreamState.value.stream?.useWebSockets == true) {
                val newHighlightedQuestion = questions.firstOrNull { it.status == Question.Status.highlighted }
                // True only for a new highlighted id: previous 5 and new 7 gives true, while the
                // same id 5 or no highlighted question gives false.
                val newHighlighted = newHighlightedQuestion != null && newHighlightedQuestion.id != previousHighlightedId

                // This runs in the holder's scope, so invoke returns without waiting for the
                // update or the emit.
                stateHolder.scope.launch {
                    stateHolder.liveStreamState.update {
                        it.copy(highlightedQuestion = newHighlightedQuestion)
                    }

                    stateHolder.eventsFlow.emit(newHighlighted)
                }
            }

            return
        }

        // Spread the requests over a random delay
        delay((0L..maxDelayMillis).random())
        // Throws UninitializedPropertyAccessException if the event or session id is null, and any
        // non-success result leaves the state unchanged.
        val result = stateHolder.repository.syncQuestions(
            stateHolder.eventState.event ?: throw UninitializedPropertyAccessException(""),
            stateHolder.sessionId ?: throw UninitializedPropertyAccessException("")
        )

        if (result is NetworkResult.Success) {
            val data = result.data
            val highlighted = data.firstOrNull { it.status == Question.Status.highlighted }

            stateHolder.liveStreamState.update {
                it.copy(questions = data, highlightedQuestion = highlighted)
            }
        }
    }
}
