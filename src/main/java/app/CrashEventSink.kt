package app

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.utils.analytics.events.Event

/**
 * Keeps the name of the last event that the tracker dispatched on the crash reports, so that a
 * report tells where the user was.
 */
class CrashEventSink : EventSink {

    override fun initialize(ctx: Context): Boolean = true

    override fun flush(): Boolean = true

    override fun send(event: Event?) {
        if (event != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(LAST_EVENT_KEY, event.eventName)
        }
    }

    private companion object {
        const val LAST_EVENT_KEY = "last_event"
    }
}
