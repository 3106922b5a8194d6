package app

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo

internal class SponsorRowInflater : RowInflater() {

    override fun applyStyle(holder: RowInflater.ViewHolder, rowInfo: BaseRowInfo) {
        // Both casts assume the holder came from this class's createViewHolder and the row info is
        // a SponsorRowInfo. Any other type throws ClassCastException.
        val vh = holder as ViewHolder
        val sponsorRowInfo = rowInfo as SponsorRowInfo
        super.applyStyle(vh, sponsorRowInfo)
        (vh.label.getBackground() as GradientDrawable).setColor(ColorStateList.valueOf(sponsorRowInfo.labelBackgroundColor))
        vh.label.setTextColor(
            ColorStateList.valueOf(
                sponsorRowInfo.labelTextColor
            )
        )
    }

    override fun createViewHolder(rowView: View): RowInflater.ViewHolder {
        val vh: ViewHolder = ViewHolder(rowView)
        vh.title = rowView.findViewById(com.datadog.android.R.id.title)
        vh.image = rowView.findViewById(R.id.image_sender)
        vh.label = rowView.findViewById(R.id.label)
        return vh
    }

    override fun loadImage(
        url: String?,
        imageView: ImageView?,
        rowInfo: BaseRowInfo,
        customIcon: String?
    ) {
        val isValidUrl = !TextUtils.isEmpty(url)
        val isValidIcon = !TextUtils.isEmpty(customIcon)
        // A non-empty url or a non-empty customIcon is enough to load. With neither, any previous
        // image is cleared.
        if (!isValidUrl && !isValidIcon) {
            imageView?.setImageBitmap(null as Bitmap?)
            return
        }
        if (imageView == null) {
            return
        }
        // 0 is View.VISIBLE.
        imageView.setVisibility(0)
        // When the no_placeholder tag is set, the view is left empty and no load starts.
        if (imageView.getTag(R.id.no_placeholder) != null) {
            imageView.setImageBitmap(null as Bitmap?)
            return
        }
        val displayMetrics: DisplayMetrics =
            Resources.getSystem().getDisplayMetrics()
        // An 8dp corner radius in pixels, truncated toward zero. For example, density 2.75 gives
        // 22.
        val cornerRadius: Int = (8.0f * displayMetrics.density).toInt()
        ImageLoader.loadImage(
            url,
            imageView,
            null as String?,
            customIcon = customIcon,
            useCache = true,
            cornerRadius = cornerRadius
        )
    }

    override fun bindDetails(holder: RowInflater.ViewHolder, rowInfo: BaseRowInfo) {
        // Run default set up
        val vh = holder as ViewHolder
        val sponsorRowInfo = rowInfo as SponsorRowInfo
        super.bindDetails(vh, sponsorRowInfo)
        val labelText = sponsorRowInfo.labelText
        // Null or empty label text hides the label.
        if (!TextUtils.isEmpty(labelText)) {
            vh.label.setText(labelText)
            vh.label.setContentDescription(sponsorRowInfo.name + " " + sponsorRowInfo.labelText)
            vh.label.setVisibility(0)
        } else {
            // 4 is View.INVISIBLE, so the label keeps its space in the row.
            vh.label.setVisibility(4)
        }

        val doc: NavDoc? = getNavDoc()
        // A missing doc, missing template or unconvertible value all count as false.
        val shouldHideImg: Boolean = CouchTyper.toBoolean(
            doc?.getMustacheTemplates()?.get("hide_img")
                ?: false
        ) ?: false
        if (shouldHideImg) {
            // 8 is View.GONE. This method never sets the image back to visible.
            vh.image?.setVisibility(8)
        }
    }

    internal class ViewHolder(rowView: View) : RowInflater.ViewHolder(rowView) {
        lateinit var label: TextView
    }
}
