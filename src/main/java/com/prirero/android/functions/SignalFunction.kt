/*
 * Performs one signal operation, chosen by the name parameter, against the shared signal manager.
 * It can add or remove signal listeners, track reconnect listeners or send a signal. Listener
 * operations need both type and listenerId and otherwise return silently. An added listener
 * rebroadcasts each received signal as an Intent whose extra map holds the signal and the listener
 * id. Exceptions are logged.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import o.ServiceLocator
import o.SignalWebSocketManager
import o.AppLog

class SignalFunction : PrireRoFunction() {
    private val sendSignalKey = "sendSignal"
    private val removeEventListenerKey = "removeEventListener"
    private val addEventListenerKey = "addEventListener"
    private val removeSignalListenerKey = "removeSignalListener"
    private val addSignalListenerKey = "addSignalListener"

    internal val signalKey = "signal"
    private val typeKey = "type"
    internal val listenerIdKey = "listenerId"
    private val nameKey = "name"

    override fun execute(mFrg: Fragment) {
        val signalManager = ServiceLocator.signalManager()
        try {
            val params = getParameters() ?: emptyMap()
            val type = params[typeKey] as? String
            val listenerId = params[listenerIdKey] as? String
            val signal = params[signalKey] as? Map<String, Any>
            // A missing or unknown name matches no branch, so nothing happens.
            when (params[nameKey]) {
                addSignalListenerKey -> {
                    if (type == null || listenerId == null) return
                    val listener =
                        object : SignalWebSocketManager.SignalListener(
                            listenerId,
                            type
                        ) {
                            override fun onSignalReceived(signal: Map<String, Any>) {
                                // The base handler runs before the signal is forwarded as a
                                // broadcast.
                                super.onSignalReceived(signal)
                                val intent = Intent("")
                                intent.putExtra("", hashMapOf<String, Any?>().apply {
                                    put(signalKey, signal)
                                    put(listenerIdKey, listenerId)
                                })
                                ServiceLocator.broadcastRegistry().send(intent)
                            }
                        }
                    signalManager.addListener(listener)
                }
                removeSignalListenerKey -> {
                    if (type == null || listenerId == null) return
                    // removeListener gets a new listener object built from the same id and type,
                    // so whether the registered one is removed depends on how the manager compares
                    // listeners.
                    val listener =
                        object : SignalWebSocketManager.SignalListener(
                            listenerId,
                            type
                        ) {}
                    signalManager.removeListener(listener)
                }
                addEventListenerKey -> {
                    if (type == null || listenerId == null) return
                    val event = SignalEventType.fromString(type)
                    // Only RECONNECTED events are stored; other event types are accepted and
                    // ignored.
                    if (event == SignalEventType.RECONNECTED) {
                        // Keyed by type plus listenerId, so one id can hold separate entries per
                        // type; removal below must rebuild the same key.
                        signalManager.reconnectSignals[type + listenerId] = ReconnectedSignalEvent(listenerId)
                    }
                }
                removeEventListenerKey -> {
                    if (type == null || listenerId == null) return
                    val event = SignalEventType.fromString(type)
                    if (event.type == "reconnected") {
                        signalManager.reconnectSignals.remove(type + listenerId)
                    }
                }
                sendSignalKey -> {
                    // A missing or non-map signal returns without sending anything.
                    signalManager.sendSignal(signal ?: return)
                }
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }
}
