package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The services that screens reach through the locator are made from the running app, once. */
@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    @Test
    fun servicesComeFromTheRunningAppAndAreShared() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(ServiceLocator.contrastModeHelper(), ServiceLocator.contrastModeHelper())

        ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", 3).commit()
        assertEquals(3, app.getSharedPreferences("appLockPreferences", Context.MODE_PRIVATE).getInt("appLeftAttempts", -1))

        val received = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent.action!!)
            }
        }
        ServiceLocator.broadcastRegistry().registerReceiver(receiver, IntentFilter("profile_changed"))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("profile_changed"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("profile_changed"), received)
        ServiceLocator.broadcastRegistry().unregisterReceiver(receiver)
    }
}
