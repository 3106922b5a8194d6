/*
 * Builds a new-message screen: the user picks recipients from an autocomplete field fed by a
 * server search, types text, and sends it through NewMessageViewModel. onCreateView sets up the
 * view, the adapter, the listeners and any recipients or text supplied by navDoc, then starts a
 * debounced text flow that calls performSearchOnServer. subscribe connects the view model's error,
 * dispatching and dispatched events to the view. Search results replace the adapter's contents and
 * skip recipients already chosen; RecipientFilter keeps the widget from narrowing them further.
 * After a send, onMessageDispatched resets the form and then either runs the configured app script
 * or navigates up.
 */
package com.prirero.android.fragments.conversation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import o.MainApplication
import app.DeviceUtils
import common.ActionEditText
import o.NewMessageView
import common.NewMessageViewModel
import o.ServiceLocator
import o.textChanges
import shared.ErrorLogger
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageView>() {

    private var lastServerSearch: String? = null

    /**
     * Always returns the companion's PREVIOUS_OF_1ST_MESSAGE, which nothing in this class
     * reassigns.
     */
    val previousMessageId: String
        get() = PREVIOUS_OF_1ST_MESSAGE

    /**
     * Running server search for recipients
     */
    private var currentTask: Job? = null

    /**
     * The view model is created lazily on first access, so navDoc must already be set when
     * subscribe or a send first touches it.
     */
    private val viewModel: NewMessageViewModel by viewModels {
        NewMessageViewModel.Factory(navDoc)
    }

    /**
     * Adapter for recipients auto complete
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null

    /**
     * Its appearance chooses the dropdown item layout and decides whether the views are recoloured
     * below.
     */
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)
        navView = NewMessageView(this, navDoc, view)

        // The adapter is created with the activity as context and uses a filter
        // that leaves the server results unfiltered.
        recipientAdapter = RecipientAdapter(
            requireActivity(),
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.prirero_auto_complete_dropdown_item_dark
            else R.layout.prirero_auto_complete_dropdown_item
        )

        with(navView) {
            // This is non-null because it was assigned just above.
            adapter = recipientAdapter!!
            holder.autocompleteContainer.setAdapter(adapter)
            holder.autocompleteContainer.contentDescription = getFragment().getString(R.string.accessibility_new_message_recipients_section)
            holder.autocompleteContainer.setHint(translate("to"))
            holder.actionEditText.setHint(translate("message_body_placeholder"))
            holder.actionEditText.setEditTextContentDescription(getFragment().getString(R.string.accessibility_new_message_message_text_area))
            holder.actionEditText.setButtonContentDescription(getFragment().getString(R.string.accessibility_new_message_message_send_button))
            // A threshold of 1 lets the dropdown open after a single typed character.
            holder.autocompleteContainer.setThreshold(1)
            // Picking a suggestion adds it as a recipient and clears the typed term, so the next
            // search starts from an empty field.
            holder.autocompleteContainer.setOnItemClickListener(AdapterView.OnItemClickListener { parent, _, position, _ ->
                addRecipient(parent.getItemAtPosition(position) as Recipient)
                holder.autocompleteContainer.setText("")
            })

            holder.autocompleteContainer.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    holder.autocompleteContainer.editText.showDropDown()
                } else {
                    holder.autocompleteContainer.editText.dismissDropDown()
                }
            })

            // Recipients passed in through navDoc are added before the user types, each built with
            // the document's mustacheTemplates.
            navDoc!!.recipients?.let {
                for (recipientObject in it) {
                    addRecipient(Recipient(recipientObject, navDoc!!.mustacheTemplates))
                }
            }
            navDoc!!.takeIf { it.message != null }?.message?.let {
                holder.actionEditText.setText(it)
            }
            // Any appearance other than Default recolours the scroll view background, the
            // autocomplete icon and text, and the message field.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                Themer.applyView(null, holder.scrollView, NullNode.instance, ContrastModeColor.Background3)
                holder.autocompleteContainer.setIconColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                holder.autocompleteContainer.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                holder.actionEditText.applyColors(contrastModeHelper)
            }
        }
        // Typing "a", "an", "ann" within one second triggers a single search for "ann". Empty text
        // is dropped, and the flow is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        navView.holder.autocompleteContainer.editText.textChanges()
            .debounce(SEARCH_DELAY_MILLIS)
            .filter { !it.isNullOrEmpty() }
            .onEach {
                performSearchOnServer(it?.toString())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The outer fragment is captured so the anonymous listener can reach its navView and
        // viewModel without ambiguity.
        val fragment = this
        (navView).holder.actionEditText.setListener(object : ActionEditText.Listener {
            override fun onClick() {
                // Recipients are checked before the text, so an empty form reports missing
                // recipients first. A send happens only when both checks pass.
                if (fragment.navView.recipients.isEmpty()) {
                    val message = fragment.navView.translateMessage("please_add_recipients")
                    Toast.makeText(MainApplication.appContext(), message, Toast.LENGTH_LONG).show()

                } else if (TextUtils.isEmpty(fragment.navView.holder.actionEditText.editText.text.toString())) {
                    // Notify user that message text has to be filled out.
                    val message = fragment.navView.translateMessage("no_message_text")
                    Toast.makeText(MainApplication.appContext(), message, Toast.LENGTH_LONG).show()
                } else {
                    val messageViewModel = fragment.viewModel
                    val text = fragment.navView.holder.actionEditText.editText.text.toString()
                    // The participant map includes the current user as well as the chosen
                    // recipients.
                    val participants = fragment.getAllParticipants()
                    messageViewModel.sendMessage(text, participants)
                }
            }
        })
        // This must run after navView is assigned, because every observer calls into navView.
        subscribe()
        return navView.view
    }

    private fun subscribe() {
        viewModel.error.observe(viewLifecycleOwner) {
            navView.onStartConversationFailed(it)
        }
        viewModel.messageDispatching.observe(viewLifecycleOwner) {
            onMessageDispatching()
        }
        viewModel.messageDispatched.observe(viewLifecycleOwner) {
            onMessageDispatched()
        }
    }

    /**
     * A reload request leaves the screen as it is.
     */
    override fun onReloadTriggered() {}

    override fun onResume() {
        super.onResume()
        // Focus goes to the recipient field when no recipient is chosen, suggestions exist and no
        // message text is typed, or when a search term is typed. For example, prefilled recipients
        // with an empty term focus the message field.
        if ((navView.recipients.isEmpty() && !navView.holder.autocompleteContainer.editText.adapter.isEmpty && navView.holder.actionEditText.editText.text.toString().isEmpty())
            || navView.holder.autocompleteContainer.editText.text.toString().isNotEmpty()
        ) {
            DeviceUtils.showKeyboard(navView.getFragment().activity, navView.holder.autocompleteContainer)
        } else {
            DeviceUtils.showKeyboard(navView.getFragment().activity, navView.holder.actionEditText)
        }
    }


    /**
     * Get map contain information of participants in the conversation
     * @return map contain id to name of participants
     */
    fun getAllParticipants(): Map<String, String> {
        // LinkedHashMap keeps the sender first and the recipients after it in view order. A
        // repeated id overwrites the name but keeps its first position.
        val participants = LinkedHashMap<String, String>()
        val pid = ServiceLocator.eventHolder().event.pid
        val user = ServiceLocator.eventHolder().event.user
        val sender = Recipient(user, navDoc!!.mustacheTemplates)
        // The sender's senderName is used when present; otherwise its name is used.
        participants.put(pid, if (!TextUtils.isEmpty(sender.senderName)) sender.senderName else sender.name)
        for (recipient in navView.recipients) {
            participants.put(recipient.id, recipient.name)
        }
        return participants
    }

    /**
     * An action which will be invoked before sending message to chat
     */
    fun onMessageDispatching() {
        DeviceUtils.hideKeyboardFromActivity(activity)
        val message = navView.translateMessage("sending_message")
        // The recipient field stays disabled until onMessageDispatched re-enables it.
        navView.holder.autocompleteContainer.isEnabled = false
        // An indefinite snackbar stays until a later message, such as "message_sent", replaces it.
        navView.showMessage(message, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * An action which will be invoked after the message was dispatched.
     * On this step, we go back to the state before selecting recipients
     */
    fun onMessageDispatched() {
        navView.holder.actionEditText.setText("")
        navView.apply {
            recipients.clear()
            holder.autocompleteContainer.setText("")
            holder.autocompleteContainer.setEnabled(true)
            // This removes the views shown for the previously chosen recipients, matching the
            // cleared recipients list.
            holder.autocompleteContainer.container.removeAllViews()
            DeviceUtils.showKeyboard(getFragment().activity, holder.autocompleteContainer)
            val message = translateMessage("message_sent")
            showMessage(message, Snackbar.LENGTH_SHORT)
        }

        // When an onMessageSent action exists, it runs and the screen stays open; an IOException
        // is only logged. Without an action, the fragment navigates up.
        navDoc!!.let {
            val action = it.actions.onMessageSent
            if (action != null) {
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(action)
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                }
            } else {
                closeFragment()
            }
        }

    }


    private fun closeFragment() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Whether the token contains the last term searched on the server
     */
    fun isOldSearch(token: String?) = token != null && lastServerSearch?.let { token.contains(it) } ?: false

    fun performSearchOnServer(token: String?) {
        // This guards direct calls; the text flow already drops empty terms.
        if (TextUtils.isEmpty(token))
            return
        // Only the newest search may write to the adapter. A cancelled job never reaches the
        // re-enable step, but the job that replaces it does.
        currentTask?.cancel()
        navView.holder.autocompleteContainer.isEnabled = false
        // launchWhenStarted suspends the search while the view lifecycle is below STARTED.
        currentTask = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The adapter is cleared as each result arrives. singleOrNull yields null when the
            // flow emits nothing or more than one value, and in that case no recipients are added.
            val recipients = ServiceLocator.appScriptsExecutor()
                .executeAppScriptFlow<List<Map<String, Any>>>(
                    AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (token ?: "")))
                )
                .onEach { recipientAdapter?.clear() }
                .singleOrNull()
            if (recipients != null) {
                for (recipientObject in recipients) {
                    val re = Recipient(recipientObject, navDoc!!.mustacheTemplates)
                    // Recipients already chosen are left out of the suggestions.
                    if (!navView.recipientIds().contains(re.id)) {
                        recipientAdapter?.add(re)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // The filter does nothing, so the adapter keeps every server result. Its
                // completion callback then opens the dropdown.
                recipientAdapter?.filter?.filter(null) {
                    navView.holder.autocompleteContainer.editText.showDropDown()
                }
            }
            navView.holder.autocompleteContainer.isEnabled = true
        }
    }

    /**
     * Custom adapter to prevent unwanted auto complete suggestions from being filtered
     */
    private inner class RecipientAdapter(context: Context, textViewResourceId: Int) : ArrayAdapter<Recipient>(context, textViewResourceId, R.id.text) {
        /**
         * A single filter instance is reused for every getFilter call.
         */
        private val nullFilter = RecipientFilter()

        /**
         * AutoCompleteTextView filters through getFilter, so returning the no-op filter keeps the
         * server list unchanged as the user types.
         */
        override fun getFilter(): Filter {
            return nullFilter
        }

    }


    override fun onDestroyView() {
        // The listener is detached before the view goes away, so the edit text no longer holds the
        // anonymous listener that refers to this fragment.
        navView.holder.actionEditText.setListener(null)
        super.onDestroyView()
    }

    companion object {
        // delay millis for searching.
        protected const val SEARCH_DELAY_MILLIS = 1000L
        private val mApp = MainApplication.getInstance()
        /**
         * Backs previousMessageId.
         */
        private var PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
