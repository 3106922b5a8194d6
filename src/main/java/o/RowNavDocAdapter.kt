package o

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.DeviceUtils
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.samsara.beyond23.R
import ui.RowColorDefaults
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

    /** The holder of a row's common views: title, subtitle, image and badge (null where the layout has none). */
    open class BaseViewHolder(itemView: View) : RowAdapterBase.ViewHolder(itemView) {
        @JvmField var titleView: TextView? = itemView.findViewById(R.id.title)
        @JvmField var subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
        @JvmField var imageView: ImageView? = itemView.findViewById(R.id.image)
        @JvmField var badgeView: TextView? = itemView.findViewById(R.id.badge)
    }

    open fun createViewHolder(itemView: View): BaseViewHolder = BaseViewHolder(itemView)

    /** Shows the row's texts (a view with no text is hidden) and loads its image. */
    open fun setupRow(holder: BaseViewHolder, rowInfo: BaseRowInfo) {
        showText(holder.titleView, rowInfo.title)
        showText(holder.subtitleView, rowInfo.subtitle)
        showText(holder.badgeView, rowInfo.badge)
        loadImage(rowInfo.img, holder.imageView, rowInfo, rowInfo.placeHolder)
    }

    /** Styles the row's views with the theme of the doc's rows. */
    open fun applyStyle(holder: BaseViewHolder, rowInfo: BaseRowInfo) {
        val theme = getThemeConfig()
        val colors = RowColorDefaults.colorsFor(getRowRenderType())
        Themer.applyView("row", holder.itemView, theme, colors["background"])
        holder.titleView?.let { Themer.applyTextView("title", it, theme, colors["title"]) }
        holder.subtitleView?.let { Themer.applyTextView("subtitle", it, theme, colors["subtitle"]) }
        holder.badgeView?.let { Themer.applyTextView("badge", it, theme, colors["badge"]) }
    }

    /** The styles of the doc's rows: the event theme's styles of this row type on the doc's screen. */
    fun getThemeConfig(): JsonNode? {
        val theme = ThemeHelper.getInstance().currentTheme()
        return theme.getRow(getRowRenderType(), theme.getNav(getRowDoc()), getRowDoc().rowThemeOverride)
    }

    /** Loads the image into the view, the backup URL standing in while it loads or when it fails. */
    open fun loadImage(imgUrl: String?, privateImageView: ImageView?, rowInfo: BaseRowInfo?, backupUrl: String?) {
        val imageView = privateImageView ?: return
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(backupUrl)) {
            imageView.setImageBitmap(null)
            return
        }
        imageView.visibility = View.VISIBLE
        ImageLoader.load(imgUrl, imageView, altPath = backupUrl, resolve = true)
    }

    private fun showText(view: TextView?, text: String?) {
        view ?: return
        if (TextUtils.isEmpty(text)) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    /**
     * This throws ClassCastException when the row model is not a RowNavDoc.
     */
    fun rowNavDoc(): RowNavDoc = super.rowModel() as RowNavDoc

}
