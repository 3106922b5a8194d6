/*
 * Gives each Configuration.Feature callback here an empty body or a fixed Boolean result, so a
 * subclass overrides only the events it cares about.
 */
package o

import android.graphics.PointF
import android.view.MotionEvent

/**
 * A default implementation for [Configuration.Feature] interface.
 */
open class FeatureAdapter : Configuration.Feature {

    /**
     * Always false; a subclass overrides this to give its own answer.
     */
    override fun onDocumentClick(): Boolean {
        return false
    }

    override fun onDocumentLoadFailed(error: Throwable) {}

    override fun onDocumentLoaded(document: Document) {}

    /**
     * Answers true without touching the listener, unlike the false-returning click callbacks.
     */
    override fun onDocumentSave(document: Document, listener: DatadogCoilRequestListener): Boolean {
        return true
    }

    override fun onDocumentSaveCancelled(document: Document) {}

    override fun onDocumentSaveFailed(document: Document, error: Throwable) {}

    override fun onDocumentSaved(document: Document) {}

    override fun onDocumentZoomed(document: Document, pageIndex: Int, zoom: Float) {}

    override fun onPageChanged(document: Document, pageIndex: Int) {}

    override fun onPageClick(document: Document, pageIndex: Int, event: MotionEvent, point: PointF, fragments: PageElement): Boolean {
        return false
    }

    override fun onPageUpdated(document: Document, pageIndex: Int) {}

}
