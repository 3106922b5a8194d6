/*
 * Reads an endpoint with only a query map through the repository's mapper and converts the
 * response into a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun readWithQuery(
    repository: EventRepository,
    endpoint: String,
    curQuery: Map<String, Any>
): NetworkResult<Any> {

    val response = try {
        repository.mapper.read(
            endpoint,
            curQuery
        )
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }

    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // On a non-success response, the error body text becomes the IOException message,
            // paired with the status code from the raw response.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
