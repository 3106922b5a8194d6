/*
 * Posts a reaction log for one live stream to the event's node and wraps the reply in a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.postReactionLogRequest(liveStreamId: String): NetworkResult<Any> {
    return try {
        // The URL is built inside the try, so a failure here also becomes an Error; a liveStreamId
        // of "abc" gives a path ending in "/live-stream/abc/reactions".
        val url = event.nodeUrl + String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", event.eid, liveStreamId)
        val response = apiService.post(url)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
