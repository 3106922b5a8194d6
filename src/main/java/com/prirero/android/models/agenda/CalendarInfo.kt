package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The agenda's calendar, as its data source sends it: the days it spans and the day shown first.
 * The agenda screen keeps it across configuration changes (it is saved in the instance state).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CalendarInfo : Serializable {
    var days: List<DayInfo> = emptyList()

    // index into days of the day being shown
    var selectedDay: Int = 0

    companion object {
        private const val serialVersionUID = 1L
    }
}
