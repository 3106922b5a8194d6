/*
 * Drives the PDF loading screen end to end under Robolectric. Each test opens the seeded summit
 * through SummitScreens, reaches LoadPdfFragment by a nav id or a link, and polls with ScreenWait
 * until the ShowPdfFragment in R.id.pdf_pages holds a document. The annotation test goes through
 * the action bar, the creation toolbar and dialog fragments found by tag. After each step it
 * checks both the document's annotation list and the page placeholder's rows. Other tests cover a
 * view rebuilt by detach and attach, a copy already in the cache folder, a title with a slash and
 * an unreadable file URL.
 */
package com.prirero.android.pdf.loading

import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.ThumbnailBarView
import java.io.File

/** The summit's visitor guide: a document nav doc (a PDF of three pages that the stand-in server serves), opened on the PDF screen. */
@RunWith(RobolectricTestRunner::class)
class DocumentScreenTest {

    /**
     * Declared before summit because summit's initializer reads it, and Kotlin runs property
     * initializers in declaration order.
     */
    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun theGuideOpensOnItsPagesAndTakesAnAnnotation() {
        // The returned activity is kept to read the action bar title and to find the annotate
        // button.
        val activity = summit.open()
        val screen = summit.openNav("nav-guide", LoadPdfFragment::class.java)
        // The safe cast and ?. make the wait return false, not throw, while the container is
        // empty, holds another fragment, or its document is still null.
        ScreenWait.until { (screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as? ShowPdfFragment)?.document != null }
        val pdf = screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as ShowPdfFragment
        assertEquals(3, pdf.document.pageCount)
        // The action bar shows the nav doc's title, not the file name.
        assertEquals("Visitor guide", activity.supportActionBar!!.title)

        // a note on the first page, through the action bar's annotate button and the creation bar's note tool
        activity.findViewById<View>(R.id.annotateButton)!!.performClick()
        // The note item is looked up in the PDF fragment's view, so the annotate click must have
        // put the creation toolbar there first.
        pdf.requireView().findViewById<View>(R.id.pspdf__annotation_creation_toolbar_item_note)!!.performClick()
        answer("NewAnnotationDialog", "Meet at the north entrance", DialogInterface.BUTTON_POSITIVE)
        // single() fails on zero or on more than one annotation, so this also checks that no
        // duplicate note was made on page 0.
        val listed = pdf.document.getAnnotations(0).single()
        assertEquals("Meet at the north entrance", listed.contents)
        // Index 1 skips the page number at index 0 and reaches the first annotation row.
        val row = page(pdf, 0).getChildAt(1) as TextView
        assertEquals("Meet at the north entrance", row.text.toString())

        // a tap on the listed note opens it for editing
        row.performClick()
        // Editing replaces the contents in place: a second annotation would make single() below
        // fail.
        answer("EditAnnotationDialog", "Meet at the south entrance", DialogInterface.BUTTON_POSITIVE)
        assertEquals("Meet at the south entrance", pdf.document.getAnnotations(0).single().contents)
        assertEquals("Meet at the south entrance", (page(pdf, 0).getChildAt(1) as TextView).text.toString())

        (page(pdf, 0).getChildAt(1) as TextView).performClick()
        // A null text leaves the field as it is; in this dialog the neutral button deletes the
        // annotation, as the next two assertions check.
        answer("EditAnnotationDialog", null, DialogInterface.BUTTON_NEUTRAL)
        assertTrue(pdf.document.getAnnotations(0).isEmpty())
        // One child left means only the page number remains and the annotation row is gone.
        assertEquals(1, page(pdf, 0).childCount)
    }

    // The PDF screen's view made again, its fragment kept: the first view's thumbnail bar no longer
    // takes the document's events, which go to the new view's bar
    @Test
    fun aPdfScreenWhoseViewIsMadeAgainLeavesItsFirstViewsBehind() {
        summit.open()
        val screen = summit.openNav("nav-guide", LoadPdfFragment::class.java)
        ScreenWait.until { (screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as? ShowPdfFragment)?.document != null }
        val pdf = screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as ShowPdfFragment
        // Kept before the view is rebuilt so that the old bar can still be inspected afterwards.
        val firstBar = pdf.requireView().findViewById<ThumbnailBarView>(R.id.pspdf_thumbnailbar_id)!!.modeView
        val firstThumbnail = firstBar.getChildAt(0)
        // Kept to tell, by identity, when the reattached fragment has set a new document.
        val firstDocument = pdf.document

        // With commitNow, detach then attach destroys and recreates the fragment's view
        // synchronously while the same fragment instance stays.
        screen.childFragmentManager.beginTransaction().detach(pdf).commitNow()
        screen.childFragmentManager.beginTransaction().attach(pdf).commitNow()
        ScreenWait.until { pdf.document !== firstDocument }
        // The old bar's first child is the same view as before, so the new document did not
        // rebuild the old bar.
        assertSame(firstThumbnail, firstBar.getChildAt(0))
        // The bar is looked up again from the new view; it has three children for the three-page
        // guide.
        assertEquals(3, pdf.requireView().findViewById<ThumbnailBarView>(R.id.pspdf_thumbnailbar_id)!!.modeView.childCount)
    }

    /** The placeholder of [index]: its number, then its annotations. */
    private fun page(pdf: ShowPdfFragment, index: Int): LinearLayout =
        ((pdf.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(index) as LinearLayout

    /** Waits for the dialog [tag], gives its field [text] (when not null), and presses [button]. */
    private fun answer(tag: String, text: String?, button: Int) {
        // A dialog fragment can be found by tag before its dialog shows, so the wait is on
        // isShowing.
        ScreenWait.until { (summit.activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        // The cast to AlertDialog gives access to getButton for the positive and neutral buttons.
        val dialog = (summit.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        // The !! fails the test when the dialog's view holds no EditText.
        if (text != null) field(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(button).performClick()
        // Waiting for removal matters because EditAnnotationDialog is used twice: the next answer
        // must not find the dialog that was just closed.
        ScreenWait.until { summit.activity.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    /**
     * Depth first, in child order: it returns the first EditText found, or null when the tree has
     * none.
     */
    private fun field(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aDocumentLinkOpensThePdfScreenOnTheCachedCopy() {
        val activity = summit.open()
        // a copy that an earlier opening left in the cache folder
        val folder = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) activity.externalCacheDir ?: activity.cacheDir else activity.cacheDir
        // Built from the server's base URL so that it equals the URL in the guide's nav doc, as
        // the first assertion checks.
        val url = server.client.server.baseUrl() + "/api/files/guide.pdf"
        // pdfFileName gets the same url and title that the screen uses, so both arrive at the same
        // file name.
        val cached = File(folder, LoadPdfFragment.pdfFileName(url, "Visitor guide"))
        // A minimal PDF header and end marker; reading it back unchanged later shows the screen
        // used the copy and did not download over it.
        cached.writeText("%PDF-1.4\n%%EOF\n")

        val screen = summit.openNav("nav-guide", LoadPdfFragment::class.java)

        assertEquals(url, screen.document.url)
        assertEquals("Visitor guide", screen.document.name)
        ScreenWait.until { screen.file != null }
        assertEquals(cached, screen.file)
        assertEquals("%PDF-1.4\n%%EOF\n", cached.readText())
        // The progress bar is hidden once the screen has finished loading.
        ScreenWait.until { screen.requireView().findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
    }

    @Test
    fun aDocumentWhoseTitleHasASlashOpensOnItsPages() {
        summit.open()
        val url = server.client.server.baseUrl() + "/api/files/guide.pdf"
        // The title is one of pdfFileName's inputs, and in a file name a slash reads as a folder
        // separator.
        summit.openLink("presentnav", """{"id":"halves","type":"document_nav","title":"Guide Q1/Q2","url":"$url"}""")
        ScreenWait.until { summit.shown() is LoadPdfFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as LoadPdfFragment
        ScreenWait.until { screen.requireView().findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
        // The error view stays hidden, and the pages container then gets a three-page document.
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.pdf_error)!!.visibility)
        ScreenWait.until { (screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as? ShowPdfFragment)?.document != null }
        assertEquals(3, (screen.childFragmentManager.findFragmentById(R.id.pdf_pages) as ShowPdfFragment).document.pageCount)
    }

    @Test
    fun aDocumentThatCannotBeReadShowsItsError() {
        summit.open()
        // A file URL to a path that does not exist, so loading must fail.
        summit.openLink("presentnav", """{"id":"lost","type":"document_nav","title":"Lost guide","url":"file:///nowhere/lost.pdf"}""")
        ScreenWait.until { summit.shown() is LoadPdfFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as LoadPdfFragment
        val error = screen.requireView().findViewById<View>(R.id.pdf_error)!!

        // Only once the error shows is the pages container checked to be gone.
        ScreenWait.until { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.pdf_pages)!!.visibility)
    }
}
