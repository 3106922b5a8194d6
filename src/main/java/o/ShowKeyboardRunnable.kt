package o

import android.view.View
import android.view.inputmethod.InputMethodManager

class ShowKeyboardRunnable(private val view: View) : Runnable {

    /**
     * "input_method" is Context.INPUT_METHOD_SERVICE, and flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    override fun run() {
        (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
    }

}
