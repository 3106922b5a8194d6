/*
 * Sends a GET with a parameter map through apiService and folds both responses and caught
 * exceptions into a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.getWithParamsRequest(url: String, body: Map<String, Any>): NetworkResult<Any> {
    return try {
        val response = apiService.getWithParams(url, body)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        // Exceptions caught here yield an Error without a status code.
        NetworkResult.Error(e)
    }
}
