package com.prirero.android.services.gcm.content

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/**
 * A pushed live app script: the script to run for the event, and the message that tells the user
 * about it while the event is not the one open.
 */
class LiveAppScriptContent : NotificationContent<LiveAppScriptContent.LiveAppScriptsData>() {

    @JsonIgnoreProperties(ignoreUnknown = true)
    class LiveAppScriptsData : NotificationContent.NotificationData() {
        @JsonProperty("non_active_event_message")
        var nonActiveEventMessage: MessageInfo? = null

        @JsonProperty("app_script")
        var appScriptInfo: AppScriptInfo? = null
    }
}
