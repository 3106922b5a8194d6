/*
 * Before each draw, checks whether a view has a usable width and height. Once both resolve, it
 * unregisters itself and resumes a suspended coroutine a single time with that size.
 * RemovePreDrawOnCancel unregisters it instead if the coroutine is cancelled first.
 */
package app

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PreDrawContinuation(
    private val adapter: ViewSizeSource<*>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<FlowSource>
) : ViewTreeObserver.OnPreDrawListener {
    // Keeps the continuation from being resumed more than once.
    private var resumed = false

    override fun onPreDraw(): Boolean {
        val width = ViewSizeSource.measureWidth(adapter)
            ?.let { width ->
                ViewSizeSource.measureHeight(adapter)
                    ?.let { height ->
                        FlowSource(
                            width,
                            height
                        )
                    }
            }
        if (width != null) {
            ViewSizeSource.removePreDrawListener(adapter, observer, this)
            if (!resumed) {
                resumed = true
                continuation.resume(width)
            }
        }
        // Returning true lets the current draw pass go ahead even while the size is unresolved.
        return true
    }
}
