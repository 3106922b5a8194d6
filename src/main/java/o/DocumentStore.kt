package o

/**
 * The nav docs of the current event, by id, as the bootstrap data delivers them.
 */
class DocumentStore {
    @Volatile
    private var navs: Map<String, Map<String, Any>> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun setNavs(navs: Map<String, Any?>) {
        this.navs = navs as Map<String, Map<String, Any>>
    }

    fun load(): DocumentStore = this

    fun all(): Map<String, Map<String, Any>> = navs

    companion object {
        @JvmStatic
        val instance = DocumentStore()
    }
}
