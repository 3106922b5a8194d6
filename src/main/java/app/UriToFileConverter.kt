package app

import android.net.Uri
import java.io.File
import kotlin.text.startsWith

class UriToFileConverter : Converter {
    override fun convert(value: Any, options: Options): Any? {
        // Throws ClassCastException when value is not a Uri.
        val uri = value as Uri
        // Only local URIs without a scheme or with "file", whose path is absolute, map to a File.
        val canUseUri = !RequestDelegateTags.isRemoteUri(uri) &&
                (uri.scheme?.let { it == "file" } ?: true) &&
                (uri.path?.startsWith('/') ?: false) &&
                RequestDelegateTags.resolvePath(uri) != null

        if (!canUseUri) {
            return null
        }

        // File takes a plain path: a "file" URI gives its decoded path, a URI without a scheme is
        // a plain path already and stays as it is.
        return File(if (uri.scheme != null) uri.path!! else uri.toString())
    }
}
