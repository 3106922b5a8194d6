/*
 * Keeps app branding as a map in an in-memory cache and refreshes it in a background coroutine.
 * stopView and preferences must be assigned before refreshBranding runs, because the launched
 * coroutine reads both. A refresh takes either the stored JSON copy or the result of
 * loadStopViewData, merges it into the cached map, then persists the new map.
 */
package o

import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UpdateViewLoadingTime {
    @JvmStatic
    lateinit var stopView: StopView

    @JvmStatic
    lateinit var preferences: SharedPreferences

    private val brandingCache: BrandingCache<Map<String, Any?>> = BrandingCache()

    /**
     * Returns an empty map until a refresh has filled the cache.
     */
    fun currentBranding(): Map<String, Any?> = brandingCache.value ?: emptyMap()

    fun readBrandingFromRaw(resources: Resources): Map<String, Any?> {
        return runCatching {
            ObjectMapperFactory.getMapper()
                .readValue(resources.openRawResource(R.raw.default_branding), object : TypeReference<Map<String, Any?>>() {})
        }.getOrElse {
            TreeLog.error(it)
            emptyMap()
        }
    }

    fun refreshBranding() {
        AppScope.scope.launch {
            // Until the stored refresh time has passed, the stored copy is used instead of the network.
            val newBranding = if (System.currentTimeMillis() < preferences.getLong("tr.tree.branding.refresh", 0)) {
                readBrandingFromPrefs()
            } else {
                // The network load runs on the dispatcher that stopView supplies, not on
                // Dispatchers.IO.
                val result = withContext(stopView.ioDispatcher) {
                    loadStopViewData(stopView)
                }
                // An Error result is logged. It and any other non-success result become an empty
                // map, which still goes through the merge and the store below.
                when (result) {
                    is NetworkResult.Success -> result.data as Map<String, Any?>
                    is NetworkResult.Error -> {
                        TreeLog.error(result.exception)
                        emptyMap()
                    }
                    else -> emptyMap()
                }
            }

            val current = currentBranding()
            brandingCache.value = mergeBranding(current, newBranding)
            // What is stored is newBranding alone, not the merged map now held in the cache.
            storeBranding(newBranding)
        }
    }

    private suspend fun mergeBranding(
        current: Map<String, Any?>,
        newBranding: Map<String, Any?>
    ) = withContext(Dispatchers.IO) {
        mergeBrandingEntries(current, newBranding)
    }

    private suspend fun storeBranding(branding: Map<String, Any?>) = withContext(Dispatchers.IO) {
        storeBrandingEntries(branding)
    }

    private suspend fun readBrandingFromPrefs(): Map<String, Any?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                preferences.getString("tr.tree.branding", "").orEmpty()
                    .let {
                        ObjectMapperFactory.getMapper()
                            .readValue(it, object : TypeReference<Map<String, Any?>>() {})
                    }
            }.getOrElse {
                TreeLog.error(it)
                emptyMap()
            }
        }
    }
}
