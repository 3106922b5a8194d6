/*
 * Reads the function's parameters and, if they parse, announces one named in-app notification
 * twice: as a ResourceEvent emitted on the notification bus's event flow, and as a local broadcast
 * intent sent through the application instance. Missing data becomes an empty map for the bus
 * event but is passed on as null in the intent.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ResourceEvent
import o.MainApplication
import o.ServiceLocator

/**
 * Publishes an in-app notification with a specific name, data to all active listeners
 *
 * Payload:
 * ```
 * {
 * name: String
 * data?: Map
 * }
 * ```
 */
class PostInAppNotificationFunction : UIPrireRoFunction() {
    override fun execute(fragment: Fragment) {
        // Publishes nothing when getParameters yields null.
        val parameters = getParameters(InAppNotificationParams::class.java) ?: return

        val notificationName = parameters.name
        val notificationData = parameters.notificationData

        ServiceLocator.notificationBus()
            .events
            .tryEmit(ResourceEvent(notificationName, notificationData ?: emptyMap()))

        LocalBroadcastManager
            .getInstance(MainApplication.instance)
            .sendBroadcast(InAppNotificationIntent(notificationName, notificationData))
    }

    class InAppNotificationParams {
        /**
         * Must be present in the payload, since reading this lateinit property before it is set
         * throws.
         */
        @JsonProperty("name")
        lateinit var name: String

        /**
         * Stays null when the payload has no data key.
         */
        @JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any>? = null
    }

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }
}
