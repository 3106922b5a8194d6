package com.prirero.android.lock

import android.os.Looper
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.runBlocking
import o.LockUserData
import o.ServiceLocator
import com.prirero.android.ScreenWait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeLockCodeTest {


    private fun lockedEvent() = PrireRoEvent().apply {
        eid = "e1"; pid = "p1"; nodeUrl = "https://node.example.org"
        eventLockProperties = LockProperties(
            mapOf(
                "enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false,
            )
        )
    }

    private fun openDialog(activity: AppCompatActivity): EditLockDialog {
        val dialog = EditLockDialog.newInstance()
        dialog.setOnDismissListener { }
        dialog.show(activity.supportFragmentManager, "edit")
        shadowOf(Looper.getMainLooper()).idle()
        ScreenWait.until { dialog.requireView().requireViewById<EditText>(R.id.newPasswordTextInputEditText).inputType == InputType.TYPE_CLASS_NUMBER }
        return dialog
    }

    // A wrong old code leaves the stored code, shows the error on the old code's field and uses up one attempt
    @Test
    fun aWrongOldCodeKeepsTheCodeAndCountsTheAttempt() {
        runBlocking { ServiceLocator.sessionManager().source.insertEvent(lockedEvent()) }
        val repository = ServiceLocator.getLockRepository()
        repository.saveLockData(LockUserData("1234")) {}
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = openDialog(activity).requireView()

        view.requireViewById<EditText>(R.id.oldPasswordTextInputEditText).setText("0000")
        view.requireViewById<EditText>(R.id.newPasswordTextInputEditText).setText("5678")
        view.requireViewById<EditText>(R.id.newPasswordConfirmTextInputEditText).setText("5678")
        view.requireViewById<Button>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1234", repository.getLockData()?.lockPassword)
        assertTrue(view.requireViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout).error?.isNotEmpty() == true)
        assertEquals(2, ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1))
    }

    // The change-code dialog replaces the stored code when the old one is right and the new one is confirmed
    @Test
    fun theChangeCodeDialogStoresTheNewCode() {
        runBlocking { ServiceLocator.sessionManager().source.insertEvent(lockedEvent()) }
        val repository = ServiceLocator.getLockRepository()
        repository.saveLockData(LockUserData("1234")) {}

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = EditLockDialog.newInstance()
        var dismissed = false
        dialog.setOnDismissListener { dismissed = true }
        dialog.show(activity.supportFragmentManager, "edit")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        ScreenWait.until { view.requireViewById<EditText>(R.id.newPasswordTextInputEditText).inputType == InputType.TYPE_CLASS_NUMBER }

        view.requireViewById<EditText>(R.id.oldPasswordTextInputEditText).setText("1234")
        view.requireViewById<EditText>(R.id.newPasswordTextInputEditText).setText("5678")
        view.requireViewById<EditText>(R.id.newPasswordConfirmTextInputEditText).setText("5678")
        view.requireViewById<Button>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("5678", repository.getLockData()?.lockPassword)
        assertTrue(dismissed)
    }
}
