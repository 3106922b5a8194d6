/*
 * Describes what the web view loads: Empty, or a URL with its nav doc and request parameters.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc

import java.util.HashMap

interface WebViewRequest {
    object Empty : WebViewRequest
    data class PrireRoWebView(
        val navDoc: WebViewNavDoc,
        val url: String,
        val requestParams: HashMap<String, String>,
    ) : WebViewRequest
}
