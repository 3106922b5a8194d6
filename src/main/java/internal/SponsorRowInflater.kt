/*
 * Binds sponsor rows in a nav-doc list on top of RowNavDocAdapter's default behaviour.
 * createViewHolder must run first, because it sets the lateinit label that setupRow and applyStyle
 * read. setupRow fills the label and may hide the image according to the nav doc's templates.
 * applyStyle colours the label, and loadImage either clears the image view or passes the URL to
 * ImageLoader.
 */
package internal

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import o.ImageLoader
import o.RowNavDocAdapter

internal class SponsorRowInflater : RowNavDocAdapter() {

    /**
     * Both arguments are cast, so a holder or row info of another type throws ClassCastException.
     * The label's background must already be a GradientDrawable, or its cast fails as well.
     */
    override fun applyStyle(holder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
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

    override fun createViewHolder(rowView: View): RowNavDocAdapter.BaseViewHolder {
        val vh: ViewHolder = ViewHolder(rowView)
        vh.titleView = rowView.findViewById(R.id.title)
        vh.imageView = rowView.findViewById(R.id.image_sender)
        // The non-null assertion throws while the holder is being created if the row layout has no
        // label view, rather than later when label is read.
        vh.label = rowView.findViewById<TextView>(R.id.label)!!
        return vh
    }

    override fun loadImage(
        url: String?,
        imageView: ImageView?,
        rowInfo: BaseRowInfo?,
        customIcon: String?
    ) {
        val isValidUrl = !TextUtils.isEmpty(url)
        val isValidIcon = !TextUtils.isEmpty(customIcon)
        // With neither a URL nor a custom icon there is nothing to show, so the image view is
        // emptied and nothing is loaded.
        if (!isValidUrl && !isValidIcon) {
            imageView?.setImageBitmap(null)
            return
        }
        if (imageView == null) {
            return
        }
        imageView.setVisibility(View.VISIBLE)
        // A no_placeholder tag on the view makes it show nothing instead of loading, even when a
        // URL or icon is present.
        if (imageView.getTag(R.id.no_placeholder) != null) {
            imageView.setImageBitmap(null)
            return
        }
        // The custom icon stands in while the image loads or when it fails.
        ImageLoader.load(url, imageView, altPath = customIcon, resolve = true)
    }

    override fun setupRow(holder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
        // Run default set up
        val vh = holder as ViewHolder
        val sponsorRowInfo = rowInfo as SponsorRowInfo
        super.setupRow(vh, sponsorRowInfo)
        val labelText = sponsorRowInfo.labelText
        if (!TextUtils.isEmpty(labelText)) {
            vh.label.setText(labelText)
            // The content description joins title and label with one space; for example, title
            // Gold and label Partner give Gold Partner.
            vh.label.setContentDescription(sponsorRowInfo.title + " " + sponsorRowInfo.labelText)
            vh.label.setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE, so the label keeps its space in the row.
            vh.label.setVisibility(View.INVISIBLE)
        }

        val doc: NavDoc? = getNavDoc()
        // A missing doc, template map or hide_img entry passes false, and if asBoolean yields null
        // the result is also false, so the row keeps its image.
        val shouldHideImg: Boolean = CouchTyper.asBoolean(
            doc?.getMustacheTemplates()?.get("hide_img")
                ?: false
        ) ?: false
        if (shouldHideImg) {
            // This method never sets the image back to visible.
            vh.imageView?.setVisibility(View.GONE)
        }
    }

    internal class ViewHolder(rowView: View) : RowNavDocAdapter.BaseViewHolder(rowView) {
        /**
         * Assigned in createViewHolder; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var label: TextView
    }
}
