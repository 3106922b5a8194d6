package com.prirero.android.utils.websockets.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Tells the socket's server that the app no longer listens for the signals of one type. */
class UnregisterFromSignalMessage(@get:JsonProperty("signalType") val signalType: String) : WebSocketMessage() {
    override fun getType(): String = "unregisterFromSignal"
}
