/*
 * Stores values bound by position into a growable list, and turns an event's menu data into typed
 * rows. Every bind method goes through saveArgument, so bindArgs holds each value at index minus
 * one, with null in any slot that was never bound. The companion reads the "items" entry of the
 * event's menu map or bottom bar map. rowFor then converts each element through a shared Jackson
 * mapper into the row class chosen by its "type" string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

class ActionSchemaConverter : ArgumentBinder {
    @JvmField
    var bindArgs: MutableList<Any?> = ArrayList()

    override fun bindLong(index: Int, value: Long) {
        saveArgument(index, value)
    }

    override fun bindNull(index: Int) {
        saveArgument(index, null)
    }

    override fun bindBlob(index: Int, value: ByteArray?) {
        saveArgument(index, value)
    }

    override fun bindString(index: Int, value: String?) {
        saveArgument(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        saveArgument(index, value)
    }

    override fun close() {

    }

    // Indexes are 1-based; the list grows with nulls as needed
    private fun saveArgument(index: Int, value: Any?) {
        // Example: binding index 3 on an empty list adds nulls for positions 0 to 2 and then sets
        // position 2. An index below 1 gives a negative position, and the assignment then throws.
        val position = index - 1

        if (position >= bindArgs.size) {
            for (i in bindArgs.size..position) {
                bindArgs.add(null as Any?)
            }
        }

        bindArgs[position] = value
    }

    companion object {
        @JvmStatic
        fun menuRows(context: EventContext): List<Row>? {
            // The result is null when there is no event or no "items" entry, and an empty list
            // when "items" is not a list. Elements whose type has no matching row class are
            // dropped by mapNotNull.
            val event = context.event ?: return null
            val menuItems = event.menuItems["items"] ?: return null
            val rows = menuItems as? List<*> ?: return emptyList()
            // Each element must be a map, and any other element, null included, makes this cast
            // throw.
            return rows.mapNotNull { rowFor(it as Map<String, Any?>) }
        }

        @JvmStatic
        fun bottomBarRows(context: EventContext): List<Row>? {
            val event = context.event ?: return null
            val menuItems = event.bottomBarItems["items"] ?: return null
            val rows = menuItems as? List<*> ?: return emptyList()
            return rows.mapNotNull { rowFor(it as Map<String, Any?>) }
        }

        private fun rowFor(map: Map<String, Any?>): Row? =
                when (map["type"]) {
                    "item" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<ItemRow>() {})
                    "header" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<HeaderRow>() {})
                    "sync" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<SyncRow>() {})
                    "profile" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<ProfileRow>() {})
                    "tab_bar_item" -> ObjectMapperFactory.getMapper().convertValue(map, object : TypeReference<TabBarItemRow>() {})
                    else -> null
                }
    }
}
