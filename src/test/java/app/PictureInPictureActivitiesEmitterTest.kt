/*
 * Checks that a collector of PictureInPictureActivitiesEmitter's activityFlow, started before
 * emitAll, receives the PictureInPictureActivities values in their declared order, with
 * Robolectric as the host.
 */
package app

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PictureInPictureActivitiesEmitterTest {

    // A collector that takes the activities on its own dispatcher, after emitAll has returned, gets each one of them
    @Test
    fun aWaitingCollectorGetsEveryActivity() = runBlocking {
        val emitter = PictureInPictureActivitiesEmitter()
        val received = mutableListOf<PictureInPictureActivities>()
        // UNDISPATCHED runs the collector at once up to its first suspension, so it is already
        // subscribed to activityFlow when emitAll is called; take(2) lets toList return instead of
        // waiting for more.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { emitter.activityFlow.take(2).toList(received) }
        emitter.emitAll()
        // The timeout turns a lost value into a failure after five seconds instead of a test that
        // hangs.
        withTimeout(5_000) { collector.join() }
        assertEquals(PictureInPictureActivities.values().toList(), received)
    }
}
