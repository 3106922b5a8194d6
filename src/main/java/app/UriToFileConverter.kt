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

        // File takes a plain path, so the "file" scheme is stripped and the remaining URI string
        // becomes the path.
        val withoutScheme = if (uri.scheme != null)
            uri.buildUpon().scheme(null).build()
        else
            uri

        return File(withoutScheme.toString())
    }
}
