package com.prirero.android.attendancescanner

/**
 * The event's session check-in settings (event_settings.session_check_in): which tabs the screen
 * offers, which participant fields each list shows and searches by, and the sessions open to
 * walk-ins (by their fp_ext_id).
 */
data class SessionCheckInSettings(
    val scanQrCode: Boolean = false,
    val search: Boolean = false,
    val checkedInAttendees: Boolean = false,
    val nonCheckedInAttendees: Boolean = false,
    val metadataToDisplay: List<String> = emptyList(),
    val metadataToSearchBy: List<String> = emptyList(),
    val metadataToDisplayCheckedInAttendees: List<String> = emptyList(),
    val metadataToDisplayNonCheckedInAttendees: List<String> = emptyList(),
    val metadataVerificationScreen: List<String> = emptyList(),
    val walkInsSessions: List<String> = emptyList(),
)
