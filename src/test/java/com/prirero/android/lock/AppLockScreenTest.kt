package com.prirero.android.lock

import android.Manifest
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.StandInServerRule
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.LockUserData
import o.ServiceLocator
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

    /** The stand-in's summit event, with a lock that the event's data asks for. */
    private fun lockedEvent(): PrireRoEvent {
        val answer = server.client.obj(server.client.call("POST", "/eid/ev-summit/activate", mapOf("code" to "ADA-SUMMIT")))
        return ObjectMapperFactory.getMapper().convertValue(answer, PrireRoEvent::class.java).apply {
            eventLockProperties = LockProperties(
                mapOf(
                    "enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s",
                    "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false,
                )
            )
        }
    }

    // With the event's lock on and a code set, the lock shows at start; a wrong code is refused with
    // its message and the lock stays, the right code opens it
    @Test
    fun theLockShowsAtStartAndOpensOnlyWithTheRightCode() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val event = lockedEvent()
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).commit()
        ServiceLocator.getLockRepository().saveLockData(LockUserData("1234")) {}

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
        val activity = controller.get()
        val lock = { activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") }
        ScreenWait.until { lock()?.view != null }

        val view = lock()!!.requireView()
        val code = view.requireViewById<EditText>(R.id.password)
        code.setText("0000")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { view.requireViewById<TextInputLayout>(R.id.passwordTextInputLayout).error != null }
        assertTrue(view.requireViewById<TextInputLayout>(R.id.passwordTextInputLayout).error!!.isNotEmpty())
        assertNotNull(lock())

        code.setText("1234")
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenWait.until { lock() == null }
        assertNull(lock())

        controller.pause().stop().destroy()
    }
}
