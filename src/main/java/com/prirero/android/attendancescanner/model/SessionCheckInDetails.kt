package com.prirero.android.attendancescanner.model

/**
 * A session's check-in state as its server document gives it (rawJson): who is registered,
 * checked in, walked in and targeted, and its capacity.
 */
data class SessionCheckInDetails(
    val appEidPid: String,
    val fpId: String,
    val name: String,
    val maxCapacity: Int?,
    val registeredPids: List<String>?,
    val checkedInPids: List<String>?,
    val walkedInPids: List<String>?,
    val targetedPids: List<String>?,
    val rawJson: Map<String, Any?>,
) {
    val sessionName: String get() = name

    val capacity: Int? get() = maxCapacity

    /** The registered participants are the ones expected to come. */
    val expectedUsers: List<String>? get() = registeredPids

    val fpExtId: String? get() = rawJson["fp_ext_id"] as? String

    /** Only registered participants may check in (reg_conf.access_control). */
    val accessControl: Boolean get() = (rawJson["reg_conf"] as? Map<*, *>)?.get("access_control") == true

    val hasTargeting: Boolean get() = targetedPids != null
}
