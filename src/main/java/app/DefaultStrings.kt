package app

/**
 * The app's own texts, looked up when the open event's localization lacks a key. This build ships
 * no table of default texts, so it is empty: such keys stay as they are.
 */
object DefaultStrings {
    private val strings: Map<String, Any> = emptyMap()

    @JvmStatic
    fun load(): Map<String, Any> = strings
}
