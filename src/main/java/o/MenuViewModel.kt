/*
 * Builds the menu's state from the current event and refreshes it on request. At construction a
 * coroutine takes the sidebar rows, keeps only visible ItemRows, puts the TabBarItemRows in front
 * and writes one MenuState that also carries the event's offline banner url. refreshRows reloads
 * through the loader and later clears showDelayedSync. Both paths read the current MenuState from
 * stateFlow and write back a copy. Factory builds the model from Dependencies.
 */
package o

import android.os.Bundle
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MenuViewModel(
        private val eventState: EventState,
        private val rowFilter: RowFilter,
        private val loader: RowsLoader,
        handle: `SpannableExtensions_androidKt$setFontAttributes$1`
) : LayoutDirection() {

    /**
     * Every update reads this value, casts it to MenuState and writes back a changed copy.
     */
    val stateFlow = AudioAttributesImplApi26Parcelizer.write(MenuState(false, "", emptyList()), null)

    init {
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {
            // With no current event the coroutine ends and the state keeps its empty rows.
            val event = eventState.event ?: return@launch
            // Process Sidebar
            val navigationBar = EventRows.sidebarRows(eventState)
            // A null sidebar gives an empty list, so the menu can still show the tabs alone.
            val navRows = navigationBar?.filterIsInstance<ItemRow>()
                    ?.filter { rowFilter.isVisible(it) } ?: emptyList()

            //Add the tabs
            val tabs = EventRows.tabBarRows(eventState)?.filterIsInstance<TabBarItemRow>() ?: emptyList()

            //Set the offline banner url
            val oldState = stateFlow.read() as MenuState
            var newState = oldState.copy(offlineBannerUrl = event.offlineBannerUrl)

            //Now combine the tabs and the sidebar rows

            newState = newState.copy(rows = tabs + navRows)
            // Tabs come first: two tabs and three visible items give five rows, tabs in front.
            // Banner url and rows are published together in this one write.
            stateFlow.IconCompatParcelizer(newState)
        }
    }

    // Reloads the rows, then clears the delayed-sync flag after two seconds
    fun refreshRows() {
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {
            loader.refresh()
            delay(2000)

            // The state is read again after the wait, so changes made while loading are kept and
            // only showDelayedSync is reset.
            stateFlow.IconCompatParcelizer((stateFlow.read() as MenuState).copy(showDelayedSync = false))
        }
    }

    class Factory(owner: setFillViewport, defaultArgs: Bundle?)
        : `SaversKt$UrlAnnotationSaver$1`(owner, defaultArgs) {
        override fun <T : LayoutDirection> RemoteActionCompatParcelizer(key: String, modelClass: Class<T>,
                handle: `SpannableExtensions_androidKt$setFontAttributes$1`)
                : T {
            // Dependencies supplies the event state, filter and loader each time a model is built,
            // and the handle is passed to the constructor unchanged.
            val eventState = Dependencies.eventState()
            val rowFilter = Dependencies.rowFilter()
            val loader = Dependencies.rowsLoader()
            @Suppress("UNCHECKED_CAST")
            return MenuViewModel(eventState,
                    rowFilter, loader, handle) as T
        }
    }
}
