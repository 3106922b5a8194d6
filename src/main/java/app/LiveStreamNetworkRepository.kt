/*
 * Wraps a remote live-stream API so that callers get NetworkResult values instead of raw HTTP
 * responses or thrown exceptions. Each suspend method switches to the injected dispatcher and
 * builds a URL from the event's nodeUrl and eid plus a path. It then calls the matching api method
 * and maps the outcome. A successful response becomes Success with its body, an unsuccessful one
 * becomes Error with the error body text and HTTP code, and any exception becomes Error with just
 * that exception. stopWatching differs: it launches on the shared scope and returns nothing.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import java.io.IOException
import java.util.TreeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The defaults take api and scope from AppModule and the IO dispatcher, and each can be replaced
 * through the constructor.
 */
internal class LiveStreamNetworkRepository(
    internal val api: LiveStreamApi = AppModule.liveStreamApi,
    private val scope: CoroutineScope = AppModule.scope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LiveStreamRepository {

    override suspend fun getLiveStream(
        event: PrireRoEvent,
        streamId: String
    ): NetworkResult<LiveStream> = withContext(dispatcher) {
        // The try covers the body access too, so a successful response with a null body makes the
        // !! throw, and the catch turns that into Error(e) instead of letting it escape.
        try {
            // With nodeUrl N, eid E and streamId S, the URL is N/api/v1/eid/E/live-stream/S, and
            // the other stream calls append a suffix to this base.
            val response = api.getLiveStream("${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId")
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                // The IOException message is the error body text, or null when there is no error
                // body, and the second argument is the HTTP status from the raw response, such as
                // 404.
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun getQuestions(
        event: PrireRoEvent,
        streamId: String
    ): NetworkResult<List<Question>> = withContext(dispatcher) {
        try {
            // postQuestion sends its POST to this same questions URL.
            val response = api.getQuestions("${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/questions")
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun getInitialState(
        event: PrireRoEvent,
        streamId: String
    ): NetworkResult<InitialState> = withContext(dispatcher) {
        try {
            val response = api.getInitialState("${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/initial-state")
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun postQuestion(
        event: PrireRoEvent,
        streamId: String,
        question: String,
        anonymous: Boolean
    ): NetworkResult<Any> = withContext(dispatcher) {
        try {
            // The request body maps question to the text and anonymous to the flag, so its values
            // mix String and Boolean.
            val response = api.postQuestion(
                "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/questions",
                mutableMapOf("question" to question, "anonymous" to anonymous)
            )
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun postPollAnswers(
        event: PrireRoEvent,
        streamId: String,
        pollId: String,
        answers: List<String>
    ): NetworkResult<PollExecution> = withContext(dispatcher) {
        try {
            // The poll id follows /poll/ in the path, and the chosen answers go as one list under
            // the answers key.
            val response = api.postPollAnswers(
                "${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/poll/$pollId",
                mutableMapOf("answers" to answers)
            )
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun startWatching(
        event: PrireRoEvent,
        streamId: String,
    ): NetworkResult<Interaction> = withContext(dispatcher) {
        try {
            val response = api.startWatching("${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/start-watching")
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    /**
     * Returns at once without waiting. No try surrounds the call and nothing is returned, so the
     * caller never learns whether the request succeeded, and any failure is left to the scope's
     * own handling.
     */
    override fun stopWatching(event: PrireRoEvent, streamId: String) {
        scope.launch(dispatcher) {
            api.stopWatching("${event.nodeUrl}/api/v1/eid/${event.eid}/live-stream/$streamId/stop-watching")
        }
    }

    override suspend fun isTargeted(
        event: PrireRoEvent,
        targets: List<Any>,
        exceptions: List<Any>
    ): NetworkResult<Map<String, Any>> {
        return withContext(dispatcher) {
            try {
                // This path is scoped to the event rather than to a stream and ends with a slash.
                // The targets and exceptions lists are sent under keys of the same names.
                val response = api.postTargeting(
                    "${event.nodeUrl}/api/v1/eid/${event.eid}/targeting/is-targeted/",
                    mapOf("targets" to targets, "exceptions" to exceptions)
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    /**
     * The no-argument constructor is private, so every Record comes from the secondary constructor
     * with all fields but size supplied. The fields stay public and mutable afterwards.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal class Record private constructor() {

        @JvmField var key: String? = null
        @JvmField var value: String? = null
        @JvmField var timestamp: Long = 0
        @JvmField var size: Long = 0
        @JvmField var count: Int = 0
        @JvmField var offset: Int = 0
        @JvmField var limit: Int = 0
        @JvmField var indices: IntArray? = null
        @JvmField var index: TreeMap<Int, Int>? = null

        constructor(
            key: String?,
            value: String?,
            timestamp: Long,
            count: Int,
            offset: Int,
            limit: Int,
            indices: IntArray?,
            index: TreeMap<Int, Int>?
        ) : this() {
            this.key = key
            this.value = value
            this.timestamp = timestamp
            // size is not a constructor parameter and starts at 0 whatever the other arguments
            // are.
            this.size = 0L
            this.count = count
            this.offset = offset
            this.limit = limit
            this.indices = indices
            this.index = index
        }
    }
}
