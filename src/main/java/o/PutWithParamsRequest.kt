/*
 * Sends a model as a PUT body map with headers through apiService and wraps the reply in a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.putWithParamsRequest(
    url: String,
    model: Any,
    headerMap: Map<String, Any>
): NetworkResult<Any> {
    return try {
        // Convert the model into a map used as the request body
        val body = toMap(model)
        val response = apiService.putWithParams(url, body, headerMap)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
