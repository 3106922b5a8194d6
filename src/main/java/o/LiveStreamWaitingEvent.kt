/*
 * Runs only while the stream state is PENDING: it tracks a waiting analytics event, waits 30
 * seconds, then advances the controller to its next step. Any other or missing state returns
 * immediately.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.delay

class LiveStreamWaitingEvent (private val controller: LiveStreamController) {
    suspend operator fun invoke(): Unit {
        if (LiveStream.State.PENDING != controller.state.value.stream?.state) {
            return
        }

        LiveStreamController.log(controller).track(PrireRoAnalyticsEvent("waiting", LiveStreamController.sessionId(controller), "live_stream"))

        // Wait 30 seconds before the next step
        delay(30000)
        LiveStreamController.nextStep(controller)
    }
}
