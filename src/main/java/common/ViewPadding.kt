package common

import android.view.View

/** Tells a [Listener] the padding a view was given in its layout (the largest of its sides). */
object ViewPadding {
    fun interface Listener {
        fun onPaddingChanged(padding: Int)
    }

    @JvmStatic
    fun observe(view: View, listener: Listener) {
        listener.onPaddingChanged(maxOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }
}
