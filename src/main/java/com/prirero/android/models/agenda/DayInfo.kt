package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * One day of the agenda's calendar: what the day picker shows for it, whether it can be picked,
 * and the first page of its sessions' query.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DayInfo : Serializable {
    var date: String? = null
    var dayOfWeek: String? = null
    var accessibilityText: String? = null
    var isEnabled: Boolean = true
    var paginationInfo: Map<String, Any>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
