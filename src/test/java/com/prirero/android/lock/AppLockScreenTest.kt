package com.prirero.android.lock

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.StandInServerRule
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.DeviceNetwork
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.activation.emaillogin.ActivationEmailSuccessFragment
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.eventlist.EventListScreens.row
import com.prirero.android.fragments.NavDocLink
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.lock.app.show.ShowLockFragment
import com.samsara.beyond23.R
import core.ResetCodeStore
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.LockState
import o.LockUserData
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppLockScreenTest {

    @get:Rule
    val server = StandInServerRule()

    // The locked event and its code would lock the next tests' launches
    @After
    fun forgetTheLock() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        ServiceLocator.getPreferences("appLockPreferences").edit().clear().commit()
    }

    /** Each lock screen of [tag], in the activity and in its screens' fragment managers. */
    private fun PrireRoActivity.lockScreens(tag: String): List<Fragment> {
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        return supportFragmentManager.all().filter { it.tag == tag }
    }

    private fun strings() = ServiceLocator.translations()

    // A new user activates (PIN login) the retreat, whose settings ask for a lock: the set-code screen is offered,
    // and the code set locks the app on return, once; the right code opens it; the lock screen's change code keeps
    // the new code, and its forgotten code sends the reset request, whose link ends on the set-code screen
    @Test
    fun anActivationThatAsksForALockOffersTheSetCodeScreenAndTheCodeLocksTheAppOnReturn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        DeviceNetwork.online()
        val controller = NewUser.launch()
        val activity = controller.get()
        val landing = NavDocLink.current(activity).requireView()
        ScreenWait.until { landing.requireViewById<View>(R.id.button).visibility == View.VISIBLE }
        landing.requireViewById<View>(R.id.button).performClick()
        ScreenWait.until { NavDocLink.current(activity).view?.findViewById<TextInputLayout>(R.id.emailTextInput) != null }
        val emailPage = NavDocLink.current(activity).requireView()
        emailPage.requireViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("margaret@example.org")
        emailPage.requireViewById<View>(R.id.button).performClick()
        ScreenWait.until { NavDocLink.current(activity) is ActivationEmailSuccessFragment }
        NavDocLink.current(activity).requireView().requireViewById<EditText>(R.id.pinEditText).setText("314159")
        ScreenWait.until { NavDocLink.current(activity) is EventListFragment }
        val list = (NavDocLink.current(activity) as EventListFragment).binding.recyclerView
        ScreenWait.until { list.row("Winter Retreat 2027") != null }
        list.row("Winter Retreat 2027")!!.performClick()

        // the set-code screen, with the event's lock texts; the code set is kept
        ScreenWait.until { activity.lockScreens("app_lock_fragment").singleOrNull { it is SetLockFragment }?.view != null }
        val setCode = activity.lockScreens("app_lock_fragment").single().requireView()
        ScreenWait.until { setCode.requireViewById<android.widget.TextView>(R.id.lock_title).text.toString() == "Lock the app" }
        setCode.requireViewById<EditText>(R.id.password).setText("2468")
        setCode.requireViewById<EditText>(R.id.password_confirm).setText("2468")
        setCode.requireViewById<EditText>(R.id.password_confirm).onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { activity.lockScreens("app_lock_fragment").isEmpty() }
        assertEquals("2468", ServiceLocator.getLockRepository().getLockData()?.lockPassword)

        // back to the app: one lock screen asks for the code, and the right one opens it
        controller.pause().stop().restart().resume()
        ScreenWait.until { activity.lockScreens("app_lock_fragment").singleOrNull()?.view != null }
        assertTrue(activity.lockScreens("app_lock_fragment").single() is ShowLockFragment)
        var code = activity.lockScreens("app_lock_fragment").single().requireView().requireViewById<EditText>(R.id.password)
        code.setText("2468")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { activity.lockScreens("app_lock_fragment").isEmpty() }

        // change code, from the lock screen's menu on the next return
        controller.pause().stop().restart().resume()
        ScreenWait.until { activity.lockScreens("app_lock_fragment").singleOrNull()?.view != null }
        val lock = activity.lockScreens("app_lock_fragment").single()
        lock.requireView().requireViewById<Toolbar>(R.id.header_layout).menu.performIdentifierAction(2, 0)
        ScreenWait.until { lock.childFragmentManager.findFragmentByTag("app_lock_edit")?.view != null }
        val edit = lock.childFragmentManager.findFragmentByTag("app_lock_edit")!!.requireView()
        ScreenWait.until { edit.requireViewById<EditText>(R.id.newPasswordTextInputEditText).inputType == InputType.TYPE_CLASS_NUMBER }
        edit.requireViewById<EditText>(R.id.oldPasswordTextInputEditText).setText("2468")
        edit.requireViewById<EditText>(R.id.newPasswordTextInputEditText).setText("1357")
        edit.requireViewById<EditText>(R.id.newPasswordConfirmTextInputEditText).setText("1357")
        edit.requireViewById<Button>(R.id.ok).performClick()
        ScreenWait.until { lock.childFragmentManager.findFragmentByTag("app_lock_edit") == null }
        assertEquals("1357", ServiceLocator.getLockRepository().getLockData()?.lockPassword)

        // forgotten code: the request reaches the server, and its answer is told on the main thread
        val toasts = ShadowToast.shownToastCount()
        lock.requireView().requireViewById<Toolbar>(R.id.header_layout).menu.performIdentifierAction(1, 0)
        ScreenWait.until { lock.childFragmentManager.findFragmentByTag("app_lock_reset")?.view != null }
        lock.childFragmentManager.findFragmentByTag("app_lock_reset")!!.requireView().requireViewById<Button>(R.id.ok).performClick()
        ScreenWait.until { ShadowToast.shownToastCount() == toasts + 2 }
        assertEquals(1, server.client.server.state().appLockResets(o.MainApplication.getInstance().branding).size)
        assertEquals(strings().translate("app_lock.forgot_password.email_sent"), ShadowToast.getTextOfLatestToast())

        // the mailed reset link (the request's code is sealed for the platform: the stand-in reads it nowhere) opens the set-code screen
        val token = ResetCodeStore.getResetCode()!!.code
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://resetAppLock?token=$token")))
        ScreenWait.until { activity.lockScreens("app_lock_fragment").singleOrNull { it is SetLockFragment }?.view != null }
        assertNull(ResetCodeStore.getResetCode())

        controller.pause().stop().destroy()
    }

    // With the event's lock on and a code set, the lock shows at start and on return, with one event lock screen; a
    // wrong code is refused with its message and uses an attempt, and the lock stays; the right code opens it
    @Test
    fun theLockShowsAtStartAndOpensOnlyWithTheRightCode() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        LockState.getInstance().setUnlocked(false)
        val event = EventListScreens.activated(server, "ev-retreat", mapOf("code" to "MARGARET-RETREAT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        // the app's process kept the open event (the user left by back and comes in again from the launcher)
        ServiceLocator.eventHolder().setEvent(event)
        ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).commit()
        ServiceLocator.getLockRepository().saveLockData(LockUserData("1234")) {}

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
        val activity = controller.get()
        val lock = { activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") }
        ScreenWait.until { lock()?.view != null && activity.lockScreens("event_lock_fragment").isNotEmpty() }
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(1, activity.lockScreens("event_lock_fragment").size)

        // left and back before any code: still one lock screen, and one event lock screen
        controller.pause().stop().restart().resume().postResume()
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(1, activity.lockScreens("app_lock_fragment").size)
        assertEquals(1, activity.lockScreens("event_lock_fragment").size)

        val view = lock()!!.requireView()
        val code = view.requireViewById<EditText>(R.id.password)
        code.setText("0000")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { view.requireViewById<TextInputLayout>(R.id.passwordTextInputLayout).error != null }
        assertEquals(strings().translateFormatted("app_lock.error.password_wrong", 2),
            view.requireViewById<TextInputLayout>(R.id.passwordTextInputLayout).error.toString())
        assertEquals(2, ServiceLocator.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1))
        assertNotNull(lock())

        code.setText("1234")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { lock() == null }

        // back to the app after leaving it: the lock shows again
        controller.pause().stop().restart().resume()
        ScreenWait.until { lock()?.view != null }

        // back from picking a file: that return skips the lock, and the next return shows it again
        lock()!!.requireView().requireViewById<EditText>(R.id.password).run { setText("1234"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        ScreenWait.until { lock() == null }
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT), 42)
        controller.pause().stop()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        controller.restart().resume()
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertNull(lock())
        controller.pause().stop().restart().resume()
        ScreenWait.until { lock()?.view != null }

        controller.pause().stop().destroy()
    }
}
