/*
 * Describes one bottom-bar entry read from JSON through Jackson, together with an optional badge
 * whose count comes from a data source. After the host calls initBadge, the badge node is
 * converted into a DataSource, a loader is built for it, and the badge is loaded once. A local
 * broadcast receiver is then registered for that source's reload triggers, and each trigger
 * repeats the load on the application scope and reports the result to the listener.
 * unregisterItemReload detaches the receiver.
 */
package com.prirero.android.bottombar.data

import android.graphics.drawable.Drawable
import com.fasterxml.jackson.annotation.JsonProperty
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.MainApplication
import o.ServiceLocator
import shared.ErrorLogger

data class BottomNavItem (
        @JsonProperty("_id") val id: String = "",
        @JsonProperty("title") val title: String = "",
        @JsonProperty("img") val imgUrl: String = "",
        @JsonProperty("badge") val badgeNode: JsonNode? = null,
        @JsonProperty("actions") val actions: List<Map<String, Any?>> = arrayListOf()) : Serializable {

    /**
     * The index sent to the listener with each badge value; it is read when the value arrives, not
     * when the load starts.
     */
    var position: Int = 0

    var ds: DataSource? = null

    var drawable: Drawable? = null

    private var listener: OnBottomNavigationItemReload? = null

    private var sourceLoader: SourceLoader? = null

    /* ----------  Badge reload registration ----------  */

    private val badgesReceiver = object : SimpleAppReloadReceiver() {
        override fun onReloadTriggered() {
            updateBadgeFromDs()
        }
    }

    private fun registerItemReload(reloadTriggers: ReloadTriggers) {
        LocalBroadcastManager.getInstance(MainApplication.appContext()).registerReceiver(badgesReceiver, AppReloadFilter(reloadTriggers))
    }

    fun unregisterItemReload() {
        LocalBroadcastManager.getInstance(MainApplication.appContext()).unregisterReceiver(badgesReceiver)
    }

    /* ----------  Badge updating ----------  */

    fun initBadge(listener: OnBottomNavigationItemReload) {
        // Without the nested source node nothing is loaded or registered, and the listener stays
        // unset.
        if (badgeNode != null && badgeNode.get("") != null) {

            this.listener = listener
            val source: DataSource? = ObjectMapperFactory.getMapper().convertValue(badgeNode.path(""), DataSource::class.java)
            ds = source
            // A failed conversion leaves no loader, so any later reload returns early without
            // calling the listener.
            if (source == null) return
            sourceLoader = SourceLoader.forDataSource(source, id)

            updateBadgeFromDs()

            registerItemReload(source.getReloadTriggers())
        }
    }

    private fun updateBadgeFromDs() {
        ServiceLocator.applicationScope.launch {

            val source = sourceLoader ?: return@launch

            // Only the first badge value delivered by the data source is shown
            val dataUpdatesFlow: Flow<Badge>? = runCatching { source.load<Badge>(false) }.onFailure { ErrorLogger.logError(it) }.getOrNull()

            // firstOrNull suspends until the first emission; an empty flow or a failed load gives
            // null, and then no badge is reported.
            val badge = dataUpdatesFlow?.firstOrNull()

            if (badge != null) {
                listener?.reloadBadge(position, badge.badge, badge.displayEmptyBadge)
            }
        }
    }

    companion object {
        private const val serialVersionUID = 8035436846343222708L
    }


    /**
     * Gets each loaded badge value, its item's position and the flag for showing an empty badge.
     */
    interface OnBottomNavigationItemReload {
        fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
    }
}
