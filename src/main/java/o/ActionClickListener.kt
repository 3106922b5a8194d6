package o

import android.view.View

/**
 * [View.OnClickListener] that forwards every click to [handler].
 */
class ActionClickListener(private val handler: ActionHandler) : View.OnClickListener {

    /**
     * The clicked view is ignored, so every click triggers the same action.
     */
    override fun onClick(view: View) {
        handler.onActionClicked()
    }
}
