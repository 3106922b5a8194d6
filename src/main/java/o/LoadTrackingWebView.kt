/*
 * WebView with JavaScript enabled that sets pageLoaded once a page finishes loading.
 */
package o

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

class LoadTrackingWebView(context: Context) : WebView(context) {

    /**
     * Only onPageFinished sets this, and nothing here resets it.
     */
    var pageLoaded: Boolean = false

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageLoaded = true
            }
        }
    }
}
