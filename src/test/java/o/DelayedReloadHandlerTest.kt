package o

import android.content.Intent
import android.os.Looper
import com.prirero.android.appreload.intents.InAppNotificationIntent
import java.time.Duration
import java.util.HashMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DelayedReloadHandlerTest {

    private class Screen : DelayedReloadHandler() {
        val heard = mutableListOf<String>()

        override fun onDocumentChanged(list: List<HashMap<String, Any>>) {
            heard.add("changed " + list.map { it["_id"] })
        }

        override fun onNotify() {
            heard.add("reload")
        }

        override fun onNotificationData(map: Map<String, ArrayList<HashMap<String, Any>>>) {
            heard.add("notified " + map.mapValues { (_, data) -> data.map { it["slot"] } })
        }
    }

    private fun changed(id: String) = Intent("agenda").putExtra(ReloadIntentHandler.EXTRA_CHANGED_DOCUMENT, hashMapOf("_id" to id))

    private fun receive(screen: Screen, intent: Intent) = screen.onReceive(RuntimeEnvironment.getApplication(), intent)

    // The test clock starts near zero, inside the first delay: it is moved past it as a device's
    // uptime is; the delay is the update delay handler's 5 s
    private fun waitOutTheDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5).plusMillis(1))

    // The agenda hears at once what a reload broadcast carries: a changed document, an in-app
    // notification with its data, or a plain reload
    @Test
    fun aScreenHearsEachKindOfReloadOnce() {
        val screen = Screen()
        waitOutTheDelay()

        receive(screen, changed("s1"))
        waitOutTheDelay()
        receive(screen, InAppNotificationIntent("agenda:reload-slot", mapOf("slot" to "a")))
        waitOutTheDelay()
        receive(screen, Intent("agenda"))

        assertEquals(listOf("changed [s1]", "notified {agenda:reload-slot=[a]}", "reload"), screen.heard)
    }

    // Broadcasts that come within the delay after an update wait, and are handed on together once
    // it is over: the changed documents in order, the notifications by name
    @Test
    fun broadcastsWithinTheDelayComeTogetherAfterIt() {
        val screen = Screen()
        waitOutTheDelay()
        receive(screen, Intent("agenda"))

        receive(screen, changed("s1"))
        receive(screen, InAppNotificationIntent("rows:update", mapOf("slot" to "a")))
        receive(screen, changed("s2"))
        receive(screen, InAppNotificationIntent("rows:update", mapOf("slot" to "b")))
        assertEquals(listOf("reload"), screen.heard)

        waitOutTheDelay()
        assertEquals(listOf("reload", "changed [s1, s2]", "notified {rows:update=[a, b]}"), screen.heard)
    }

    // Plain reloads within the delay end in one reload
    @Test
    fun plainReloadsWithinTheDelayEndInOne() {
        val screen = Screen()
        waitOutTheDelay()
        receive(screen, Intent("agenda"))
        receive(screen, Intent("agenda"))
        receive(screen, Intent("agenda"))

        waitOutTheDelay()
        assertEquals(listOf("reload", "reload"), screen.heard)
    }
}
