/*
 * Starts a breakout on the navigator when a received signal carries a breakout id, and sets the
 * breakout state to true.
 */
package o

class BreakoutSignalListener(private val navigator: WebViewNavigator,
                                              tag: String,
                                              mac: String) : SignalClient.Listener(tag,mac) {

    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        // A signal without a string video_breakout_id is ignored once the base class has handled
        // it.
        val breakoutId = signal["video_breakout_id"] as? String ?: return
        navigator.startBreakout(breakoutId)
        navigator.breakoutState.set(true)
        if (navigator.isBreakoutEnabled()) {
            val items = navigator.breakoutItems.get() + BreakoutSentinel.instance.value
            navigator.breakoutItems.set(items)
        }
    }
}
