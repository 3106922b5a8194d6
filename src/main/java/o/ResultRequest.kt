/*
 * Posts a string map to the endpoint through the repository and converts the response into a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Posts the data to the endpoint and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.resultRequest(
    endpoint: String,
    data: Map<String, String>,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        val response = repository.eventMapper.postResult(endpoint, data)
        if (response.isSuccessful) {
            // A success carries the body, while a failed status carries the error text and the
            // HTTP code.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
