/*
 * Robolectric tests of the list nav screen. Each test first calls SummitScreens.open(), which
 * activates the summit and launches the activity on its home screen. It then hands the running
 * activity a prirero link through openNav or openLink, and uses ScreenWait.until to poll the shown
 * fragment until its view exists and its rows or messages appear. A few tests instead work on the
 * filter document, a parcel or the grouping adapter directly, with no screen. tearDown destroys
 * the activity after every test and forgets the stored events, so no test sees another's screens.
 */
package com.prirero.android.fragments

import android.os.Parcel
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.patched.ArrayMap
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The seeded summit's "nav-people" list nav (the participants, a tap on one, and a node source's
 * failure), and list navs handed in by prirero://opennav links.
 */
@RunWith(RobolectricTestRunner::class)
class ListNavScreenTest {

    /**
     * Serves the seeded summit: SummitScreens activates it through this rule's client.
     */
    @get:Rule
    val server = StandInServerRule()

    /**
     * Holds one activity controller per test; open() must come before openNav, openLink or
     * shown(), which dereference that controller.
     */
    private val summit = SummitScreens(server)

    /**
     * Without this, the next test's launch would open the summit still stored and active.
     */
    @After
    fun tearDown() = summit.close()

    /** Exhibitors by hall, from the doc's own data, with a filter on the hall. */
    private val exhibitors = """{"id":"nav-exhibitors","type":"list_nav","title":"Exhibitors",""" +
        """"render":{"row_type":"imgtxtdblrow_nav"},"mustache":{"title":"{{name}}","subtitle":"{{hall}}"},""" +
        """"filter_settings":[{"title":"Hall","key":"{{hall}}"}],"ds":{"type":"enum","source":[""" +
        """{"name":"Steam & Co","hall":"Hall A"},{"name":"Looms Ltd","hall":"Hall B"}]}}"""

    /**
     * Opens home, hands the doc over as an opennav link, then waits twice: once for the fragment's
     * view and once for row texts. The rows are bound only after the view exists, so checking them
     * any earlier would see an empty list.
     */
    private fun openList(doc: String = exhibitors): ListNavFragment {
        summit.open()
        summit.openLink("opennav", doc)
        // The fragment can be the primary navigation fragment before its view is created, and
        // requireView would throw on it then.
        ScreenWait.until { summit.shown() is ListNavFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as ListNavFragment
        ScreenWait.until { screen.requireView().findViewById<RecyclerView>(R.id.list)!!.texts().isNotEmpty() }
        return screen
    }

    /**
     * Flattens the visible, non-empty texts of every row in layout order, so two rows with a title
     * and a subtitle each give four strings.
     */
    private fun ListNavFragment.rowTexts() = requireView().findViewById<RecyclerView>(R.id.list)!!.texts()

    @Test
    fun aTapOnAParticipantOpensANewMessageToThem() {
        summit.open()
        val screen = summit.openNav("nav-people", ListNavFragment::class.java)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list)!!
        // The test needs the adapter's third item to be laid out before it can click it.
        ScreenWait.until { list.findViewHolderForAdapterPosition(2) != null }
        // the toolbar shows the nav doc's title
        assertEquals("Participants", screen.toolbar!!.title.toString())

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The recipient's text view is added after the new message screen's view exists, hence the
        // second wait.
        ScreenWait.until { summit.shown() is NewMessageNavFragment && summit.shown()!!.view != null }
        val recipients = summit.shown()!!.requireView().findViewById<ViewGroup>(R.id.autocompleteContainer)!!
        ScreenWait.until { recipients.findViewById<TextView>(R.id.text) != null }
        assertEquals("Alan Turing", recipients.findViewById<TextView>(R.id.text)!!.text.toString())
    }

    @Test
    fun aSourceThatFailsBeforeItsFlowLeavesTheListEmptyInsteadOfEndingTheApp() {
        summit.open()
        // a node source (an app script): its URL comes from a hidden helper in this build
        summit.openLink("opennav", "{\"nav_id\":\"nav-people\",\"ds\":{\"type\":\"js\",\"source\":\"chats/participants_search\",\"params\":{}}}")
        ScreenWait.until { summit.shown() is ListNavFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as ListNavFragment

        // the failure goes to the screen's error path (its snackbar) instead of the main thread
        ShadowLooper.idleMainLooper()
        // no rows: the list holds only its footer
        assertEquals(1, screen.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)
    }

    @Test
    fun aRowShowsItsValuesAsTheyAre() {
        val screen = openList()

        // With the mustache title {{name}} and subtitle {{hall}}, "Steam & Co" keeps its ampersand
        // and is not turned into an HTML entity.
        assertEquals(listOf("Steam & Co", "Hall A", "Looms Ltd", "Hall B"), screen.rowTexts())
    }

    @Test
    fun personRowsWithoutAPlaceholderShowTheirRows() {
        // without a placeholder, the row's stock no-photo address is built through a hidden lookup
        val screen = openList("""{"id":"nav-speakers","type":"list_nav","title":"Speakers",""" +
            """"render":{"row_type":"personrow_nav"},"mustache":{"title":"{{fn}} {{ln}}","subtitle":"{{company}}"},""" +
            """"ds":{"type":"enum","source":[{"fn":"Ada","ln":"Lovelace","company":"Engines Ltd"}]}}""")

        // The title template "{{fn}} {{ln}}" renders as "Ada Lovelace" and the subtitle
        // {{company}} as "Engines Ltd".
        assertEquals(listOf("Ada Lovelace", "Engines Ltd"), screen.rowTexts())
    }

    @Test
    fun theFilterScreenOpensFromTheToolbarAndItsChoiceNarrowsTheList() {
        val screen = openList()

        // Runs the toolbar's filter item directly, as a tap on it would.
        screen.toolbar!!.menu.performIdentifierAction(R.id.menu_filtering_trigger, 0)
        ScreenWait.until { summit.shown() is FilterFragment && summit.shown()!!.view != null }
        val filters = summit.shown() as FilterFragment
        val choices = filters.requireView().findViewById<ExpandableListView>(R.id.filters_list)!!
        // the hall filter, expanded: its header, then "Hall A" and "Hall B"
        choices.performItemClick(choices.getChildAt(2), 2, choices.getItemIdAtPosition(2))
        filters.toolbar!!.menu.performIdentifierAction(R.id.menu_done, 0)
        // Identity (===) checks that Done returns to the same list screen instead of a new one.
        ScreenWait.until { summit.shown() === screen }

        // The narrowed rows arrive after the return, so the test polls rather than asserting at
        // once.
        ScreenWait.until { screen.rowTexts() == listOf("Looms Ltd", "Hall B") }
    }

    @Test
    fun theFilterScreensChosenChoicesOutliveItsArgumentsBeingParcelled() {
        val doc = FiltersDocument()
        doc.selectedFilterChoices = ArrayMap<Int, HashSet<Int>>().apply { put(0, hashSetOf(1)) }
        val parcel = Parcel.obtain()
        parcel.writeBundle(FilterFragment.filterArgs("nav-exhibitors", doc))
        // Rewinds the parcel so the bundle is read from its start.
        parcel.setDataPosition(0)

        // The class loader lets the bundle resolve the serialized FiltersDocument.
        val args = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        // The key must match the one that filterArgs writes the document under.
        val restored = args.getSerializable("doc_of_filters_with_choices") as FiltersDocument
        // Map equality compares entries, so the restored map matches mapOf(0 to {1}) whatever map
        // type it is.
        assertEquals(mapOf(0 to hashSetOf(1)), restored.selectedFilterChoices)
    }

    @Test
    fun aListWithARemoteSourceOpensAsAPagedList() {
        summit.open()
        // Giving a remote_ds in place of a ds is what opens the paged list fragment.
        summit.openLink("opennav", """{"id":"nav-speakers","type":"list_nav","title":"Speakers","remote_ds":{"path":"/speakers"}}""")

        ScreenWait.until { summit.shown() is PaginatedListNavFrg && summit.shown()!!.view != null }
        assertNotNull(summit.shown()!!.requireView().findViewById<RecyclerView>(R.id.list))
        assertEquals("Speakers", (summit.shown() as PaginatedListNavFrg).toolbar!!.title.toString())
        // its pages' address comes from a hidden lookup that answers nothing in this build: the
        // failed load shows its message
        val message = summit.shown()!!.requireView().findViewById<TextView>(R.id.no_data_title)!!
        ScreenWait.until { message.text.isNotEmpty() }
        assertEquals("No content", message.text.toString())
        assertTrue(message.isShown)
    }

    @Test
    fun aPlainListsGroupingAdapterShowsItsRowsAsTheyCame() {
        // The document gives a row type but no other grouping settings.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"id":"nav-halls","type":"list_nav","render":{"row_type":"imgtxtdblrow_nav"}}""", DecoratedNavDoc::class.java)
        val rows = listOf(BaseRowInfo(), BaseRowInfo())
        val adapter = GroupedListRecyclerAdapter(doc)

        adapter.addAll(rows)

        // Both rows are expected back as given and in the same order.
        assertEquals(rows, adapter.visibleList)
    }
}
