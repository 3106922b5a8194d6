package com.prirero.android.adapters.recyclerviews

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.AgendaRowType
import com.prirero.android.models.agenda.BaseAgendaRowInfo

/**
 * The rows of one agenda day, as they page in: each row's type picks its view holder
 * (AgendaRowType), and the row binds itself with the day's text.
 */
class AgendaDayRecyclerAdapter(
    val isInOfflineMode: Boolean,
    private val simpleDayInfo: String,
) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

    override fun getItemViewType(position: Int): Int =
        AgendaRowType.fromTypeString(peek(position)?.rowType).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder =
        AgendaRowType.fromViewType(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        getItem(position)?.bindToViewHolder(holder, position, simpleDayInfo)
    }

    abstract class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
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
