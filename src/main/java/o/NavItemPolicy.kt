/*
 * A contract that suspends to load a nullable attribute map for a nullable key, and decides
 * whether bottom navigation items and menu rows are visible.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

interface NavItemPolicy {
    suspend fun loadAttributes(key: String?): kotlin.collections.Map<String?, Any?>?

    fun isItemVisible(navItem: BottomNavItem?): Boolean

    fun isRowVisible(row: ItemRow?): Boolean
}
