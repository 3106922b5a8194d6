/*
 * Writes tab documents into MainApplication.docCache, builds a BottomNavigationViewModel and lets
 * it reload. It then checks which tabs stay enabled offline, what selecting an unknown title does,
 * and how repeated reloads after the bar shrinks leave the tab list. Each helper call replaces the
 * cached bar doc, so a reload sees only the tabs written last.
 */
package com.prirero.android.bottombar

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import o.MainApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The bar's rules: which tabs stay usable without a full connection, and which titles it selects. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewModelTest {

    /**
     * For example, tab("Home", "openNav") gives _id "tab-Home" and one action whose method is
     * "openNav" and whose params hold nav_id "nav-Home".
     */
    private fun tab(title: String, method: String) =
        mapOf("_id" to "tab-$title", "title" to title, "actions" to listOf(mapOf("method" to method, "params" to mapOf("nav_id" to "nav-$title"))))

    private fun barWith(vararg tabs: Map<String, Any>): BottomNavigationViewModel {
        // The bar's doc and its list of tabs are named by strings that this build leaves empty
        MainApplication.docCache.write(mapOf("" to mapOf("" to tabs.toList())))
        val viewModel = BottomNavigationViewModel()
        viewModel.itemStateUpdates.observeForever { }
        // Triggers the load from the doc just written; the idle that follows lets the work posted
        // to the main looper finish before anything is asserted.
        viewModel.reloadTabs()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return viewModel
    }

    @Test
    fun offlineOnlyTheFirstTheLastAndTheStoredDataTabsStayEnabled() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active default network, the device counts as offline for the bar's rules.
        shadowOf(connectivity).setDefaultNetworkActive(false)

        // The four tabs use openNav, openNav, presentNav and openNav in that order.
        val viewModel = barWith(tab("Home", "openNav"), tab("Feed", "openNav"), tab("Rooms", "presentNav"), tab("More", "openNav"))

        // Home is first and More is last, so both stay enabled; Rooms uses presentNav and stays
        // enabled; only Feed, an openNav tab in the middle, is disabled.
        assertEquals(
            listOf(
                BottomNavigationViewModel.Enabled(0),
                BottomNavigationViewModel.Disabled(1),
                BottomNavigationViewModel.Enabled(2),
                BottomNavigationViewModel.Enabled(3)
            ),
            viewModel.itemStateUpdates.value
        )
    }

    @Test
    fun aTitleThatNamesNoTabSelectsNothing() {
        val viewModel = barWith(tab("Home", "presentNav"), tab("Rooms", "presentNav"))

        assertEquals(listOf("Home", "Rooms"), viewModel.navItems.value!!.map { it.title })
        // No tab is titled "Speakers", so selectTab returns false and the selection stays at
        // position 0.
        assertFalse(viewModel.selectTab("Speakers"))
        assertEquals(0, viewModel.selectedPosition)
    }

    @Test
    fun aReloadAfterTheBarLostTheSelectedTabKeepsTheBar() {
        val viewModel = barWith(tab("Home", "presentNav"), tab("Feed", "presentNav"), tab("Rooms", "presentNav"))
        // Follows a bar item by its view id, which makes the bar's state point at a tab that the
        // next doc drops.
        viewModel.followTab(com.samsara.beyond23.R.id.fragment_bottom_2)

        // the event's bar now has one tab, and the replicated data arrives twice
        MainApplication.docCache.write(mapOf("" to mapOf("" to listOf(tab("Home", "presentNav")))))
        viewModel.reloadTabs()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A second reload of the same one-tab doc, each followed by its own idle, repeats the data
        // arriving twice.
        viewModel.reloadTabs()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // After both reloads the bar holds just the one tab from the latest doc.
        assertEquals(listOf("Home"), viewModel.navItems.value!!.map { it.title })
    }
}
