package o

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The live stream that is open now; update() hands it to the crash reports ("null" when none),
 * under the key that the live stream's view model sets.
 */
class LiveStreamTracker {
    var current: String? = null

    fun update() {
        FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", current ?: "null")
    }
}

private val tracker = LiveStreamTracker()

/** The one tracker of the open live stream. */
fun liveStreamTracker(): LiveStreamTracker = tracker
