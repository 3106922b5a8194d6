/*
 * Shares cookies between OkHttp and Android's process-wide WebView CookieManager by writing
 * response cookies into it and reading request cookies back out of it.
 */
package app

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebViewCookieJar : CookieJar {

    @JvmField
    val cookieManager: CookieManager = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            cookieManager.setCookie(urlString, cookie.toString())
        }
        // flush asks the manager to persist the newly set cookies to storage.
        cookieManager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookie = cookieManager.getCookie(url.toString())

        return if (!cookie.isNullOrEmpty()) {
            // getCookie returns one string such as a=1; b=2, which is split on semicolons; any
            // piece that Cookie.parse rejects is dropped by mapNotNull.
            cookie
                .split(";")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .mapNotNull { Cookie.parse(url, it) }
        } else {
            emptyList()
        }
    }
}
