/*
 * Renders message rows in a navdoc list. createViewHolder finds the message-specific views,
 * applyStyle colours the label from the row info, setupRow fills in the body, time, unread orb and
 * label, and loadImage shows the sender's image. Holders and row infos are cast to ViewHolder and
 * MessageRowInfo, so only those types may be passed in. When the event is set to show user
 * initials, a missing or failed photo is replaced by an initials avatar coloured from the sender's
 * hash.
 */
package o

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import app.AvatarFactory
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo

class MessageRowRenderer : RowNavDocAdapter() {

    /**
     * Each view is nullable because a row layout may lack it, and setupRow skips any view that is
     * missing.
     */
    class ViewHolder(itemView: View) : RowNavDocAdapter.BaseViewHolder(itemView) {
        var bodyView: TextView? = null
        var timeView: TextView? = null
        var labelView: TextView? = null
        var orbView: ImageView? = null
    }

    override fun createViewHolder(itemView: View): RowNavDocAdapter.BaseViewHolder =
        ViewHolder(itemView).apply {
            titleView = itemView.findViewById(R.id.title)
            subtitleView = itemView.findViewById(R.id.subtitle)
            imageView = itemView.findViewById(R.id.image_sender)
            badgeView = itemView.findViewById(R.id.badge)
            bodyView = itemView.findViewById(R.id.body)
            timeView = itemView.findViewById(R.id.time)
            orbView = itemView.findViewById(R.id.image_orb)
            labelView = itemView.findViewById(R.id.label)
        }

    override fun applyStyle(holder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
        // These casts throw ClassCastException if another holder or row info type is passed in.
        holder as ViewHolder
        rowInfo as MessageRowInfo

        super.applyStyle(holder, rowInfo)
        holder.labelView?.apply {
            (background as GradientDrawable).setColor(ColorStateList.valueOf(rowInfo.labelBgColor))
            setTextColor(ColorStateList.valueOf(rowInfo.labelTextColor))
        }
    }

    override fun loadImage(imgUrl: String?, privateImageView: ImageView?, rowInfo: BaseRowInfo?, backupUrl: String?) {
        val messageRowInfo = rowInfo as MessageRowInfo?
        privateImageView?.apply {
            // With neither URL, the image is cleared and the visibility is left as it is.
            if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(backupUrl)) {
                setImageBitmap(null)
                return
            }

            visibility = View.VISIBLE

            // A no_placeholder tag stops any loading, even though the view has just been made
            // visible.
            if (getTag(R.id.no_placeholder) != null) {
                setImageBitmap(null)
                return
            }

            // Without a backup URL, the placeholder falls back to the generic no-photo asset.
            val placeholderUrl = if (TextUtils.isEmpty(backupUrl)) {
                ImageLoader.resolveUrl("icon.nophoto/file.png", ServiceLocator.eventHolder(), false)
            } else {
                ImageLoader.resolveUrl(backupUrl!!, ServiceLocator.eventHolder(), false)
            }

            val USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO = ServiceLocator.eventHolder().event.shouldShowUserInitials

            // Because && binds tighter than ||, a null URL always takes the initials branch. A
            // no-photo URL takes it only when initials are enabled. For example, a null imgUrl
            // with initials off still ends up here.
            if (imgUrl == null || imgUrl.contains("icon.nophoto/file.png") && USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO) {
                // Set up background color based on rowinfo attr
                if (messageRowInfo != null) {
                    // sender may be null: the initials are then built from an empty string, and
                    // null.hashCode() gives 0 for the colour. If messageRowInfo itself is null,
                    // nothing is drawn.
                    background = AvatarFactory.avatarFor(AvatarFactory.initials(messageRowInfo.sender ?: ""), AvatarFactory.colorFor(messageRowInfo.sender.hashCode()))
                }
            } else {
                // In initials mode no placeholder is passed, so a failed load is handled by the
                // callback's initials avatar.
                ImageLoader.load(
                        imgUrl,
                        this,
                        altPath = if (USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO)
                            null else
                            placeholderUrl,
                        resolve = true,
                        callback = RoundedImageCallback(
                                rowImageView = this,
                                messageRowInfo = messageRowInfo,
                                USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO = USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO
                        )
                )
            }
        }
    }

    override fun setupRow(holder: RowNavDocAdapter.BaseViewHolder, rowInfo: BaseRowInfo) {
        val messageHolder = holder as MessageRowRenderer.ViewHolder
        val messageRowInfo = rowInfo as MessageRowInfo

        super.setupRow(messageHolder, messageRowInfo)

        messageRowInfo.body.also { bodyText ->
            messageHolder.bodyView?.apply {
                // Empty text hides the view with INVISIBLE, so it keeps its space in the layout.
                if (!TextUtils.isEmpty(bodyText)) {
                    setText(bodyText)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }

        messageRowInfo.time.also { timeText ->
            messageHolder.timeView?.apply {
                if (!TextUtils.isEmpty(timeText)) {
                    text = timeText
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }

        messageHolder.orbView?.apply {
            // Any readState other than exactly "read", including null, shows the orb. The drawable
            // is created only when the view has none yet.
            if ("read" != messageRowInfo.readState) {
                visibility = View.VISIBLE
                if (this.drawable == null)
                    this.setImageDrawable(UnreadOrbDrawable())
            } else {
                visibility = View.GONE
            }
        }

        messageRowInfo.label.also { labelText ->
            messageHolder.labelView?.apply {
                if (!TextUtils.isEmpty(labelText)) {
                    text = labelText
                    // The content description joins sender and label, so accessibility reads both.
                    contentDescription = messageRowInfo.sender + " " + messageRowInfo.label
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }

        // A null result from asBoolean counts as false. When hiding, imageView must be non-null or
        // !! throws.
        if (CouchTyper.asBoolean(getRowDoc().mustacheTemplates["hide_img"]) ?: false) {
            messageHolder.imageView!!.visibility = View.GONE
        }


    }

    /**
     * Restores an initials avatar when an image download fails.
     */
    private class RoundedImageCallback(
            val rowImageView: ImageView,
            val messageRowInfo: MessageRowInfo?,
            val USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO: Boolean
    ) : ImageLoader.ImageLoadCallback() {
        override fun onLoadingFailed(exception: Exception?) {
            super.onLoadingFailed(exception)

            // The avatar is set only in initials mode with row info present. Otherwise nothing
            // beyond the base failure handling happens.
            if (USE_BG_DRAWABLE_FOR_DEFAULT_PHOTO && rowImageView != null && messageRowInfo != null) {
                // If there is issue download the image, set up the background color based on rowinfo attr
                rowImageView.background = AvatarFactory.avatarFor(AvatarFactory.initials(messageRowInfo.sender ?: ""), AvatarFactory.colorFor(messageRowInfo.sender.hashCode()))
            }
        }
    }

}
