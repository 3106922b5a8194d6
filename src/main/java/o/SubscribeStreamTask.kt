/*
 * Creates a subscriber for a stream, subscribes it on the session, attaches the manager's shared
 * listeners and records it in the manager's list.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import kotlinx.coroutines.flow.update

// Subscribes to the stream, wires the shared listeners and adds the subscriber to the tracked state.
suspend fun subscribeStream(stream: Stream,
                                    session: Session,
                                    subscriberStateMutex: SubscriberManager
) {
        val subscriber = Subscriber
            .Builder(TrackingConsentProvider.read.read(), stream).build()
        session.subscribe(subscriber)
        // The same listener objects serve every subscriber the manager holds.
        subscriber.setAudioLevelListener(subscriberStateMutex.audioLevelListener)
        subscriber.setStreamListener(subscriberStateMutex.streamListener)
        subscriber.setVideoListener(subscriberStateMutex.videoListener)
        // update retries on concurrent change, so simultaneous adds and removals are not lost.
        subscriberStateMutex.subscribers.update { items ->
            items + subscriber
        }
}
