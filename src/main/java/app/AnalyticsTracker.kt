package app

import android.content.Context
import android.util.SparseArray
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import common.DefaultEventProperties
import o.ServiceLocator
import o.TimestampTracker
import shared.ErrorLogger

/**
 * AnalyticsTracker provides analytics interface for the application
 *
 * The class tracks timed events by their hash code.
 */
open class AnalyticsTracker private constructor() {

    /**
     * The crash sink joins this list only in initialize, so events dispatched before that reach no
     * sink.
     */
    private val sinks: ArrayList<EventSink>
    private val crashSink: CrashEventSink
    private val analytics: AnalyticsSender
    @JvmField
    var pendingEvent: PendingEvent? = null

    private var allSucceeded: Boolean = false

    @JvmField
    var timedEvents = SparseArray<AnalyticEvent>()

    @JvmField
    var serviceName: String? = null
    @JvmField
    var environment: String? = null

    init {
        sinks = ArrayList()
        crashSink = CrashEventSink()
        analytics = ServiceLocator.createAnalyticsSender()
    }

    /**
     * Initialize all analytics dependencies
     *
     * @return true if all sinks were initialized, otherwise false.
     */
    fun initialize(ctx: Context?): Boolean {
        if (ctx != null) {
            allSucceeded = true
            // This guard keeps repeated initialize calls, including calls after flush, from adding
            // the crash sink twice.
            if (!sinks.contains(crashSink))
            {
                sinks.add(crashSink)
            }
            for (sink in sinks) {
                // This short-circuits: after one sink fails, the sinks after it are not
                // initialized.
                allSucceeded = allSucceeded && sink.initialize(ctx)
            }
            return allSucceeded
        }
        return false
    }

    /**
     * Flushes the sinks and removes them. A sink is not flushed once an earlier one failed.
     *
     * @return `true` if the flush was successful, otherwise `false`
     */
    fun flush(): Boolean {
        var flushed = true
        for (sink in sinks) {
            flushed = flushed && sink.flush()
        }
        // Sinks are removed even when a flush failed. A later initialize adds back only the crash
        // sink.
        sinks.clear()
        return flushed
    }

    /**
     * Tracks the event or returns false if couldn't do it
     */
    fun track(analyticEvent: Event?): Boolean {
        // An event is rejected when it is null, when its name is empty, or when the session has
        // do_not_track set.
        if (!isValidEvent(analyticEvent) || isDoNotTrack) {
            return false
        }

        dispatch(analyticEvent)

        return true
    }

    /**
     * Starts timing the event on its first call and tracks it with its duration
     * in seconds on the next call for the same event.
     *
     * A pending event is tracked and dropped when a new timing starts.
     */
    fun trackTimed(analyticEvent: TimedEvent) {
        // Events with equal hash codes share one slot. A second call with an equal event ends the
        // timing started by the first.
        val eventTag = analyticEvent.hashCode()

        if (timedEvents.indexOfKey(eventTag) < 0) {
            // store event and start a timer for it,
            // first track a pending event that hasn't been properly closed

            val pending = pendingEvent
            if (pending != null) {
                val elapsedMs = TimestampTracker.stopTrace(pending.hashCode().toString())
                // Integer division truncates: 1999 ms gives 1 s, and anything under 1000 ms gives
                // 0, which is not dispatched.
                val duration = elapsedMs / 1000

                if (pending.property != null && duration != 0L) {
                    (pending.property as DefaultEventProperties).duration = duration
                    dispatch(pending)
                }
                // The pending event is dropped even when it was too short to dispatch.
                pendingEvent = null
            }

            timedEvents.put(eventTag, analyticEvent)
            TimestampTracker.startTrace(eventTag.toString())
        } else {
            val taggedEvent = timedEvents.get(eventTag)
            timedEvents.delete(eventTag) // clean the map anyway

            val timedEvent: Event = taggedEvent as TimedEvent
            val elapsedMs = TimestampTracker.stopTrace(timedEvent.hashCode().toString())
            val duration = elapsedMs / 1000

            // Without a property, or under one second, the timed event is discarded silently.
            if (timedEvent.property != null && duration != 0L) {
                (timedEvent.property as DefaultEventProperties).duration = duration
                dispatch(timedEvent)
            }
        }
    }

    /**
     * Sends the event to the analytics sender and, unless it is a PrireRo event, to all sinks.
     */
    fun dispatch(event: Event?) {

        // PrireRo events go only to the analytics sender and never reach the sinks.
        if (event is PrireRoAnalyticsEvent) {
            analytics.track(event)
            return
        }

        // A nav event reaches both the sender, wrapped as a new nav event, and every sink.
        if (event is NavEvent) {
            // nav events are also sent as new nav events
            analytics.track(NewNavEvent(event.getNavDocument()))
        }

        for (sink in sinks) {
            sink.send(event)
        }
    }

    /**
     * Returns [serviceName].
     */
    fun currentServiceName(): String? {
        return serviceName
    }


    companion object {

        /**
         * Return a singleton instance of this class
         */
        @JvmStatic
        fun instance(): AnalyticsTracker {
            return Holder.INSTANCE
        }

        /**
         * Check that AnalyticEvent is present and has a name
         */
        @JvmStatic
        fun isValidEvent(event: Event?): Boolean {
            if (event == null) {
                ErrorLogger.warn("AnalyticEvent is NULL")
                return false
            }

            if (event.eventName.isEmpty()) {
                ErrorLogger.warn("AnalyticEvent Name is empty")
                return false
            }

            return true
        }

        /**
         * Checks if do not track flag enabled for the current session
         */
        @JvmStatic
        val isDoNotTrack: Boolean
            get() =
                if (ServiceLocator.eventHolder().event != null) {
                    val event = ServiceLocator.eventHolder().event
                            ?: throw UninitializedPropertyAccessException("")

                    // When do_not_track is absent, tracking is allowed.
                    val dontTrack = event.user["do_not_track"] as Boolean?

                    // this might not be set
                    dontTrack ?: false
                } else {
                    false
                }

        private object Holder {
            /**
             * Created on the first call to instance(). Kotlin object initialization is lazy and
             * thread-safe.
             */
            internal val INSTANCE = AnalyticsTracker()
        }
    }
}
