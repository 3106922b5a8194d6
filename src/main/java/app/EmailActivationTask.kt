package app

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import common.RemoteUrlLoader
import o.MainApplication

/**
 * Sends the e-mail typed on an activation page (params: the e-mail, the page's index), so that
 * the server mails a PIN; the answer holds the token that the PIN is checked with. A refusal of
 * the server comes to [onBackEndError] with its code.
 */
abstract class EmailActivationTask : BackEndTask<Any, Void, DsEmailActivationResponse>() {

    override fun doInBackground(vararg params: Any): DsEmailActivationResponse {
        val request = RemoteUrlLoader(ApiConfig.baseUrl() + "/tokens/invitations/email").write(
            mapOf(
                "email" to params[0] as String,
                "branding" to MainApplication.instance.getBranding(),
                "scheme" to MainApplication.instance.getSchemeName()
            )
        )
        RemoteUrlLoader.executeRequest(request).use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val error = runCatching { ObjectMapperFactory.getMapper().readTree(body) }.getOrNull()
                throw BackEndException(
                    error?.path("error_code")?.asInt(response.code) ?: response.code,
                    error?.path("error")?.asText() ?: response.message
                )
            }
            return ObjectMapperFactory.getMapper().readValue(body, DsEmailActivationResponse::class.java)
        }
    }

    override fun onError(error: Throwable) {
        val cause = if (error is java.util.concurrent.ExecutionException) error.cause else error
        if (cause is BackEndException) onBackEndError(cause) else super.onError(error)
    }

    open fun onBackEndError(exception: BackEndException?) {
        exception?.let { logBackEndException(it) }
    }
}
