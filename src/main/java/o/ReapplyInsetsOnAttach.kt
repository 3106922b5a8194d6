/*
 * On the first attach, it unregisters itself and requests insets, so later attaches do nothing.
 */
package o

import android.view.View

class ReapplyInsetsOnAttach : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
