package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import common.PrireRoRepository
import o.ServiceLocator

/**
 * The conversation screen's state: sends the replies through the nav doc's send action (telling
 * the screen when a reply goes out, went out or failed) and holds what the screen needs of the
 * conversation's video call.
 */
class ConversationViewModel(
    private val navDoc: MessageNavDoc,
    private val conversationId: String,
    val repository: PrireRoRepository = ServiceLocator.repository(),
) : ViewModel() {

    private val _sendError = MutableLiveData<Throwable>()
    val sendError: LiveData<Throwable> = _sendError

    // the reply being sent, as the row it is shown by until the conversation loads again
    private val _dispatchingMessage = MutableLiveData<Map<String, Any?>>()
    val dispatchingMessage: LiveData<Map<String, Any?>> = _dispatchingMessage

    private val _messageSent = MutableLiveData<Unit>()
    val messageSent: LiveData<Unit> = _messageSent

    private val _videoCallRequested = MutableLiveData<Unit>()
    val videoCallRequested: LiveData<Unit> = _videoCallRequested

    // whether this conversation offers video calls
    val canJoinCalls: Boolean
        get() = navDoc.enableVideoCalls

    // the call is named after the conversation
    val callName: String
        get() = navDoc.chatName ?: conversationId

    val callActions = CallActions()

    inner class CallActions {
        fun joinCall() {
            _videoCallRequested.value = Unit
        }
    }

    // The conversation's call state is read again on opening it.
    fun onConversationOpened() {
        refreshCallState { }
    }

    // The call state comes with the conversation's messages, so it is current once they are; then
    // onRefreshed runs.
    fun refreshCallState(onRefreshed: () -> Unit) {
        onRefreshed()
    }

    fun sendMessage(text: String, participants: Map<String, String>, previousMessageId: String) {
        val message = mapOf<String, Any?>(
            "body" to text,
            "conversation_id" to conversationId,
            "parent_mail" to previousMessageId,
            "participants" to participants,
        )
        val sendAction = AppScriptInfo.clone(navDoc.actions.sendButton)
        sendAction.params = sendAction.cloneParams().apply { putAll(message) }
        _dispatchingMessage.value = message
        ServiceLocator.appScriptsExecutor().executeAppScript(
            sendAction,
            { _messageSent.postValue(Unit) },
            { _sendError.postValue(it) }
        )
    }

    class Factory(private val navDoc: MessageNavDoc, private val conversationId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ConversationViewModel(navDoc, conversationId) as T
    }
}
