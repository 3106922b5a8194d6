package app

/**
 * The app's texts by key: the localization that the server sends (set with setLocalization), read
 * in the user's language, with the app's built-in defaults behind it (LocalizedStrings).
 */
interface StringResolver {
    val localization: Map<String, Any>

    fun setLocalization(localization: Map<String, Any>)

    fun translate(key: String?): String

    fun translateFormatted(key: String?, vararg args: Any?): String

    fun pickTranslation(localization: Map<String, Any>, isRTL: Boolean): String?

    fun findLocalized(path: String): String

    fun findLocalizedIn(path: String, hashMap: Map<String, Any>): String

    fun findForDevice(path: String, hashMap: Map<String, Any>): String

    fun findInSection(path: String, tag: String): String

    fun findInSectionOrMap(path: String, tag: String, hashMapIn: Map<String, Any>?): String

    fun findStatic(path: String): String
}
