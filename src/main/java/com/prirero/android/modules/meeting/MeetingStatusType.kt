/*
 * Response statuses whose lowercase labels are matched against meeting status strings.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val label: String) {
    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");

    companion object {
        fun labelOf(type: MeetingStatusType): String = type.label
    }
}
