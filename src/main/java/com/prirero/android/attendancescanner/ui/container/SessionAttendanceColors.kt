/*
 * Holds the check-in screen's colour set as a plain data class, which SessionCheckInScreen reads
 * through LocalSessionAttendanceColors. Every field defaults to Color.Unspecified, so an instance
 * built without arguments leaves every colour unspecified. light and dark are the two complete
 * sets, and each one fills all thirteen fields.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.graphics.Color

/**
 * The session check-in screen's colours: toolbar, backgrounds, texts, divider, the event's
 * primary colour, and one colour for each check-in status.
 */
data class SessionAttendanceColors(
    val toolbar: Color = Color.Unspecified,
    val onToolbar: Color = Color.Unspecified,
    val primaryBackground: Color = Color.Unspecified,
    val secondaryBackground: Color = Color.Unspecified,
    val primaryText: Color = Color.Unspecified,
    val secondaryText: Color = Color.Unspecified,
    val dividerColor: Color = Color.Unspecified,
    val eventPrimary: Color = Color.Unspecified,
    val onEventPrimary: Color = Color.Unspecified,
    val checkedIn: Color = Color.Unspecified,
    val notCheckedIn: Color = Color.Unspecified,
    val walkIn: Color = Color.Unspecified,
    val notRegistered: Color = Color.Unspecified,
) {
    /**
     * Each factory builds a new instance on every call. Choosing between them is up to the caller.
     * SessionCheckInScreen's own isDark flag changes the tab colours separately from whichever set
     * is provided.
     */
    companion object {
        /**
         * Light set: white toolbar and primary background, with the on-colours and text set for
         * them. eventPrimary is a fixed value here and is not taken from the event's theme.
         */
        fun light() = SessionAttendanceColors(
            toolbar = Color.White,
            onToolbar = Color(0xFF1F2022),
            primaryBackground = Color.White,
            secondaryBackground = Color(0xFFF7F7F7),
            primaryText = Color(0xFF1F2022),
            secondaryText = Color(0xFF7D8082),
            dividerColor = Color(0xFFDDDDDD),
            eventPrimary = Color(0xFF1E5AA8),
            onEventPrimary = Color.White,
            checkedIn = Color(0xFF2E9E4F),
            notCheckedIn = Color(0xFFE08A00),
            walkIn = Color(0xFF2A7DE1),
            notRegistered = Color(0xFFFF3E33),
        )

        /**
         * Dark set: the same fields as the light set, with dark surfaces and white text.
         * eventPrimary is again a fixed value, with onEventPrimary chosen to sit on it.
         */
        fun dark() = SessionAttendanceColors(
            toolbar = Color(0xFF1F2022),
            onToolbar = Color.White,
            primaryBackground = Color(0xFF1F2022),
            secondaryBackground = Color(0xFF121314),
            primaryText = Color.White,
            secondaryText = Color(0xFFB1B3B8),
            dividerColor = Color(0xFF3F4041),
            eventPrimary = Color(0xFF6FA0E6),
            onEventPrimary = Color(0xFF121314),
            checkedIn = Color(0xFF5CC97B),
            notCheckedIn = Color(0xFFFFB547),
            walkIn = Color(0xFF6BAAF5),
            notRegistered = Color(0xFFFF6B62),
        )
    }
}
