/*
 * Drives a chat screen's state. loadSession fetches session data on a background dispatcher and
 * records whether the session is live and its id. sendMessage builds a message map, publishes it
 * locally at once, then runs the navigation document's send-button script and republishes each
 * reply or error through LiveEvent channels. The conversation id is fixed for the view model's
 * lifetime and is shared by the session URL and every outgoing message.
 */
package o

import android.content.Context
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ChatViewModel(
    private val navDoc: MessageNavDoc,
    private val conversationId: String,
    val networkClient: NetworkClient = ServiceLocator.defaultNetworkClient(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO): ViewModel(){


    /**
     * Read through networkClient on each access, so loadSession uses whatever event the client
     * holds when its coroutine runs.
     */
    private val prireRoEvent: PrireRoEvent
        get() = networkClient.event

    /**
     * Stays false, and sessionId stays null, until a successful session fetch; a failed fetch
     * leaves earlier values unchanged.
     */
    var isLive = false
    var sessionId: String? = null
    val loaded = LiveEvent<Void>()
    val errors = LiveEvent<Throwable>()

    /**
     * Observers see each outgoing message here before any result of the send script reaches
     * receivedMessages.
     */
    val newMessages = LiveEvent<Map<String, Any>>()
    val receivedMessages = LiveEvent<Map<String, Any>>()

    /**
     * rootKey is also the default previous message id, and sending with it marks the message as
     * brand new.
     */
    private val brandNewKey = "brand_new"
    private val versionKey = "version"
    private val rootKey = "root"

    class Factory(
        private val navDoc: MessageNavDoc,
        private val conversationId: String = UUID.randomUUID().toString(),
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only navDoc and conversationId are passed, so every other dependency takes its
            // default; without an explicit id, each Factory draws a new random conversation id.
            return ChatViewModel(navDoc, conversationId) as T
        }
    }

    fun loadSession(onDone: (() -> Unit)? = null) {
            viewModelScope.launch(dispatcher) {
                val nodeUrl = prireRoEvent.nodeUrl
                val eid = prireRoEvent.eid
                // The session URL is built by a class resolved at runtime; reflective failures are unwrapped.
                val sessionUrl = try {
                    (resolveClass(
                        ViewConfiguration.getScrollBarFadeDuration() shr 16,
                        (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                        32 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer",
                            String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, conversationId) as String
                } catch (e: Throwable) {
                    // Rethrowing the cause surfaces the exception that invoke wrapped; the throw
                    // ends the coroutine before any fetch, so onDone is not called.
                    throw e.cause ?: e
                }
                val sessionResult = networkClient.fetchSession(sessionUrl)
                // Non-success results are ignored, and a missing or mistyped key falls back to
                // false or null.
                if (sessionResult is NetworkResult.Success) {
                    val sessionData = sessionResult.data
                    this@ChatViewModel.isLive =
                        sessionData["is_live"] as? Boolean ?: false
                    this@ChatViewModel.sessionId =
                        sessionData["session_id"] as? String
                }
                // Runs on the dispatcher after the fetch, whether or not it succeeded.
                onDone?.invoke()
            }
    }


    private fun buildMessage(
        conversationId: String,
        messageText: String,
        participants: Map<String, String>,
        previousMessageId: String
    ): Map<String, Any> {
        val message = mutableMapOf<String, Any>()
        // A fresh random id per call means sending the same text twice yields two distinct
        // messages.
        message["_id"] = UUID.randomUUID().toString()
        message["body"] = messageText
        message["conversation_id"] = conversationId
        message["participants"] = participants
        message["previous_message_id"] = previousMessageId
        return message
    }

    fun sendMessage(
        messageText: String,
        participants: Map<String, String>,
        previousMessageId: String = rootKey
    ) {
        // Empty text returns before anything is emitted or sent.
        if (TextUtils.isEmpty(messageText)) return
        viewModelScope.launch {
            val message = buildMessage(
                conversationId,
                messageText,
                participants,
                previousMessageId,
            )
            newMessages.emit(message)
            val sendButton = navDoc.actions.sendButton
            // brand_new is true only when previousMessageId equals the root key, as in a call that
            // uses the default.
            sendButton.params = mapOf(
                "message" to message,
                brandNewKey to (previousMessageId == rootKey),
                versionKey to 4,

            )
            val executor: AppScriptsExecutor = this@ChatViewModel.executor
            // catch handles only failures raised by the script flow, and each map it emits is
            // forwarded to receivedMessages in order.
            executor.executeAppScriptFlow<Map<String, Any>>(sendButton)
                .catch { errors.emit(it) }
                .collect { receivedMessages.emit(it) }

        }
    }


    /**
     * When run, writes profile installer data for the given context; it touches no view model
     * state.
     */
    class ProfileInstallRunnable constructor(var context: Context) : Runnable {
        override fun run() {
            androidx.profileinstaller.ProfileInstallerInitializer.write(context)
        }
    }
}
