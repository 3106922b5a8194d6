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
import common.EditTextFlows
import common.KeyboardHelper
import common.LogHelper
import common.MessageTextContainer
import o.NewMessageView
import common.NewMessageViewModel
import o.ServiceLocator
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

/**
 * Compose screen for a new chat message: recipients are picked from server search suggestions and
 * shown as chips, then the text is sent to the sender plus all chips.
 */
open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageView>() {

    private var lastServerSearch: String? = null

    /**
     * Always "root", taken from the companion.
     */
    val previousMessageId: String
        get() = PREVIOUS_OF_1ST_MESSAGE

    /**
     * Running server search for recipients
     */
    private var currentTask: Job? = null

    /**
     * The factory receives the nav doc, so the view model is built from the same configuration as
     * this screen.
     */
    private val viewModel: NewMessageViewModel by viewModels {
        NewMessageViewModel.Factory(navDoc)
    }

    /**
     * Adapter for recipients auto complete
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null

    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflateFragmentView(inflater, container, R.layout.nav_fragment_new_message)
        navView = NewMessageView(this, navDoc, view)

        // The adapter is created with the activity as context and uses a filter
        // that leaves the server results unfiltered.
        recipientAdapter = RecipientAdapter(
            requireActivity(),
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.prirero_auto_complete_dropdown_item_dark
            else R.layout.prirero_auto_complete_dropdown_item
        )

        // In contrast modes other than Default, colours are overridden after the fields are
        // configured.
        with(navView) {
            adapter = recipientAdapter
            binding.recipientsField.setAdapter(adapter)
            binding.recipientsField.contentDescription = getFragment().getString(R.string.accessibility_new_message_recipients_section)
            binding.recipientsField.setHint(translate("to"))
            binding.messageContainer.setHint(translate("message_body_placeholder"))
            binding.messageContainer.setEditTextContentDescription(getFragment().getString(R.string.accessibility_new_message_message_text_area))
            binding.messageContainer.setButtonContentDescription(getFragment().getString(R.string.accessibility_new_message_message_send_button))
            // Suggestions may open after a single typed character.
            binding.recipientsField.setThreshold(1)
            binding.recipientsField.setOnItemClickListener(AdapterView.OnItemClickListener { parent, _, position, _ ->
                addRecipient(parent.getItemAtPosition(position) as Recipient)
                // Clearing the text after picking emits an empty string, which the search flow
                // below drops.
                binding.recipientsField.setText("")
            })

            binding.recipientsField.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.recipientsField.autoCompleteView.showDropDown()
                } else {
                    binding.recipientsField.autoCompleteView.dismissDropDown()
                }
            })

            // Recipients and message text given in the nav doc are preloaded.
            doc.recipients?.let {
                for (recipientObject in it) {
                    addRecipient(Recipient(recipientObject, doc.mustacheTemplates))
                }
            }
            doc.takeIf { it.message != null }?.message?.let {
                binding.messageContainer.setText(it)
            }
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                Themer.applyBackgroundColor(null, binding.contentLayout, NullNode.instance, ContrastModeColor.Background3)
                binding.recipientsField.setIconColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                binding.recipientsField.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                binding.messageContainer.applyContrastMode(contrastModeHelper)
            }
        }
        // A search runs only after typing pauses for SEARCH_DELAY_MILLIS (1000 ms), and never for
        // empty text. Collection stops when the view lifecycle ends.
        EditTextFlows.textChanges(navView.binding.recipientsField.autoCompleteView)
            .debounce(SEARCH_DELAY_MILLIS)
            .filter { !it.isNullOrEmpty() }
            .onEach {
                performSearchOnServer(it?.toString())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        val fragment = this
        (navView).binding.messageContainer.setListener(object : MessageTextContainer.OnSendMessageClickListener {
            override fun onSendMessageClick() {
                // Recipients are checked before text, so with both missing only the recipients
                // hint is shown.
                if (fragment.navView.recipients.isEmpty()) {
                    val message = fragment.navView.translateMessage("please_add_recipients")
                    Toast.makeText(MainApplication.appContext(), message, Toast.LENGTH_LONG).show()

                } else if (TextUtils.isEmpty(fragment.getNavView()!!.binding.messageContainer.editText.text.toString())) {
                    // Notify user that message text has to be filled out.
                    val message = fragment.navView.translateMessage("no_message_text")
                    Toast.makeText(MainApplication.appContext(), message, Toast.LENGTH_LONG).show()
                } else {
                    val messageViewModel = fragment.viewModel
                    val text = fragment.navView.binding.messageContainer.editText.text.toString()
                    val participants = fragment.getAllParticipants()
                    messageViewModel.sendMessage(text, participants)
                }
            }
        })
        subscribe()
        return navView.getContentView()
    }

    private fun subscribe() {
        viewModel.error.observe(viewLifecycleOwner) {
            navView.showError(it)
        }
        viewModel.messageDispatching.observe(viewLifecycleOwner) {
            onMessageDispatching()
        }
        viewModel.messageDispatched.observe(viewLifecycleOwner) {
            onMessageDispatched()
        }
    }

    override fun onReloadTriggered() {}

    override fun onResume() {
        super.onResume()
        // Focus goes to the recipients field when nothing is chosen, suggestions exist and no text
        // is typed, or when a search term is still pending. Otherwise it goes to the message text.
        if ((navView.recipients.isEmpty() && !navView.binding.recipientsField.autoCompleteView.adapter.isEmpty && navView.binding.messageContainer.editText.text.toString().isEmpty())
            || navView.binding.recipientsField.autoCompleteView.text.toString().isNotEmpty()
        ) {
            KeyboardHelper.showKeyboard(navView.getFragment().activity, navView.binding.recipientsField)
        } else {
            KeyboardHelper.showKeyboard(navView.getFragment().activity, navView.binding.messageContainer)
        }
    }


    /**
     * Get map contain information of participants in the conversation
     * @return map contain id to name of participants
     */
    fun getAllParticipants(): Map<String, String> {
        // Insertion order is kept: the sender comes first, then recipients in chip order. A
        // recipient with the sender's id overwrites the name but keeps the first position.
        val p = LinkedHashMap<String, String>()
        val pid = ServiceLocator.eventHolder().event.pid
        val user = ServiceLocator.eventHolder().event.user
        val sender = Recipient(user, navView.doc.mustacheTemplates)
        // The sender's name falls back to the plain name when senderName is empty.
        p.put(pid, if (!TextUtils.isEmpty(sender.senderName)) sender.senderName else sender.name)
        for (recipient in navView.recipients) {
            p.put(recipient.id, recipient.name)
        }
        return p
    }

    /**
     * An action which will be invoked before sending message to chat
     */
    fun onMessageDispatching() {
        KeyboardHelper.hideKeyboard(activity)
        val message = navView.translateMessage("sending_message")
        // The recipients field stays disabled until onMessageDispatched enables it again.
        navView.binding.recipientsField.isEnabled = false
        navView.showSnackbar(message, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * An action which will be invoked after the message was dispatched.
     * On this step, we go back to the state before selecting recipients
     */
    fun onMessageDispatched() {
        getNavView()!!.binding.messageContainer.setText("")
        navView.apply {
            recipients.clear()
            binding.recipientsField.setText("")
            binding.recipientsField.setEnabled(true)
            binding.recipientsField.chipsContainer.removeAllViews()
            KeyboardHelper.showKeyboard(getFragment().activity, binding.recipientsField)
            val message = translateMessage("message_sent")
            showSnackbar(message, Snackbar.LENGTH_SHORT)
        }

        // With an onMessageSent action the screen stays open and runs it. A failing script is only
        // logged. Without an action the screen closes.
        navDoc!!.let {
            val action = it.actions.onMessageSent
            if (action != null) {
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(action)
                } catch (e: IOException) {
                    LogHelper.logError(e)
                }
            } else {
                closeFragment()
            }
        }

    }


    private fun closeFragment() {
        NavHostFragment.findNavController(this).`MediaBrowserCompat$ItemReceiver`()
    }

    /**
     * Whether the token contains the last term searched on the server
     */
    fun isOldSearch(token: String?) = token != null && lastServerSearch?.let { token.contains(it) } ?: false

    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token))
            return
        // Only the latest search may fill the adapter, so a running one is cancelled first.
        currentTask?.cancel()
        // Input is disabled while results load.
        navView.binding.recipientsField.isEnabled = false
        // The search waits while the view is below STARTED.
        currentTask = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val recipients = ServiceLocator.appScriptsExecutor()
                .executeAppScriptFlow<List<Map<String, Any>>>(
                    AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (token ?: "")))
                )
                .onEach { recipientAdapter?.clear() }
                .singleOrNull()
            if (recipients != null) {
                for (recipientObject in recipients) {
                    val re = Recipient(recipientObject, navDoc!!.mustacheTemplates)
                    // Recipients already chosen are not offered again.
                    if (!navView.getRecipientIds().contains(re.id)) {
                        recipientAdapter?.add(re)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // The filter leaves the list unchanged. The callback opens the dropdown on the
                // main thread once filtering completes.
                recipientAdapter?.filter?.filter(null) {
                    navView.binding.recipientsField.autoCompleteView.showDropDown()
                }
                navView.binding.recipientsField.isEnabled = true
            }
        }
    }

    /**
     * Custom adapter to prevent unwanted auto complete suggestions from being filtered
     */
    private inner class RecipientAdapter(context: Context, textViewResourceId: Int) : ArrayAdapter<Recipient>(context, textViewResourceId, R.id.text) {
        /**
         * Replaces the default ArrayAdapter filter, which would drop server results that don't
         * prefix-match the typed text.
         */
        private val nullFilter = RecipientFilter()

        override fun getFilter(): Filter {
            return nullFilter
        }

    }


    override fun onDestroyView() {
        // The send listener refers to this fragment, so it is detached before the view is torn
        // down.
        navView.binding.messageContainer.setListener(null)
        super.onDestroyView()
    }

    companion object {
        // delay millis for searching.
        protected const val SEARCH_DELAY_MILLIS = 1000L
        private val mApp = MainApplication.getInstance()
        private var PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
