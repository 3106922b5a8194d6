package o

import android.view.View
import android.view.ViewTreeObserver

/** Layout helpers for views whose size is known only after a layout pass. */
object LayoutUtils {

    /** Calls [block] with the width of [view]: at once when it has one, else after its next layout. */
    @JvmStatic
    fun onWidth(view: View, block: (Int) -> Unit) {
        if (view.width > 0) {
            block(view.width)
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.width > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    block(view.width)
                }
            }
        })
    }

    /** Runs [action] once [view] has been laid out (at once when it has been). */
    @JvmStatic
    fun runOnLayout(view: View, action: Runnable) = onWidth(view) { action.run() }
}
