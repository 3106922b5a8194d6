package app

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/**
 * One destination of the tracker's events: set up once with the app's context, handed each event
 * that the tracker dispatches, and flushed when the tracker lets its sinks go.
 */
interface EventSink {

    /** @return true when the sink is ready to take events. */
    fun initialize(ctx: Context): Boolean

    /** @return true when everything the sink held was handed on. */
    fun flush(): Boolean

    fun send(event: Event?)
}
