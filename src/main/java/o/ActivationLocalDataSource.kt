/*
 * Both public calls share post, which returns its holder at once and lets the application scope
 * fill it in: first with Loading, then with the outcome, which is read on the IO dispatcher. Only
 * a 200 answer with a body is parsed into the requested type. Any other status becomes an Error
 * that carries the status code, and a thrown exception becomes an Error without one.
 */
package o

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.RemoteUrlLoader
import core.ActivationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Posts the activation forms to the endpoint that the activation page names, with the branding,
 * and reads the answer as the page's response type.
 */
class ActivationLocalDataSource : ActivationDataSource {

    override fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>> = post(endpoint, branding, params, TplInvitationResponse::class.java)

    override fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> = post(endpoint, branding, params, DsPublicLoginExtraResponse::class.java)

    private fun <T> post(endpoint: String, branding: String, params: Map<String, String>, type: Class<T>): LiveData<NetworkResult<T>> {
        val result = BrandingCache<NetworkResult<T>>()
        ServiceLocator.applicationScope.launch {
            result.update(NetworkResult.Loading)
            result.update(withContext(Dispatchers.IO) {
                try {
                    // The branding entry is added last, so it replaces any "branding" key already
                    // in params. The use block closes the response even when parsing throws.
                    RemoteUrlLoader(endpoint).read(params + ("branding" to branding)).use { response ->
                        val body = response.body
                        if (response.code == 200 && body != null) {
                            // A body that does not parse into type throws here, and the catch
                            // below turns that into an Error.
                            NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(body.string(), type))
                        } else {
                            NetworkResult.Error(Throwable(response.message), response.code)
                        }
                    }
                } catch (e: Exception) {
                    NetworkResult.Error(e)
                }
            })
        }
        return result
    }
}
