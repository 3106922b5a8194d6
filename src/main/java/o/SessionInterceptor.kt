package o

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the open event's server headers (its session) with each request to the event's node;
 * requests to other hosts go out without them.
 */
class SessionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val event = ServiceLocator.eventHolder().event
        if (event == null || event.nodeUrl.isEmpty() || !request.url.toString().startsWith(event.nodeUrl)) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
        event.serverAuthHeaders.forEach { (name, value) ->
            if (request.header(name) == null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
