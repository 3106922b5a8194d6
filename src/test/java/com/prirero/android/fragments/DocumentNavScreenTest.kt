package com.prirero.android.fragments

import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The summit's visitor guide presented in a tab of the bar by a prirero://presentnav link: the tab
 * takes the document nav type's screen, which holds the guide's PDF screen.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentNavScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun aDocumentPresentedInATabShowsItsDocumentsPdfScreen() {
        val activity = summit.open()

        summit.openLink("presentnav", "{\"nav_id\":\"nav-guide\",\"_tab_id\":3}")
        ScreenWait.until { (summit.shown() as? DocumentNavFragment)?.childFragmentManager?.findFragmentById(R.id.container_with_spinner) != null }

        assertEquals(R.id.fragment_bottom_3, activity.navController.currentDestination!!.id)
        val pdf = (summit.shown() as DocumentNavFragment).childFragmentManager.findFragmentById(R.id.container_with_spinner) as LoadPdfFragment
        assertEquals(server.client.server.baseUrl() + "/api/files/guide.pdf", pdf.document.url)
        assertEquals("Visitor guide", pdf.document.name)
    }
}
