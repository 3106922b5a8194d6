/*
 * Fetches the attendance metadata and the participant list through ParticipantsService, and turns
 * each Retrofit Response into a NetworkResult with safeApiCall, which SessionsRemoteDataSource
 * shares.
 */
package com.prirero.android.attendancescanner.api.participants

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Reads {nodeUrl}/api/v1/eid/{eid}/attendance/metadata and .../attendance/participants. An
 * unsuccessful answer is an Error whose message is the server's error body, with the HTTP status.
 */
class ParticipantsRemoteDataSourceImpl(val participantsService: ParticipantsService) : ParticipantsRemoteDataSource {

    /**
     * The metadata is read with getUser, the service call whose answer is one map.
     */
    override suspend fun getMetadata(nodeUrl: String, eid: String): NetworkResult<Map<String, Any>> =
        safeApiCall { participantsService.getUser("$nodeUrl/api/v1/eid/$eid/attendance/metadata") }

    override suspend fun getParticipants(event: PrireRoEvent): NetworkResult<List<Map<String, Any?>>> =
        safeApiCall {
            participantsService.getList("${event.nodeUrl}/api/v1/eid/${event.eid}/attendance/participants")
        }
}

/**
 * Success needs a 2xx status and a body. A 2xx answer with a null body throws at the !!, lands in
 * the generic catch, and becomes an Error without an HTTP status.
 */
internal suspend fun <T : Any> safeApiCall(call: suspend () -> Response<T>): NetworkResult<T> =
    try {
        val response = call()
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the calling coroutine still stops. Any other exception,
        // such as a network or parsing failure, becomes an Error with no status code.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
