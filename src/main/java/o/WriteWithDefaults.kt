/*
 * Writes fields to an endpoint through the repository's mapper, using an empty map when the query
 * is null, and wraps the response in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

private suspend fun writeWithDefaults(
    repository: EventRepository,
    endpoint: String,
    query: Map<String, Any>?,
    fields: Map<String, Any?>
): NetworkResult<Any?> {
    val response = try {
        repository.mapper.write(
            endpoint,
            query ?: emptyMap(),
            fields
        )
    } catch (e: Exception) {
        return NetworkResult.Error(e)
    }

    return try {
        if (response.isSuccessful) {
            // A null body makes !! throw, and the catch below turns that into Error instead of
            // Success.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
