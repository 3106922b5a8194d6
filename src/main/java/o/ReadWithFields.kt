/*
 * Reads an endpoint through the repository's mapper with both a query map and a field map, and
 * wraps the response in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun readWithFields(
    repository: EventRepository,
    endpoint: String,
    query: Map<String, Any>,
    fields: Map<String, Any?>
): NetworkResult<Any> {
    val response = try {
        repository.mapper.read(
            endpoint,
            query,
            fields
        )
    } catch (e: Exception) {
        // Returning here skips the response checks, since there is no response when the call
        // throws.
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
