package o

import android.net.Uri
import android.os.Bundle
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

/**
 * Arguments for the custom tab destination: the url parsed into the Uri that
 * ChromeCustomTabsNavigator opens.
 */
object UriParser {
    @JvmStatic
    fun toArguments(url: String): Bundle = Bundle().apply {
        putParcelable(ChromeCustomTabsNavigator.URI_KEY, Uri.parse(url))
    }
}
