/*
 * Tells DiffUtil that rows with the same id are one item, and that a row is unchanged only when
 * equals reports the old and new rows as equal.
 */
package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {
    override fun areItemsTheSame(
        oldItem: BaseAgendaRowInfo,
        newItem: BaseAgendaRowInfo,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: BaseAgendaRowInfo,
        newItem: BaseAgendaRowInfo,
    ): Boolean = oldItem == newItem
}
