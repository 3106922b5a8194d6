/*
 * Reads a view's target width and height, subtracting padding when includePadding is true. Each
 * dimension becomes WrapContent, a positive size from layout params, a positive measured size, or
 * null while neither is positive. PreDrawContinuation waits until both are non-null.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

interface ViewSizeSource<T : View> : LiveDataSource {
    val view: T
    fun includePadding(): Boolean

    companion object ViewSizes {
        fun <T : View> measureWidth(adapter: ViewSizeSource<T>): DimensionSpec? {
            // Missing layout params give -1, the MATCH_PARENT value, which never passes the
            // positive checks, so the measured width decides.
            val size = adapter.view.layoutParams?.width ?: -1
            val padding = if (adapter.includePadding())
                adapter.view.paddingLeft + adapter.view.paddingRight
            else
                0
            return dimension(size, adapter.view.width, padding)
        }

        fun <T : View> measureHeight(adapter: ViewSizeSource<T>): DimensionSpec? {
            val size = adapter.view.layoutParams?.height ?: -1
            val padding = if (adapter.includePadding())
                adapter.view.paddingTop + adapter.view.paddingBottom
            else
                0
            return dimension(size, adapter.view.height, padding)
        }

        // Prefers the layout size, falls back to the measured view size; both exclude padding.
        private fun dimension(size: Int, viewSize: Int, padding: Int): DimensionSpec? = when {
            size == ViewGroup.LayoutParams.WRAP_CONTENT -> DimensionSpec.WrapContent
            // For example, a layout width of 200 with padding 16 + 16 gives Fixed(168).
            size - padding > 0 -> DimensionSpec.Fixed(size - padding)
            viewSize - padding > 0 -> DimensionSpec.Fixed(viewSize - padding)
            else -> null
        }

        fun removePreDrawListener(
            adapter: ViewSizeSource<*>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            // A dead observer can no longer remove listeners, so the view's current observer is
            // used instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                adapter.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}
