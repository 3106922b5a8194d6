/*
 * Applies a loaded icon to one bottom-navigation menu item, then copies that item's enabled state
 * from the view model into its enabled and checkable flags, inside the fragment's idling-resource
 * wrapper.
 */
package o

import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.bottombar.data.BottomNavItem

class MenuItemUpdater(
  private val icon: Drawable?,
  private val fragment: BottomNavigationNavFragment,
  private val navItem: BottomNavItem,
  private val item: MenuItem,
) : Runnable {

  override fun run() {
    // Apply the icon, if there is one
    icon?.let { item.icon = it }

    // Update the state of the menu item
    fragment.espressoIdlingResource.withIdleState {
      // The state list is used only when it has one entry per menu item. If the sizes differ, the
      // list is null, or the position is out of range, the flags stay unchanged.
      fragment.viewModel.itemStateUpdates.value
          ?.takeIf { it.size == fragment.bottomNavigationView.menu.size() }?.getOrNull(
              navItem.position
          )?.let { navItemState ->
            val enabled = navItemState is BottomNavigationViewModel.Enabled
            item.isEnabled = enabled
            item.isCheckable = enabled
          }
    }
  }
}
