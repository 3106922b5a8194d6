/*
 * Posts a clap count as a live-stream reaction for the repository's event. It maps the outcome to
 * a NetworkResult: a thrown request or a failed response becomes Error, and a successful one
 * becomes Success with its body.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun postClaps(
    repository: EventRepository,
    claps: Int,
    vendorId: String?
): NetworkResult<Any> {

    val response = try {
        val body = mutableMapOf<String, Any>("claps" to claps)
        // A null vendorId is formatted as the text null, so eid e1 gives
        // .../eid/e1/log/live-stream/null/reactions.
        repository.mapper.write(
            repository.event.nodeUrl + String.format(
                "/api/v1/eid/%s/log/live-stream/%s/reactions",
                repository.event.eid,
                vendorId
            ),
            body,
            emptyMap()
        )
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }

    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
