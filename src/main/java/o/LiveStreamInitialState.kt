/*
 * After a random delay, fetches the initial live-stream state for the controller's event and
 * session. It then merges the questions, the highlighted question, the viewer count and the poll
 * into the controller's shared mutable state, and marks it live. A non-success network result
 * leaves the state unchanged. A poll is kept only when it, its execution and the execution id are
 * present and pollVoted accepts it. Word-cloud polls also trigger a poll loader load by that id
 * first.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class LiveStreamInitialState (private val delayMax: Long, private val internal: LiveStreamController) {
    suspend operator fun invoke(): Unit {
        // Delay for a random duration between 0 and delayMax
        delay((0L..delayMax).random())

        // Load initial state from the repository
        val networkResult = LiveStreamController.repository(internal).loadInitialState(
            LiveStreamController.eventContext(internal).event,
            LiveStreamController.sessionId(internal)
        )

        // Errors and other non-success results end the call silently, so isLive and the other
        // fields keep their previous values.
        if (networkResult !is NetworkResult.Success) return

        val state = networkResult.data

        val questions = state.questions
        val pollId = state.poll?.pollExecution?.id
        var polls: Poll? = null

        if (state.poll != null && state.poll?.pollExecution != null && pollId != null) {
            // Word cloud polls are loaded by their execution id
            if (state.poll?.pollExecution?.type == Type.WORD_CLOUD) {
                LiveStreamController.pollLoader(internal).load(pollId)
            }
            polls = state.poll

            // Keep the poll only if the check on it passes
            if (!LiveStreamController.pollVoted(internal, polls!!)) {
                polls = null
            }
        }

        // Only the first question with highlighted status is used; when the list is null or
        // nothing matches, highlightedQuestion becomes null.
        val questionLight = questions?.firstOrNull { it.status == Question.Status.highlighted }

        // Update the overall state with gathered information
        LiveStreamController.mutableState(internal).update { liveStream ->
            val poll = polls?.let { LiveStreamController.pollFor(internal, it) }
            val viewerCount = state.viewers
            val data = Interaction(viewerCount)

            return@update liveStream.copy(
                questions = questions,
                highlightedQuestion = questionLight,
                interaction = data,
                poll = poll,
                isLive = true,
            )
        }
    }
}
