package o

import android.view.View
import android.view.ViewGroup
import app.DeviceUtils
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

open class RowNavDocAdapter : RowAdapterBase() {

    override fun createView(viewType: Int, parent: ViewGroup): View {
        val view = View(parent.context)
        return view
    }

    override fun bindView(holder: RowAdapterBase.ViewHolder, rowInfo: BaseRowInfo?) {
        val rowHeight = rowNavDoc().rowHeight
        // A height of zero or less leaves the existing layout height. A positive dp value is
        // converted to pixels and truncated.
        if (rowHeight > 0) {
            val heightPixel = DeviceUtils.dpToPx(rowHeight.toFloat())
            holder.itemView.layoutParams.height = heightPixel.toInt()
        }
    }

    /**
     * This throws ClassCastException when the row model is not a RowNavDoc.
     */
    fun rowNavDoc(): RowNavDoc = super.rowModel() as RowNavDoc

}
