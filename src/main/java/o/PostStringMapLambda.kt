/*
 * Posts formData to url via apiService.postStringMap and returns a NetworkResult rather than
 * throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.ResponseBody

public suspend fun DataRepository.PostStringMapLambda(url: String, formData: Map<String, Any?>?): NetworkResult<ResponseBody> {
    return try {
        val response = this.apiService.postStringMap(url, formData)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code()
            )
        }
    } catch (e: Exception) {
        // Any thrown Exception, including a failed body assertion, becomes an Error built from the
        // exception alone.
        NetworkResult.Error(e)
    }
}
