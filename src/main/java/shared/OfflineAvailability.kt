package shared

import com.prirero.android.bottombar.data.BottomNavItem

/**
 * Tells which tabs work without the network: those whose actions only open screens of the
 * event's stored data ("presentNav").
 */
class OfflineAvailability {
    fun isAvailableOffline(item: BottomNavItem): Boolean =
        item.actions.isNotEmpty() && item.actions.all { it["method"] == "presentNav" }
}
