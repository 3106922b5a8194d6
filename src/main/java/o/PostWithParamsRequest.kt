/*
 * Sends a POST with a parameter map through apiService, returning Success with the body, or Error
 * with the error text and status code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun NetworkDataSource.postWithParamsRequest(url: String, body: Map<String, Any>): NetworkResult<Any> {
    return try {
        val response = apiService.postWithParams(url, body)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        // Caught exceptions carry no HTTP code, unlike the non-successful branch above.
        NetworkResult.Error(e)
    }
}
