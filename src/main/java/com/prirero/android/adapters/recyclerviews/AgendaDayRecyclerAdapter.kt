/*
 * Feeds a paged list of agenda rows to a RecyclerView. getItemViewType maps each row's type string
 * to a view type through AgendaRowType, which also builds the matching holder. Binding hands the
 * row and the day text to the row itself, and bindRowClick then sets the tap. The tap handler sits
 * in the companion so that rows bound elsewhere share it.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.AgendaRowType
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.samsara.beyond23.R
import o.ServiceLocator
import shared.ActionRunner

/**
 * The rows of one agenda day, as they page in: each row's type picks its view holder
 * (AgendaRowType), and the row binds itself with the day's text.
 */
class AgendaDayRecyclerAdapter(
    val isInOfflineMode: Boolean,
    private val simpleDayInfo: String,
) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

    /**
     * peek reads the row without making the pager load more, unlike getItem.
     */
    override fun getItemViewType(position: Int): Int =
        AgendaRowType.fromTypeString(peek(position)?.rowType).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder =
        AgendaRowType.fromViewType(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // getItem may return null for a row not yet loaded; such a holder is left unbound.
        getItem(position)?.let { info ->
            info.bindToViewHolder(holder, position, simpleDayInfo)
            bindRowClick(holder, info, simpleDayInfo)
        }
    }

    companion object {
        /** A row's tap, for the day's rows and the rows inside an expanded master row alike. */
        fun bindRowClick(holder: BaseAgendaRowViewHolder, info: BaseAgendaRowInfo, simpleDayInfo: String) {
            // A nested master row expands or collapses in place. Other rows run their
            // actions when online, and open the offline session details otherwise.
            holder.itemView.setOnClickListener { view ->
                if (holder is MasterAgendaViewHolder) {
                    (info as MasterAgendaRowInfo).onClick(holder.binding)
                } else {
                    // Connectivity is checked at tap time, not at bind time, so the same row
                    // switches between the two paths as the network comes and goes.
                    if (ServiceLocator.connectivityMonitor().isOnline()) {
                        // With no actions nothing happens; each action map is copied into a new
                        // HashMap before it runs.
                        info.actions
                            ?.forEach { action ->
                                ActionRunner.execute(HashMap(action))
                            }
                    } else {
                        val args = Bundle()
                        // The offline details are built from the row and the day text and passed
                        // as a parcelable under ARGS_SESSION_DETAILS to the session details
                        // destination.
                        val sessionArgs = SessionDetailsFragment.fromAgendaRowInfo(info, simpleDayInfo)
                        args.putParcelable("ARGS_SESSION_DETAILS", sessionArgs)
                        Navigation.findNavController(holder.itemView)
                            .navigate(R.id.to_fragment_session_details, args)
                    }
                }
            }
        }
    }

    abstract class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        /**
         * Each holder binds its views once, when it is created, and reuses that binding on every
         * rebind.
         */
        private val binding = RowAgendaRegularBinding.bind(itemView)

        fun getBinding(): RowAgendaRegularBinding = binding
    }

    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaMasterBinding = RowAgendaMasterBinding.bind(itemView)
    }

    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaBannerBinding = RowAgendaBannerBinding.bind(itemView)
    }
}
