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

    /** A copy whose options the filters screen can select without touching this category's. */
    fun copy(): FilterCategory = FilterCategory().also {
        it.id = id
        it.name = name
        it.label = label
        it.field = field
        it.order = order
        it.mode = mode
        it.options = options.map { option -> option.copy() }
    }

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

        fun copy(): FilterOption = FilterOption().also {
            it.label = label
            it.value = value
            it.isSelected = isSelected
            it.fontColor = fontColor
            it.backgroundColor = backgroundColor
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
