package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import o.ServiceLocator

/**
 * Sends the first message of a new conversation through the nav doc's send action, and tells the
 * screen when the message goes out, when it went out, and when it failed.
 */
class NewMessageViewModel(private val navDoc: MessageNavDoc) : ViewModel() {

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private val _messageDispatching = MutableLiveData<Unit>()
    val messageDispatching: LiveData<Unit> = _messageDispatching

    private val _messageDispatched = MutableLiveData<Unit>()
    val messageDispatched: LiveData<Unit> = _messageDispatched

    // participants: the sender and the recipients, id to name
    fun sendMessage(text: String, participants: Map<String, String>) {
        val sendAction = AppScriptInfo.clone(navDoc.actions.sendButton)
        sendAction.params = sendAction.cloneParams().apply {
            set("message", text)
            set("participants", participants)
            set("parent_mail", PREVIOUS_OF_1ST_MESSAGE)
        }
        _messageDispatching.value = Unit
        ServiceLocator.appScriptsExecutor().executeAppScript(
            sendAction,
            { _messageDispatched.postValue(Unit) },
            { _error.postValue(it) }
        )
    }

    class Factory(private val navDoc: MessageNavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NewMessageViewModel(navDoc) as T
    }

    companion object {
        // the message that a new conversation's first message answers
        private const val PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
