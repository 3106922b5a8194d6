package com.prirero.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import com.samsara.beyond23.R
import o.AppLog
import o.LoadTrackingWebView
import o.PrireRoUri
import o.TemplateRenderer

/**
 * The screen of a web view nav doc: its URL, rendered with the event's values, loads in a web
 * view; the doc's scripts run when the page has loaded, appears and goes. prirero:// links of the
 * page open as the app's functions on this screen.
 */
open class WebViewNavFragment : NavFragment<WebViewNavDoc, WebView>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_webview_nav)!!
        val webView = LoadTrackingWebView(inflater.context)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url)

            override fun onPageFinished(view: WebView, url: String?) {
                webView.pageLoaded = true
                navDoc?.onLoadJs?.let { view.evaluateJavascript(it, null) }
            }
        }
        rootView.findViewById<ViewGroup>(R.id.web_view_container)!!.addView(webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        navView = webView
        navDoc?.let { doc ->
            val values = RenderValues()
            val url = TemplateRenderer.render(doc.url, values)
            if (url != null) webView.loadUrl(url)
        }
        return rootView
    }

    /** A prirero:// link runs as the app's function; other pages load in the web view. */
    private fun handleUrl(uri: Uri): Boolean {
        if (uri.scheme.orEmpty().startsWith("http")) {
            return false
        }
        try {
            PrireRoUri.parse(uri.toString()).toFunction().execute(this)
        } catch (e: Exception) {
            AppLog.error(TAG, "Unable to open $uri", e)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        navView?.onResume()
        navDoc?.willAppearJs?.let { navView?.evaluateJavascript(it, null) }
        navDoc?.didAppearJs?.let { navView?.evaluateJavascript(it, null) }
    }

    override fun onPause() {
        navDoc?.willDisappearJs?.let { navView?.evaluateJavascript(it, null) }
        navDoc?.didDisappearJs?.let { navView?.evaluateJavascript(it, null) }
        navView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        navView?.destroy()
        navView = null
        super.onDestroyView()
    }

    override fun onReloadTriggered() {
        navView?.reload()
    }

    companion object {
        private const val TAG = "WebViewNavFragment"
    }
}
