/*
 * Sends one multipart file part with a list of description bodies to the endpoint and wraps the
 * HTTP result in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads a multipart file and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.uploadRequest(
    endpoint: String,
    file: MultipartBody.Part,
    description: List<RequestBody>,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        val response = repository.eventMapper.uploadFile(endpoint, file, description)
        if (response.isSuccessful) {
            // If the body is null, the assertion throws, and the handler below returns that
            // exception as an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
