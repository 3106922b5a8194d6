package o

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of a screen's web section (the scan screen's page): it runs the nav doc's scripts
 * when the page has loaded and when the screen appears, and asks its URL listener before leaving
 * the page.
 */
class WebViewSession(context: Context) : WebView(context) {

    /** Answers whether a URL that the page asks for is taken over by the app (true) or loaded. */
    fun interface UrlListener {
        fun onUrlRequested(url: String): Boolean
    }

    private var onLoadJs: String? = null
    private var willAppearJs: String? = null
    private var didAppearJs: String? = null
    private var urlListener: UrlListener? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                urlListener?.onUrlRequested(request.url.toString()) ?: false

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            }

            override fun onPageFinished(view: WebView, url: String) {
                onLoadJs?.let { evaluate(it) }
            }
        }
    }

    val isAttached: Boolean
        get() = isAttachedToWindow

    fun setOnLoadJs(js: String?) {
        onLoadJs = js
    }

    fun setWillAppearJs(js: String?) {
        willAppearJs = js
    }

    fun setDidAppearJs(js: String?) {
        didAppearJs = js
    }

    /** Runs the appear scripts of the screen that shows this page. */
    fun notifyAppeared() {
        willAppearJs?.let { evaluate(it) }
        didAppearJs?.let { evaluate(it) }
    }

    fun evaluate(js: String) {
        evaluateJavascript(js, null)
    }

    fun setOnUrlRequestedListener(listener: UrlListener?) {
        urlListener = listener
    }

    /** Resumes the page while its screen shows, pauses it while the screen is away. */
    fun setActive(active: Boolean) {
        if (active) onResume() else onPause()
    }
}
