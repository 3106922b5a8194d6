package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import shared.SessionTracker

/**
 * Base analytics event class that injects standard fields
 */
open class PrireRoAnalyticsEvent(
    val name: String,
    @JsonProperty("document_id") val docId: String,
    @JsonProperty("document_type") val docType: String?,
    @JsonProperty("app_version") val appVersion: String = "2.18.0",
    val jitter: Long = (0L..10000L).random(),
    @JsonIgnore val doNotTrack: Boolean = false,
    @JsonProperty("session_id") val sessionId: String? = SessionTracker.getInstance().sessionId,
    @JsonProperty("timestamp") val timeStamp: Long = System.currentTimeMillis(),
    @JsonProperty("offline_event") val offlineEvent: Boolean = false,
) : Event(name, null)
