package com.prirero.android.activation

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.Injector
import app.StandInServerRule
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.ScreenWait
import com.prirero.android.branding.set.SetBrandingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The rebranding dialog over the running app: the server checks the typed brand code. */
@RunWith(RobolectricTestRunner::class)
class SetBrandingDialogTest {

    @get:Rule
    val server = StandInServerRule()

    private var controller: ActivityController<PrireRoActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        // the accepted brand code is kept for the whole run otherwise, and later requests would name it
        Injector.applyBrandCode("")
    }

    private fun submit(code: String): SetBrandingDialog {
        controller = NewUserLaunch.launch()
        val dialog = SetBrandingDialog.newInstance()
        dialog.show(controller!!.get().supportFragmentManager, "branding")
        ShadowLooper.idleMainLooper()
        dialog.requireView().requireViewById<EditText>(R.id.brandingTextInputEditText).setText(code)
        dialog.requireView().requireViewById<Button>(R.id.ok).performClick()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun aBrandThatTheServerKnowsBecomesTheAppsBrandAndClosesTheDialog() {
        val dialog = submit("GRACE")

        ScreenWait.until { !dialog.isAdded }
        assertTrue(Injector.colorSource().hasColor())
        assertEquals("GRACE", Injector.colorSource().color())
    }

    @Test
    fun anUnknownBrandKeepsTheDialogOpenWithItsInputAndButtonsBack() {
        val before = Injector.colorSource().color()
        val dialog = submit("NOBRAND")

        ScreenWait.until { dialog.requireView().requireViewById<Button>(R.id.ok).isEnabled }
        assertTrue(dialog.isAdded)
        assertEquals(View.VISIBLE, dialog.requireView().requireViewById<EditText>(R.id.brandingTextInputEditText).visibility)
        assertEquals(View.GONE, dialog.requireView().requireViewById<View>(R.id.progressBar).visibility)
        assertEquals("Unknown brand code.", ShadowToast.getTextOfLatestToast())
        assertEquals(before, Injector.colorSource().color())
        assertFalse(before == "NOBRAND")
    }
}
