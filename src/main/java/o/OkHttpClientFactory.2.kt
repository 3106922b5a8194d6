package o

import okhttp3.OkHttpClient

/**
 * Used as a lazy initializer, so each loader builds at most one client.
 */
internal object OkHttpClientFactory : () -> OkHttpClient {

    override fun invoke() = OkHttpClient()
}
