/*
 * A Java Function that wraps each URL string in a new URLSpan.
 */
package o

import android.text.style.URLSpan
import java.util.function.Function

class UrlSpanFactory : Function<String, URLSpan> {
    override fun apply(url: String): URLSpan = URLSpan(url)
}
