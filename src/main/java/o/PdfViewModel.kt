/*
 * Resolves a PDF document's url to a local file and publishes it through fileData. The init block
 * first rebuilds relative urls against the current event's node url. It then launches a coroutine
 * on the injected dispatcher, IO by default, whose handler logs failures. A file: url is used in
 * place. Http, https or undefined-scheme urls map to a cache file named by pdfFileName: the file
 * is reused when present and caching is allowed, otherwise it is downloaded through the shared
 * http client and written out through Encryption. Factory makes one model per document with
 * default dependencies.
 */
package o

import android.content.Context
import android.os.Environment
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

class PdfViewModel(
        private val document: PDFDocument,
        private val eventState: EventState = Dependencies.eventState(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LayoutDirection() {

    /**
     * Gets the file, or null when the download fails. For any other scheme it is never given a
     * value.
     */
    var fileData = `InputMethodManagerImpl$imm$2`<File?>()

    init {
        val url = document.url
                .let { url ->
                    val templateCache = eventState.event ?: return@let url
                    val alreadyHasHost = url.contains(templateCache.nodeUrl)
                    val isNativeEndpoint = url.contains("/api/")
                    val isUrl = url.contains("https://") || url.contains("http://")
                    // An absolute url on another host, or any absolute url containing /api/, is
                    // used unchanged. A relative path such as docs/a.pdf, or an absolute url that
                    // already contains the node url without /api/, is rebuilt.
                    if ((!alreadyHasHost && isUrl) || (isNativeEndpoint && isUrl)) {
                        url
                    } else {
                        // Only the first and last path segments go on, with the node url and eid.
                        // For docs/x/a.pdf these are docs and a.pdf, and a url with no slash gives
                        // the same string twice.
                        val split = url.split("/")
                        val args = arrayOf<Any?>(
                                templateCache.nodeUrl, templateCache.eid,
                                split.firstOrNull() ?: "", split.lastOrNull() ?: ""
                        )
                        // The URL is built by a method resolved at runtime
                        try {
                            (ClassResolver.resolve(ViewConfiguration.getFadingEdgeLength() shr 16,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    32 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>)
                                    .getMethod("IconCompatParcelizer", String::class.java, String::class.java,
                                            String::class.java, String::class.java)
                                    .invoke(null, *args) as String
                        } catch (e: Throwable) {
                            // Method.invoke wraps errors from the called method, so the underlying
                            // cause is rethrown. Since this runs in init, construction fails.
                            throw e.cause ?: e
                        }
                    }
                }
        // Failures in the loading coroutine are logged instead of propagating, and fileData then
        // gets no value.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                ErrorLogger.log(exception)
            }
        }
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch(handler + dispatcher) {
            val context = AppContext.provider.get() as Context
            val cacheFolder = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir
            } else {
                context.cacheDir
            }
            // Only remote or undefined schemes get a file in the chosen cache folder; a file: url
            // is read where it points.
            val file = when (UriScheme.fromUriString(url)) {
                UriScheme.FILE -> File(URI(url))
                UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> {
                    val fileName = pdfFileName(document.cacheName, document.cacheSuffix)
                    File(cacheFolder, fileName)
                }
                else -> null
            }

            file?.let {
                fileData.read(
                        when {
                            // A cached copy is reused only when it exists and the document allows
                            // caching. Otherwise the download is written to that same path.
                            file.exists() && document.useCachedFile -> {
                                AudioAttributesImplApi26Parcelizer.read(file)
                                file
                            }
                            else -> download(url)?.let { stream ->
                                stream.use {
                                    val outStream = Encryption(onReceivedError.write(file, false, 1))
                                    try {
                                        outStream.read(onReceivedError.read(stream))
                                        outStream.flush()
                                    } finally {
                                        outStream.close()
                                    }
                                }
                                AudioAttributesImplApi26Parcelizer.read(file)
                                file
                            }
                        }
                )
            }
        }
    }

    class Factory(
            private val document: PDFDocument
    ) : `setView$ui_release`.read {
        override fun <T : LayoutDirection> create(c: Class<T>): T {
            return (PdfViewModel(document) as T)
        }
    }

    companion object {
        /**
         * Whitespace, dots, slashes, backslashes and dash punctuation in the name become
         * underscores, then the suffix and .pdf are appended. For example, ("my doc.v2", "_a")
         * gives my_doc_v2_a.pdf. A null or empty name gives pdf_file.pdf whatever the suffix.
         */
        fun pdfFileName(documentUrl: String?, documentName: String?): String {
            return documentUrl?.takeIf { it.isNotEmpty() }?.let {
                "${documentUrl.replace("[\\s./\\\\\\p{Pd}]".toRegex(), "_")}${documentName ?: ""}.pdf"
            } ?: "pdf_file.pdf"
        }

        private fun download(url: String): InputStream? = try {
            // Exceptions are logged and give null instead of being thrown. A missing body or an
            // unsuccessful status also gives null.
            Dependencies.httpClient().newCall(Request.Builder().url(url).build()).execute().let { response ->
                if (response.isSuccessful) {
                    response.body()?.byteStream()
                } else {
                    // No stream is handed on for a failed response, so it is closed here. On
                    // success the caller's use block closes the body stream.
                    response.close()
                    null
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }
}
