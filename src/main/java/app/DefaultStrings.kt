package app

/**
 * The texts that the app carries itself, read when the server's localization lacks a key. This
 * build carries none (no defaults file is part of it): a key missing from the server's localization
 * reads as the key.
 */
object DefaultStrings {
    private val strings: Map<String, Any> = emptyMap()

    @JvmStatic
    fun load(): Map<String, Any> = strings
}
