package app

/**
 * Looks up the classes that the app's hidden strings name, by an index, a key and a length into the
 * app's class table. The table ships empty, so there is nothing to look up: every lookup answers
 * null, decoding nothing.
 */
object ClassLookup {

    /** The class table that the lookups index; empty in this build. */
    @JvmField
    val classTable: Array<Class<*>?> = arrayOf()

    @JvmStatic
    fun find(index: Int, key: Char, length: Int): Any? = null
}
