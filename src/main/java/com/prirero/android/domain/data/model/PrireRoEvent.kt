package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.lock.data.LockProperties
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.Serializable

/**
 * An installed event: who the user is in it (eid/pid and keys), where its node lives, and the
 * settings, theme, texts and navigation that the event document carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PrireRoEvent : Serializable {

    @JsonProperty("eid")
    var eid: String = ""

    @JsonProperty("pid")
    var pid: String = ""

    @JsonProperty("node_url")
    var nodeUrl: String = ""

    @JsonProperty("actcode")
    var actCode: String? = null

    @JsonProperty("auth_key")
    var authKey: String? = null

    @JsonProperty("private_key")
    var privateKey: String? = null

    /** The pid that analytics knows the user by; empty when the event gives none. */
    @JsonProperty("mixpanel_pid")
    var mixPanelPID: String = ""

    @JsonProperty("anonymized_pid")
    var anonymizedPid: String? = null

    @JsonProperty("analytics_endpoint")
    var analyticsEndpoint: String? = null

    @JsonProperty("event_description")
    var eventDescription: Map<String, Any?> = emptyMap()

    @JsonProperty("event_settings")
    var eventSettings: Map<String, Any?> = emptyMap()

    /** When the event's participants were last synced for session check-in (epoch millis). */
    @JsonProperty("last_participants_sync")
    var lastParticipantsSync: Long = 0L

    @JsonProperty("server_auth_headers")
    var serverAuthHeaders: Map<String, String> = emptyMap()

    @JsonProperty("dynamic_extensions")
    var dynamicExtensions: Map<String, Any?>? = null

    @JsonProperty("config")
    var config: Map<String, Any?>? = null

    @JsonProperty("theme")
    var theme: Map<String, Any?>? = null

    @JsonProperty("i18n")
    var i18n: Map<String, Any?>? = null

    /** The languages that the event's texts come in. */
    @JsonProperty("languages")
    var languages: List<String> = emptyList()

    @JsonProperty("navs")
    var allNavs: Map<String, Any?>? = null

    @JsonProperty("lock")
    var eventLockProperties: LockProperties? = null

    @JsonProperty("img_url")
    var imgUrl: String? = null

    @JsonProperty("category_id")
    var categoryId: String? = null

    @JsonProperty("stage")
    var stage: String? = null

    @JsonProperty("start_date")
    var startDate: String? = null

    @JsonProperty("end_date")
    var endDate: String? = null

    @JsonProperty("time_zone")
    var timeZoneId: String? = null

    @JsonProperty("offline_agenda")
    var offlineAgenda: Map<String, Any?> = emptyMap()

    @JsonProperty("last_offline_refresh_millis")
    var lastOfflineRefreshMillis: Long = 0L

    /** The side menu's rows ("items"), as the event stores them for the offline home. */
    @JsonProperty("menu_items")
    var menuItems: Map<String, Any?> = emptyMap()

    /** The bottom bar's tabs that work offline ("items"), saved by the bar for the offline home. */
    @JsonProperty("bottom_bar_items")
    var bottomBarItems: Map<String, Any?> = emptyMap()

    /** The region of the node that serves the event, as analytics reports it. */
    @JsonProperty("region")
    var region: String? = null

    /** Whether this is the event that the app has open; one stored event at a time is. */
    @JsonProperty("active_event")
    var activeEvent: Boolean = false

    /** Whether people are shown by their initials where they have no picture. */
    @JsonProperty("show_user_initials")
    var shouldShowUserInitials: Boolean = true

    /** The event's own handling of app actions, by action type ("fp_type:<type>[:<model id>]"). */
    @JsonProperty("event_actions")
    var eventActions: Map<String, Any?> = emptyMap()

    /** The user's own document in the event; the web content's scripts read it, and analytics its do_not_track. */
    @JsonProperty("user")
    var user: Map<String, Any?> = emptyMap()

    /** The user's first and last names, from their document ("fn", "ln"); empty where it gives none. */
    @get:JsonIgnore
    val userFirstName: String get() = user["fn"] as? String ?: ""

    @get:JsonIgnore
    val userLastName: String get() = user["ln"] as? String ?: ""

    /** The event's name, as activation gives it. */
    @JsonProperty("event_name")
    var eventName: String = ""

    /** The user's session in the event, as activation hands it out. */
    @JsonProperty("session_token")
    var sessionToken: String? = null

    /** The user's e-mail address, from the user's own document. */
    @get:JsonIgnore
    val userEmail: String?
        get() = user["email"] as? String

    /** The event's manifest, handed to the web content's scripts as it came. */
    @JsonProperty("manifest")
    var manifest: Map<String, Any?>? = null

    /** Whether the activation storyboard (the document or profile step before the event opens) has run once. */
    @field:JsonProperty("activation_storyboard_checked")
    private var activationStoryboardChecked: Boolean = false

    @JsonIgnore
    fun isActivationStoryboardChecked(): Boolean = activationStoryboardChecked

    fun setActivationStoryboardChecked(checked: Boolean) {
        activationStoryboardChecked = checked
    }

    /** The key that the event's cached rows and responses are stored under: "eid-pid", as invitations are matched. */
    @get:JsonIgnore
    val appEIDPID: String
        get() = "$eid-$pid"

    /**
     * Whether the user is among [targets] and not among [exceptions]. The event holds no groups of
     * its user, so only content that targets no one in particular is decided here (everyone sees
     * it); anything else is [TargetingResult.Unknown], for the server to decide.
     */
    @JsonIgnore
    fun isUserTargeted(targets: String, exceptions: String): TargetingResult =
        if (targets.isBlank() && exceptions.isBlank()) TargetingResult.Targeted else TargetingResult.Unknown

    @JsonIgnore
    fun isEventLocked(): Boolean = eventLockProperties?.isLockEnabled == true

    @JsonIgnore
    fun getTimeZone(): DateTimeZone? = timeZoneId?.let {
        try {
            DateTimeZone.forID(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JsonIgnore
    fun getStartDateTime(): DateTime = parseDate(startDate)

    @JsonIgnore
    fun getEndDateTime(): DateTime = parseDate(endDate)

    private fun parseDate(value: String?): DateTime {
        if (value.isNullOrEmpty()) return UNKNOWN_DATE_TIME
        // the event's dates come as epoch seconds, as an invitation's do
        value.toLongOrNull()?.let { return DateTime(it * 1000L).withZone(getTimeZone() ?: DateTimeZone.getDefault()) }
        return try {
            DateTime.parse(value).withZone(getTimeZone() ?: DateTimeZone.getDefault())
        } catch (e: IllegalArgumentException) {
            UNKNOWN_DATE_TIME
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        /** Stands for a start or end date that the event does not give. */
        @JvmStatic
        val UNKNOWN_DATE_TIME: DateTime = DateTime(0L, DateTimeZone.UTC)
    }
}
