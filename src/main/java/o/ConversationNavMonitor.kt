/*
 * Drives a conversation page: it holds a message list, a reply field and a progress bar in
 * ConversationHolder, themes them, and hands the typed reply to a caller. Setup order matters: the
 * holder finds its views at construction, setupEditText wires the reply field and then calls
 * onBind, and bindAdapter and bindListener attach the adapter and action listener supplied from
 * outside. consumeReplyText and onSendError form the send path: take the text and clear the field,
 * and on failure log the error and show a dialog.
 */
package o

import common.BaseNavView

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import common.ActionEditText

class ConversationNavMonitor(fragment: ConversationNavFragment, doc: MessageNavDoc, view: View) :
    BaseNavView<MessageNavDoc, ConversationNavFragment>(fragment, doc, view),
    ConversationContract.Listener {

    private val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    val conversationHolder = ConversationHolder(view)
    var adapter: ConversationAdapter? = null

    init {
        // Runs during construction, after the field initializers above, so the parameter is on the
        // doc's data source as soon as the object exists.
        navDoc.dataSource.params.put("version", 3)
    }

    fun setupEditText() {
        conversationHolder.editText.setHint(ServiceLocator.translations().translate("wv.mail.write_a_reply"))
        conversationHolder.editText.applyColors(contrastHelper)
        conversationHolder.editText.editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The reply widget's enabled state follows the text: any non-empty text enables
                // it, and deleting the last character disables it again.
                conversationHolder.editText.isEnabled = s!!.length > 0
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        onBind()
    }

    fun consumeReplyText(): String {
        // The text is read before the field is cleared; in the other order the caller would always
        // get an empty string.
        val text = conversationHolder.editText.editText.text.toString() ?: ""
        conversationHolder.editText.setText("")
        return text
    }

    fun onSendError(throwable: Throwable) {
        MessageSendErrorLogger.log(throwable)
        ErrorDialogHelper.show(
            getParentManager(),
            1282,
            "conversation_nav.send_message_failed",
            null,
            null
        )
    }

    override fun onBind() {
        super.onBind()
        applyTheme()
        // The nav settings go only to the list; the reply field gets an empty JSON node instead,
        // with the same Background3 contrast color.
        val navSettings: JsonNode = ThemeHelper.getInstance().currentTheme().getNav(navDoc)

        Themer.applyView(conversationHolder.editText, NullNode.getInstance(), ContrastModeColor.Background3)
        Themer.applyRecyclerView("list", conversationHolder.recyclerView, navSettings, ContrastModeColor.Background3)
    }

    override fun onUnbind() {
        super.onUnbind()
    }

    fun bindAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter
        conversationHolder.recyclerView.setAdapter(adapter)
    }

    override fun getViewHolder(): BaseNavView.ViewHolder {
        return conversationHolder
    }

    fun showLoading() {
        conversationHolder.progressBar.visibility = View.VISIBLE
    }

    fun scrollTo(position: Int) {
        // Only positive positions scroll, so 0 and negative values are ignored.
        if (position > 0) {
            conversationHolder.recyclerView.smoothScrollToPosition(position)
        }
    }

    fun bindListener(listener: ActionEditText.Listener) {
        conversationHolder.editText.setListener(listener)
    }

    inner class ConversationHolder(itemView: View) : BaseNavView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.list)!!

        init {
            itemView.findViewById<View>(R.id.image)
        }

        val editText: ActionEditText =
            itemView.findViewById<ActionEditText>(R.id.action_edit_text)!!

        // shown while the conversation's first messages load
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)!!

        init {
            val layoutManager = LinearLayoutManager(itemView.context)
            // stackFromEnd fills the list from the bottom, so a short conversation lines up at the
            // bottom. This block must follow recyclerView's declaration, because property
            // initializers and init blocks run in source order.
            layoutManager.stackFromEnd = true
            recyclerView.layoutManager = layoutManager
        }
    }
}
