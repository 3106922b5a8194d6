/*
 * Fills in JSON Accept and Content-Type headers on each OkHttp request that lacks them, sets
 * User-Agent, then passes the rebuilt request down the chain.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    private val accept = "Accept"
    private val contentType = "Content-Type"
    private val applicationJson = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (null == request.header(accept)) {
            builder.header(accept, applicationJson)
        }
        if (null == request.header(contentType)) {
            builder.header(contentType, applicationJson)
        }
        // Set unconditionally, so it replaces any User-Agent the caller supplied.
        builder.header(
            "User-Agent",
            ClientEnvironment.Companion.current().userAgent()
        )

        return chain.proceed(builder.build())
    }
}
