/*
 * Keeps the bottom bar's tabs, each tab's enabled or disabled state and its badge events as live
 * data for the view. fetchSource reads the tab list from the cached document, orders it and
 * converts it to BottomNavItem, and prepareItems numbers the items, hooks their badge reloads to
 * this model and saves the offline-capable ones into the active event. Each new tab list is
 * combined with connectivity states to decide which tabs stay enabled, and tab requests from the
 * bus select tabs by title. A broadcast, once registerReceiver has run, calls reloadTabs, which
 * remembers the selection, unhooks the old items and loads again; onCleared undoes the receiver
 * and the item hooks.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.util.Pair as ValuePair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.NavDirectionsType
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.BaseViewModel
import o.MainApplication
import o.PrireRoEventRepository
import o.ServiceLocator
import o.SingleLiveEvent
import shared.ActionRunner
import shared.BroadcastRegistry
import shared.ConnectivityMonitor
import shared.ConnectivityState
import shared.OfflineAvailability
import shared.StateLiveData
import shared.TabRequest
import shared.TabRequestBus

/**
 * The defaults let the model be built with no arguments; as the reload listener it receives
 * reloadBadge calls from the items that prepareItems passes it to.
 */
class BottomNavigationViewModel(
    private val eventRepository: PrireRoEventRepository = ServiceLocator.eventRepository(),
    private val broadcastRegistry: BroadcastRegistry = ServiceLocator.broadcastRegistry(),
    private val connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    val offlineAvailability: OfflineAvailability = OfflineAvailability(),
    val tabRequestBus: TabRequestBus = ServiceLocator.tabRequestBus()
) : BaseViewModel(), BottomNavItem.OnBottomNavigationItemReload {

    private val bottomBarItemsData = StateLiveData<List<BottomNavItem>>()

    val navItems: LiveData<List<BottomNavItem>>
        get() = bottomBarItemsData

    val emptyEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * One state per tab, indexed like the tab list; it is written only by the connectivity flow in
     * init.
     */
    val itemStates = StateLiveData<List<ItemState>>()

    val itemStateUpdates: LiveData<List<ItemState>>
        get() = itemStates

    // Selected tab title and its position
    var selectedTab: ValuePair<String, Int>? = null
    /**
     * Set by selectTab to the chosen item's position and by followTab; reloadTabs uses it as an
     * index into the current list.
     */
    var selectedPosition = 0
        private set

    private var badgeEvents = StateLiveData<BadgeEvent>()

    val badgeUpdates: LiveData<BadgeEvent>
        get() = badgeEvents

    /**
     * Any broadcast that matches the filter given in registerReceiver reloads the tabs, whatever
     * the intent carries.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadTabs()
        }
    }

    init {
        // A state must hold for one second before it is passed on; combine then reruns the block
        // whenever either the latest state or the latest list changes, but only after both have
        // emitted once. For example, Online with 4 tabs gives Enabled(0) to Enabled(3), while
        // Pending keeps whatever states were last set.
        connectivityMonitor.states()
            .debounce(1000)
            .combine(bottomBarItemsData.asFlow()) { state: ConnectivityState, list: List<BottomNavItem> ->
                when (state) {
                    ConnectivityState.Online -> {
                        itemStates.update(List(list.size) { Enabled(it) })
                    }
                    ConnectivityState.Pending -> {
                        // ignore it
                    }
                    ConnectivityState.Offline -> {
                        rebuild(list)
                    }
                    ConnectivityState.Restricted -> {
                        rebuild(list)
                    }
                    else -> {}
                }
            }.launchIn(ActionRunner.scopeOf(this))

        // SelectFirst selects by the first item's title and does nothing while the list is null or
        // empty; the result of selectTab is ignored here.
        tabRequestBus.requests
            .onEach {
                when (it) {
                    is TabRequest.SelectFirst ->
                        navItems.value?.firstOrNull()?.let { item -> selectTab(item.title) }
                    is TabRequest.SelectByTitle ->
                        selectTab(it.title)
                }
            }.launchIn(ActionRunner.scopeOf(this))
    }

    // Without a full connection only the first, the last and the offline-capable tabs stay enabled
    private fun rebuild(list: List<BottomNavItem>) {
        // With 5 tabs offline and none available offline this gives Enabled(0), Disabled(1),
        // Disabled(2), Disabled(3), Enabled(4); a single tab is both first and last, so it stays
        // enabled.
        itemStates.update(
            list.mapIndexed { i: Int, item: BottomNavItem ->
                if (i == 0 || i == list.lastIndex || offlineAvailability.isAvailableOffline(item)) {
                    Enabled(i)
                } else {
                    Disabled(i)
                }
            }
        )
    }

    private fun unregisterReceiver() {
        broadcastRegistry.unregisterReceiver(receiver)
    }

    fun registerReceiver() {
        broadcastRegistry.registerReceiver(receiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    fun reloadTabs() {
        // The title and position are captured before the list is replaced; selectedTab becomes
        // null when there is no list or the position is out of range.
        selectedTab = bottomBarItemsData.value?.getOrNull(selectedPosition)?.let { ValuePair(it.title, selectedPosition) }
        // Old items are unhooked before loading, so that they stop sending badge reloads for a
        // list that is about to be replaced.
        unregisterItemReloads()
        loadTabs()
    }

    private fun unregisterItemReloads() {
        val list = navItems.value ?: emptyList<BottomNavItem>()
        list.forEach { it.unregisterItemReload() }
    }

    /**
     * The receiver and the item hooks both point back at this model, so both are released when it
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterReceiver()
        unregisterItemReloads()
    }

    // Reloads the tabs from the event configuration
    private fun loadTabs() {
        fetchSource()
    }

    /**
     * Positions follow the list order, so they match the itemStates indexes and the _tab_id that
     * openTab adds; the same list is returned, changed in place.
     */
    fun prepareItems(bottomNavItems: List<BottomNavItem>): List<BottomNavItem> {
        bottomNavItems.forEachIndexed { index, bottomNavItem ->
            bottomNavItem.initBadge(this)
            bottomNavItem.position = index
        }

        val rows = bottomNavItems
            .filter { offlineAvailability.isAvailableOffline(it) }
            .map {
                TabBarItemRow(it.title, null, it.imgUrl, it.actions, it.id, MissingNode.getInstance(), true)
            }

        updateMenuItemsForOffline(rows)
        return bottomNavItems
    }

    private fun updateMenuItemsForOffline(
        list: List<TabBarItemRow>,
    ) {
        // Without an active event, nothing is saved.
        if (!eventRepository.hasActiveEvent) return
        ActionRunner.scopeOf(this).launch {
            val event = eventRepository.currentEvent
            // The event gets a map with a single "items" key, whose value holds each row converted
            // by Jackson into a map of its properties; the event is then saved.
            event.bottomBarItems =
                mapOf(
                    "items" to list.map {
                        ObjectMapperFactory.getMapper()
                            .convertValue(it, object : TypeReference<Map<String, Any>>() {})
                    }
                )
            eventRepository.saveEvent(event)
        }
    }

    private fun fetchSource() {
        val json = MainApplication.docCache.read()
        // If the cached data lacks this shape, the cast yields null and the chain stops, leaving
        // the current tab list as it is.
        val navigation: List<Map<String, String>?>? = json[""]?.get("") as? List<Map<String, String>?>
        // Null entries are dropped, then the tabs are sorted on two fields in turn, with a missing
        // value sorting before any string.
        navigation
            ?.asSequence()
            ?.filter { tab -> tab != null }
            ?.sortedWith(compareBy<Map<String, String>?, String?>(nullsFirst(naturalOrder())) { tab -> tab?.get("") }
                .thenBy(nullsFirst(naturalOrder())) { tab -> tab?.get("") })
            ?.toList()
            ?.let { bottomBarItems ->
                ActionRunner.scopeOf(this).launch {
                    // The conversion and the update run in a coroutine, so the list may change
                    // after fetchSource has returned.
                    val mapper = ObjectMapperFactory.getMapper()
                    bottomBarItemsData.update(
                        prepareItems(bottomBarItems.map { mapper.convertValue(it, BottomNavItem::class.java) })
                    )
                }
            }
    }

    /**
     * Returns false for a null or empty list or an unknown title; with duplicate titles, the first
     * match wins.
     */
    fun selectTab(title: String): Boolean {
        val list = navItems.value
        if (list != null && !list.isNullOrEmpty()) {
            val item = list.firstOrNull { it -> it.title == title }
            if (item == null) return false
            // The first tab, chosen while not online, runs a fixed presentNav action instead of
            // its own actions; the position is recorded either way.
            if (item == navItems.value?.firstOrNull() && !connectivityMonitor.isOnline()) {
                ActionRunner.execute(
                    mapOf(
                        "method" to "presentNav",
                        "params" to mapOf(
                            "" to "offline_home",
                            "_tab_id" to 0
                        )
                    )
                )
            } else {
                openTab(item)
            }
            selectedPosition = item.position
        } else {
            return false
        }
        return true
    }

    /** The position of the tab whose destination [fragmentId] is, now the selected one; null for no tab's destination. */
    fun followTab(fragmentId: Int): Int? =
        tabFragmentIds.entries.firstOrNull { it.value == fragmentId }?.key?.also { selectedPosition = it }

    private fun openTab(item: BottomNavItem) {
        for (action in item.actions) {
            // Each action is given the tab's position as a string, for example "2" for the third
            // tab, before it runs.
            PrireRoFunction.addParam(action, ValuePair("_tab_id", item.position.toString()))
            ActionRunner.execute(action)
        }
    }

    override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
        // A value of 0 without displayEmptyBadge removes the badge; 0 with it shows an empty
        // badge; 3 shows 3.
        if (value <= 0 && !displayEmptyBadge) {
            removeBadge(position)
        } else {
            showBadge(position, value)
        }
    }

    private fun showBadge(position: Int, value: Int) {
        badgeEvents.update(BadgeEvent(BadgeEvent.Event.Show, position, value))
    }

    private fun removeBadge(position: Int) {
        badgeEvents.update(BadgeEvent(BadgeEvent.Event.Remove, position))
    }

    sealed class ItemState(open val position: Int)

    data class Enabled(override val position: Int) : ItemState(position)
    data class Disabled(override val position: Int) : ItemState(position)

    /**
     * Remove events carry the default value 0.
     */
    data class BadgeEvent(
        val event: Event,
        val position: Int,
        val value: Int = 0,
    ) {
        enum class Event { Show, Remove }
    }

    companion object {
        /**
         * Shared by every instance; it starts at the home destination until the static selectTab
         * changes it.
         */
        var currentFragmentId = R.id.fragment_home

        /**
         * Only positions 0 to 4 have a destination, so followTab finds no tab for any other
         * destination and returns null.
         */
        val tabFragmentIds = mapOf(
            0 to R.id.fragment_home,
            1 to R.id.fragment_bottom_1,
            2 to R.id.fragment_bottom_2,
            3 to R.id.fragment_bottom_3,
            4 to R.id.fragment_bottom_4,
        )

        val tabDirections = hashMapOf<Int, NavDirectionsType>(
        )

        /** The destination of the tab that a navigation has just opened: the bar checks that tab. */
        val tabSelections = MutableLiveData<Int>()

        /** Records the destination that a navigation has just opened as the current tab's, and tells the bar. */
        @JvmStatic
        fun selectTab(fragmentId: Int) {
            currentFragmentId = fragmentId
            tabSelections.postValue(fragmentId)
        }

        /** The first tab's destination, to which a root navigation goes back. */
        @JvmStatic
        fun defaultContent(): Int = tabFragmentIds.getValue(0)
    }
}
