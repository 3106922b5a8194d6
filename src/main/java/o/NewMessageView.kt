/*
 * Keeps the recipients chosen on the new-message screen and shows each one as a row inside the
 * autocomplete field, with a remove listener on its icon. Holder finds the scroll view, the
 * autocomplete field and the action edit text once, and getViewHolder hands that holder to the
 * base view. Texts are looked up under newmessage_nav, and a failed conversation start is logged
 * and then shown as an error dialog. Theming is final here and logs a warning after the base call.
 */
package o

import common.BaseNavView

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.ActionEditText

open class NewMessageView(fragment: NewMessageNavFragment, doc: MessageNavDoc, view: View) :
    BaseNavView<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view) {

    companion object {
        private const val tag = "NewMessageFragmentView"
    }

    val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    val recipients = mutableListOf<Recipient>()
    /**
     * Must be assigned before addRecipient runs, because that method removes each added recipient
     * from it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ArrayAdapter<Recipient>
    var holder: Holder = Holder(view)

    inner class Holder(view: View) : BaseNavView.ViewHolder(view) {
        val scrollView: ScrollView
        val autocompleteContainer: PrireRoEditText
        val actionEditText: ActionEditText

        init {
            // The !! makes a missing view id fail as soon as the holder is built.
            scrollView = view.findViewById<ScrollView>(com.samsara.beyond23.R.id.newMessageSV)!!
            autocompleteContainer = view.findViewById<PrireRoEditText>(com.samsara.beyond23.R.id.autocompleteContainer)!!
            actionEditText = view.findViewById<ActionEditText>(com.samsara.beyond23.R.id.action_edit_text)!!
        }
    }

    final override fun applyTheme() {
        super.applyTheme()
        AppLog.warn(tag, "Trying to use theming, but expected no theming for : ${this::class.java.simpleName}")
    }

    final override fun release() {
        super.release()
    }

    /**
     * Builds a new set of ids on every call, so each check costs one pass over the list.
     */
    fun recipientIds(): Set<String> =
            recipients.mapTo(HashSet()) { it.id }

    open fun addRecipient(recipient: Recipient) {
        // Skips the current event's own pid and any id already chosen, so no recipient is added
        // twice.
        if (recipient.id == ServiceLocator.eventHolder().event.pid)
            return
        if (recipientIds().contains(recipient.id))
            return
        // The row is inflated with attachToRoot false and added below at index 0, so the newest
        // recipient appears first.
        val recipientView = LayoutInflater.from(getView().context).inflate(com.samsara.beyond23.R.layout.selected_participant_row, holder.autocompleteContainer, false) as ViewGroup
        val text = recipientView.findViewById<TextView>(com.samsara.beyond23.R.id.text)!!
        text.text = recipient.token
        Themer.applyTextView(null, text, NullNode.instance, ContrastModeColor.Foreground1)


        recipientView.findViewById<ImageView>(com.samsara.beyond23.R.id.icon)!!.apply {
            imageTintList =
                    ColorStateList.valueOf(contrastHelper.resolveColor(ContrastModeColor.Foreground2, Color.WHITE))
        }

        recipientView.findViewById<View>(com.samsara.beyond23.R.id.icon)!!.setOnClickListener(RecipientRemoveClickListener(this, recipientView))
        recipients.add(recipient)
        recipientView.tag = recipient
        holder.autocompleteContainer.container.addView(recipientView, 0)
        // Takes the recipient out of the suggestions and clears the typed text.
        adapter.remove(recipient)
        holder.autocompleteContainer.setText("")
    }

    // The screen's texts, by their key under newmessage_nav.
    fun translate(key: String): String = ServiceLocator.translations().translate("newmessage_nav.$key")

    // The screen's messages to the user (a hint, a toast or a snackbar), by their key under
    // newmessage_nav.
    fun translateMessage(key: String): String = ServiceLocator.translations().translate("newmessage_nav.$key")

    fun onStartConversationFailed(e: Throwable) {
        MessageSendErrorLogger.log(e)
        // The dialog's text key sits under conversation_nav, not under newmessage_nav like the
        // screen's other texts.
        ErrorDialogHelper.show(getParentManager(), 1281, "conversation_nav.start_conversation_failed", null, null)
    }

    final override fun getViewHolder(): BaseNavView.ViewHolder = holder
}
