/*
 * Builds and themes the view of one comment block in the feed. setupBlockView first runs the
 * inherited setup, which also rebuilds the reply blocks. It then fills the name and channel line,
 * the avatar, the time, the expand label, the video data, the text, the image, the attachments,
 * the menu, the side icon, the footer and the moderator bar, and finally the bottom padding.
 * themeBlockView bolds the title and, when the block's directives give a topic text colour, paints
 * the title, time and comment in it. Both methods return this so that calls can be chained.
 */
package com.prirero.android.modules.feed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.modules.feed.data.CommentContent
import o.ImageLoader
import o.ServiceLocator
import o.toInitials
import shared.InitialsDrawable

/**
 * Feed block for a comment: the author's picture and name, time, text, media, attachments, menu,
 * footer and moderator bar, and the replies under it.
 */
class CommentBlockCreator :
    TopLevelFeedBlockCreator<CommentContent, CommentBlockCreator.FeedCommentViewHolder>() {

    /**
     * Looks up the views of the comment layout once. Each !! makes the holder fail at creation if
     * the layout lacks that id.
     */
    class FeedCommentViewHolder(view: ViewGroup) : FeedViewHolder(view) {
        val ivProfile: ImageView = view.findViewById<ImageView>(R.id.ivProfile)!!
        val tvInfo: TextView = view.findViewById<TextView>(R.id.tvInfo)!!
        val tvComment: TextView = view.findViewById<TextView>(R.id.tvComment)!!
        val btnExpand: TextView = view.findViewById<TextView>(R.id.btnExpand)!!
        val contextualMenuIcon: ImageView = view.findViewById<ImageView>(R.id.ivContextualMenu)!!

        override fun getBlockTitleId(): Int = R.id.tvName
    }

    override fun setupBlockView(): CommentBlockCreator {
        super.setupBlockView()
        val holder = viewHolder!!
        val content = blockContent!!
        setupPaxNameAndFeedChannel(holder.titleView)
        setupAvatar(content)
        // An empty or null time hides the info line instead of leaving a blank gap.
        holder.tvInfo.visibility = if (TextUtils.isEmpty(content.time)) View.GONE else View.VISIBLE
        holder.tvInfo.text = content.time
        holder.btnExpand.text = ServiceLocator.translations().translate("feed.text_expand")
        setupVideoView()
        // The attachments container is passed in so that placeText can hide it while the text is
        // cut and show it again on expand. isShowFullText keeps an expanded comment open when the
        // block is set up again.
        placeText(content.description, holder.tvComment, holder.btnExpand, holder.llAttachments, content.isShowFullText)
        FeedHelper.setImage(
            content.imageUrl,
            holder.imageLayout,
            holder.imageView,
            content.isVideoContent,
            holder.videoUrlWithPath,
            holder.videoId,
            content.imageAspectRatio
        )
        addAttachments(holder.llAttachments, content.attachments)

        // The menu, footer and moderator actions all come from the block info's embedded data, not
        // from the comment content.
        val blockData = blockInfo!!.embeddedBlockData
        val menuActions = blockData.actions.feedContextualMenu
        setupContextualMenu(holder.contextualMenuIcon, menuActions)
        // showContextualMenu returns early on an empty list, so this listener does nothing while
        // the icon is hidden.
        holder.contextualMenuIcon.setOnClickListener { showContextualMenu(it, menuActions) }
        setupSupplementaryImage(holder.supplementaryImage)
        setupFooter(blockData, holder.llFooterBlock)
        setupModeratorToolbar(holder.moderatorFooter, blockData.actions.moderatorActions)
        // This must run last, because it picks the padding from the footer and moderator bar
        // visibility and the reply count that the steps above leave behind.
        applyBottomPadding()
        return this
    }

    /** The author's picture; the initials of the name where there is none and the event shows initials. */
    private fun setupAvatar(content: CommentContent) {
        val profile = viewHolder!!.ivProfile
        // Clears the drawable and the initials background first, so nothing from an earlier setup
        // of this view remains.
        profile.setImageDrawable(null)
        profile.background = null
        // The default no-photo image is swapped for initials only when the event asks for
        // initials. Any other address is loaded, and initials are drawn only if that load fails.
        if (content.avatarUrl.contains("icon.nophoto/file.png") && ServiceLocator.eventRepository().shouldShowUserInitials) {
            showUserInitials(content)
        } else {
            ImageLoader.load(content.avatarUrl, profile, object : ImageLoader.ImageLoadCallback() {
                override fun onLoadingFailed(exception: Exception?) {
                    showUserInitials(content)
                }
            })
        }
    }

    private fun showUserInitials(content: CommentContent) {
        // A null title, or no initials from it, leaves the cleared avatar empty.
        content.titleText?.toInitials()?.let { initials ->
            viewHolder!!.ivProfile.background = InitialsDrawable.generateDefaultDrawable(initials)
        }
    }

    override fun themeBlockView(): CommentBlockCreator {
        super.themeBlockView()
        val holder = viewHolder!!
        // The title is bold whether or not a text colour is set.
        holder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        // Without a topic text colour directive, the views keep the colours from their layout.
        if (hasTextColor()) {
            val textColor = getTextTopicColor()
            holder.titleView.setTextColor(textColor)
            holder.tvInfo.setTextColor(textColor)
            holder.tvComment.setTextColor(textColor)
        }
        return this
    }
}
