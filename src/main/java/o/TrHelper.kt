package o

/**
 * The app's translations: UI texts looked up by dot-separated key in the open event's
 * localization (with the app's defaults behind it), and localized values picked from maps keyed
 * by language. app.LocalizedStrings is the one the app uses; ServiceLocator hands it out.
 */
interface TrHelper {

    /** The table that keys are looked up in: the event's localization, or the defaults. */
    val localization: Map<String, Any>

    fun setLocalization(localization: Map<String, Any>)

    /** The text at [key], or the key itself when there is none. */
    fun translate(key: String?): String

    fun translateFormatted(key: String?, vararg args: Any?): String

    /** The value of a map keyed by language that suits the event's and the device's languages. */
    fun pickTranslation(localization: Map<String, Any>, isRTL: Boolean): String?

    fun findLocalized(path: String): String

    fun findLocalizedIn(path: String, hashMap: Map<String, Any>): String

    fun findForDevice(path: String, hashMap: Map<String, Any>): String

    @Deprecated("Use find", ReplaceWith("find"))
    fun findInSection(path: String, tag: String): String

    @Deprecated("Use find", ReplaceWith("find"))
    fun findInSectionOrMap(path: String, tag: String, hashMapIn: Map<String, Any>?): String

    fun findStatic(path: String): String
}
