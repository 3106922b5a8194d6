package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.EventHolder
import o.LiveStreamApi
import retrofit2.Response
import java.io.IOException

/**
 * The live stream's state as the open event's server gives it
 * ({nodeUrl}/api/v1/eid/{eid}/live-stream/{id} and its initial state), and the questions and poll
 * answers that the user sends there (the questions are read again after a question, the poll after a vote). An
 * unsuccessful answer comes back as an Error whose message is the server's error body, with the
 * HTTP status. The server's live signals are not subscribed in this build, so reloadSignals and
 * closeSignals stay silent.
 */
class LiveStreamServerRepository(
    private val api: LiveStreamApi,
    private val holder: EventHolder,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : LiveStreamRepository {

    private val state = MutableStateFlow(LiveStreamRepositoryObject())
    private val reloads = MutableSharedFlow<Boolean>()
    private val closes = MutableSharedFlow<Boolean>()

    override fun observeState(): StateFlow<LiveStreamRepositoryObject> = state.asStateFlow()

    override fun reloadSignals(): Flow<Boolean> = reloads

    override fun closeSignals(): Flow<Boolean> = closes

    override fun load(liveStreamId: String) {
        state.value = LiveStreamRepositoryObject(liveStreamId)
        val event = holder.event ?: return
        scope.launch {
            val base = streamUrl(event, liveStreamId)
            val stream = (call { api.getLiveStream(base) } as? NetworkResult.Success)?.data
            val initial = (call { api.getInitialState("$base/initial-state") } as? NetworkResult.Success)?.data
            val questions = initial?.questions
            state.update {
                if (it.liveStreamId != liveStreamId) it
                else it.copy(
                    stream = stream,
                    questions = questions,
                    // the first question that the host highlights
                    highlightedQuestion = questions?.firstOrNull { q -> q.status == Question.Status.highlighted },
                    poll = initial?.poll,
                    hasLoadedInitialState = true,
                )
            }
        }
    }

    override suspend fun postQuestion(question: String, anonymous: Boolean): NetworkResult<Any?> {
        val event = holder.event ?: return NetworkResult.Error(IOException("no event is open"))
        val id = state.value.liveStreamId ?: return NetworkResult.Error(IOException("no live stream is open"))
        val result = call { api.postAny("${streamUrl(event, id)}/questions", mapOf("question" to question, "anonymous" to anonymous)) }
        if (result is NetworkResult.Success) {
            // the stream's questions as the server now holds them, the posted one among them
            val questions = (call { api.getQuestions("${streamUrl(event, id)}/questions") } as? NetworkResult.Success)?.data
            if (questions != null) {
                state.update { if (it.liveStreamId == id) it.copy(questions = questions) else it }
            }
        }
        return result
    }

    override suspend fun submitPollAnswers(answers: List<String>): NetworkResult<Any?>? {
        val event = holder.event ?: return null
        val id = state.value.liveStreamId ?: return null
        val pollId = state.value.poll?.pollExecution?.id ?: return null
        val result = call { api.postPollExecution("${streamUrl(event, id)}/poll/$pollId", mapOf("answers" to answers)) }
        if (result is NetworkResult.Success) {
            // the poll as the server now counts it, the vote among its results
            val counted = (call { api.getInitialState("${streamUrl(event, id)}/initial-state") } as? NetworkResult.Success)?.data?.poll
            state.update { current ->
                val poll = current.poll
                if (poll?.pollExecution?.id == pollId) current.copy(poll = counted ?: poll.copy(userAnswers = answers)) else current
            }
        }
        return result
    }

    override fun clear() {
        scope.coroutineContext.cancelChildren()
        state.value = LiveStreamRepositoryObject()
    }

    private fun streamUrl(event: PrireRoEvent, liveStreamId: String) =
        "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$liveStreamId"

    /** The call's answer, or an Error carrying the server's error body and status, or the failure. */
    private suspend fun <T> call(request: suspend () -> Response<T>): NetworkResult<T?> =
        try {
            val response = request()
            if (response.isSuccessful) NetworkResult.Success(response.body())
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
}
