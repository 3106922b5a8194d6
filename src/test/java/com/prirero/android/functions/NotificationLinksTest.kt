/*
 * Checks the in-app notification, in-app message and vibrate links. listen registers a
 * LocalBroadcastManager receiver for InAppNotificationIntent.ACTION and hands back the list that
 * receiver fills. That lets a test read what was broadcast once the link has run.
 */
package com.prirero.android.functions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import support.InAppNotificationBundles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** prirero://postnotification posts an in-app notification (its name and data) to the app's listeners; prirero://vibrate vibrates. */
@RunWith(RobolectricTestRunner::class)
class NotificationLinksTest {

    @After
    fun tearDown() {
        Links.close()
    }

    /**
     * The list fills on the main thread as broadcasts are delivered, so callers read it only after
     * idling the main looper.
     */
    private fun listen(links: Links): MutableList<Intent> {
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(links.activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter(InAppNotificationIntent.ACTION))
        return received
    }

    @Test
    fun aNotificationReachesTheAppsListenersWithItsData() {
        val links = Links.launch()
        val received = listen(links)

        links.open("postnotification", """{"name":"profile_changed","data":{"pid":"p-42"}}""")
        // LocalBroadcastManager.sendBroadcast delivers through a handler on the main looper, so
        // the looper is idled once more before the list is read.
        ShadowLooper.idleMainLooper()

        // Every delivered intent is checked, so any repeat must carry the same name and data; the
        // data compares by map equality, so any map with the one pid entry matches.
        assertTrue(received.isNotEmpty())
        received.forEach {
            assertEquals("profile_changed", it.getStringExtra(InAppNotificationIntent.EXTRA_NAME))
            assertEquals(hashMapOf("pid" to "p-42"), it.getSerializableExtra(InAppNotificationIntent.EXTRA_DATA))
        }
    }

    @Test
    fun aNotificationWithoutANameIsNotPosted() {
        val links = Links.launch()
        val received = listen(links)

        links.open("postnotification", """{"data":{"pid":"p-42"}}""")
        ShadowLooper.idleMainLooper()

        // Without a name nothing is broadcast at all, so the list stays empty.
        assertTrue(received.isEmpty())
    }

    @Test
    fun anInAppMessageLinkBroadcastsItsMessageAndLeavesTheScreenAsItWas() {
        val links = Links.launch()
        val screen = links.screen()
        // its broadcast's action is hidden, and decodes to nothing in this build
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(links.activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter(""))

        links.open("showinappmessage", """{"title":"Doors open","body":"Hall A, 8:30"}""")

        // The message arrives whole as one Serializable InAppNotificationContent, compared by its
        // title and body.
        assertTrue(received.any { it.getSerializableExtra(InAppNotificationBundles.KEY_CONTENT) == InAppNotificationContent("Doors open", "Hall A, 8:30") })
        // The very same Fragment object is still on screen, so the link neither navigated nor
        // replaced it.
        assertTrue(screen === links.screen())
    }

    @Test
    fun aVibrateLinkVibratesForASecond() {
        val links = Links.launch()

        links.open("vibrate", "{}")

        // the length of the last vibration (the vibrator stops by itself once the looper's clock has gone past it)
        val vibrator = links.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Read straight after open, since Links.open has already idled the main looper and the
        // link's vibrate call has been made.
        assertEquals(1000L, shadowOf(vibrator).milliseconds)
    }
}
