/*
 * Parses and normalizes raw menu maps, republishing and caching them only when they change, then
 * reconciles any pending selection by title.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.launch
import shared.BottomNavItemParser

private suspend fun BottomNavigationViewModel.applyBottomBarItems(
  menu: List<Map<String, Any?>>,
) {
  val normalized =
    BottomNavItemParser.normalize(
      menu.mapNotNull { BottomNavItemParser.parse(it) }
    )

  // An unchanged list returns early and keeps pendingSelection for later.
  if (normalized == cache.cachedList()) return

  menuBuilder.reset()
  publishItems(normalized)
  cache.save(normalized)
  notifyMenuChanged()

  // Re-sync the pending selection against the new items.
  val selection = pendingSelection ?: return
  // If the title vanished, refetch from the network; if its position moved, reselect it.
  if (normalized.none { it.title == selection.title }) {
    val loader = itemLoader
    loader.scope.launch {
      collectSource(loader, forceNetwork = true)
    }
  } else if (normalized.getOrNull(selection.index)?.title != selection.title) {
    itemLoader.select(selection.title)
  }
  pendingSelection = null
}
