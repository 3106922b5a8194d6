package common

import o.CallSession

/** Holds the app's one video call, which the call's screens and dialogs share. */
object CallSessionHolder {
    private val session by lazy { CallSession() }

    @JvmStatic
    fun current(): CallSession = session
}
