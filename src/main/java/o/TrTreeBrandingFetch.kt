/*
 * Fetches branding over HTTP and wraps the outcome in a NetworkResult. The branding string is
 * resolved to a URL and the request is executed. The response is then handed to the api's
 * handleResponse together with TrTreeBrandingParseFunction, and the parsed map becomes a Success.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response

class TrTreeBrandingFetch(private val api: TrTreeBrandingApi) : suspend (CoroutineScope) -> NetworkResult<*> {

    override suspend fun invoke(scope: CoroutineScope): NetworkResult<*> {
        // Declared outside the try so the catch can report the HTTP status when a response arrived
        // before the failure; if URL resolution or the request itself throws, the code is null.
        var response: Response? = null
        var result: NetworkResult<*>
        try {
            val url = UrlResolver.resolve(TrTreeBrandingApi.getBranding(api))
            response = HttpRequest(url).execute()
            result = NetworkResult.Success(api.handleResponse(response, TrTreeBrandingParseFunction(api)))
        } catch (th: Throwable) {
            result = NetworkResult.Error(th, if (response != null) response.code else null)
        }
        return result
    }
}
