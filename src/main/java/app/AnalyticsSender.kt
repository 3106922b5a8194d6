package app

import com.prirero.android.utils.analytics.events.Event

/** Sends the app's own analytics events (PrireRo events and new nav events) to the event's node. */
fun interface AnalyticsSender {

    fun send(event: Event)
}
