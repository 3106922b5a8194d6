package core

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Readies a screen for a lock dialog over it. */
object DialogHelper {

    /** Closes the soft keyboard that the screen under the dialog may have open. */
    @JvmStatic
    fun prepareActivity(activity: Activity?) {
        val focus = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
