/*
 * Adds window insets to a view's padding, applies the result as relative padding, then defers to
 * an optional chained listener; top padding is never changed.
 */
package o

import android.view.View
import o.ViewUtils.OnApplyInsetsListener
import o.ViewUtils.Padding

class PaddingInsetsListener(
    private val applyBottom: Boolean,
    private val applyLeft: Boolean,
    private val applyRight: Boolean,
    private val listener: OnApplyInsetsListener?
) : OnApplyInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsState,
        initialPadding: Padding
    ): InsetsState {
        // initialPadding is changed in place; ViewUtils passes a fresh copy on each dispatch, so
        // additions do not pile up.
        if (applyBottom) {
            initialPadding.bottom += insets.bottom
        }
        // In RTL the left inset grows end padding and the right inset grows start, because start
        // and end swap sides.
        val rtl = ViewInsetsHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL
        if (applyLeft) {
            if (rtl) {
                initialPadding.end += insets.left
            } else {
                initialPadding.start += insets.left
            }
        }
        if (applyRight) {
            if (rtl) {
                initialPadding.start += insets.right
            } else {
                initialPadding.end += insets.right
            }
        }
        ViewInsetsHelper.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom)
        // A chained listener sees the already adjusted padding; without one, the insets are
        // returned as received.
        return if (listener != null) listener.onApplyWindowInsets(view, insets, initialPadding) else insets
    }

}
