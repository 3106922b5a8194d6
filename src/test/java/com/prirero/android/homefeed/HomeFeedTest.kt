package com.prirero.android.homefeed

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The seeded summit's home feed ("nav-feed": searchable, with a write-a-post script), opened from
 * a prirero://opennav link once the event is open.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    private lateinit var screen: HomeFeedComposeFragment

    @After
    fun close() {
        // the nav docs live for the whole run: a search would stay on the feed's source
        if (::screen.isInitialized) screen.navDoc?.dataSource?.params?.remove("search")
        summit.close()
    }

    private fun openFeed(): ComposeView {
        summit.open()
        screen = summit.openNav("nav-feed", HomeFeedComposeFragment::class.java)
        val view = screen.requireView() as ComposeView
        ScreenWait.until { view.texts().size == 4 }
        return view
    }

    private fun ComposeView.nodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return (getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
    }

    private fun ComposeView.searchField(): SemanticsNode = nodes().single { SemanticsActions.SetText in it.config }

    /** The nodes that take a tap, other than the search field, from the top of the screen down. */
    private fun ComposeView.buttons(): List<SemanticsNode> =
        nodes().filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }
            .sortedBy { it.boundsInRoot.top }

    private fun ComposeView.type(text: String) {
        searchField().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    private fun ComposeView.tapSearch() {
        buttons().first().config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSearchWithAnEmptyFieldDropsTheSearchAndTypingAloneAsksNothing() {
        val view = openFeed()
        // a search that an earlier visit left on the feed's source
        screen.navDoc!!.dataSource.params["search"] = "keynote"

        view.tapSearch()
        assertFalse(screen.navDoc!!.dataSource.params.containsKey("search"))

        view.type("hall")
        assertFalse(screen.navDoc!!.dataSource.params.containsKey("search"))
    }

    @Test
    fun theWriteAPostButtonRunsItsScript() {
        val view = openFeed()

        view.buttons().last().config[SemanticsActions.OnClick].action!!.invoke()

        var started: Intent? = null
        ScreenWait.until { started = shadowOf(summit.activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://example.org/summit/write"), started!!.data)
    }

}
