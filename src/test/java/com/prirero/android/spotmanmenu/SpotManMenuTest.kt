/*
 * Opens the app menu through the summit's presentnav link and reads the Compose semantics tree of
 * SpotManMenuComposeFragment. Rows are checked as texts in tree order. A tap is made by invoking
 * the OnClick action of the nearest clickable ancestor of a row's text, then idling the main
 * looper and reading the intent the activity started.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app menu (fragment_spotman_menu) of the seeded summit, presented by a prirero://presentnav link
 * to its nav doc, whose id is the menu's (a hidden string, empty in this build): its rows come from
 * that doc.
 */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    /**
     * Waits until the fragment is shown and has a view, since the semantics tree is read from that
     * view.
     */
    private fun openMenu(): SpotManMenuComposeFragment {
        summit.open()
        summit.openLink("presentnav", "{\"nav_id\":\"nav-app-menu\"}")
        ScreenWait.until { summit.shown() is SpotManMenuComposeFragment && summit.shown()!!.view != null }
        return summit.shown() as SpotManMenuComposeFragment
    }

    /**
     * Checks its own texts before its children's, so it returns the first match in depth-first
     * order, or null.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }
        if (texts?.any { it.text == text } == true) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    /**
     * The ComposeView's first child is the view root holding the semantics owner; the unmerged
     * tree keeps each text in its own node.
     */
    private fun root(menu: SpotManMenuComposeFragment) =
        ((menu.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    @After
    fun close() = summit.close()

    @Test
    fun theMenuShowsItsRowsAndATapRunsTheRowsTarget() {
        val menu = openMenu()

        // Rows arrive after the doc loads, so the test waits for the last one before checking the
        // whole list.
        ScreenWait.until { root(menu).texts().contains("FAQ") }
        assertEquals(listOf("Information", "Floor plan", "FAQ"), root(menu).texts())

        var node = root(menu).find("Floor plan")
        assertNotNull(node)
        // The text node itself has no click action; the walk climbs to the row that holds OnClick,
        // and fails on !! if none does.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work the click posted, so the started activity exists before it is read.
        ShadowLooper.idleMainLooper()

        val started = shadowOf(menu.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The row's target is a web URL, opened as a VIEW intent on that address.
        assertEquals(Uri.parse("https://example.org/floor-plan"), started.data)
    }
}
