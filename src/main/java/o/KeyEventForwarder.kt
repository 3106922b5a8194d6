package o

import android.view.KeyEvent
import android.view.View

/**
 * Forwards the key code of every key event to [handler].
 */
class KeyEventForwarder constructor(private val handler: KeyHandler) : View.OnKeyListener {
    /**
     * The handler's result is returned as the consumed flag. The view and the rest of the event
     * are ignored.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent) = handler.handleKeyCode(keyCode)
}
