package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.ServiceLocator

/**
 * The remote filter groups as an expandable list: each group's key with a clear action while some
 * of its values are chosen, and under it the group's values, checked when chosen. Taps are handed
 * on through onClearGroup and onChildToggled.
 */
class FiltersAdapter(private val contrastModeHelper: ContrastModeHelper) : BaseExpandableListAdapter() {

    var availableFilters: List<Map.Entry<String, List<String>>> = emptyList()
    var selectedFilters: List<Map.Entry<String, List<String>>> = emptyList()
    var onClearGroup: ((String) -> Unit)? = null
    var onChildToggled: ((String, String) -> Unit)? = null

    private fun selectedIn(groupKey: String): List<String> =
        selectedFilters.firstOrNull { it.key == groupKey }?.value ?: emptyList()

    override fun getGroupCount(): Int = availableFilters.size

    override fun getChildrenCount(groupPosition: Int): Int = availableFilters[groupPosition].value.size

    override fun getGroup(groupPosition: Int): Any = availableFilters[groupPosition].key

    override fun getChild(groupPosition: Int, childPosition: Int): Any = availableFilters[groupPosition].value[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    private fun textColor(): Int =
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) Color.BLACK
        else contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.BLACK)

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val key = availableFilters[groupPosition].key
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(48, 24, 24, 24)
        }
        row.addView(TextView(parent.context).apply {
            text = key
            setTextColor(textColor())
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (selectedIn(key).isNotEmpty()) {
            row.addView(TextView(parent.context).apply {
                text = ServiceLocator.translations().translate("filters.clear_all")
                gravity = Gravity.END
                setTextColor(textColor())
                setOnClickListener { onClearGroup?.invoke(key) }
            })
        }
        return row
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val key = availableFilters[groupPosition].key
        val value = availableFilters[groupPosition].value[childPosition]
        return CheckedTextView(parent.context).apply {
            text = value
            setPadding(72, 24, 24, 24)
            setTextColor(textColor())
            setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
            isChecked = value in selectedIn(key)
            if (isChecked) setCheckMarkDrawable(android.R.drawable.checkbox_on_background)
            setOnClickListener { onChildToggled?.invoke(key, value) }
        }
    }
}
