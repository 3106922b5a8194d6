package common

import com.prirero.android.utils.RenderValues
import o.TemplateRenderer

/** Turns an image URL template of a nav doc (such as "{{couchbase_url}}/...") into the URL to load. */
object ImageUrlResolver {

    @JvmStatic
    fun resolve(url: String?, values: RenderValues?): String? =
        if (url == null) null else TemplateRenderer.render(url, values ?: RenderValues())
}
