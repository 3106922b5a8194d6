/*
 * Sends an empty parameter map with two headers to the endpoint and converts the HTTP outcome into
 * a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale
import kotlin.collections.mapOf
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the endpoint with scheme and language headers and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.headeredRequest(
    endpoint: String,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        val params: Map<String, Any> = emptyMap()
        // The scheme header takes the branding value. Accept-Language uses the device's default
        // locale tag, for example en-US.
        val headers: Map<String, String> = mapOf(
            "scheme" to AppConfigStore.instance.current().branding(),
            "Accept-Language" to Locale.getDefault().toLanguageTag(),
        )
        val response = repository.eventMapper.getHeadered(endpoint, params, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // Every exception is caught and returned as an Error without a status code, coroutine
        // cancellation included.
        NetworkResult.Error(e)
    }
}
