package o

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import internal.RowViews
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class PaginatedListAdapter(
    private val navDoc: DecoratedNavDoc
) : PagingDataAdapter<BaseRowInfo, RowViews.Holder>(DiffCallback) {

    private var cachedNav: JsonNode? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViews.Holder {
        // Unlike binding, creation requires an inflater and throws when none is set.
        val inflater = navDoc.inflater!!
        inflater.setNavSectionForStyling(nav())
        val view = inflater.inflateView(parent, navDoc.rowRenderType.resourceId)
        return RowViews.Holder(view, inflater, inflater.createViewHolder(view))
    }

    override fun onBindViewHolder(holder: RowViews.Holder, position: Int) {
        val item = getItem(position)
        val inflater = navDoc.inflater
        if (inflater != null) {
            inflater.setNavSectionForStyling(nav())
            inflater.bindViewHolder(holder.rowHolder, item)
            inflater.applyStyle(holder.rowHolder, item)
        }
        // The listener is captured at bind time, so one set later only reaches rows bound
        // afterwards.
        onRowClickListener?.let { listener -> holder.itemView.setOnClickListener { bind(listener, item) } }
    }

    override fun onViewRecycled(holder: RowViews.Holder) {
        super.onViewRecycled(holder)
        val imageView = holder.imageView
        imageView?.apply {
            background = null // Clear background.
            setImageBitmap(null)
            // Cancels any pending Glide load so it cannot land on the view after reuse.
            Glide.with(context).clear(this)
        }
    }

    var onRowClickListener: OnRowClickListener? = null

    /**
     * Caches the theme's nav node after the first non-null lookup; a null result is not cached, so
     * the lookup repeats on every call until it succeeds.
     */
    private fun nav(): JsonNode? {
        if (cachedNav == null)
            cachedNav = ThemeHelper.getInstance().currentTheme().getNav(navDoc as NavDoc)
        return cachedNav
    }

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
