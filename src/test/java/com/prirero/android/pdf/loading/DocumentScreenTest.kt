package com.prirero.android.pdf.loading

import android.os.Environment
import android.view.View
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The summit's visitor guide: a document nav doc, opened on the PDF screen. */
@RunWith(RobolectricTestRunner::class)
class DocumentScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun aDocumentLinkOpensThePdfScreenOnTheCachedCopy() {
        val activity = summit.open()
        // a copy that an earlier opening left in the cache folder
        val folder = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) activity.externalCacheDir ?: activity.cacheDir else activity.cacheDir
        val cached = File(folder, "https:__example_org_summit_guide_pdfVisitor guide.pdf")
        cached.writeText("%PDF-1.4\n%%EOF\n")

        val screen = summit.openNav("nav-guide", LoadPdfFragment::class.java)

        assertEquals("https://example.org/summit/guide.pdf", screen.document.url)
        assertEquals("Visitor guide", screen.document.name)
        ScreenWait.until { screen.file != null }
        assertEquals(cached, screen.file)
        assertEquals("%PDF-1.4\n%%EOF\n", cached.readText())
        ScreenWait.until { screen.requireView().findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
    }
}
