package o

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.flow.update

// Detaches the subscriber of the given stream from the session and drops it from the tracked state.
suspend fun unsubscribeStream(subscriberStateMutex: SubscriberManager, stream: Stream, session: Session) {
            // Only the first subscriber with a matching stream is handled; with no match, nothing
            // is removed or unsubscribed.
            val subscriber = subscriberStateMutex.subscribers.value.find {
                it.stream == stream
            }
            subscriber?.let {
                subscriberStateMutex.kitMap.value.remove(it)
                // Listeners are cleared before unsubscribing, so later callbacks stop reaching the
                // shared handlers.
                it.setSubscriberListener(null)
                it.setAudioLevelListener(null)
                it.setStreamListener(null)
                it.setVideoListener(null)
                session.unsubscribe(it)
                subscriberStateMutex.subscribers.update { subscribers ->
                    subscribers - it
                }
            }

    }
