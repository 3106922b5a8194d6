/*
 * Builds the OkHttp client with Datadog RUM, tracing and event listening, the shared cookie jar
 * and HTTP cache, header and session interceptors, and ApiAuthenticator for authentication
 * challenges; redirects between HTTP and HTTPS are not followed.
 */
package o

import com.datadog.android.DatadogEventListener
import com.datadog.android.rum.RumInterceptor
import com.datadog.android.tracing.TracingInterceptor
import okhttp3.OkHttpClient

internal object OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // Application interceptors run in the order added, so RumInterceptor sees each request
        // before HeaderInterceptor and SessionInterceptor change it; TracingInterceptor runs
        // later, at network level.
        return OkHttpClient.Builder()
            .addInterceptor(RumInterceptor())
            .addNetworkInterceptor(TracingInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
            .cookieJar(ServiceLocator.cookieJar())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(SessionInterceptor())
            .authenticator(ApiAuthenticator())
            .followSslRedirects(false)
            .followRedirects(true)
            .cache(ServiceLocator.okHttpCache())
            .build()
    }
}
