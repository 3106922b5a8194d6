/*
 * Normalises one notification's fields from either job extras or a raw key/value map. Both
 * constructors apply the same defaults and fallbacks, so the scheduler and the job side read
 * identical values.
 */
package o

import android.app.job.JobParameters
import com.prirero.android.helpers.CouchTyper

internal class NotificationPayload {
    val status: String
    val eid: String
    val pid: String
    val title: String
    val subtitle: String
    val sound: Any?
    val vibrate: Any?
    val led: Any?
    val urls: Array<String>
    val timestamp: Int?

    constructor(parameters: JobParameters) {
        status = parameters.extras.get("status")?.toString() ?: ""
        eid = parameters.extras.get("eid")?.toString() ?: ""
        pid = parameters.extras.get("pid")?.toString() ?: ""
        // A title that is null or empty falls back to "Sample App".
        title = (parameters.extras.get("title")?.toString()
            ?.takeIf { it.isNotEmpty() } ?: MainApplication.appContext().let { "Sample App" })
        // Picks the first non-empty of subtitle and body, then text, then the empty string. For
        // example, subtitle "" and body "Hi" give "Hi".
        subtitle = (parameters.extras.get("subtitle")?.toString()
                ?.takeIf { it.isNotEmpty() } ?:
                parameters.extras.get("body")?.toString())
                ?.takeIf { it.isNotEmpty() } ?: parameters.extras.get("text")?.toString() ?: ""
        sound = parameters.extras.get("sound")
        vibrate = parameters.extras.get("vibrate")
        led = parameters.extras.get("led")
        urls = (parameters.extras.getStringArray("urls") ?: emptyArray())
        // Stays null when the key is absent or CouchTyper yields null.
        timestamp = CouchTyper.toInteger(parameters.extras.get("timestamp"))?.toInt()
    }

    constructor(rawNotification: Map<out String, Any?>) {
        status = rawNotification["status"]?.toString() ?: ""
        eid = rawNotification["eid"]?.toString() ?: ""
        pid = rawNotification["pid"]?.toString() ?: ""
        title = (rawNotification["title"]?.toString()
            ?.takeIf { it.isNotEmpty() } ?: MainApplication.appContext().let { "Sample App" })
        subtitle = (rawNotification["subtitle"]?.toString()
                ?.takeIf { it.isNotEmpty() } ?:
                rawNotification["body"]?.toString())
                ?.takeIf { it.isNotEmpty() } ?: rawNotification["text"]?.toString() ?: ""
        sound = rawNotification["sound"]
        vibrate = rawNotification["vibrate"]
        led = rawNotification["led"]
        // A single urls value that is not a list is wrapped as a one-element list. An absent value
        // gives an empty array.
        @Suppress("UNCHECKED_CAST")
        val urlsList: List<String> = (rawNotification["urls"]
                ?.let { (if (it is List<*>) it else listOf(it)) as List<String> } ?: emptyList())
        urls = urlsList.toTypedArray()
        timestamp = CouchTyper.toInteger(rawNotification["timestamp"])?.toInt()
    }

    class NoOpTask private constructor() : Runnable {
        @JvmField
        var callback: ResourceTracker.Callback? = null

        constructor(callback: ResourceTracker.Callback?) : this() {
            this.callback = callback
        }

        /**
         * Does nothing when run. The instance only carries the callback.
         */
        override fun run() {}
    }
}
