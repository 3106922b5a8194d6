/*
 * An expandable agenda row that shows a header and, once expanded, a nested list of child rows
 * inside the same binding. bindToViewHolder fills the header and either redraws cached child rows
 * or clears the list, and onClick toggles the expanded flag. displaySlotRows inflates the cached
 * rows, or hands off to loadSlotsFromDs when there are none; that method fetches rows on the
 * application scope, from the offline agenda or from slotDs, and then shows them. The shared
 * boundRows map links each binding to the row it currently shows, so a finished load only touches
 * a binding that still belongs to this row.
 */
package com.prirero.android.models.agenda

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import shared.ErrorLogger
import o.ServiceLocator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.WeakHashMap

class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    /**
     * Set from JSON and flipped by onClick; on every bind it picks the arrow rotation and whether
     * the child list is filled or cleared.
     */
    @set:JsonProperty("expanded")
    var expanded: Boolean = false

    /**
     * Read only on the online path of loadSlotsFromDs, which requires it to be non-null there.
     */
    @set:JsonProperty("in_slots_ds")
    var slotDs: DataSource? = null

    /**
     * Child rows cached after a non-empty load, so later binds and expands redraw them without
     * loading again.
     */
    var inlineRows: List<BaseAgendaRowInfo>? = null
        private set

    /**
     * Kept from the last bind so that child rows bound later, including after an async load, get
     * the same day text; an empty string is used before any bind.
     */
    private var simpleDayInfo: String? = null

    override fun bindToViewHolder(
        holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
        position: Int,
        simpleDayInfo: String
    ) {
        if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
            this.simpleDayInfo = simpleDayInfo

            val binding = holder.binding
            // Any pending load for the row this binding showed before now sees the mismatch and
            // leaves the binding alone.
            boundRows[binding] = this

            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            hideSubtitleIfNullOrEmpty(binding)
            // A recycled binding may still hold child views of another row.
            binding.list.removeAllViews()
            binding.progressBar.visibility = View.GONE
            binding.expandCollapse.visibility = View.VISIBLE
            // When expanded but nothing is cached, displaySlotRows starts a load and shows the
            // progress bar.
            if (expanded) {
                binding.expandCollapse.rotation = 180F
                displaySlotRows(inlineRows, binding)
            } else {
                binding.expandCollapse.rotation = 0f
                hideSlots(binding)
            }
            binding.progressBar
                .indeterminateDrawable
                .setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)

            themeForContrastMode(binding)
        }
    }

    private fun themeForContrastMode(binding: RowAgendaMasterBinding) {

        Themer.applyView(binding.rowAgendaContainer, NullNode.getInstance(), ContrastModeColor.Background1)

        Themer.applyTextView(null, binding.startTime, NullNode.getInstance(), ContrastModeColor.Foreground2)

        Themer.applyTextView(null, binding.endTime, NullNode.getInstance(), ContrastModeColor.Foreground2)

        Themer.applyTextView(null, binding.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground2)

        Themer.applyTextView(null, binding.title, NullNode.getInstance(), ContrastModeColor.Foreground1)
    }

    private fun hideSubtitleIfNullOrEmpty(binding: RowAgendaMasterBinding) {
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subtitle
        }
    }

    /**
     * Collapsing while a load is still running is covered: the load's callback sees expanded is
     * false and adds no rows.
     */
    fun onClick(binding: RowAgendaMasterBinding) {
        if (!expanded) {
            expanded = true
            displaySlotRows(inlineRows, binding)
        } else {
            expanded = false
            // Restores the arrow and hides progress, since a load started by expanding may have
            // swapped them.
            binding.expandCollapse.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            binding.expandCollapse.animate()
                .rotation(0F)
                .setInterpolator(AccelerateDecelerateInterpolator())
            hideSlots(binding)
        }
    }

    private fun hideSlots(
        binding: RowAgendaMasterBinding
    ) {
        binding.list.removeAllViews()
    }

    private fun displaySlotRows(
        agendaRows: List<BaseAgendaRowInfo>?,
        binding: RowAgendaMasterBinding
    ) {
        // For example, three cached rows produce three child views at indices 0 to 2, while a null
        // or empty list starts a load instead.
        when {
            !agendaRows.isNullOrEmpty() -> {
                binding.list.removeAllViews()
                // Each child's holder type is derived from its rowType string, and the holder is
                // created with the nested list as parent.
                agendaRows.forEachIndexed { index, info ->
                    val holder = AgendaRowType.fromViewType(
                        AgendaRowType.fromTypeString(info.rowType).viewType
                    ).createViewHolder(binding.list)
                    info.bindToViewHolder(holder, index, simpleDayInfo ?: "")
                    AgendaDayRecyclerAdapter.bindRowClick(holder, info, simpleDayInfo ?: "")
                    binding.list.addView(holder.itemView)
                }
                binding.expandCollapse.animate()
                    .rotation(180F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
            }
            else -> loadSlotsFromDs(binding)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadSlotsFromDs(
        binding: RowAgendaMasterBinding
    ) {
        binding.progressBar.visibility = View.VISIBLE
        binding.expandCollapse.visibility = View.INVISIBLE
        ServiceLocator.applicationScope.launch {
            // Offline, the rows come from the current event's stored agenda, keyed by this row's
            // id; any missing or mistyped level yields null.
            val loadedRows: List<BaseAgendaRowInfo>? = if (!ServiceLocator.connectivityMonitor().isOnline()) {
                // Sessions of the offline agenda, grouped by the id of their track row
                ServiceLocator.eventRepository().currentEvent.offlineAgenda["trackSessions"]
                    ?.let { it as? Map<String, Any> }
                    ?.let { it[id] as? List<*> }
                    ?.let {
                        ObjectMapperFactory.getMapper().convertValue(
                            it,
                            object : TypeReference<List<BaseAgendaRowInfo>>() {}
                        )
                    }
            } else {
                // Wrapping the load in a flow lets catch log any error and end the flow, so
                // firstOrNull gives null; only the first emitted list is used.
                SourceLoader
                    .forDataSource(slotDs!!)
                    .let { flow { emitAll(it.load<List<BaseAgendaRowInfo>>()) } }
                    .catch { ErrorLogger.logException(it) }
                    .firstOrNull()
            }
            // On a null or empty result inlineRows keeps its old value and no rows are shown.
            loadedRows?.takeIf { it.isNotEmpty() }?.let { inlineRows = it }
            // The binding was rebound to another row while loading, so its views are no longer
            // this row's to change.
            if (boundRows[binding] !== this@MasterAgendaRowInfo) return@launch
            binding.progressBar.visibility = View.GONE
            binding.expandCollapse.visibility = View.VISIBLE
            // If the row was collapsed during the load, or nothing was loaded, the list stays
            // empty and only the arrow comes back.
            if (!expanded || inlineRows.isNullOrEmpty()) return@launch
            binding.expandCollapse.animate()
                .rotation(180F)
                .setInterpolator(AccelerateDecelerateInterpolator())
            // The rows are non-empty here, so this call binds them instead of loading again.
            displaySlotRows(inlineRows, binding)
        }
    }

    companion object {
        private const val serialVersionUID: Long = -9032894892149478369L

        // The row each binding currently shows, so a finished load skips a reused binding.
        private val boundRows = WeakHashMap<RowAgendaMasterBinding, MasterAgendaRowInfo>()
    }
}
