/*
 * Sends a parameter map through apiService.sendWithParams, optionally encoding the URL first, and
 * wraps the reply in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.sendEncodedRequest(encoded: Boolean, url: String, body: Map<String, Any>): NetworkResult<Any> {
    return try {
        // Encode the path first when requested
        val path = if (encoded) NetworkDataSource.encode(url) else url
        val response = apiService.sendWithParams(path, body)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
