/*
 * Derives, on each call, an OkHttpClient from the shared ServiceLocator client that does not
 * follow HTTP redirects.
 */
package o

import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

internal object RedirectFreeClientFactory : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        // newBuilder copies the shared client's settings, so the shared client itself still
        // follows redirects.
        return ServiceLocator.httpClient()
            .newBuilder()
            .followRedirects(false)
            .build()
    }
}
