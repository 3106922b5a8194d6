/*
 * Adds the given rows to the telemetry writer's pending event, each converted to a String-keyed
 * map and grouped under "items", then writes that event through the same writer.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

class MenuItemsSender(private val menuManager: EventMenuManager, private val menuItems: List<Row>) {

    suspend fun send() {

        // The pending event must already exist: if it is null, the !! throws and nothing is
        // written.
        val telemetry: PrireRoEvent = menuManager.telemetryWriter.pendingEvent!!

        // Each row is converted to a plain map before being attached to the event.
        telemetry.apply {
            setMenuItems(mapOf("items" to menuItems.map {
                ObjectMapperFactory.getMapper().convertValue(it, object : TypeReference<Map<String, Any>>() {

                })
            }))
        }
        menuManager.telemetryWriter.writeEvent(telemetry)
    }
}
