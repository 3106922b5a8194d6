/*
 * Fills an expandable list of filters. Each group is one entry of groups: its key is the filter's
 * name and its value is the filter's options. An option's row is checked when the entry with the
 * same key in selected lists that option. Group rows show the translated filter name and a
 * translated clear label, and the label's row hands the group to a FilterClickListener. Option
 * rows hand the group and the option to a ChildClickListener. Both lists are read again each time
 * a row is drawn.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import o.ChildClickListener
import o.FilterClickListener
import o.ServiceLocator

class FiltersAdapter(private val contrastModeHelper: ContrastModeHelper): BaseExpandableListAdapter() {

    var onFilterChanged: ((group: String, value: String) -> Unit)? = null

    var onClearFilter: ((group: String) -> Unit)? = null

    /**
     * Ordered entries of filter name to its options: an entry's index in this list is its group
     * position, and an option's index in the entry's value is its child position.
     */
    var groups: List<Map.Entry<String, List<String>>> = listOf()

    /**
     * The chosen options, keyed by filter name; a name with no entry here has none of its options
     * checked.
     */
    var selected: List<Map.Entry<String, List<String>>> = listOf()

    override fun getGroupCount(): Int = groups.count()

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].value.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition].key

    override fun getChild(groupPosition: Int, childPosition: Int): Any = groups[groupPosition].value[childPosition]

    /**
     * Ids come from the hash of the name or option text, so a row keeps its id when the lists are
     * reordered, as hasStableIds promises; equal texts in one group share an id.
     */
    override fun getGroupId(groupPosition: Int): Long = groups[groupPosition].key.hashCode().toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = groups[groupPosition].value[childPosition].hashCode().toLong()

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as it is; parent is used only to inflate a new one.
        val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(com.samsara.beyond23.R.layout.filter_expandable_list_row, parent, false)

        val group = groups[groupPosition].key

        Themer.applyView(view, NullNode.instance, ContrastModeColor.Background3)

        val title = view.findViewById<TextView>(com.samsara.beyond23.R.id.header_label)!!
        // The header is the translation of the filter's key; for example, group "city" looks up
        // nav_personlist.filters.city.
        title.text = ServiceLocator.translations().translate("nav_personlist.filters.$group")
        Themer.applyTextView(null, title, NullNode.instance, ContrastModeColor.Foreground1)

        val clear = view.findViewById<TextView>(com.samsara.beyond23.R.id.label_clear)!!
        clear.text = ServiceLocator.translations().translate("filters.clear")
        Themer.applyTextView(null, clear, NullNode.instance, ContrastModeColor.Foreground1)

        (clear.parent as? LinearLayout)?.setOnClickListener(FilterClickListener(this, group))
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(com.samsara.beyond23.R.layout.filter_checked_text_view, parent, false)

        val child = view as CheckedTextView
        val group = groups[groupPosition].key
        val option = groups[groupPosition].value[childPosition]

        child.text = option
        child.contentDescription = option

        // Only a contrast appearance other than Default tints the check mark, with Foreground1's
        // color and Color.WHITE passed as the fallback.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            val color = contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE)
            child.checkMarkTintList = ColorStateList.valueOf(color)
        }

        Themer.applyView(child, NullNode.instance, ContrastModeColor.Background2)
        Themer.applyTextView(null, child, NullNode.instance, ContrastModeColor.Foreground1)

        child.setOnClickListener(ChildClickListener(this, group, option))
        // The checked state is set on every bind, because a recycled view still carries the last
        // option's state; for example, selected city=[Paris] checks Paris and unchecks Lyon.
        child.isChecked = selected.firstOrNull { it.key == group }?.value.orEmpty().contains(option)

        return child
    }
}
