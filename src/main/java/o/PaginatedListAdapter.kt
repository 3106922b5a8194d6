/*
 * Shows paged rows of a nav doc: holders are inflated by the doc's inflater with its row layout,
 * then set up and styled when that inflater is a RowNavDocAdapter, and cleared of image state when
 * recycled. A settable listener receives the row at the clicked position.
 */
package o

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import internal.RowViews
import com.bumptech.glide.Glide
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class PaginatedListAdapter(
    private val navDoc: DecoratedNavDoc
) : PagingDataAdapter<BaseRowInfo, RowViews.Holder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViews.Holder {
        // Throws if the doc has no inflater, so one must be set before the first holder is
        // created.
        val inflater = navDoc.inflater!!
        return RowViews.Holder(inflater.inflateRow(navDoc.rowRenderType.resourceId, parent), inflater)
    }

    override fun onBindViewHolder(holder: RowViews.Holder, position: Int) {
        val item = getItem(position)
        // The row's renderer styles it with the theme of the doc's nav (RowNavDocAdapter.getThemeConfig).
        val inflater = holder.inflater as? RowNavDocAdapter
        val rowHolder = holder.rowHolder
        // Setup is skipped for a null placeholder item, a holder without a row, or another
        // inflater type.
        if (inflater != null && rowHolder != null && item != null) {
            inflater.setupRow(rowHolder, item)
            inflater.applyStyle(rowHolder, item)
        }
        // The listener is read when the row is bound, so rows bound before it is set get no click
        // handler until they are bound again.
        onRowClickListener?.let { listener -> holder.itemView.setOnClickListener { bind(listener, item) } }
    }

    override fun onViewRecycled(holder: RowViews.Holder) {
        super.onViewRecycled(holder)
        val imageView = holder.imageView
        imageView?.apply {
            background = null // Clear background.
            setImageBitmap(null)
            // Cancels any pending load for this view, so a late image cannot land in a holder
            // reused for another row.
            Glide.with(context).clear(this)
        }
    }

    var onRowClickListener: OnRowClickListener? = null

    // Rows are never treated as unchanged, so every update rebinds them.
    object DiffCallback : DiffUtil.ItemCallback<BaseRowInfo>() {
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean = false

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean = false
    }

    companion object {

        @JvmStatic
        fun bind(listener: OnRowClickListener, item: BaseRowInfo?) {
            listener.onRowClick(item)
        }
    }

    interface OnRowClickListener {
        fun onRowClick(row: BaseRowInfo?)
    }
}
