package com.prirero.android.fragments

import android.view.View
import android.widget.ProgressBar
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.samsara.beyond23.R
import o.Filters
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The summit's paged list (nav-speakers) and its remote filters screen, opened from the list's
 * filter item. The filter groups load from the event's node, whose address comes from a hidden
 * lookup in this build: the screen stays loading with nothing to choose.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteFiltersScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun tearDown() {
        summit.close()
        ServiceLocator.filtersRepository().optionsByKey.value = emptyMap()
    }

    @Test
    fun theFilterItemOpensTheRemoteFiltersAndClearReachesTheList() {
        summit.open()
        val list = summit.openNav("nav-speakers", PaginatedListNavFrg::class.java)

        list.toolbar!!.menu.performIdentifierAction(R.id.menu_filtering_trigger, 0)
        ScreenWait.until { summit.shown() is RemoteFiltersFragment && summit.shown()!!.view != null }
        val filters = summit.shown() as RemoteFiltersFragment
        ScreenWait.until { filters.requireView().findViewById<ProgressBar>(R.id.loading_progressBar)!!.visibility == View.VISIBLE }

        filters.toolbar!!.menu.performIdentifierAction(R.id.menu_clear_all, 0)
        ScreenWait.until { summit.shown() === list && list.view != null }

        // the list's saved filters (by its data source path) are cleared, which its view model reads
        assertEquals(Filters(emptyMap()), ServiceLocator.filtersRepository().savedFilters.value["/speakers"])
    }
}
