package shared

/**
 * A screen that can load a url (such as a javascript: callback) into its web content.
 */
interface UrlTarget {
    fun loadUrlOnTarget(url: String)
}
