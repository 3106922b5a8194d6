/*
 * Turns a Uri into a string key, adding a configuration tag for android.resource URIs.
 */
package o

import android.content.ContentResolver
import android.net.Uri

class UriStringifier : Stringifier {
    override fun write(any: Any?, constraints: MappingOptions): String {
        // Non-Uri input makes this cast throw, and so does null.
        val uri = any as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE ) {
            // Resource URIs also depend on the current configuration
            "$uri-${RequestDelegateTags.configurationTag(constraints.context.resources.configuration)}"
        } else {
            any.toString()
        }
    }
}
