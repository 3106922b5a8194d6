/*
 * Posts to url via apiService and wraps the reply in a NetworkResult instead of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.ResponseBody

public suspend fun DataRepository.PostLambda(url: String): NetworkResult<ResponseBody> {
    return try {
        val response = this.apiService.post(url)
        if (response.isSuccessful) {
            // A null body makes the !! throw, and the catch below turns that into an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code()
            )
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
