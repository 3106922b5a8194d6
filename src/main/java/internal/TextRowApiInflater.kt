/*
 * Binds text rows of a navigation document to an Android row layout. createViewHolder looks up the
 * body TextView once per inflated view and keeps it in a TextRowHolder. setupRow and applyStyle
 * cast the holder and row info back to the text types, let the base adapter handle the shared
 * fields first, and then fill and style the body. The title, subtitle and body views are each
 * shown only when their text is non-empty.
 */
package internal

import android.view.View
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowNavDocAdapter
import ui.RowColorDefaults
import ui.ViewVisibility

/**
 * Implementation for the TextRow type.
 */
class TextRowApiInflater : RowNavDocAdapter() {
    class TextRowHolder(rowView: View) :
        RowNavDocAdapter.BaseViewHolder(rowView) {
        var bodyView: TextView? = null
    }

    override fun createViewHolder(layoutView: View): RowNavDocAdapter.BaseViewHolder {
        val holder =
            TextRowHolder(
                layoutView
            )
        // The nullable cast leaves bodyView null, instead of throwing, when the layout has no
        // R.id.body view, so every later use checks it for null.
        holder.bodyView = layoutView.findViewById<View>(R.id.body) as TextView?
        return holder
    }

    /**
     * Expects the holder built by createViewHolder and a TextRowInfo; any other type makes the
     * casts below throw ClassCastException.
     */
    override fun setupRow(rowHolder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
        val holder =
            rowHolder as TextRowHolder
        val textRowInfo =
            rowInfo as TextRowInfo
        // The base setup runs before the visibility calls below, so the visibility set here is
        // what remains on the title and subtitle views.
        super.setupRow(holder, textRowInfo)

        holder.bodyView?.text = textRowInfo.body
        val titleView = holder.titleView
        if (titleView != null) {
            // isNullOrEmpty treats null and "" alike, so a title of "" hides the view just as a
            // missing title does.
            ViewVisibility.setVisible(
                titleView,
                !textRowInfo.title.isNullOrEmpty()
            )
        }
        val subtitleView = holder.subtitleView
        if (subtitleView != null) {
            ViewVisibility.setVisible(
                subtitleView,
                !textRowInfo.subtitle.isNullOrEmpty()
            )
        }
        val bodyView = holder.bodyView
        if (bodyView != null) {
            ViewVisibility.setVisible(
                bodyView,
                !textRowInfo.body.isNullOrEmpty()
            )
        }
    }

    override fun applyStyle(
        rowHolder: RowNavDocAdapter.BaseViewHolder,
        rowInfo: BaseRowInfo
    ) {
        val holder: TextRowHolder =
            rowHolder as TextRowHolder
        val textRowInfo =
            rowInfo as TextRowInfo

        super.applyStyle(
            rowHolder,
            textRowInfo
        )

        val bodyView = holder.bodyView
        if (bodyView != null) {
            // Both style keys are applied to the body view in order, each with the TextRow default
            // color for that key, so where they touch the same property the "subtitle" call is
            // applied last.
            Themer.applyTextView(
                "title",
                bodyView,
                getThemeConfig(),
                RowColorDefaults.colorsFor(RowRenderType.TextRow)["title"]
            )
            Themer.applyTextView(
                "subtitle",
                bodyView,
                getThemeConfig(),
                RowColorDefaults.colorsFor(RowRenderType.TextRow)["subtitle"]
            )
        }
    }
}
