package com.prirero.android.ui.views

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrireRoEditTextTest {

    private class Recorder : PrireRoEditText.TextStateListener {
        val calls = mutableListOf<String>()
        override fun onUnmodified() {
            calls.add("unmodified")
        }

        override fun onModified() {
            calls.add("modified")
        }
    }

    // A rename field tells its listener once when its text leaves the value it was given and once
    // when the text comes back to it, not at every keystroke
    @Test
    fun theListenerHearsOnlyTheChangesBetweenGivenAndEditedText() {
        val field = PrireRoEditText(RuntimeEnvironment.getApplication())
        val recorder = Recorder()
        field.setTextStateListener(recorder)
        field.setText("Team")
        assertEquals(listOf("unmodified"), recorder.calls)

        field.editText.setText("Team A")
        field.editText.setText("Team AB")
        assertEquals(listOf("unmodified", "modified"), recorder.calls)

        field.editText.setText("Team")
        assertEquals(listOf("unmodified", "modified", "unmodified"), recorder.calls)
    }

    // Giving the field a new value makes that value the one edits are compared with
    @Test
    fun aNewValueIsTheNewReferenceForEdits() {
        val field = PrireRoEditText(RuntimeEnvironment.getApplication())
        val recorder = Recorder()
        field.setTextStateListener(recorder)
        field.editText.setText("draft")
        field.setText("draft")
        recorder.calls.clear()

        field.editText.setText("draft")
        assertEquals(emptyList<String>(), recorder.calls)
        field.editText.setText("")
        assertEquals(listOf("modified"), recorder.calls)
    }
}
