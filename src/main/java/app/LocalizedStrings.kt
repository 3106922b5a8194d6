/*
 * Resolves translation strings from a nested map addressed by dot-separated paths, falling back to
 * DefaultStrings.load() when a lookup fails. resolvePath walks the path; when the path ends at a
 * map, that map is a table keyed by language. matchLocale then picks an entry for an explicit tag,
 * or pickTranslation chooses one from the event's preferred languages or the device locale. The
 * public find methods chain several lookups and move to the next only when the previous result
 * equals the path, because resolvePath returns the path unchanged when it finds nothing. The only
 * state is strings, which setLocalization replaces and the localization getter reads.
 */
package app

import android.text.TextUtils
import android.util.Pair
import java.util.Locale
import o.EventHolder
import o.TrHelper

class LocalizedStrings :
    TrHelper {

    /**
     * Stays empty until setLocalization runs; while it is empty, the localization getter serves
     * DefaultStrings.load() instead.
     */
    private var strings: Map<String, Any> = HashMap()

    override fun setLocalization(
        localization: Map<String, Any>
    ) {
        // Keeps the given map reference; passing an empty map makes the getter fall back to the
        // default strings again.
        strings = localization
    }

    // Passes a single empty array as the only format argument.
    override fun translate(key: String?): String =
        translateFormatted(key, emptyArray<Any>())

    override fun translateFormatted(key: String?, vararg args: Any?): String {
        // A null key returns an empty string before any lookup.
        if (key == null) return ""
        // No language is passed, so a language table at the end of the path is resolved by
        // pickTranslation.
        var value = resolvePath(
            key,
            localization
        )

        // Equality with the key means nothing was found. The defaults are then searched with isRTL
        // true, so pickTranslation skips the event's languages and uses resolveWithFallback.
        if (value == key) {
            value = resolvePath(
                key,
                DefaultStrings.load(),
                null,
                true
            )
        }

        // Each argument fills its own placeholder.
        value = String.format(
            value,
            *args
        )

        return value
    }

    override fun pickTranslation(
        localization: Map<String, Any>,
        isRTL: Boolean
    ): String? = when {
        // The event's language order is used only when preferredLanguages returns at least one
        // entry and isRTL is false; every other case uses the device locale.
        preferredLanguages().isNotEmpty() && !isRTL -> resolveFromLanguages(
            localization
        )

        else -> resolveWithFallback(
            localization
        )
    }

    // Follows the dot-separated path through nested maps. A string met on the way is the result;
    // a map at the end of the path is treated as a table of translations keyed by language.
    private fun resolvePath(
        path: String,
        localization: Map<String, Any>,
        language: String? = null,
        isRTL: Boolean = false
    ): String {
        // An empty path yields an empty string, which still equals the path, so callers' fallback
        // chains continue.
        if (TextUtils.isEmpty(
                path
            )
        ) return ""
        // An empty map cannot hold the path, so the path itself is returned as the not-found
        // marker.
        if (localization.isEmpty()) return path

        // Splits on a literal dot, so "menu.title" gives the keys "menu" and "title".
        val keys = path.split(
            Regex(
                "\\."
            )
        ).toTypedArray()
        var currentMap: Any? = localization
        var lastValue: Pair<Map<String, Any>?, String?>? = null

        // i counts down from the key count to 1, so keys[size - i] visits the keys from first to
        // last, and i == 1 marks the last key.
        for (i in keys.size
            .downTo(
                1
            )
        ) {
            // A key missing at any level stops the walk and returns the path.
            if (currentMap is Map<*, *>
                && (currentMap as Map<String, Any?>)
                    .containsKey(
                        keys[keys.size
                            - i]
                    )
            ) {
                currentMap = (currentMap as Map<String, Any?>)
                    .get(
                        keys[keys.size
                            - i]
                    )
                // A non-map value ends the walk even if keys remain. For the path "a.b.c" with "a"
                // mapped to "text", the result is "text". A value that is neither a map nor a
                // string leaves lastValue null, so the path is returned.
                if (currentMap !is Map<*, *>) {
                    if (currentMap is String) {
                        lastValue =
                            Pair(
                                null,
                                currentMap as String
                            )
                    }
                    break
                }
                // Reaching the last key while still on a map stores that map as the language
                // table.
                if (i == 1) {
                    lastValue =
                        Pair(
                            currentMap as Map<String, Any>?,
                            null
                        )
                    break
                }
            } else {
                return path
            }
        }

        if (lastValue == null) return path

        return if (lastValue.second != null) {
            lastValue.second!!
        } else {
            // Without a language, pickTranslation chooses the entry; with one, matchLocale does. A
            // null choice from either turns back into the path.
            val result = if (language == null) {
                pickTranslation(
                    lastValue.first!!,
                    isRTL
                )
            } else {
                matchLocale(
                    language,
                    lastValue.first!!
                )
            }
            result
                ?: path
        }
    }

    /**
     * Tries four lookups and stops at the first one that differs from the path: the active strings
     * with the locale tag, the defaults with that tag, the defaults with "en", then the active
     * strings with no language, which goes through pickTranslation.
     */
    override fun findLocalized(
        path: String
    ): String {
        // The tag is lowercased for the first two lookups; matchLocale compares keys ignoring case
        // in any event.
        val languageCode = currentLocaleTag()
        var result = resolvePath(
            path,
            localization,
            languageCode.lowercase(
                Locale.getDefault()
            )
        )
        if (result == path) {
            result = resolvePath(
                path,
                DefaultStrings.load(),
                languageCode.lowercase(
                    Locale.getDefault()
                )
            )
        }
        if (result == path) {
            result = resolvePath(
                path,
                DefaultStrings.load(),
                Locale.ENGLISH.language
            )
        }
        if (result == path) {
            result = resolvePath(
                path,
                localization
            )
        }
        return result
    }

    /**
     * Works like findLocalized on a map the caller supplies: first the locale tag, then "en", then
     * the whole findLocalized chain over the app's own strings.
     */
    override fun findLocalizedIn(
        path: String,
        hashMap: Map<String, Any>
    ): String {
        val languageCode = currentLocaleTag()
        var result = resolvePath(
            path,
            hashMap,
            languageCode.lowercase(
                Locale.getDefault()
            )
        )
        if (result == path) {
            result = resolvePath(
                path,
                hashMap,
                Locale.ENGLISH.language
            )
        }
        if (result == path) {
            result = findLocalized(
                path
            )
        }
        return result
    }

    /**
     * isRTL true with no language makes pickTranslation skip the event's languages and use
     * resolveWithFallback. No other map is searched on a miss.
     */
    override fun findForDevice(
        path: String,
        hashMap: Map<String, Any>
    ): String = resolvePath(
        path,
        hashMap,
        null,
        isRTL = true
    )

    @Deprecated(
        "Use find",
        ReplaceWith(
            "find"
        )
    )
    override fun findInSection(
        path: String,
        tag: String
    ): String {
        // A missing section becomes an empty map, so resolvePath returns the path.
        val hashMap = localization[tag] as Map<String, Any>? ?: emptyMap()
        return resolvePath(
            path,
            hashMap,
            null
        )
    }

    @Deprecated(
        "Use find",
        ReplaceWith(
            "find"
        )
    )
    /**
     * Searches the supplied map for the full path, then its section named by tag, then the app's
     * own section. A null or empty supplied map goes straight to findInSection.
     */
    override fun findInSectionOrMap(
        path: String,
        tag: String,
        hashMapIn: Map<String, Any>?
    ): String {
        if (
            hashMapIn != null
            && hashMapIn.isNotEmpty()
        ) {
            var result = resolvePath(
                path,
                hashMapIn,
                null
            )
            if (result != path) {
                return result
            }
            val hashMap = hashMapIn[tag] as Map<String, Any>? ?: emptyMap()
            result = resolvePath(
                path,
                hashMap,
                null
            )
            if (result != path) {
                return result
            }
        }
        return findInSection(
            path,
            tag
        )
    }

    override fun findStatic(
        path: String
    ): String {
        // The "static" section must exist; the !! throws a NullPointerException when it is absent.
        val hashMap = localization["static"]!! as Map<String, Any>
        return resolvePath(
            path,
            hashMap,
            null
        )
    }

    /**
     * Tries three keys, ignoring case: the full tag, the tag without its last three characters
     * when it is longer than six, and its first two characters. "zh-hans-cn" tries "zh-hans-cn",
     * then "zh-hans", then "zh"; "en-us" skips the middle step. The entry found is returned
     * through toString().
     */
    private fun matchLocale(
        languageTag: String?,
        languagesList: Map<String, Any>
    ): String? {
        if (languageTag
            == null
        ) {
            return null
        }

        var key =
            findKeyIgnoreCase(
                languageTag,
                languagesList
            )

        if (key == null &&
            languageTag.length > 6
        ) {
            val tagWithoutRegion =
                languageTag.substring(
                    0,
                    languageTag.length - 3
                )
            key = findKeyIgnoreCase(
                tagWithoutRegion,
                languagesList
            )
        }

        if (key == null) {
            val language =
                languageTag.substring(
                    0,
                    2
                )
            key = findKeyIgnoreCase(
                language,
                languagesList
            )
        }

        return key?.let {
            languagesList[it]
                ?.toString()
        }
    }

    /**
     * Returns the first key that matches ignoring case, in the map's iteration order, so keys that
     * differ only in case depend on that order.
     */
    private fun findKeyIgnoreCase(
        key: String,
        map: Map<String, Any>
    ): String? = map
        .keys
        .find {
            key.equals(
                it,
                true
            )
        }

    /**
     * Uses the first preferred language that is a key of the table; matchLocale then finds that
     * same key. Returns null when no language matches.
     */
    private fun resolveFromLanguages(
        localization: Map<String, Any>
    ): String? {
        for (lang in preferredLanguages()) {
            val foundKey = findKeyIgnoreCase(
                lang,
                localization
            )
            if (foundKey != null) {
                return matchLocale(
                    lang,
                    localization
                )
            }
        }
        return null
    }

    /**
     * Prefers the device language if it is a key of the table, then the locale tag if that is a
     * key, then "en". With keys {en, de}, device language "fr" and tag "fr-FR", the result is the
     * "en" entry.
     */
    private fun resolveWithFallback(
        localization: Map<String, Any>
    ): String? {
        val languageTag = currentLocaleTag()
        val deviceLanguage = DeviceUtils.getLanguage()

        val fallbackKey = if (findKeyIgnoreCase(
                languageTag,
                localization
            ) == null
        ) Locale.US.language else languageTag

        val languageKey = if (findKeyIgnoreCase(
                deviceLanguage,
                localization
            ) == null
        ) fallbackKey else deviceLanguage

        return matchLocale(
            languageKey,
            localization
        )
    }

    /**
     * When DeviceUtils.getLanguage() returns an empty value, a Chinese script is chosen from the
     * default locale: a tag containing "Hant" gives zh-Hant, one containing "Hans" or a locale
     * with a country gives zh-Hans, and anything else gives zh-Hant. The default locale's country
     * is always appended, so "de" with country AT becomes "de-AT".
     */
    private fun currentLocaleTag(): String {
        val deviceLanguage = DeviceUtils.getLanguage()
        val languageCode = if (deviceLanguage.equals(
                "",
                true
            )
        ) {
            val country = Locale.getDefault().country
            val languageTag = Locale.getDefault().toLanguageTag()
            if (!languageTag.lowercase(Locale.getDefault()).contains(
                    "Hant".lowercase(Locale.getDefault())
                )
            ) {
                if (languageTag.lowercase(Locale.getDefault()).contains(
                        "Hans".lowercase(Locale.getDefault())
                    )
                    || !"".equals(
                        country,
                        true
                    )
                    && !"".equals(
                        country,
                        true
                    )
                    && !"".equals(
                        country,
                        true
                    )
                ) {
                    "zh-Hans"
                } else {
                    "zh-Hant"
                }
            } else {
                "zh-Hant"
            }
        } else {
            deviceLanguage
        }
        return "$languageCode-${Locale.getDefault().country}"
    }

    /**
     * Lowercases the event's languages and moves the best match for the current locale tag to the
     * front. With no event the list is empty, and a single language is returned as it is.
     */
    private fun preferredLanguages(): List<String> {
        val event = EventHolder.getInstance().event ?: return emptyList()
        val languages =
            event.languages
                .map {
                    it.lowercase(Locale.getDefault())
                }
                .toMutableList()
        val languageCode =
            currentLocaleTag().lowercase(
                Locale.getDefault()
            )

        if (languages.size == 1)
            return languages

        // An exact match of the full tag, such as "de-at", moves to the front.
        if (languages.contains(
                languageCode
            )
        ) {
            languages.remove(
                languageCode
            )
            languages.add(
                0,
                languageCode
            )
            return languages
        }

        if (languageCode.startsWith(
                ""
            )
        ) {
            // For tags longer than six characters, the form without the region moves to the front;
            // for example, "zh-hant-tw" becomes "zh-hant".
            if (languageCode.length > 6) {
               val codeWithoutRegion =
                   languageCode.substring(
                       0,
                       languageCode.length - 3
                   )
               if (
                   languages
                       .contains(
                           codeWithoutRegion
                       )
               ) {
                   languages.remove(
                       codeWithoutRegion
                   )
                   languages.add(
                       0,
                       codeWithoutRegion
                   )
                   return languages
               }
           }
        } else {
            val language =
                languageCode.substring(
                    0,
                    2
                )
            if (
                languages
                    .contains(
                        language
                    )
            ) {
                languages.remove(
                    languageCode.substring(
                        0,
                        2
                    )
                )
                languages.add(
                    0,
                    languageCode.substring(
                        0,
                        2
                    )
                )
                return languages
            }

            if (languages
                .contains(
                    Locale.ENGLISH.language
                )
            ) {
                languages
                    .remove(
                        Locale.ENGLISH.language
                    )
                languages.add(
                    0,
                    Locale.ENGLISH.language
                )
                return languages
            }
        }

        // No match returns an empty list, which sends pickTranslation to resolveWithFallback and
        // makes resolveFromLanguages find nothing.
        return emptyList()
    }

    /**
     * The getter serves the strings from setLocalization when there are any, and otherwise the
     * default set.
     */
    override val localization: Map<String, Any>
        get() = if (strings.isNotEmpty()) {
            strings
        } else {
            DefaultStrings
                .load()
        }
}
