package common

import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.net.MalformedURLException

/**
 * A GET of the legal-texts service: the URL with the given query parameters, sent with the given
 * headers; the answer goes to the callback, off the calling thread.
 */
class LegalHttpRequest(private val url: String, private val headers: Map<String, String>) {

    @Throws(MalformedURLException::class)
    fun enqueue(params: Map<String, String>?, callback: Callback) {
        val builder = (url.toHttpUrlOrNull() ?: throw MalformedURLException(url)).newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        val request = Request.Builder().url(builder.build())
        headers.forEach { (name, value) -> request.header(name, value) }
        RemoteUrlLoader.newCall(request.build()).enqueue(callback)
    }
}
