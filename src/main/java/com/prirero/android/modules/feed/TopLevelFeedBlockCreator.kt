/*
 * Base of the feed's topic blocks. Subclasses call its protected helpers from their own
 * setupBlockView to fill the title line, the collapsible text, the video data, the attachments,
 * the contextual menu, the footer, the moderator bar and the padding. Its own setupBlockView
 * rebuilds the reply blocks right after the inherited setup. Reply creators are kept in
 * cachedBlockCreators between setups, so a reply already shown is reused rather than rebuilt; each
 * is unregistered when dropped or when this block unregisters. All footer and side buttons share
 * actionResultListener, which writes a script's returned button back into the block's action lists
 * and redraws the footer. Most helpers read viewHolder, blockContent or blockInfo, so they need a
 * bound block.
 */
package com.prirero.android.modules.feed

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.utils.ObjectMapperFactory
import o.ImageLoader
import o.ServiceLocator

/**
 * The base of the feed's top-level blocks (posts and comments): the author and channel line, the
 * text that can be expanded, image or video, attachments, the contextual menu, the footer and
 * moderator actions, and the replies shown inside the block.
 */
abstract class TopLevelFeedBlockCreator<C : TopicContent, H : TopLevelFeedBlockCreator.FeedViewHolder> :
    BaseFeedBlockCreator<C, H>() {

    companion object {
        @JvmField
        val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper()

        /**
         * Key of the block directive that holds the topic text colour. hasTextColor and
         * getTextTopicColor both read it.
         */
        private const val THEME_TEXT_COLOR_KEY = "text_color_topic"
        /**
         * The number of lines shown before a long text is cut and the expand button is offered.
         */
        private const val COLLAPSED_MAX_LINES = 5
    }

    /**
     * Views shared by every top-level block layout. Each !! fails at creation if the layout lacks
     * that id, while mainLayout falls back to the block view itself.
     */
    open class FeedViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        @JvmField val mainLayout: ViewGroup = blockView.findViewById<ViewGroup>(R.id.tvMainLayout) ?: blockView
        @JvmField val imageLayout: ViewGroup = blockView.findViewById<ViewGroup>(R.id.rlImage)!!
        @JvmField val imageView: ImageView = blockView.findViewById<ImageView>(R.id.ivImage)!!
        @JvmField val playerVideoView: View = blockView.findViewById<View>(R.id.pvVideo)!!
        @JvmField val llAttachments: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llAttachments)!!
        @JvmField val supplementaryImage: ImageView = blockView.findViewById<ImageView>(R.id.ivSupplementary)!!
        @JvmField val llFooterBlock: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llFooterBlock)!!
        @JvmField val moderatorFooter: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llModeratorFooter)!!
        @JvmField val mLeftActions: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llLeftActions)!!
        @JvmField val mRightActions: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llRightActions)!!
        @JvmField val llInnerBlocks: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llInnerBlocks)!!
        /**
         * Set by setupVideoView for subclasses to pass on to the image setup. It is null when the
         * content has no video address.
         */
        @JvmField var videoUrlWithPath: String? = null
        @JvmField var videoId: String? = null
    }

    /**
     * Creators of the replies shown by the last createInnerBlocks call. The next call matches them
     * against the new inline infos so their views can be reused.
     */
    private val cachedBlockCreators = mutableListOf<BlockCreator<out BlockContent, *, *>>()

    /** Puts a button's new state (the script's answer) in place of the old one, and redraws the actions. */
    private val actionResultListener = object : AppScriptButtonClickListener.OnResult {
        override fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
        ) {
            // A result with neither an icon nor a label carries no new look, so the shown buttons
            // are left as they are.
            if (action == null || (action.iconUrl == null && action.label == null)) return
            val blockActions = this@TopLevelFeedBlockCreator.blockInfo!!.embeddedBlockData.actions
            // Buttons are replaced by matching order in both lists. For example, a returned button
            // with order 2 replaces whichever left or right button has order 2. A result whose
            // order matches no button changes nothing.
            for (list in listOf(blockActions.leftActions, blockActions.rightActions)) {
                val index = list.indexOfFirst { it.order == action.order }
                if (index >= 0) list[index] = action
            }
            // The redraw is posted to the item view so that it runs on the UI thread after the
            // callback. Nothing is redrawn when there is no holder or item view at that moment.
            this@TopLevelFeedBlockCreator.viewHolder?.itemView?.post {
                setupFooter(this@TopLevelFeedBlockCreator.blockInfo!!.embeddedBlockData, this@TopLevelFeedBlockCreator.viewHolder!!.llFooterBlock)
            }
        }

        // A failed script leaves the buttons unchanged.
        override fun onError(throwable: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
        }
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        // Also unregisters every cached reply creator, so the replies stop following changes
        // together with their parent.
        cachedBlockCreators.forEach { it.unregisterFromChanges() }
    }

    override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
        super.setupBlockView()
        // Replies are rebuilt after the inherited setup. A subclass that calls super first
        // therefore has them in place before applyBottomPadding counts them.
        createInnerBlocks()
        return this
    }

    /** The author's name, followed by the channel the post was made in when it names one. */
    protected fun setupPaxNameAndFeedChannel(titleView: TextView) {
        // When optionalRender gives null, the builder starts empty. For example, title "Ann",
        // preposition "in" and channel "News" give "Ann in News", with only "News" bold.
        val text = SpannableStringBuilder(optionalRender(blockContent!!.titleText) ?: "")
        val channel = blockContent!!.feedChannel
        if (channel != null && channel.name.isNotEmpty()) {
            // An empty preposition leaves just one space between the name and the channel.
            if (channel.preposition.isNotEmpty()) text.append(' ').append(channel.preposition)
            text.append(' ')
            val start = text.length
            text.append(channel.name)
            // The span starts at the channel's first character and ends at the text's end, so only
            // the channel name is bold.
            text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = text
    }

    /** Keeps the video's address for the player; a tap on the picture of a video opens it. */
    protected fun setupVideoView() {
        val holder = viewHolder ?: return
        // The address goes through ImageLoader.resolveUrl before it is stored; a null address
        // stays null.
        holder.videoUrlWithPath = blockContent!!.videoUrl?.let { ImageLoader.resolveUrl(it) }
        holder.videoId = blockContent!!.videoId
        // The player view is hidden on each setup, so a player from an earlier setup never stays
        // visible.
        holder.playerVideoView.visibility = View.GONE
    }

    /**
     * Shows [text] in [textView]; unless [showFullText], it is cut after a few lines and
     * [btnExpand] shows the rest, together with the attachments.
     */
    protected fun placeText(text: String?, textView: TextView, btnExpand: TextView, attachments: ViewGroup, showFullText: Boolean) {
        // The rendered text is shown, but emptiness is judged on the raw text, so a null text
        // hides the view.
        textView.text = optionalRender(text)
        textView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        btnExpand.visibility = View.GONE
        // Full text and empty text need no cut: the line cap is lifted and the expand button stays
        // hidden.
        if (showFullText || TextUtils.isEmpty(text)) {
            textView.maxLines = Int.MAX_VALUE
            return
        }
        textView.maxLines = COLLAPSED_MAX_LINES
        textView.ellipsize = TextUtils.TruncateAt.END
        // Ellipsis can only be measured after layout, so the check is posted. If there is still no
        // layout, the button stays hidden.
        textView.post {
            val layout = textView.layout ?: return@post
            // Only a cut last line shows the button and hides the attachments. For example, a
            // seven-line text capped at five lines is cut on line five, so the button appears; a
            // four-line text is not cut and nothing changes.
            if (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                btnExpand.visibility = View.VISIBLE
                attachments.visibility = View.GONE
            }
        }
        btnExpand.setOnClickListener {
            // Stored in the content so that the comment stays open when its block is set up again.
            blockContent!!.isShowFullText = true
            textView.maxLines = Int.MAX_VALUE
            btnExpand.visibility = View.GONE
            // Attachments return only if addAttachments added rows; an empty container stays
            // hidden.
            attachments.visibility = if (attachments.childCount > 0) View.VISIBLE else View.GONE
        }
    }

    /** One row for each attachment: its icon and title; a tap runs its action. */
    protected fun addAttachments(container: LinearLayout, attachments: List<AppScriptButton>) {
        // Cleared first, so a second setup does not add the rows twice.
        container.removeAllViews()
        val footerToolbarAction = FooterToolbarAction(container.context)
        for (attachment in attachments) {
            val view = footerToolbarAction.createView(attachment)
            // An attachment without an action still gets a row, but a tap on it does nothing.
            attachment.action?.let { view.setOnClickListener(AppScriptButtonClickListener(it)) }
            container.addView(view)
        }
        showOrHideActionContainer(attachments, container)
    }

    protected fun setupContextualMenu(menuIcon: ImageView, menuActions: List<AppScriptButton>) {
        menuIcon.visibility = if (menuActions.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A popup of the menu's labels; the chosen one runs its action. */
    protected fun showContextualMenu(anchor: View, menuActions: List<AppScriptButton>) {
        if (menuActions.isEmpty()) return
        val popup = PopupMenu(anchor.context, anchor)
        // Each item's id is its index in menuActions, which is how the click handler maps the
        // chosen item back to its button.
        menuActions.forEachIndexed { index, button -> popup.menu.add(0, index, index, button.label) }
        popup.setOnMenuItemClickListener { item ->
            menuActions[item.itemId].action?.let { AppScriptButtonClickListener(it).onClick(anchor) }
            // Returning true marks the click as handled.
            true
        }
        popup.show()
    }

    /** The icon beside the title, shown when the content gives one. */
    protected fun setupSupplementaryImage(image: ImageView) {
        val iconUrl = blockContent!!.supplementaryIconUrl
        // A null or empty address hides the icon.
        if (iconUrl.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            ImageLoader.load(iconUrl, image, null)
        }
    }

    /**
     * The footer's buttons (toolbar actions, else block actions, else the left actions), and the
     * left and right actions in their own rows when the footer does not show them.
     */
    protected fun setupFooter(blockData: MultipleActionBlockData<*>, footer: LinearLayout) {
        val blockActions = blockData.actions
        val footerActions = getFooterActionList(blockActions)
        addActions(footerActions, footer)
        // Without a holder, only the footer is filled.
        val holder = viewHolder ?: return
        // If the footer already shows the very list of left actions (compared by identity, not by
        // content), the left row gets none, so those buttons are not shown twice.
        addActions(if (footerActions === blockActions.leftActions) emptyList() else blockActions.leftActions, holder.mLeftActions)
        addActions(blockActions.rightActions, holder.mRightActions)
    }

    protected fun setupModeratorToolbar(moderatorFooter: LinearLayout, moderatorActions: List<AppScriptButton>) {
        addActions(moderatorActions, moderatorFooter)
    }

    /**
     * Sets the container's visibility from the list, removes the old buttons, then lets each
     * button add itself with actionResultListener so that a script's result can update it.
     */
    private fun addActions(actions: List<AppScriptButton>, container: ViewGroup) {
        showOrHideActionContainer(actions, container)
        cleanActionsContainer(container)
        val footerToolbarAction = FooterToolbarAction(container.context)
        actions.forEachIndexed { index, button ->
            if (index == 0) {
                footerToolbarAction.setRemoveLeftParentPadding(true)
                footerToolbarAction.setRemoveRightParentPadding(false)
            }
            button.addAction(container, viewHolder, blockInfo, actionResultListener, footerToolbarAction)
        }
    }

    /** Space under the block's last row when it ends without footer, moderator bar or replies. */
    protected fun applyBottomPadding() {
        val holder = viewHolder ?: return
        // A visible footer, a visible moderator bar or any reply already ends the block with a
        // row, so no padding is added. Otherwise the padding is 12 dp; for example, at a density
        // of 2.0 that is 24 px.
        val endsWithRow = holder.llFooterBlock.visibility == View.VISIBLE ||
            holder.moderatorFooter.visibility == View.VISIBLE ||
            holder.llInnerBlocks.childCount > 0
        val padding = if (endsWithRow) 0 else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, holder.mainLayout.resources.displayMetrics).toInt()
        // Only the bottom padding changes; the other three sides are kept.
        holder.mainLayout.setPadding(holder.mainLayout.paddingLeft, holder.mainLayout.paddingTop,
            holder.mainLayout.paddingRight, padding)
    }

    /**
     * Open, so subclasses can decide differently whether a topic text colour applies.
     */
    open fun hasTextColor(): Boolean = blockDirectives.has(THEME_TEXT_COLOR_KEY)

    /** The theme's text colour, else the contrast mode's text colour. */
    protected fun getTextTopicColor(): Int {
        // Foreground1 of the contrast mode, with black passed as its default.
        val fallback = ServiceLocator.contrastModeHelper().getColor(ContrastModeColor.Foreground1, Color.BLACK)
        if (!hasTextColor()) return fallback
        // A directive that is no valid colour string falls back instead of throwing.
        return try {
            Color.parseColor(blockDirectives.get(THEME_TEXT_COLOR_KEY).asText())
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    /** [color] parsed; [defaultColor] when it is no colour. */
    protected fun parseColor(color: String?, defaultColor: String): Int = try {
        // Any runtime failure while parsing falls back to defaultColor. If defaultColor does not
        // parse either, its exception escapes.
        Color.parseColor(color)
    } catch (e: RuntimeException) {
        Color.parseColor(defaultColor)
    }

    /** The replies, reusing the creators of replies already shown. */
    override fun createInnerBlocks() {
        val holder = viewHolder ?: return
        // The container is emptied and refilled in the content's order on each call.
        holder.llInnerBlocks.removeAllViews()
        val innerBlockCreators = mutableListOf<BlockCreator<out BlockContent, *, *>>()
        // Ids start at 1 and rise only when a new creator is made; reused creators keep their
        // views.
        var viewId = 1
        for (inlineBlockInfo in blockContent!!.inlineBlocks) {
            // A cached creator for which isFromBlockInfo holds is reused. Otherwise a new creator
            // is built, set up and themed.
            val blockCreator = cachedBlockCreators.firstOrNull { it.isFromBlockInfo(inlineBlockInfo) }
                ?: inlineBlockInfo.newBlockCreator.createNewBlockView(holder.llInnerBlocks, viewId++)
                    .setupBlockView().themeBlockView()
            val view = blockCreator.viewHolder!!.blockView
            (view.parent as? ViewGroup)?.removeView(view)
            holder.llInnerBlocks.addView(view)
            innerBlockCreators.add(blockCreator)
        }
        holder.llInnerBlocks.visibility = if (innerBlockCreators.isEmpty()) View.GONE else View.VISIBLE
        // Creators no longer shown (compared by identity) are unregistered. The cache then holds
        // exactly the creators shown now.
        cachedBlockCreators.filter { old -> innerBlockCreators.none { it === old } }.forEach { it.unregisterFromChanges() }
        cachedBlockCreators.clear()
        cachedBlockCreators.addAll(innerBlockCreators)
    }
}
