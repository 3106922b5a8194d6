package app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.prirero.android.ScreenWait
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.fragments.SummitScreens
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushed messages, as the push host hands them to the messaging service that the manifest declares. */
@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the application context for the service again.
     */
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun close() = summit.close()

    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.MESSAGING_EVENT).setPackage(context.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // single() fails if the intent resolves to no service or to more than one, so dropping or
        // doubling the manifest declaration breaks the test here.
        assertEquals(PushMessagingService::class.java.name, context.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name)
        // startCommand with flags 0 and start id 1 hands the intent to the created service as one
        // start from the system.
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aMessageForTheOpenEventPostsItsNotification() {
        summit.open()
        val event = ServiceLocator.eventHolder().event
        // a type that no handler reads is only logged
        push("type" to "poll_reminder", "eid" to event.eid, "pid" to event.pid)
        // The assertion below uses single(), so only this message may post; the poll reminder
        // above must post nothing.
        push("type" to "display_notification", "eid" to event.eid, "pid" to event.pid, "data" to
            """{"notification_group_id":"doors","message":{"title":"Doors open","body":"The main hall opens in ten minutes"},
               "notification_app_script":{"method":"agenda/calendar"}}""")

        // The notification may be posted only after work on another thread comes back, so the main
        // looper is run until one appears.
        ScreenWait.until { shadowOf(notifications).allNotifications.isNotEmpty() }
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Doors open", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The main hall opens in ten minutes", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // a tap opens the event that the message is for
        assertEquals(event.eid, shadowOf(posted.contentIntent).savedIntent.getStringExtra("event_id"))
    }

    @Test
    fun anInAppNotificationReachesTheAppsReceiversWithItsNameAndData() {
        val activity = summit.open()
        val bar = (activity.supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment).bottomNavigationView
        // The badge that tab 2 already shows after opening is waited for and removed, so the later
        // wait sees only the badge that the push brings.
        ScreenWait.until { bar.getBadge(2) != null }
        bar.removeBadge(2)
        val received = mutableListOf<Intent>()
        // Registered before the push so that the broadcast the service sends is caught;
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter(InAppNotificationIntent.ACTION))

        val event = ServiceLocator.eventHolder().event
        push("type" to "in_app_notification", "eid" to event.eid, "pid" to event.pid,
            "data" to """{"name":"attendees_changed","data":{"pid":"p-42"}}""")

        // the Participants tab's badge names the in-app notification among its reload triggers
        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
        assertEquals("attendees_changed", received.single().getStringExtra(InAppNotificationIntent.EXTRA_NAME))
        // The nested data object arrives as a HashMap extra, compared by equality with the one
        // built here.
        assertEquals(hashMapOf("pid" to "p-42"), received.single().getSerializableExtra(InAppNotificationIntent.EXTRA_DATA))
    }
}
