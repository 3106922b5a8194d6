package com.prirero.android.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.StandInServerRule
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.NewUser
import com.prirero.android.ScreenWait
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import o.EventLockManager
import o.LockState
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** prirero://openappsettings: the settings screen, whose change-code preference changes the open event's lock code. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun tearDown() {
        summit.close()
        // the retreat's code, set at its start, would count the next tests' locks as open
        LockState.getInstance().setUnlocked(false)
    }

    // The summit has no lock: its settings offer no change-code preference (whose dialog would read a lock code that it has not)
    @Test
    fun onAnEventWithoutALockTheSettingsOfferNoChangeCode() {
        summit.open()
        summit.openLink("openappsettings", "{}")
        ScreenWait.until { summit.shown() is SettingsFragment && summit.shown()!!.view != null }

        assertFalse((summit.shown() as SettingsFragment).findPreference<EditLockCodePreference>("event_lock_code")!!.isVisible)
    }

    /** Starts the app on the retreat, whose lock asks for a code at start, and sets that code to 2468. */
    private fun startTheRetreatAndSetItsCode() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val retreat = EventListScreens.activated(server, "ev-retreat", mapOf("code" to "MARGARET-RETREAT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(retreat)
            ServiceLocator.eventRepository().activate(retreat)
        }
        summit.controller = EventListScreens.launch()
        val activity = summit.activity
        val setCode = { activity.supportFragmentManager.findFragmentByTag("event_lock_fragment") }
        ScreenWait.until { setCode()?.view != null }
        setCode()!!.requireView().requireViewById<EditText>(R.id.event_lock_password).setText("2468")
        setCode()!!.requireView().requireViewById<EditText>(R.id.event_lock_password_confirm).setText("2468")
        setCode()!!.requireView().requireViewById<Button>(R.id.event_lock_submit).performClick()
        ScreenWait.until { setCode() == null }
    }

    // On the retreat, whose lock the user set at start, the settings' change-code dialog refuses a
    // wrong current code and keeps the code, then stores the new one given with the right code
    @Test
    fun onTheRetreatTheChangeCodeDialogRefusesAWrongCodeAndStoresTheNewOne() {
        startTheRetreatAndSetItsCode()

        summit.openLink("openappsettings", "{}")
        ScreenWait.until { summit.shown() is SettingsFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as SettingsFragment
        val preference = screen.findPreference<EditLockCodePreference>("event_lock_code")!!
        ScreenWait.until { screen.listView.findViewHolderForAdapterPosition(0) != null }
        screen.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ScreenWait.until { preference.dialog.dialog?.isShowing == true }
        val dialog = preference.dialog.dialog as AlertDialog
        fun submit(old: String, new: String) {
            dialog.requireViewById<EditText>(R.id.oldPasswordTextInputEditText).setText(old)
            dialog.requireViewById<EditText>(R.id.newPasswordTextInputEditText).setText(new)
            dialog.requireViewById<EditText>(R.id.newPasswordConfirmTextInputEditText).setText(new)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }

        submit("0000", "1357")
        ScreenWait.until { dialog.requireViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout).error != null }
        assertEquals(ServiceLocator.translations().translate("event_lock.error.old_password_wrong"),
            dialog.requireViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout).error.toString())
        assertEquals("2468", EventLockManager.loadLockUserData()!!.lockPassword)

        submit("2468", "1357")
        ScreenWait.until { !preference.dialog.isAdded }
        assertEquals("1357", EventLockManager.loadLockUserData()!!.lockPassword)
    }

    // On the retreat, whose lock the user set, the lock shown again on a return closes the keyboard
    // that a field of the screen under it had open
    @Test
    fun theEventLockShownOnAReturnClosesTheKeyboardOfTheScreenUnderIt() {
        LockState.getInstance().setUnlocked(false)
        startTheRetreatAndSetItsCode()
        val activity = summit.activity
        val lock = { activity.supportFragmentManager.findFragmentByTag("event_lock_fragment") }

        val field = EditText(activity)
        activity.addContentView(field, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        field.requestFocus()
        // Robolectric's activity answers as its current focus only the view set so
        shadowOf(activity).setCurrentFocus(field)
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(field, 0)
        // a new start of the app finds the lock closed
        LockState.getInstance().setUnlocked(false)
        summit.controller!!.pause().stop().restart().resume()
        ScreenWait.until { lock()?.view != null }

        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }
}
