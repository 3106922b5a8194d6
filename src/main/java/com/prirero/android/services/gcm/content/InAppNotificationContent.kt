package com.prirero.android.services.gcm.content

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A pushed in-app notification: its name and data, posted to the app's listeners as a
 * prirero://postnotification link posts them.
 */
class InAppNotificationContent : NotificationContent<InAppNotificationContent.InAppNotificationData>() {

    @JsonIgnoreProperties(ignoreUnknown = true)
    class InAppNotificationData : NotificationContent.NotificationData() {
        @JsonProperty("name")
        lateinit var notificationName: String

        @JsonProperty("data")
        var notificationData: Map<String, Any?>? = null
    }
}
