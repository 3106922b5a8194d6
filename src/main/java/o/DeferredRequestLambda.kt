/*
 * Sends an intercepted web request as a network call chosen by its HTTP method and returns the
 * result, or null when a POST or PUT has no request data. GET and unknown methods use performGet,
 * and POST and PUT use performPost and performPut, each with the host's mapper. A POST to an
 * upload-photo path is instead built and executed directly on the shared OkHttp client.
 */
package o

import android.webkit.WebResourceRequest
import com.prirero.android.models.result.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Performs a [WebResourceRequest] intercepted by an [AppWebView], chosen by its HTTP method.
 * Photo uploads are sent as a multipart form.
 */
internal class DeferredRequestLambda(
    private val request: WebResourceRequest,
    private val host: AppWebView,
    private val url: String,
    private val callback: AppWebView.RequestData?,
    private val itemReceiver: AppWebView.WebClient
) {

    /**
     * The method string is matched exactly, so a lowercase method falls to the else branch and is
     * sent as a GET.
     */
    suspend operator fun invoke(): NetworkResult? =
        when (request.method) {
            "GET" -> {
                performGet(
                    AppWebView.mapperFor(host),
                    url,
                    callback?.headers ?: emptyMap()
                )
            }
            "POST" -> {
                // Without request data there is no payload or headers to send, so the POST is
                // skipped and null is returned.
                if (callback == null) {
                    null
                } else {
                    if (request.url.lastPathSegment.equals("upload-photo")) {

                        val activity = itemReceiver.host.findActivity()
                        // Only the first stored file URI is uploaded. Its path is resolved against
                        // the application context before the file is read.
                        val mediaUri = activity?.fileUris?.get(0)
                        val file = File(UriPaths.resolve(AppContextProvider.appContext(), mediaUri!!))
                        val body = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(
                                "photo",
                                file.name,
                                file.asRequestBody("image/jpeg".toMediaType())
                            )
                            .build()
                        val request = Request.Builder().url(url).post(body).build()
                        val response = ServiceLocator.okHttpClient().newCall(request).execute()

                        if (response.isSuccessful) {
                            NetworkResult.Success(response.body!!)
                        } else {
                            // The failed response is closed because its body is dropped here; on
                            // success the open body is handed to the caller to read.
                            response.close()
                            NetworkResult.Error(IOException("Error while trying to upload the profile image"), response.code)
                        }
                    } else {
                        performPost(
                            AppWebView.mapperFor(host),
                            url,
                            callback.payload,
                            callback.headers
                        )
                    }
                }
            }
            "PUT" -> {
                // A PUT whose URL contains the current event id clears the host's trigger first,
                // even when no request data follows.
                val currentEvent = AppWebView.stateFor(itemReceiver.host).currentEvent
                val isNotification = currentEvent != null && url.contains(currentEvent.eid)
                if (isNotification) {
                    AppWebView.triggerFor(itemReceiver.host).clear()
                }

                if (callback == null) {
                    null
                } else {
                    performPut(
                        AppWebView.mapperFor(host),
                        url,
                        callback.payload,
                        callback.headers
                    )
                }
            }

            else ->performGet(
                AppWebView.mapperFor(host),
                url,
                callback?.headers ?: emptyMap()
            )
        }
}
