package o

import com.prirero.android.tasks.BackEndTask
import common.RemoteUrlLoader
import okhttp3.Response

/**
 * Sends a public activation's values to its page's endpoint, so that the server mails the user
 * again; the answer (the server's response) comes to onSuccess, a refusal to onError.
 */
abstract class PublicLoginRequest(
    private val endpoint: String,
    private val params: Map<String, String>
) : BackEndTask<Any, Void, Any?>() {

    override fun doInBackground(vararg ignored: Any): Any? {
        val response: Response = RemoteUrlLoader(endpoint).read(params)
        if (!response.isSuccessful) {
            response.close()
            throw BackEndException(response.code, response.message)
        }
        return response.also { it.close() }
    }
}
