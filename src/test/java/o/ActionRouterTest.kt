/*
 * Puts an event into RenderValues, listens for the local broadcast that carries function targets,
 * and launches a templated link through ActionRouter. The test checks that the link arrives once,
 * with its placeholder filled from the event.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionRouterTest {

    // A notification's link reaches the activity's function receiver, rendered with the open event's values
    @Test
    fun aNotificationLinkGoesToTheFunctionReceiverRendered() {
        // The event is set on RenderValues itself, and the RenderValues() made at launch renders
        // from it, as the eid=e1 in the result shows.
        RenderValues.setEvent(ObjectMapperFactory.getMapper().convertValue(
            mapOf("eid" to "e1", "pid" to "p1"), PrireRoEvent::class.java))
        val context = RuntimeEnvironment.getApplication()
        val targets = ArrayList<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                targets.add(intent.getStringExtra("target"))
            }
        }, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))

        ActionRouter.launch(RenderValues(), context, "prirero://open_nav?eid={{eid}}")
        // LocalBroadcastManager delivers on the main looper, so it must be drained before the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("prirero://open_nav?eid=e1"), targets)
    }
}
