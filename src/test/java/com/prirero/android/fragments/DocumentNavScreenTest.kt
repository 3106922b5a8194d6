package com.prirero.android.fragments

import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import o.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavActions

/**
 * The summit's visitor guide opened by its nav type's destination (as a side sheet or the lock
 * sheet opens a nav's screen): the document screen holds the guide's PDF screen.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentNavScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun theDocumentScreenShowsItsDocumentsPdfScreen() {
        val activity = summit.open()
        val guide = ObjectMapperFactory.getMapper().convertValue(MainApplication.docCache.read()["nav-guide"], NavDoc::class.java)

        activity.navController.navigate(NavActions.OpenNavDoc(guide, false, true))
        ShadowLooper.idleMainLooper()
        ScreenWait.until { (summit.shown() as? DocumentNavFragment)?.childFragmentManager?.findFragmentById(R.id.container_with_spinner) != null }

        val pdf = (summit.shown() as DocumentNavFragment).childFragmentManager.findFragmentById(R.id.container_with_spinner) as LoadPdfFragment
        assertEquals(server.client.server.baseUrl() + "/api/files/guide.pdf", pdf.document.url)
        assertEquals("Visitor guide", pdf.document.name)
    }
}
