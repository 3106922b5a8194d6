/*
 * Static view helpers: PorterDuff modes looked up from numeric codes, padding driven by window
 * insets, and summed ancestor elevation. applyWindowInsetsPadding records the view's padding once,
 * then routes each later insets dispatch through the given listener with a copy of that record.
 */
package o

import android.graphics.PorterDuff
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ViewUtils(
    val bindDirty : BindState,
    val valueProvider : ComposableItemProvider
) {

    companion object {
        // Maps a numeric mode value to its PorterDuff mode, or to the fallback for unknown values
        @JvmStatic
        fun toPorterDuffMode(mode: Int, fallback: PorterDuff.Mode): PorterDuff.Mode = when (mode) {
            3 -> PorterDuff.Mode.SRC_OVER
            16 -> PorterDuff.Mode.ADD
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            9 -> PorterDuff.Mode.SRC_ATOP
            5 -> PorterDuff.Mode.SRC_IN
            else -> fallback
        }

        @JvmStatic
        fun applyWindowInsetsPadding(view: View, listener: OnApplyInsetsListener) {
            // Padding read here is the fixed base for every dispatch; padding set on the view
            // later, outside the listener, is not picked up.
            val padding = Padding(
                start = ViewCompat.getPaddingStart(view),
                top = view.paddingTop,
                end = ViewCompat.getPaddingEnd(view),
                bottom = view.paddingBottom
            )

            val windowInsetsListener = OnApplyWindowInsetsListener { v, insets ->
                listener.onApplyWindowInsets(v, insets, Padding(padding))
            }
            ViewCompat.setOnApplyWindowInsetsListener(view, windowInsetsListener)

            // A detached view defers the request until it attaches; the attach listener removes
            // itself, so it fires only once.
            if (ViewCompat.isAttachedToWindow(view)) {
                ViewCompat.requestApplyInsets(view)
            } else {
                val attachChangeListener = object : View.OnAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(view: View) {}
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        ViewCompat.requestApplyInsets(v)
                    }
                }
                view.addOnAttachStateChangeListener(attachChangeListener)
            }
        }

        @JvmStatic
        fun totalElevation(view: View): Float {
            // Sums ancestors only, not the view itself, and stops at the first parent that is not
            // a View; ancestors at 4 and 2 give 6.
            var elevation = 0f
            var parent = view.parent
            while (parent is View) {
                elevation += ViewCompat.getElevation(parent)
                parent = parent.parent
            }
            return elevation
        }
    }

    interface OnApplyInsetsListener {
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, initialPadding: Padding): WindowInsetsCompat
    }

    class Padding(var start: Int, var top: Int, var end: Int, var bottom: Int) {
        /**
         * Copy constructor that gives each insets dispatch its own mutable padding.
         */
        constructor(padding: Padding) : this(padding.start, padding.top, padding.end, padding.bottom)
    }

}
