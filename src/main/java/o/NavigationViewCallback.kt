package o

import android.view.View

/**
 * The end of a navigation bar action that failed: the error is logged and the button that started
 * the action is enabled again.
 */
class NavigationViewCallback(private val view: View) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLog.warn("NavigationViewCallback", "The navigation bar action failed", e)
        view.isEnabled = true
    }
}
