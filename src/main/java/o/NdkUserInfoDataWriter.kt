/*
 * Chooses which visible list item should play. When scrolling settles, refreshPlayback scans the
 * visible positions for the first holder that is a PlayerObserver and reports itself playable. The
 * chosen observer is kept through a weak reference. Switching stops the old observer and starts
 * the new one; if no observer is found, the shared repository's cached state is cleared and the
 * repository is reset.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

class NdkUserInfoDataWriter {

    /**
     * Weak, so a discarded holder is not kept alive. A cleared reference reads as having no
     * current observer.
     */
    var observerRef: WeakReference<NdkCrashLogDeserializer.PlayerObserver?> =
        WeakReference<NdkCrashLogDeserializer.PlayerObserver?>(null)
        private set

    /**
     * Allocated on first use and reused on later scrolls; it is only ever sized for a single-span
     * grid.
     */
    private lateinit var spanPositions: IntArray

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reacts only once scrolling stops, not on every drag or fling frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshPlayback(recyclerView)
            }
        }
    }

    fun refreshPlayback(recyclerView: RecyclerView) {
        val repository = NdkCrashLogDeserializer.current()

        // Ignore item views if paused.
        if (repository.paused) return

        val layoutManager = recyclerView.layoutManager ?: return

        var firstVisibleItemPosition = -1
        var lastVisibleItemPosition = -1
        // Any other layout manager, or a staggered grid with more than one span, leaves both
        // positions at -1, so the check below returns.
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            if (layoutManager.spanCount == 1) {
                if (!::spanPositions.isInitialized) {
                    spanPositions = IntArray(layoutManager.spanCount)
                }

                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPositions(spanPositions).firstOrNull() ?: -1
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(spanPositions).firstOrNull() ?: -1
            }
        }

        // Also catches the -1 that the layout managers report when no item is visible.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) {
            return
        }

        var targetObserver: NdkCrashLogDeserializer.PlayerObserver? = null
        // Iterate all shown views.
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)

            if (holder is NdkCrashLogDeserializer.PlayerObserver && holder.isPlayable()) {
                targetObserver = holder
                break
            }
        }

        when {
            observerRef.get() != targetObserver -> {
                observerRef.get()?.stop()
                observerRef = WeakReference(targetObserver)
                // If playable observer on visible area, start it.
                // If not, reset cache.
                observerRef.get()?.start()
                    ?: NdkCrashLogDeserializer.Locator.current().let {
                        it.cachedState = null
                        it.reset()
                    }
            }
            // Either the same observer or both null. A null target is left alone.
            observerRef.get() == targetObserver -> {
                // Restart the current observer when it is stopped.
                if (targetObserver?.isStopped() == true) {
                    observerRef.get()?.start()
                }
            }
        }
    }
}
