/*
 * Backs a web view screen described by a WebViewNavDoc. It builds the templated request, decides
 * whether a URL is handled in place or handed to a callback, and keeps observable holders for the
 * request state, the shown cards and an auto-join flag. The init block sets the auto-join flag
 * from the nav doc and, when event settings also enable auto-join, adds a video call card that
 * removeCard can later drop. StateAction drives a ViewFader's animations, and Factory builds the
 * navigator from ServiceLocator dependencies.
 */
package o

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import o.AudioAttributesImplApi26Parcelizer
import o.LayoutDirection
import o.`RowKt$DefaultRowMeasurePolicy$1`
import o.`SaversKt$UrlAnnotationSaver$1`
import o.`SpannableExtensions_androidKt$setFontAttributes$1`
import o.setFillViewport

class WebViewNavigator(
    private val eventHolder: EventHolder,
    val signal: SignalClient,
    private val attributes: AttributesProvider = ServiceLocator.configurationManager,
    private val consent: ConsentProvider = DefaultConsentProvider,
    savedStateHandle: `SpannableExtensions_androidKt$setFontAttributes$1`
) : NavDocViewModel<WebViewNavDoc>(savedStateHandle) {
    var signalReader: SignalClient.Reader? = null

    /**
     * Cancelled and cleared by RemoteActionCompatParcelizer.
     */
    var pollJob: Job? = null

    var receivedValue: String? = null

    /**
     * Starts as WebViewState.Idle.
     */
    val requests: `RowKt$DefaultRowMeasurePolicy$1` =
        AudioAttributesImplApi26Parcelizer.write(WebViewState.Idle, null)

    /**
     * Holds the list of shown cards, not the HTTP headers that buildRequest creates.
     */
    val headers: `RowKt$DefaultRowMeasurePolicy$1` =
        AudioAttributesImplApi26Parcelizer.write(emptyList<CardView>(), null)

    val autoJoin: `RowKt$DefaultRowMeasurePolicy$1` =
        AudioAttributesImplApi26Parcelizer.write(false, null)

    /**
     * The auto-join flag is set first because isAutoJoinEnabled reads it straight after.
     */
    init {
        val videoBreakoutId = navDoc!!.videoBreakoutId
        // True only for a non-null, non-empty videoBreakoutId.
        autoJoin.IconCompatParcelizer(videoBreakoutId != null && videoBreakoutId.isNotEmpty())

        // Show the video call card when the event enables auto-join for it
        if (isAutoJoinEnabled()) {
            headers.IconCompatParcelizer(headers.read() as List<CardView> + CardView.VideoCall)
        }
    }

    /**
     * Returns true when the URI counts as in-app, or is http with webviewRedirectAllowed set.
     * Otherwise it returns false, first passing an http URI to onNewUrlHandler unless it is
     * recognised as image, video or audio.
     */
    fun handleUrl(uri: Uri, onNewUrlHandler: (Uri) -> Unit): Boolean {
        val isPrireRoUri = uri.authority.orEmpty().contains("eventhub") ||
                uri.scheme.orEmpty().startsWith("") ||
                uri.toString().contains("callback=")
        if (!isPrireRoUri && !(uri.scheme.orEmpty().startsWith("http") && navDoc!!.webviewRedirectAllowed)) {
            if (uri.scheme.orEmpty().startsWith("http")) {
                val mimeRegex = "image|video|audio".toRegex()
                // The first media check guesses the type from the URL's file name only.
                val isCorrectFileType = mimeRegex.containsMatchIn(
                    URLConnection.guessContentTypeFromName(uri.toString()).orEmpty()
                )
                if (!isCorrectFileType) {
                    // The fallback opens a network connection for the server's content type. Any
                    // failure inside runCatching, such as a bad URL or a null type, becomes false,
                    // so the handler is called.
                    val mimeType = runCatching {
                        URL(uri.toString())
                            .openConnection().contentType
                            .let {
                                mimeRegex.containsMatchIn(it)
                            }
                    }

                    if (!mimeType.getOrDefault(false)) {
                        onNewUrlHandler(uri)
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Renders the nav doc URL and every header key and value through TemplateRenderer with one
     * fresh RenderValues.
     */
    fun buildRequest(): WebViewState.WebViewRequest {
        val itemFormatter = RenderValues()
        val url = TemplateRenderer.render(navDoc!!.url, itemFormatter)
        val internalUri = Uri.parse(url)
        val uri = internalUri.buildUpon().appendQueryParameter("", "false").toString()
        val requestHeaders = navDoc!!.requestHeaders
        // The map is presized to the header count. If two keys render to the same text, the later
        // entry wins.
        val headers = requestHeaders.entries.associateTo(HashMap<String, String>(requestHeaders.size)) { (k, v) ->
            TemplateRenderer.render(k, itemFormatter) to
                    TemplateRenderer.render(v.toString(), itemFormatter)
        }
        return WebViewState.WebViewRequest(navDoc!!, uri, headers)
    }

    /**
     * Needs an event, the auto-join flag and a true "auto-join" entry in the settings map for this
     * page's video call. Any missing or mistyped value yields false.
     */
    fun isAutoJoinEnabled(): Boolean {
        return eventHolder.event != null && autoJoin.read() as Boolean &&
                eventHolder.event.eventSettings[videoCallName()].let {
                    it as? Map<String?, Any?> ?: emptyMap()
                }["auto-join"].let {
                    it as? Boolean ?: false
                }
    }

    private fun videoCallName(): String? {
        // For example, an fp_type of "stage" gives "stage-video-call". If there is no string
        // fp_type, the key is null.
        return (navDoc!!.pageParams["fp_type"] as? String)
            ?.let { String.format("%s-video-call", it) }
    }

    fun removeCard(id: Long) {
        // Drops every card with this id, and changes nothing if none matches.
        headers.IconCompatParcelizer((headers.read() as List<CardView>).filter { it.id != id })
    }

    override fun RemoteActionCompatParcelizer() {
        pollJob?.cancel()
        pollJob = null
    }

    /**
     * Use only through the ViewFader constructor, since both callbacks dereference state.
     */
    class StateAction private constructor() : VisibilityListener {
        private var state: ViewFader? = null

        constructor(state: ViewFader) : this() {
            this.state = state
        }

        override fun onShow() {
            state!!.apply {
                hideAnimator.cancel()
                // A view that is already visible only has its hide animation cancelled. It is not
                // reset or animated again.
                if (view.visibility == View.INVISIBLE) {
                    view.visibility = View.VISIBLE
                    reset()
                    showAnimator.start()
                }
            }
        }

        override fun onHide() {
            state!!.apply {
                // The hide animation starts without changing visibility here.
                reset()
                hideAnimator.start()
            }
        }
    }

    class Factory(viewport: setFillViewport, bundle: Bundle?) :
        `SaversKt$UrlAnnotationSaver$1`(viewport, bundle) {
            /**
             * Ignores key and class and always returns a new WebViewNavigator, cast unchecked to
             * T.
             */
            override fun <T : LayoutDirection> RemoteActionCompatParcelizer(
                key: String,
                c: Class<T>,
                handle: `SpannableExtensions_androidKt$setFontAttributes$1`
            ): T {
                return WebViewNavigator(
                    eventHolder = ServiceLocator.eventHolder(),
                    signal = ServiceLocator.signalClient(),
                    attributes = ServiceLocator.configurationManager,
                    consent = DefaultConsentProvider,
                    savedStateHandle = handle
                ) as T
        }

    }
}
