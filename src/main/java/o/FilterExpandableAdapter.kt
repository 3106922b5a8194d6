/*
 * Backs an expandable list with one group per filter and one checkable row per choice name, and
 * records the checked rows in checkedChoices, keyed by group position. Views are reused through
 * convertView and themed again on every bind. Each child row reads its check state from
 * checkedChoices when it is bound. Each group header's clear label hands its group position to a
 * GroupClearListener. The companion also holds a routine that builds a string by looking up
 * indices in an encoded table.
 */
package o

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Filter
import com.prirero.android.patched.ArrayMap

/**
 * The public secondary constructor delegates here with a zero byte, and init replaces null filters
 * or choices with empty collections.
 */
class FilterExpandableAdapter private constructor(
    context: Context,
    filters: List<Filter>?,
    checkedChoices: ArrayMap<Int, HashSet<Int>>?,
    placeHolder: Byte
) : BaseExpandableListAdapter() {

    companion object {
        const val ADAPTER_NAME = "FilterExpandableAdapter"

        // Encoded character table read by decode()
        private val encodedChars = charArrayOf('\u8a67', '\u8a70', '\u8a7a', '\u8a74', '\u8a71', '\u8a7f',
            '\u8a30', '\u8a75', '\u8a55', '\u8b8f', '\u8b8a', '\u8a7b', '\u8a73', '\u8a45', '\u8a72', '\u8a65',
            '\u8a7d', '\u8a76', '\u8a54')
        private const val KEY = 0x2151ec62bcee8a8aL
        private const val SEED = -1125217786
        private var useBytes = true
        private var useChars = true

        // Decodes the indices of the first enabled source (bytes, chars or ints), read back to front,
        // through the encoded table and stores the text in result[0].
        @JvmStatic
        fun decode(bytes: ByteArray, startIndex: Int, chars: CharArray, ints: IntArray, result: Array<Any?>) {
            val state = DecoderState()
            // Each table entry is XORed with KEY and narrowed to Int and then Char, so the working
            // table is rebuilt on every call.
            val enc = CharArray(encodedChars.size) { i -> (encodedChars[i].code.toLong() xor KEY).toInt().toChar() }
            val setSeed: Int = (KEY xor SEED.toLong()).toInt()
            // Only the first enabled source is read, and that branch returns at once, so the later
            // arrays are then ignored.
            if (useBytes) {
                state.length = bytes.size
                val setWidths = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Output position i takes input position length-1-i, so the text comes out
                    // reversed. For three bytes, output[0] comes from bytes[2]. This branch adds
                    // startIndex to the signed byte value, while the char and int branches
                    // subtract it. Any index outside the table throws
                    // ArrayIndexOutOfBoundsException.
                    val textCpu: Int = enc[bytes[state.length - 1 - state.index] + startIndex].code - setSeed
                    setWidths[state.index] = textCpu.toChar()
                    state.index++
                }
                // The text is returned through result[0], so the caller must pass an array with at
                // least one slot.
                result[0] = String(setWidths)
                return
            }
            if (useChars) {
                state.length = chars.size
                val setWidths = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val textCpu: Int = enc[chars[state.length - 1 - state.index].code - startIndex].code - setSeed
                    setWidths[state.index] = textCpu.toChar()
                    state.index++
                }
                result[0] = String(setWidths)
                return
            }
            state.length = ints.size
            val setWidths = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val textCpu: Int = enc[ints[state.length - 1 - state.index] - startIndex].code - setSeed
                setWidths[state.index] = textCpu.toChar()
                state.index++
            }
            result[0] = String(setWidths)
        }
    }

    private var filters: List<Filter>
    private var inflater: LayoutInflater
    private val contrastHelper = ServiceLocator.contrastModeHelper()
    // the first integer is the group position, the integer set stores the index positions of
    // the children
    var checkedChoices: ArrayMap<Int, HashSet<Int>>
    var mode = ListView.CHOICE_MODE_MULTIPLE

    init {
        this.filters = filters ?: ArrayList()
        this.inflater = LayoutInflater.from(context)
        this.checkedChoices = checkedChoices ?: ArrayMap()
        this.mode = ListView.CHOICE_MODE_MULTIPLE
    }

    constructor(
        context: Context,
        filters: List<Filter>?,
        checkedChoices: ArrayMap<Int, HashSet<Int>>?
    ) : this(context, filters, checkedChoices, 0)

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Reused views are expected to come from the same layout. The root must be a
        // CheckedTextView, or the cast below throws ClassCastException.
        val view = convertView ?: inflater.inflate(R.layout.filter_checked_text_view, parent, false)
        Themer.applyView(view, NullNode.instance, ContrastModeColor.Background2)
        // This cast throws if a choice name is not a String.
        val selectedValue = filters[groupPosition].choicesName[childPosition] as String
        var checkedTextView = view as CheckedTextView
        checkedTextView.text = selectedValue
        checkedTextView.contentDescription = selectedValue
        Themer.applyTextView(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1)
        // The check-mark tint is set only outside the default appearance, and white is passed as
        // the fallback color.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            checkedTextView.checkMarkTintList =
                ColorStateList.valueOf(contrastHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
        }

        // The checked state is assigned on every bind, so a reused row never keeps a stale check.
        // A group with no entry in the map shows all of its rows unchecked.
        checkedTextView.isChecked = if (checkedChoices[groupPosition] != null) {
            checkedChoices[groupPosition]!!.contains(childPosition)
        } else {
            false
        }

        return checkedTextView
    }

    /** Unchecks every choice of every filter. */
    fun clearSelection() {
        // Rows already on screen keep their check marks until the list binds them again.
        checkedChoices.clear()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return filters[groupPosition].choicesName.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return filters[groupPosition].title
    }

    override fun getGroupCount(): Int {
        return filters.size
    }

    /**
     * The id is the position itself, so group 2 has id 2.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = convertView ?: inflater.inflate(R.layout.expandable_list_item, parent, false)
        Themer.applyView(view, NullNode.instance, ContrastModeColor.Background3)
        view.requireViewById<TextView>(R.id.header_label).run {
            text = this@FilterExpandableAdapter.filters[groupPosition].title
            Themer.applyTextView(null, this, NullNode.instance, ContrastModeColor.Foreground1)
        }
        // The clear label's parent must be a LinearLayout. The listener goes on that whole parent
        // and is replaced on each bind, so a reused header clears the group it now shows.
        view.requireViewById<TextView>(R.id.label_clear).run {
            text = ServiceLocator.translations().translate("filters.clear")
            Themer.applyTextView(null, this, NullNode.instance, ContrastModeColor.Foreground1)
            (this.parent as LinearLayout).setOnClickListener(GroupClearListener(this@FilterExpandableAdapter, groupPosition))
        }
        return view
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return filters[groupPosition].choicesName[childPosition] as String
    }

    /**
     * Child ids are positions within their group, so each group numbers its children from 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Because ids are positions, they match the same filter only while the filters list keeps its
     * order.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
