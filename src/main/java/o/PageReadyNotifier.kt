package o

import com.pspdfkit.internal.ik

/**
 * A [PageReadyTarget] that wraps a page and calls [PageReadyTarget.Listener.onNewPageReady]
 * with the page when a listener is notified.
 */
class PageReadyNotifier(
    /**
     * The wrapped page.
     */
    private val page: Page
) : PageReadyTarget {
    init {
        ik.a(page, "newPage")
    }

    /**
     * Every notified listener receives the same wrapped page.
     */
    override fun notifyListener(listener: PageReadyTarget.Listener) {
        listener.onNewPageReady(page)
    }
}
