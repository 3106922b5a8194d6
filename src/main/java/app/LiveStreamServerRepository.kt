package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory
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
import kotlinx.coroutines.withContext
import o.ApiClient
import o.EventHolder
import java.io.IOException

/**
 * The live stream's state as the open event's server gives it
 * ({nodeUrl}/api/v1/eid/{eid}/live-stream/{id}, its questions and its initial state), and the
 * questions and poll answers that the user sends there. The server's live signals are not
 * subscribed in this build, so reloadSignals and closeSignals stay silent.
 */
class LiveStreamServerRepository(
    private val api: ApiClient,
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
            val mapper = ObjectMapperFactory.getMapper()
            val stream = (api.get(base, emptyMap()) as? NetworkResult.Success)?.data
                ?.let { mapper.convertValue(it, LiveStream::class.java) }
            val initial = (api.get("$base/initial-state", emptyMap()) as? NetworkResult.Success)?.data as? Map<*, *>
            val questions = (initial?.get("questions") ?: (api.get("$base/questions", emptyMap()) as? NetworkResult.Success)?.data)
                ?.let { mapper.convertValue(it, object : TypeReference<List<Question>>() {}) }
            val poll = initial?.get("poll")?.let { mapper.convertValue(it, Poll::class.java) }
            state.update {
                if (it.liveStreamId != liveStreamId) it
                else it.copy(
                    stream = stream,
                    questions = questions,
                    // the first question that the host highlights
                    highlightedQuestion = questions?.firstOrNull { q -> q.status == Question.Status.highlighted },
                    poll = poll,
                    hasLoadedInitialState = true,
                )
            }
        }
    }

    override suspend fun postQuestion(question: String, anonymous: Boolean): NetworkResult<Any?> {
        val event = holder.event ?: return NetworkResult.Error(IOException("no event is open"))
        val id = state.value.liveStreamId ?: return NetworkResult.Error(IOException("no live stream is open"))
        return withContext(Dispatchers.IO) {
            api.post("${streamUrl(event, id)}/questions", mapOf("question" to question, "anonymous" to anonymous), emptyMap())
        }
    }

    override suspend fun submitPollAnswers(answers: List<String>): NetworkResult<Any?>? {
        val event = holder.event ?: return null
        val id = state.value.liveStreamId ?: return null
        val pollId = state.value.poll?.pollExecution?.id ?: return null
        val result = withContext(Dispatchers.IO) {
            api.post("${streamUrl(event, id)}/poll/$pollId", mapOf("answers" to answers), emptyMap())
        }
        if (result is NetworkResult.Success) {
            state.update { current ->
                val poll = current.poll
                if (poll?.pollExecution?.id == pollId) current.copy(poll = poll.copy(userAnswers = answers)) else current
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
}
