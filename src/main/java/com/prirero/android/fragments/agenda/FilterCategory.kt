package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * One category of the agenda's filters, as the filters data source sends it: the field it filters
 * on and its options, each of which the user can select. The selection travels between the agenda
 * and its filters screen in a Bundle, so the classes are Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterCategory : Serializable {
    var id: String? = null
    var name: String? = null
    var label: String? = null
    var field: String = ""
    var order: Int = 0
    var mode: FilterCategoryMode = FilterCategoryMode.List
    var options: List<FilterOption> = emptyList()

    enum class FilterCategoryMode {
        List,
        Tags,
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class FilterOption : Serializable {
        var label: String? = null
        var value: String = ""
        var isSelected: Boolean = false
        var fontColor: String? = null
        var backgroundColor: String? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
