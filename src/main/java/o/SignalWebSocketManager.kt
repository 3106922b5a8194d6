/*
 * Keeps one OkHttp WebSocket to the current event's signal endpoint and routes incoming signals to
 * listeners grouped by signal type. connect and sendSignal lead to openSocket, which builds the
 * authenticated request, sends any pending signal and re-registers every known type. addListener
 * and removeListener send a register or unregister message only when a type gets its first
 * listener or loses its last. The inner AppWebSocketListener answers heartbeats, dispatches parsed
 * signals, runs reconnect scripts after a reopen and schedules a retry after a failure. State is
 * shared between callers and callbacks through socket, connected, reconnecting and the listener
 * map.
 */
package o

import android.graphics.Color
import app.InAppNotificationDispatcher
import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SignalWebSocketManager private constructor(private val holder: EventHolder) {
    constructor() : this(ServiceLocator.eventHolder())

    private var socket: WebSocket? = null
    private var connected = false

    /**
     * Maps a signal type to its listeners. The keys are re-registered on every openSocket, so
     * registrations survive a socket being replaced.
     */
    private val listeners = HashMap<String, MutableList<SignalListener>>()

    /**
     * Created once, on the first successful openSocket, from the event's pid, and reused on later
     * reconnects.
     */
    private lateinit var notificationListener: SignalListener

    /**
     * Each entry's appScriptPath is run with eventType "reconnected" when a socket reopens after a
     * reconnect.
     */
    val reconnectSignals = HashMap<String, ReconnectedSignalEvent>()

    fun connect(signal: Map<String, Any>?, shouldReconnect: Boolean) {
        // Without an initialized event nothing happens, so a signal passed in here is dropped.
        if (!holder.isEventInitialized) return

        if (shouldReconnect) {
            closeSocket("stop listening to old events")
        }

        // closeSocket does not clear socket, so any connect after the first one marks the next
        // onOpen as a reconnect.
        if (socket != null) {
            reconnecting = true
        }

        openSocket(signal)
    }

    private fun openSocket(signal: Map<String, Any>?) {
        if (!holder.isEventInitialized) return
        val eventSrc = holder.event
        // The websocket URL of the event is resolved and built reflectively
        val url = try {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val urlProvider = ClassResolver.resolve(
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                ViewConfiguration.getScrollBarFadeDuration() shr 16,
                Color.rgb(0, 0, 0) + 16777248
            ) as Class<*>
            urlProvider.getMethod("MediaBrowserCompat\$ItemReceiver", PrireRoEvent::class.java)
                .invoke(null, eventSrc) as String
        } catch (e: Throwable) {
            // Rethrows the wrapped cause of a reflective invocation error instead of the wrapper
            // itself.
            throw e.cause ?: e
        }
        val authKey = eventSrc.authKey
        val request = Request.Builder().url(url).addHeader(
            "x-auth-token", authKey.orEmpty()
        ).build()
        socket = ServiceLocator.httpClient().newWebSocket(request, AppWebSocketListener())

        // socket is already set here, so sendSignal sends directly and does not call connect
        // again.
        signal?.let { sendSignal(it) }

        listeners.keys.forEach { signalType ->
            socket?.send(RegisterToSignalMessage(signalType).toString())
        }

        val personId = eventSrc.pid
        if (!(::notificationListener.isInitialized)) {
            val listenerId = listenerIdFormat.format(personId)
            val signalType = notificationPathFormat.format(personId)
            notificationListener = NotificationListener(listenerId, signalType)
        }

        addListener(notificationListener)
    }

    fun closeSocket(reason: String) {
        listeners.keys.forEach { signalType ->
            socket?.send(UnregisterFromSignalMessage(signalType).toString())
        }

        // 1000 is the WebSocket normal-closure code, and cancel then drops anything still queued.
        // The listeners map is left untouched.
        socket?.close(1000, reason)
        socket?.cancel()
    }

    fun sendSignal(signal: Map<String, Any>) {
        // Only a missing "type" is rejected, because receivers route signals by that key.
        if (signal["type"] == null) throw IllegalStateException("A signal needs to have a type")

        val tmpSocket = socket

        // Without a socket, the signal is passed to connect and sent once openSocket has created
        // one.
        if (tmpSocket == null) {
            connect(signal, false)
        } else {
            tmpSocket.send(SendSignalMessage(signal).toString())
        }
    }

    private fun sendRegister(message: RegisterToSignalMessage) {
        AppLog.debug(TAG, "AppWebSocketListener sendRegisterToSignal: $message")
        socket?.send(message.toString())
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        AppLog.debug(TAG, "AppWebSocketListener sendUnregisterToSignal: $message")
        socket?.send(message.toString())
    }

    fun addListener(listener: SignalListener?) {
        if (listener == null) return

        AppLog.debug(TAG, "AppWebSocketListener add: $listener")

        // The lookup and duplicate check use SignalListener.equals, so a listener with the same
        // listenerId and signalType is not added twice.
        val listenersPerType = listeners.getOrDefault(listener.signalType, ArrayList())

        if (listenersPerType.contains(listener)) return

        val setupSignal = listenersPerType.isEmpty()

        listenersPerType.add(listener)
        listeners[listener.signalType] = listenersPerType

        // If no socket exists yet, the register send is skipped, but openSocket sends it later for
        // every key.
        if (setupSignal) {
            sendRegister(RegisterToSignalMessage(listener.signalType))
        }
    }

    fun removeListener(listener: SignalListener?) {
        if (listener == null) return

        AppLog.debug(TAG, "AppWebSocketListener remove: $listener")

        val listenersPerType = listeners.getOrDefault(listener.signalType, ArrayList())

        // An unregister is sent only when this call removed the type's last listener.
        if (listenersPerType.remove(listener) && listenersPerType.isEmpty()) {
            sendUnregister(UnregisterFromSignalMessage(listener.signalType))
        }

        // The type's key stays in the map even when its list is now empty.
        listeners[listener.signalType] = listenersPerType
    }

    /**
     * Equality and hash use only listenerId and signalType, so separate instances with the same
     * pair count as one listener.
     */
    open class SignalListener(var listenerId: String, var signalType: String) {
        open fun onSignalReceived(signal: Map<String, Any>) {}

        open fun onSignalReconnected() { }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false
            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    class PayloadMapTypeReference : TypeReference<Map<String, Any>>()
    /**
     * Has the same target type as PayloadMapTypeReference and is used for the outer message.
     */
    class SignalMapTypeReference : TypeReference<Map<String, Any>>()

    inner class AppWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            AppLog.debug(TAG, "")

            // Scripts and onSignalReconnected run only for an open that follows a connect on an
            // existing socket.
            if (!reconnecting) return

            reconnecting = false

            for (reconnectSignal in reconnectSignals.values) {
                val scriptInfo = AppScriptInfo(
                    reconnectSignal.appScriptPath, mapOf("eventType" to "reconnected")
                )

                // Each script's exception is logged and skipped, so one failing script does not
                // stop the others or the listener callbacks.
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo)
                } catch (e: Exception) {
                    AppLog.debug(TAG, e.message, e)
                }
            }

            for (listenersPerType in listeners.values) {
                for (listener in listenersPerType) {
                    listener.onSignalReconnected()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            AppLog.debug(TAG, "$webSocket, $text)")
            // Primus heartbeat: answer a ping with a pong
            if (text.contains("primus::ping")) {
                AppLog.debug(TAG, "Send pong response to primus")
                // Every "ping" in the text becomes "pong", so "primus::ping::42" is answered with
                // "primus::pong::42".
                webSocket.send(text.replace("ping", "pong"))
                return
            }

            try {
                val mapper = ObjectMapperFactory.getMapper()

                // Only the "signal" field of the outer JSON object is used. Messages without it
                // are ignored.
                val signal = mapper.readValue(text, SignalMapTypeReference())["signal"]

                if (signal != null) {
                    val payload = mapper.convertValue(signal, PayloadMapTypeReference())

                    // A payload without a type looks up the empty string as its type.
                    val type: String = payload["type"]?.toString() ?: ""

                    listeners.getOrDefault(type, ArrayList())
                        .forEach { it.onSignalReceived(payload) }
                }
            } catch (e: IOException) {
                AppLog.warn(TAG, "Unable to get signal for websocket message")
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = AppLog.debug(TAG, "")

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.debug(TAG, "")
            connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.debug(TAG, "")
            connected = false
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            AppLog.warn(TAG, t.message, t)
            try {
                // Waits reconnectDelay milliseconds on the callback's thread and retries only if
                // no open happened meanwhile.
                Thread.sleep(reconnectDelay().toLong())

                // reconnect goes through connect while socket is still set, so the new socket's
                // onOpen runs the reconnect handling.
                if (!connected) reconnect()
            } catch (ignored: InterruptedException) { }
        }
    }

    class NotificationListener(listenerId: String, signalType: String) :
        SignalListener(listenerId, signalType) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)

            // Only a map under "notificationPayload" is forwarded, and any other signal is
            // ignored.
            val notification = signal["notificationPayload"] as? Map<String, Any> ?: return
            InAppNotificationDispatcher.process(notification)
        }
    }

    internal var reconnecting = false

    private fun reconnect() = connect(signal = null, shouldReconnect = false)
    /**
     * The retry delay in milliseconds, 10 seconds.
     */
    private fun reconnectDelay() = 10_000

    private val TAG = "SignalWebSocketManager"
    /**
     * With pid 42 this gives listenerId "showInAppNotification_42" and signal type
     * "notifications/showInAppNotification/42".
     */
    private val listenerIdFormat = "showInAppNotification_%s"
    private val notificationPathFormat = "notifications/showInAppNotification/%s"
}
