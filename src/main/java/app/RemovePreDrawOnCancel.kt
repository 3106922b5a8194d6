/*
 * Cancellation handler that unregisters a PreDrawContinuation from the tree observer, whatever the
 * cause passed in.
 */
package app

import android.view.ViewTreeObserver

class RemovePreDrawOnCancel(
    private val adapter: ViewSizeSource<*>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawContinuation
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ViewSizeSource.removePreDrawListener(adapter, observer, listener)
    }
}
