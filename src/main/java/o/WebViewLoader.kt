package o

import android.app.Activity
import android.webkit.WebSettings

/** Makes the web views of screens' web sections and starts loading their page. */
class WebViewLoader private constructor() {

    /**
     * A new web view of [activity] that loads [url] with [headers]; [noCache] loads it past the
     * cache. [containerId] names the view that the caller puts it in. Throws without an activity.
     */
    fun load(activity: Activity?, url: String, headers: Map<String, String>?, noCache: Boolean, containerId: Int): WebViewSession {
        val webView = WebViewSession(activity ?: throw IllegalStateException("No activity to load $url in"))
        if (noCache) {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.loadUrl(url, headers ?: emptyMap())
        return webView
    }

    companion object {
        private val instance = WebViewLoader()

        @JvmStatic
        fun getInstance(): WebViewLoader = instance
    }
}
