package com.prirero.android.notes

import android.widget.EditText
import android.widget.LinearLayout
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
}
