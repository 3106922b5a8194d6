package app

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/**
 * Sends the app's own analytics events (PrireRo events and new nav events) to the event's node;
 * o.PrireRoAnalyticsTracker is the app's one.
 */
interface AnalyticsSender {

    /** @return true when the event was taken to be sent. */
    fun track(event: Event): Boolean

    fun isAvailable(): Boolean

    fun isEnabled(context: Context): Boolean
}
