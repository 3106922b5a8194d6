/*
 * Builds a request URL from the current event's base address, a relative path and an optional
 * comma-joined "filters" query parameter. It fetches a list of maps and turns their key/options
 * entries into a Filters result. The per-key state flow is separate: loadFilters only returns its
 * result and never writes to it. Callers write to optionsByKey directly or reset a key through
 * clearOptions.
 */
package o

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewConfiguration

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import common.PrireRoRepository

import kotlin.Pair

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Fetches options via a relative URL and holds them per key.
 */
class FiltersRepository constructor(private val source: PrireRoRepository = ServiceLocator.repository()) {

    /**
     * loadFilters only returns results; entries here change only through direct writes or
     * clearOptions.
     */
    val optionsByKey = MutableStateFlow(mapOf<String, Filters>())
    /**
     * Read-only view of optionsByKey, so collectors see every write made to the mutable flow.
     */
    val savedFilters: StateFlow<Map<String, Filters>> = optionsByKey.asStateFlow()

    private val baseUrl: String
        get() {
            // With no event yet, the empty result makes loadFilters return null without sending a
            // request.
            if (!source.isPrireRoEventInitialized()) return ""
            val event: PrireRoEvent = source.prireRoEvent
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL is built by a method resolved at runtime; empty while the lookup finds no class
            // (its table is empty in this build), which loadFilters answers with null
            return try {
                (ClassResolver.resolve(
                    -16777216 - Color.rgb(0, 0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    32 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>?)
                    ?.getMethod("write", String::class.java, String::class.java)
                    ?.invoke(null, nodeUrl, eid) as String? ?: ""
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown inside the invoked method, so unwrapping
                // its cause rethrows the original failure.
                throw e.cause ?: e
            }
        }

    suspend fun loadFilters(relativeUrl: String, customFilters: List<String>): Filters? {
        // baseUrl is a getter, so this check and the parse below each run the lookup again.
        if (baseUrl.isEmpty()) return null

        fun optionsFrom(success: NetworkResult.Success<List<Map<String, Any>>>): Filters {
            fun Map<String, Any>.toOptionsPair(): Pair<String, List<String>>? {
                val key = this["key"] as? String ?: ""
                val value = this["options"] as? List<String> ?: emptyList()
                // Entries lacking a string key or with empty options are dropped, so
                // {"key":"size","options":[]} yields nothing.
                return if (key.isNotEmpty() && value.isNotEmpty()) Pair(key, value) else null
            }

            // When two entries share a key, toMap keeps the later one.
            val map = success.data
                .mapNotNull { it.toOptionsPair() }
                .toMap()

            return Filters(map)
        }

        // Without removing the leading slash, "/list" would become a double slash, and the path is
        // appended without further encoding.
        val uri = Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath(relativeUrl.removePrefix("/"))

        if (customFilters.isNotEmpty()) {
            // ["a","b"] becomes filters=a,b, with the builder encoding the value.
            uri.appendQueryParameter("filters", customFilters.joinToString(","))
        }

        val request = uri.build().toString()
        // Any non-success result returns null, the same as a missing base URL.
        return when (val response = source.fetchList(request)) {
            is NetworkResult.Success -> optionsFrom(response)
            else -> null
        }
    }

    fun clearOptions(key: String) {
        optionsByKey.update { optionData ->
            val updatedData = optionData.toMutableMap()
            // Stores empty options instead of removing the key, so collectors of this key receive
            // an empty Filters.
            updatedData[key] = Filters(emptyMap())
            return@update updatedData
        }
    }
}
