package app

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The state of the live stream that the screen shows, and what the user sends to it. */
interface LiveStreamRepository {

    fun observeState(): StateFlow<LiveStreamRepositoryObject>

    /** Starts on the live stream with that id: its state is loaded from the event's server. */
    fun load(liveStreamId: String)

    /** True each time the screen should load the stream again. */
    fun reloadSignals(): Flow<Boolean>

    /** True when the host has closed the stream for its viewers. */
    fun closeSignals(): Flow<Boolean>

    suspend fun postQuestion(question: String, anonymous: Boolean): NetworkResult<Any?>

    /** Sends the answers to the open poll; null when no poll is open (nothing is sent). */
    suspend fun submitPollAnswers(answers: List<String>): NetworkResult<Any?>?

    /** Leaves the live stream: its state is dropped and its loading stops. */
    fun clear()
}
