package com.prirero.android.notes

import android.widget.EditText
import android.widget.LinearLayout
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The summit's note on its keynote: a new note, written and handed to its save script when the screen is left. */
@RunWith(RobolectricTestRunner::class)
class NoteScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun aNewNoteIsWrittenAndSavedWhenTheScreenIsLeft() {
        summit.open()
        val screen = summit.openNav("nav-keynote-note", NoteNavUi::class.java)
        val notes = screen.requireView().findViewById<LinearLayout>(R.id.notesLayout)!!

        // a new note without rich media: one field
        assertEquals(1, notes.childCount)
        (notes.getChildAt(0) as EditText).setText("Ask about the engines")
        summit.activity.onBackPressedDispatcher.onBackPressed()
        ScreenWait.until { summit.shown() !is NoteNavUi }

        // the note goes to the nav doc's save script as its "note" parameter
        @Suppress("UNCHECKED_CAST")
        val note = screen.navDoc.actions.save.params["note"] as Map<String, Any?>
        assertEquals("Ask about the engines", note["content"])
        assertEquals("s-keynote", note["parent_doc_id"])
    }

    @Test
    fun aStoredNoteWhoseNodeSourceFailsBeforeItsFlowLeavesTheScreenOpen() {
        summit.open()
        // on a device, an exception that reaches the main thread ends the app
        val escaped = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val before = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> escaped.add(e) }
        // a stored note (doc_id) read through a URL source of the event, whose address comes from a
        // hidden lookup that answers nothing in this build
        summit.openLink("opennav", """{"id":"nav-stored-note","type":"note_nav","title":"My note","parent_doc_id":"s-keynote",
            "doc_id":"note-1","ds":{"type":"url","method":"GET","source":"docs/note-1"},
            "actions":{"save":{"method":"notes/save","params":{}}}}""")
        try {
            ScreenWait.until { summit.shown() is NoteNavUi && summit.shown()!!.view != null }
            ShadowLooper.idleMainLooper()
        } finally {
            main.uncaughtExceptionHandler = before
        }

        // the failure is logged: the note screen stays
        assertEquals(emptyList<Throwable>(), escaped)
        assertTrue(summit.shown() is NoteNavUi && summit.shown()!!.isResumed)
    }
}
