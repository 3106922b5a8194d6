/*
 * Declares the network calls for a live stream: fetching the stream, its initial state, questions,
 * a poll execution and an interaction, and sending answers and interaction responses. Each
 * suspending call wraps its value in a NetworkResult. Every call takes the event, and most also
 * take an id.
 */
package common

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question

interface LiveStreamService {
    suspend fun fetchLiveStream(event: PrireRoEvent, id: String): NetworkResult<LiveStream>

    suspend fun fetchInitialState(event: PrireRoEvent, id: String): NetworkResult<InitialState>

    /**
     * This is the only non-suspending member and it returns nothing, so it can be called outside a
     * coroutine.
     */
    fun clearInitialState(event: PrireRoEvent, id: String)

    suspend fun fetchQuestions(event: PrireRoEvent, id: String): NetworkResult<List<Question>>

    /**
     * Takes no id, only the event plus untyped lists of questions and answers.
     */
    suspend fun sendAnswers(
        event: PrireRoEvent,
        questions: List<Any>,
        answers: List<Any>
    ): NetworkResult<Any>

    /**
     * answerIds carries the chosen answers for the poll named by pollId.
     */
    suspend fun fetchPollExecution(
        event: PrireRoEvent,
        id: String,
        pollId: String,
        answerIds: List<String>
    ): NetworkResult<PollExecution>

    suspend fun fetchInteraction(event: PrireRoEvent, id: String): NetworkResult<Interaction>

    suspend fun sendInteraction(
        event: PrireRoEvent,
        id: String,
        answer: String,
        responseAsTyping: Boolean
    ): NetworkResult<Any>
}
