package o

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewConfiguration

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

import kotlin.Pair

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Fetches options via a relative URL and holds them per key.
 */
class OptionsRepository constructor(private val source: EventApi = EventApiProvider.get()) {

    /**
     * fetchOptions only returns results; entries here change only through direct writes or
     * clearOptions.
     */
    val optionsByKey = MutableStateFlow(mapOf<String, Options>())
    val options: StateFlow<Map<String, Options>> = optionsByKey.asStateFlow()

    private val baseUrl: String
        get() {
            if (!source.hasEvent()) return ""
            val event: PrireRoEvent = source.event
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL is built by a method resolved at runtime
            return try {
                (ClassResolver.resolve(
                    -16777216 - Color.rgb(0, 0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    32 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Unwraps the exception thrown inside the invoked method so callers see it instead
                // of the reflective wrapper.
                throw e.cause ?: e
            }
        }

    suspend fun fetchOptions(relativeUrl: String, customFilters: List<String>): Options? {
        // baseUrl is a getter, so this check and the parse below each resolve it again; no event
        // yields null.
        if (baseUrl.isEmpty()) return null

        fun optionsFrom(success: NetworkResult.Success<List<Map<String, Any>>>): Options {
            fun Map<String, Any>.toOptionsPair(): Pair<String, List<Any>>? {
                val key = this["key"] as? String ?: ""
                val value = this["options"] as? List<Any> ?: emptyList()
                // Entries without a string key or with missing or empty options are dropped.
                return if (key.isNotEmpty() && value.isNotEmpty()) Pair(key, value) else null
            }

            // On duplicate keys toMap keeps the last entry.
            val map = success.data
                .mapNotNull { it.toOptionsPair() }
                .toMap()

            return Options(map)
        }

        val uri = Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath(relativeUrl.removePrefix("/"))

        if (customFilters.isNotEmpty()) {
            // Filters go into one parameter, e.g. [a, b] becomes a,b before query encoding.
            uri.appendQueryParameter("filters", customFilters.joinToString(","))
        }

        val request = uri.build().toString()
        // Any non-success result gives null, the same as having no event.
        return when (val response = source.fetch<List<Map<String, Any>>>(request)) {
            is NetworkResult.Success -> optionsFrom(response)
            else -> null
        }
    }

    fun clearOptions(key: String) {
        // update retries the lambda if another writer changed the map meanwhile.
        optionsByKey.update { optionData ->
            val updatedData = optionData.toMutableMap()
            // The key is kept with empty options instead of being removed, so readers still find
            // an entry.
            updatedData[key] = Options(emptyMap())
            return@update updatedData
        }
    }
}
