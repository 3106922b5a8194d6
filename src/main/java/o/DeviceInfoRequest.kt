/*
 * Gathers branding, scheme, language and device ID from the current app configuration into one
 * header-style map. It passes that map and the caller's queries to the repository's device info
 * call. A successful response becomes a Success, and a failed status or a thrown error becomes an
 * Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.collections.mapOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the endpoint with the device details and wraps the response or failure in a [NetworkResult].
 * */
suspend fun CoroutineScope.deviceInfoRequest(
    endpoint: String,
    queries: Map<String, Any>,
    repository: ApiRepository,
): NetworkResult<*> {
    return try {
        val fullParams: Map<String, String> = mapOf(
            "branding" to AppConfigStore.instance.current().branding(),
            "scheme" to AppConfigStore.instance.current().scheme(),
            "language" to LanguageUtils.currentLanguage(),
            "deviceId" to AppConfigStore.instance.current().deviceId(),
        )
        val response = repository.eventMapper.getDeviceInfo(endpoint, queries, fullParams)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops and is not reported as a network
        // error. Any other exception becomes an Error without a status code.
        if (e is CancellationException) throw e
        NetworkResult.Error(e)
    }
}
