package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import o.MainApplication

/**
 * The texts that the app carries itself, read when the server's localization lacks a key: the
 * asset default_strings.json, by key path, then language (read once).
 */
object DefaultStrings {
    private val strings: Map<String, Any> by lazy {
        MainApplication.get().assets.open("default_strings.json").use {
            ObjectMapperFactory.getMapper().readValue(it, object : TypeReference<Map<String, Any>>() {})
        }
    }

    @JvmStatic
    fun load(): Map<String, Any> = strings
}
