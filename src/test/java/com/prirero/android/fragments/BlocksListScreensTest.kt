/*
 * Robolectric tests that drive the blocks list screens through SummitScreens, backed by the
 * StandInServerRule server. Each test opens the event with summit.open(), reaches a nav by openNav
 * or a raw openLink, and polls with ScreenWait.until until rows or texts appear before asserting.
 * The helpers below read views by id. For pull-to-refresh and swipes they use reflection to reach
 * private fields (mListener, itemTouchHelper, mCallback), so the tests can call the listeners
 * directly instead of simulating gestures. close() runs after every test.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import app.StandInServerRule
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.ScreenWait
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * The seeded summit's blocks list navs, opened from a prirero://opennav link once the event is
 * open: "nav-news" (a nav with an id) on the blocks list screen, "nav-feed" (a nav without one)
 * on the home feed.
 */
@RunWith(RobolectricTestRunner::class)
class BlocksListScreensTest {

    @get:Rule
    val server = StandInServerRule()

    /**
     * Kotlin runs property initializers in declaration order, so server must stay declared above
     * this line; otherwise SummitScreens would receive null.
     */
    private val summit = SummitScreens(server)

    /**
     * The !! fails the test at once if the screen has no rvBlocks view.
     */
    private fun BlocksListNavFragment.rows(): ViewGroup = requireView().findViewById<ViewGroup>(R.id.rvBlocks)!!

    /**
     * Reads only the rows currently attached as children, not the adapter's data. mapNotNull skips
     * rows without a block_title view and titles whose text is null.
     */
    private fun BlocksListNavFragment.titles(): List<String> {
        val rows = rows()
        return (0 until rows.childCount).mapNotNull {
            rows.getChildAt(it).findViewById<TextView>(R.id.block_title)?.text?.toString()
        }
    }

    private fun openNews(): BlocksListNavFragment {
        summit.open()
        val screen = summit.openNav("nav-news", BlocksListNavFragment::class.java)
        // Three rows match the three news titles asserted below. Waiting for them means the list
        // has been laid out before any test touches it.
        ScreenWait.until { screen.rows().childCount == 3 }
        return screen
    }

    @After
    fun close() = summit.close()

    /** What the view draws, pixel by pixel. */
    private fun View.drawn(): IntArray {
        // createBitmap throws if width or height is 0, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // The stride equals width, so the pixel at (x, y) sits at index y * width + x.
        return IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
    }

    /**
     * NATIVE graphics makes Canvas really rasterize the view. Without it both drawings could come
     * out identical and the inequality check below would prove nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBlocksListNavShowsItsBlocksUnderItsTitle() {
        val screen = openNews()
        val header = screen.requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)!!

        assertEquals(R.id.fragment_blocks_list, summit.activity.navController.currentDestination!!.id)
        assertEquals(listOf("Doors open at 8:30", "Venue map", "Wi-Fi"), screen.titles())
        assertEquals("News", header.title)
        // and the header draws it: without it, the header looks otherwise
        val withTitle = header.drawn()
        header.title = null
        // Removing only the title must change at least one pixel, which shows the title was
        // actually drawn.
        assertFalse(withTitle.contentEquals(header.drawn()))
    }

    @Test
    fun aTapOnABlockRunsItsAction() {
        val screen = openNews()

        (screen.rows().getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        var started: Intent? = null
        // nextStartedActivity hands back each queued intent once, so the loop stores it in started
        // instead of reading it again after the wait.
        ScreenWait.until { started = shadowOf(summit.activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://example.org/venue-map"), started!!.data)
    }

    @Test
    fun pullToRefreshLoadsTheFirstPageAgainAndStopsTheSpinner() {
        // Scrolling to the end first loads a second page (12 to 24 rows), so a refresh has
        // something to shrink back.
        val screen = openBoard()
        screen.list().scrollBy(0, 100_000)
        ShadowLooper.idleMainLooper()
        ScreenWait.until { screen.adapter.list.size == 24 }
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!

        // Calling onRefresh directly does not start the spinner, so it is switched on by hand to
        // check that the screen turns it off.
        refresh.isRefreshing = true
        // The listener is a private field of SwipeRefreshLayout; invoking it skips simulating a
        // drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        ScreenWait.until { !refresh.isRefreshing }

        // the list holds the source's first page alone again
        assertEquals(12, screen.adapter.list.size)
    }

    @Test
    fun aSourceThatFailsLeavesTheListEmptyAndStopsTheSpinner() {
        // the summit's home handed a node source (an app script) by its link, which cannot load in
        // this build: its URL comes from a hidden helper
        summit.open()
        // The link carries only a nav_id plus an inline "js" data source instead of a full nav
        // doc.
        summit.openLink("opennav", "{\"nav_id\":\"nav-home\",\"ds\":{\"type\":\"js\",\"source\":\"home/feed\",\"params\":{}}}")
        ScreenWait.until { summit.shown() is BlocksListNavFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as BlocksListNavFragment
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!

        refresh.isRefreshing = true
        // The reload is triggered on the fragment itself, with the spinner raised by hand the same
        // way as in the pull-to-refresh test.
        screen.onReloadTriggered()
        ScreenWait.until { !refresh.isRefreshing }

        assertEquals(0, screen.rows().childCount)
    }

    @Test
    fun aBlocksListNavWithoutAnIdOpensTheHomeFeedWithItsHeaderAndBlocks() {
        summit.open()
        val view = summit.openNav("nav-feed", HomeFeedComposeFragment::class.java).requireView() as ComposeView
        // Four texts means a title and a body for each of the two feed blocks asserted below.
        ScreenWait.until { view.texts().size == 4 }

        assertEquals(R.id.fragment_compose_blocks, summit.activity.navController.currentDestination!!.id)
        // The ComposeView's first child is its Compose root, which exposes the semantics tree for
        // reading the header's texts.
        val root = view.getChildAt(0) as ViewRootForTest
        // the title, then the search field's placeholder (the feed is searchable)
        assertEquals("Summit feed", root.semanticsOwner.unmergedRootSemanticsNode.texts().first())
        // each block's title and body, built by its creator
        assertEquals(listOf("Welcome to the summit", "Two days of talks in Lyon.", "Opening keynote", "Hall A, 9:00."), view.texts())
    }

    private fun openBoard(): BlocksListNavFragment {
        summit.open()
        val screen = summit.openNav("nav-board", BlocksListNavFragment::class.java)
        // Requiring both the adapter's 12 items and at least one attached row ensures
        // findViewHolderForAdapterPosition finds rows in the tests that follow.
        ScreenWait.until { screen.adapter.list.size == 12 && screen.rows().childCount > 0 }
        return screen
    }

    private fun BlocksListNavFragment.list(): RecyclerView = rows() as RecyclerView

    @Test
    fun scrollingDownOntoTheLastRowLoadsTheNextPage() {
        val screen = openBoard()

        // 100000 px overshoots any list height, landing on the last row. Idling the main looper
        // lets the scroll callbacks run before polling.
        screen.list().scrollBy(0, 100_000)
        ShadowLooper.idleMainLooper()
        // the seeded source is a fixed list: its next page is the same twelve notices
        ScreenWait.until { screen.adapter.list.size == 24 }

        assertEquals(24, screen.adapter.itemCount)
        // Paging leaves the nav doc's data source params untouched: no "page" key is written into
        // them.
        assertFalse(screen.navDoc!!.dataSource.params.containsKey("page"))
    }

    private fun BlocksListNavFragment.swipe(): ItemTouchHelper.Callback {
        // Reads the fragment's private ItemTouchHelper, then that helper's own private callback,
        // so onSwiped and onChildDraw can be called directly.
        val helper = BlocksListNavFragment::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(this)
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    }

    @Test
    fun aSwipeOnARowRunsItsSwipeAction() {
        val screen = openBoard()
        val row = screen.list().findViewHolderForAdapterPosition(1)!!

        // Swipes row 1, the row that has a right-hand action, without any touch events.
        screen.swipe().onSwiped(row, ItemTouchHelper.RIGHT)

        var started: Intent? = null
        ScreenWait.until { started = shadowOf(summit.activity).nextStartedActivity; started != null }
        assertEquals(Uri.parse("https://example.org/board/saved"), started!!.data)
    }

    @Test
    fun onlyRowsWithSwipeActionsSwipeAndOnlyTowardsTheirSide() {
        val screen = openBoard()
        val list = screen.list()
        val swipe = screen.swipe() as ItemTouchHelper.SimpleCallback

        assertEquals(ItemTouchHelper.RIGHT, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(1)!!))
        // Row 0 has no swipe action, so its allowed directions mask is 0.
        assertEquals(0, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)!!))

        // a swipe to the other side runs nothing
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        // Absence cannot be polled for, so the main looper is idled 20 times with 10 ms sleeps
        // (about 200 ms) before checking that nothing started.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(null, shadowOf(summit.activity).nextStartedActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRowSwipedTowardsItsActionShowsTheActionsColourUnderIt() {
        val screen = openBoard()
        val list = screen.list()
        val row = list.findViewHolderForAdapterPosition(1)!!
        val swipe = screen.swipe() as ItemTouchHelper.SimpleCallback
        swipe.getSwipeDirs(list, row)

        // the seeded row's action is to the right, on green
        val drawn = Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)
        // A positive dX of 40 means a swipe to the right. The probe pixel at (left + 1, top + 1)
        // falls inside that 40 px strip revealed under the row.
        swipe.onChildDraw(Canvas(drawn), list, row, 40f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        assertEquals(Color.parseColor("#2E7D32"), drawn.getPixel(row.itemView.left + 1, row.itemView.top + 1))
    }

    /** A blocks list whose one feed post has a reply, with the reply's [actions], once the list shows [text]. */
    private fun openThread(actions: String, text: String): View {
        summit.open()
        // The actions argument is spliced into the JSON unquoted, so callers must pass a JSON
        // object.
        summit.openLink("opennav", """{"id":"nav-thread","type":"blocks_list_nav","title":"Thread","ds":{"type":"enum","source":[""" +
            """{"id":"post-ada","type":"block_feed_topic","ui":{"width":"full","height":"single"},"content":{"title":"Ada","time":"08:10",""" +
            """"description":"Slides?","inline_blocks":[{"id":"reply-alan","type":"block_feed_reply","content":{"title":"Alan",""" +
            """"time":"08:25","message":"Hall A.","level":1,"previous_page":["reply-0"]},"actions":$actions}]}}]}}""")
        // view?.texts()?.contains(text) == true treats a not-yet-created view as not ready,
        // instead of throwing.
        ScreenWait.until { summit.shown() is BlocksListNavFragment && summit.shown()!!.view?.texts()?.contains(text) == true }
        return summit.shown()!!.requireView()
    }

    @Test
    fun aReplyWithoutAProfileScriptShowsItsMessage() {
        // The test makes no assertion of its own; it passes once openThread's wait sees the
        // message.
        openThread("""{"left":[]}""", "Hall A.")
    }

    /**
     * Gives the reply a feed_profile action and a load_previous action whose label is the "Earlier
     * replies" text the tests wait for and tap.
     */
    private val earlierReplies = """{"feed_profile":{"method":"actions/open-document","params":{"":"nav-people"}},""" +
        """"load_previous":{"method":"feed/replies","label":"Earlier replies"}}"""

    @Test
    fun aReplyWithEarlierRepliesOffersToLoadThem() {
        openThread(earlierReplies, "Earlier replies")
    }

    @Test
    fun earlierRepliesThatFailToLoadEndTheirLoadWithoutAnUncaughtError() {
        // the earlier replies load through a node script, which cannot load in this build
        val view = openThread(earlierReplies, "Earlier replies")

        // first throws NoSuchElementException if no TextView has that label.
        view.textViews().first { it.text == "Earlier replies" }.performClick()
        // Idles the looper 50 times with 10 ms sleeps (about 500 ms), giving the failing load time
        // to finish.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

        // Only logged throwables that are NoSuchElementException count; an empty list means none
        // reached the log.
        assertEquals(listOf<Throwable>(), ShadowLog.getLogs().mapNotNull { it.throwable as? NoSuchElementException })
    }
}
