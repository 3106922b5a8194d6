package com.prirero.android.lock

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.DialogPreference
import androidx.preference.Preference
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.lock.event.edit.EditLockCodePreference
import o.EventLockManager
import o.LockUserData
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The event lock's change-code preference over the running app: its dialog (EditLockCodeDialog)
 * checks the codes through EventLockPasswordPresenter and keeps the new one for the open event.
 */
@RunWith(RobolectricTestRunner::class)
class EditEventLockCodeTest {

    /** The settings screen that a preference's dialog reports to: here, only this preference. */
    class Host : Fragment(), DialogPreference.TargetFragment {
        var preference: Preference? = null

        @Suppress("UNCHECKED_CAST")
        override fun <T : Preference?> findPreference(key: CharSequence): T? = preference as T?
    }

    private var controller: ActivityController<PrireRoActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ServiceLocator.eventHolder().setEvent(null)
    }

    private fun lockedEvent() = PrireRoEvent().apply {
        eid = "e-lock"; pid = "p1"; nodeUrl = "https://node.example.org"
        eventLockProperties = LockProperties(
            mapOf(
                "enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false,
            )
        )
    }

    private fun openDialog(): EditLockCodePreference {
        controller = NewUser.launch()
        val activity = controller!!.get()
        ServiceLocator.getPreferences("appLockPreferences").edit().clear().commit()
        ServiceLocator.eventHolder().setEvent(lockedEvent())
        EventLockManager.saveLockUserData(LockUserData("1234"))

        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "event_lock_code").build()
        val preference = EditLockCodePreference(activity, attrs)
        val host = Host().also { it.preference = preference }
        activity.supportFragmentManager.beginTransaction().add(host, "settings").commitNow()
        @Suppress("DEPRECATION")
        preference.dialog.setTargetFragment(host, 0)
        preference.dialog.show(activity.supportFragmentManager, "edit_lock_code")
        ShadowLooper.idleMainLooper()
        return preference
    }

    private fun EditLockCodePreference.type(old: String, new: String, confirm: String) {
        val alert = dialog.dialog as AlertDialog
        alert.findViewById<EditText>(R.id.oldPasswordTextInputEditText)!!.setText(old)
        alert.findViewById<EditText>(R.id.newPasswordTextInputEditText)!!.setText(new)
        alert.findViewById<EditText>(R.id.newPasswordConfirmTextInputEditText)!!.setText(confirm)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theRightOldCodeAndAConfirmedNewOneBecomeTheEventsLockCode() {
        val preference = openDialog()

        preference.type("1234", "5678", "5678")

        assertEquals("5678", EventLockManager.loadLockUserData()!!.lockPassword)
        assertFalse(preference.dialog.isAdded)
    }

    @Test
    fun aWrongOldCodeKeepsTheCodeAndMarksTheOldCodesFieldAndBackThenCancels() {
        val preference = openDialog()
        val alert = preference.dialog.dialog as AlertDialog

        preference.type("0000", "5678", "5678")

        assertEquals("1234", EventLockManager.loadLockUserData()!!.lockPassword)
        assertEquals("Wrong current password.", alert.findViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout)!!.error)
        assertTrue(alert.isShowing)
        assertTrue(preference.dialog.isAdded)

        // Back closes the dialog without sending the codes again, as before any submit
        alert.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(alert.isShowing)
        assertFalse(preference.dialog.isAdded)
    }

    @Test
    fun withAnAppLockSetTheDialogOnlySaysSoAndChangesNothing() {
        val preference = openDialog()
        preference.dialog.dismiss()
        ShadowLooper.idleMainLooper()
        ServiceLocator.getLockRepository().saveLockData(LockUserData("9999")) {}

        val again = EditLockCodePreference(controller!!.get(), Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "event_lock_code").build())
        val host = Host().also { it.preference = again }
        controller!!.get().supportFragmentManager.beginTransaction().add(host, "settings2").commitNow()
        @Suppress("DEPRECATION")
        again.dialog.setTargetFragment(host, 0)
        again.dialog.show(controller!!.get().supportFragmentManager, "edit_lock_code2")
        ShadowLooper.idleMainLooper()
        again.type("1234", "5678", "5678")

        assertEquals("1234", EventLockManager.loadLockUserData()!!.lockPassword)
    }
}
