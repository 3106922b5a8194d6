/*
 * Shows a conversation as a time-ordered list of chat bubbles, date separators, system notices and
 * call notices. New rows come in through addMessage, which replaces a row with the same id or
 * inserts it by timestamp. onBindViewHolder reads each row with its neighbours: setupViews uses
 * them to choose the text and what is visible, and themeView sets layout, margins and colours.
 * Holders are recycled, so themeView first resets the shared view state and then applies the
 * styling for the row's kind. Binding an unread row also marks it in progress and runs the nav
 * doc's mark-as-read app script.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import java.io.IOException
import java.util.HashMap
import java.util.stream.IntStream

import shared.ConversationViewModel
import o.ServiceLocator
import shared.ErrorLogger

/**
 * participantsPidAndNames maps a sender pid to the display name shown above that sender's bubbles.
 * contrastModeHelper decides whether fixed colours or contrast-mode colours are used.
 */
class ConversationAdapter(
    doc: MessageNavDoc,
    private val viewModel: ConversationViewModel,
    private val participantsPidAndNames: Map<String, String>,
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
) : RecyclerModelAdapter<MessageNavDoc, ConversationAdapter.ConversationViewHolder, ConversationRowInfo>(doc) {
    /**
     * Translation key for the label shown in place of the time while a message is still sending.
     */
    private val SENDING_KEY = "newmessage_nav.sending"

    /**
     * Computed on every read. It is an empty string when the event holder has no initialized
     * event, or when the event or its pid is null.
     */
    private val myPid: String
        get() = ServiceLocator.eventHolder()
            .takeIf { ServiceLocator.eventHolder().isEventInitialized }
            ?.event?.pid ?: ""

    /**
     * Looks up the row's views once per holder. Each cast throws if the inflated layout lacks that
     * id, because findViewById then returns null.
     */
    class ConversationViewHolder(view: View) : ViewHolder(view) {

        val chatRow = view.findViewById<View>(R.id.chat_row) as ConstraintLayout
        val body = view.findViewById<View>(R.id.body) as TextView
        val time = view.findViewById<View>(R.id.time) as TextView
        val button: MaterialButton = view.findViewById<View>(R.id.join_video_chat) as MaterialButton
        // the layout's text size and colours, which a notification row changes and each row restores
        val bodyTextSize = body.textSize
        val bodyTextColors = body.textColors

        init {
            // The label is set once per holder, not on each bind. Visibility is handled per bind
            // by setupViews and themeView.
            button.text = ServiceLocator.translations().translate("video_calls.labels.join")
        }
    }

    /**
     * Rows whose id is null or empty are dropped. Otherwise a row either replaces a listed row
     * with the same id or is inserted by timestamp.
     */
    fun addMessage(newRowInfo: ConversationRowInfo) {
        if (TextUtils.isEmpty(newRowInfo.id)) return

        // An already listed message is replaced in place
        val sameMessage = IntStream.range(0, list.size).filter { list[it].id == newRowInfo.id }.findFirst()
        // Only the first row with a matching id is replaced.
        val existingIndex = if (sameMessage.isPresent) sameMessage.asInt else -1
        if (existingIndex != -1) {
            replaceItem(newRowInfo, existingIndex)
            return
        }

        // A new message goes before the first newer one, or at the end
        val firstNewer = IntStream.range(0, list.size).filter { list[it].timestamp > newRowInfo.timestamp }.findFirst()
        // Only a strictly greater timestamp counts as newer, so equal timestamps keep their
        // arrival order. Example: with timestamps 10, 20 and 30, a row stamped 25 goes to index 2,
        // and a row stamped 30 goes to the end.
        addItem(if (firstNewer.isPresent) firstNewer.asInt else list.size, newRowInfo)
    }

    override fun onCreateRowViewHolder(viewGroup: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.chat_row, viewGroup, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val conversation = list[position]
        // At either end of the list, a freshly built ConversationRowInfo stands in for the missing
        // neighbour, so comparisons are made against its default fields.
        val previousConversation = if (position == 0) ConversationRowInfo() else list[position - 1]
        val nextConversation = if (position == lastPosition) ConversationRowInfo() else list[position + 1]

        setupViews(conversationViewHolder, conversation, previousConversation, nextConversation)
        // distinctSpacing is false only when this row and the previous one share a pid and neither
        // is a notification. themeView uses it to choose the top margin of a call notice.
        themeView(conversationViewHolder, conversation, !(conversation.pid == previousConversation.pid && !isNotification(conversation) && !isNotification(previousConversation)))
    }

    fun setupViews(
        conversationViewHolder: ConversationViewHolder,
        data: ConversationRowInfo,
        previousData: ConversationRowInfo,
        nextData: ConversationRowInfo
    ) {
        // Marking happens during binding. markAsRead first sets the status to in progress, so
        // rebinding the same row does not send the request again while that status stays.
        if (UNREAD_VALUE == data.readStatus) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorLogger.logError(e)
            }
        }

        // Hidden on every bind so a recycled holder does not keep an earlier call's button.
        // themeView may show it again.
        conversationViewHolder.button.isVisible = false

        val isMessageMine = isMessageMine(data)
        // The sender's name header appears when the sender differs from the previous row, or when
        // the previous row is a notification.
        val showParticipantAvatarAndName =
            data.pid != previousData.pid || isNotification(
                previousData)
        val isNotification = isNotification(data)
        val name = participantsPidAndNames[data.pid]
        // Notifications, your own messages and senders missing from the name map get plain text
        // with no header. A date takes precedence over a system message.
        if (isNotification || isMessageMine || name == null) {
            if (isDateNotification(data)) {
                conversationViewHolder.body.text = data.date
            } else if (isSystemNotification(data)) {
                conversationViewHolder.body.text = data.systemMessage
            } else {
                conversationViewHolder.body.text = data.text
            }
        } else {
            val body = SpannableStringBuilder()

            // For a three-character name, characters 0 to 3 are bold, followed by a newline and
            // then the message text.
            if (showParticipantAvatarAndName) {
                body
                    .append(name)
                    .setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        name.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                body.append("\n")
            }
            body.append(data.text)
            conversationViewHolder.body.text = body
        }

        // Notification rows keep whatever time text the holder had, because the next statement
        // hides it.
        if (!isNotification) {
            if (data.sending) {
                var sendingStatus = ServiceLocator.translations()
                    .translate(SENDING_KEY)
                if (sendingStatus == SENDING_KEY) sendingStatus = ServiceLocator.translations()
                    .translate(SENDING_KEY)
                conversationViewHolder.time.text = sendingStatus
            } else {
                conversationViewHolder.time.text = data.time
            }
        }
        // The time is only shown on the last message of a run with the same time
        conversationViewHolder.time.isVisible = !isNotification && (data.time != nextData.time || data.sending)
    }

    fun themeView(
        conversationViewHolder: ConversationViewHolder,
        data: ConversationRowInfo,
        distinctSpacing: Boolean
    ) {
        // The base theming runs first, so every adjustment below overrides it.
        super.themeView(conversationViewHolder, data)

        val rowDirectives = this.rowDirectives
        val bodyParams = conversationViewHolder.body.layoutParams as ConstraintLayout.LayoutParams
        val chatRowParams = conversationViewHolder.chatRow.layoutParams as ConstraintLayout.LayoutParams

        // Converts dp to pixels with the system display density. At density 2.0 this gives 32 px
        // and 16 px.
        val padding16dp = (16 * Resources.getSystem().displayMetrics.density).toInt()
        val padding8dp = (8 * Resources.getSystem().displayMetrics.density).toInt()
        // Margin, drawable, text size, colour and time alignment are reset on every bind, because
        // a recycled holder may carry a notification's styling.
        chatRowParams.topMargin = padding8dp
        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, conversationViewHolder.bodyTextSize)
        conversationViewHolder.body.setTextColor(conversationViewHolder.bodyTextColors)
        conversationViewHolder.body.compoundDrawablePadding =
            (8 * Resources.getSystem().displayMetrics.density).toInt()
        (conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.0f
        if (isNotification(data)) {
            // Notifications are centered
            chatRowParams.horizontalBias = .5f
            // This setter takes sp units, unlike the pixel reset above.
            conversationViewHolder.body.textSize = 12f

            // The call event types are checked before the date and system checks, so a call row
            // also gets the chat bubble styling rather than the separator or notice styling.
            if (isChatNotification(data)) {
                chatRowParams.topMargin = if (!distinctSpacing) padding8dp else padding16dp
                buildConversationMessage(conversationViewHolder, data, chatRowParams)

                if (isMessageMine(data)) {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_webcam_white,
                        0,
                        0,
                        0)
                } else {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_webcam_black,
                        0,
                        0,
                        0)
                }

                // The join button appears only on callstart rows, when the view model allows
                // joining and the call is still active.
                conversationViewHolder.button.isVisible =
                    isChatStart(data) && viewModel.canJoinCalls && data.callActive
                conversationViewHolder.button.setOnClickListener { viewModel.callActions.joinCall() }

            } else if (isDateNotification(data)) {
                // A date separator has no bubble, a fixed 16dp gap above it, and centred time
                // text.
                conversationViewHolder.chatRow.background = null
                chatRowParams.topMargin = padding16dp
                (conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.5f

            } else if (isSystemNotification(data)) {
                // Sets white text on the notification bubble first. Themer then applies the
                // chat_notifications directives, which may override it.
                conversationViewHolder.body.setTextColor(Color.WHITE)
                ContextCompat.getDrawable(
                        conversationViewHolder.itemView.context,
                        R.drawable.shape_chat_bubble_notification
                    ).let {
                        conversationViewHolder.chatRow.background = it
                    }

                Themer.applyTextView("chat_notifications", conversationViewHolder.body, rowDirectives, null)
            }
        } else {
            buildConversationMessage(conversationViewHolder, data, chatRowParams)
        }

        // Assigning the params back applies the changed margin and bias to the layout.
        conversationViewHolder.body.layoutParams = bodyParams
        conversationViewHolder.chatRow.layoutParams = chatRowParams
        // Caps the bubble width at the chat_main_body_max_width dimension, whatever the row type.
        conversationViewHolder.body.maxWidth = getResources(conversationViewHolder).getDimension(R.dimen.chat_main_body_max_width).toInt()
    }

    /**
     * Styles a row as a sender bubble. Your own messages sit at the right (bias 1) in the mine
     * bubble, and others sit at the left. The default appearance uses fixed colours; any other
     * appearance tints the bubble with Background2, the text with Foreground1 and the links with
     * Primary. Every kind of link is autolinked.
     */
    private fun buildConversationMessage(
        holder: ConversationViewHolder,
        info: ConversationRowInfo,
        rowParams: ConstraintLayout.LayoutParams
    ) {
        holder.body.setAutoLinkMask(Linkify.ALL)
        val applyMaterialYouTheme =
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        if (isMessageMine(info)) {
            holder.chatRow.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.shape_chat_bubble_mine
                )?.let { background ->
                    if (applyMaterialYouTheme)
                        // The tint is applied to the drawable returned by getDrawable before it
                        // becomes the background.
                        background.apply {
                            setTint(
                                contrastModeHelper.resolveColor(
                                    ContrastModeColor.Background2
                                )
                            )
                        } else background
                }
            holder.body.setTextColor(
                if (applyMaterialYouTheme)
                    contrastModeHelper.resolveColor(
                        ContrastModeColor.Foreground1
                    )
                else
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
            )
            rowParams.horizontalBias = 1.0f
            holder.body.setLinkTextColor(
                if (applyMaterialYouTheme)
                    contrastModeHelper.resolveColor(
                        ContrastModeColor.Primary
                    ) else Color.WHITE
            )
        } else {
            holder.chatRow.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.shape_chat_bubble_others
                )?.let { background ->
                    if (applyMaterialYouTheme)
                        background.apply {
                            setTint(
                                contrastModeHelper.resolveColor(
                                    ContrastModeColor.Background2
                                )
                            )
                        } else background
                }
            holder.body.setTextColor(
                if (applyMaterialYouTheme)
                    contrastModeHelper.resolveColor(
                        ContrastModeColor.Foreground1
                    )
                else
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.black_66
                    )
            )
            rowParams.horizontalBias = 0.0f
            holder.body.setLinkTextColor(
                if (applyMaterialYouTheme)
                    contrastModeHelper.resolveColor(
                        ContrastModeColor.Primary
                    ) else
                    Color.BLACK
            )
        }
    }

    fun getResources(conversationViewHolder: ConversationViewHolder): Resources {
        return conversationViewHolder.itemView.context.resources
    }

    /**
     * When myPid is empty, only rows whose pid is also empty count as your own.
     */
    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.pid
    }

    /**
     * A row is a notification when it has a date or a system message. Its type alone does not make
     * it one.
     */
    private fun isNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.date) || !TextUtils.isEmpty(data.systemMessage)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.date)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemMessage)
    }

    /**
     * The four call event types that are shown as call notices.
     */
    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return "callstart" == data.type || "callstop" == data.type || "calljoin" == data.type || "callpart" == data.type
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return "callstart" == data.type
    }
    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        conversationData.readStatus = IN_PROGRESS
        val messageId = conversationData.id
        val conversationId = conversationData.conversationId
        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val data = HashMap<String, Any>()
        // The message id is sent under the parent_mail key.
        data["parent_mail"] = messageId
        data["conversation_id"] = conversationId
        runMarkMessageReadAppScript(data)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any?>) {
        // The params are cloned and extended with messageReadInfo and version 4, then stored back
        // on the nav doc's action object. The next call replaces them.
        val markAppScriptInfo = (navDoc as MessageNavDoc).actions.markMessageAsRead
        markAppScriptInfo.params = markAppScriptInfo.cloneParams().apply {
            set("messageReadInfo", messageReadInfo)
            set("version", 4)
        }

        try {
            // Failures are only logged. The row's status remains in progress.
            ServiceLocator.appScriptsExecutor().executeAppScript(markAppScriptInfo)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Returns the newest row. An empty list throws IllegalStateException with the reply message.
     */
    fun getLastItem(): ConversationRowInfo {
        check(!isEmpty) { "Previous message is required to reply!" }
        return getItem(lastPosition) as ConversationRowInfo
    }

    companion object {
        /**
         * setupViews compares this value against readStatus to decide whether to mark a row as
         * read.
         */
        const val UNREAD_VALUE = "unread"
        const val READ_VALUE = "read"
        private const val UNREAD = "unread"
        private const val IN_PROGRESS = "in_progress"
        protected val TAG = "ConversationAdapter"
    }
}
