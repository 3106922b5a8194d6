package o

/** The app's texts by key, from its translations. */
class TextResources(private val translations: TrHelper) {

    fun text(key: String): String = translations.translate(key)
}
