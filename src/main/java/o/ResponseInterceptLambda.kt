/*
 * Runs the intercepted request through DeferredRequestLambda and turns a successful body into a
 * WebResourceResponse labelled with the given MIME type and UTF-8. Image subtypes and bodies
 * without a content type yield null. JSON bodies are first parsed into a map and passed to the app
 * scripts executor, and errors are logged and yield null.
 */
package o

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import java.io.ByteArrayInputStream

/**
 * Runs an intercepted [WebResourceRequest] and turns its result into a [WebResourceResponse].
 * Images and bodies without a content type yield no response; JSON bodies are also handed to
 * the app scripts executor.
 */
internal class ResponseInterceptLambda(
    private val mimeType: String,
    private val url: String,
    private val origin: String,
    private val request: WebResourceRequest,
    private val host: AppWebView,
    private val callback: AppWebView.RequestData?,
    private val itemReceiver: AppWebView.WebClient
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): WebResourceResponse? {
        val result = coroutineScope.async {
            // The request is sent to origin; url only appears in the error log.
            DeferredRequestLambda(request, host, origin, callback, itemReceiver).invoke()
        }.await()

        return when (result) {
            is NetworkResult.Success -> {
                val body = result.data as ResponseBody

                // The whole body is read and closed before the content type is checked, so even
                // image bodies are fully consumed.
                val string = body.byteStream().bufferedReader().use {
                    it.readText()
                }

                when (body.contentType()?.subtype) {
                    null,
                    "png",
                    "jpeg",
                    "svg",
                    "gif" -> null
                    "json" -> {
                        ObjectMapperFactory.getMapper().readValue(string, Map::class.java).let {
                            ServiceLocator.appScriptsExecutor().handleEvents(it)
                        }
                        // The response is rebuilt from the text already read, since the original
                        // body stream is used up.
                        WebResourceResponse(mimeType,
                            "UTF-8",
                            ByteArrayInputStream(string.toByteArray()))
                    }
                    else -> WebResourceResponse(mimeType,
                        "UTF-8",
                        ByteArrayInputStream(string.toByteArray()))
                }
            }
            else ->  {
                val error = result as NetworkResult.Error
                logError(error.exception, "Unable to process url: \n $url \n $origin,\n error code: ${error.httpCode}")
                null
            }
        }
    }
}
