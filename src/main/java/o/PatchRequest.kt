/*
 * Sends a PATCH with headers and a body map through apiService, returning Success with the body,
 * or Error with the error text and HTTP code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.patchRequest(
    url: String,
    headerMap: Map<String, Any>,
    body: Map<String, Any>
): NetworkResult<Any> {
    return try {
        val response = apiService.patch(url, headerMap, body)
        if (response.isSuccessful) {
            // A null body makes !! throw, and the catch below turns that into an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
