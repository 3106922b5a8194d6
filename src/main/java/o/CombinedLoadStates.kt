/*
 * Holds three load targets plus a source set and an optional mediator set, and nests a runnable
 * that installs a new camera surface request on a preview. The runnable fails any pending request,
 * records the new request and its resolution on the preview's callback, and resizes the preview's
 * surface holder only when completion does not succeed at once.
 */
package o

import android.util.Size

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface

data class CombinedLoadStates(
    val refresh: AnchorTarget,
    val prepend: AnchorTarget,
    val append: AnchorTarget,

    val source: AnchorSet,

    val mediator: AnchorSet?
) {
    /**
     * For callers with no mediator; the mediator is stored as null.
     */
    public constructor(
        refresh: AnchorTarget,
        prepend: AnchorTarget,
        append: AnchorTarget,
        source: AnchorSet
    ) : this(refresh, prepend, append, source, null)

    
    class SurfaceRequestRunnable private constructor() : Runnable {

        lateinit var afMode: SurfaceViewPreview
        lateinit var request: SurfaceRequest

        constructor(afMode: SurfaceViewPreview, request: SurfaceRequest) : this() {
            this.afMode = afMode
            this.request = request
        }

        override fun run() {
            val callback = afMode.surfaceRequestCallback
            // A pending request is failed before the new one takes its place
            val previousRequest = callback.surfaceRequest
            if (previousRequest != null) {
                previousRequest.mSurfaceCompleter.setException(DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."))
            }
            callback.surfaceRequest = request
            val size: Size = request.resolution
            callback.targetSize = size
            // Reset before tryToComplete runs, so the new request starts out marked as not yet
            // provided.
            callback.wasSurfaceProvided = false
            // Resize the surface only when the request could not be completed right away
            if (!callback.tryToComplete()) {
                // The resolution is applied as it is: a request of 1920 by 1080 fixes the holder
                // at 1920 by 1080.
                afMode.surfaceView.holder.setFixedSize(size.width, size.height)
            }
        }
    }

    companion object {
        init {
            // Built once when the class is loaded; the result is not kept
            CombinedLoadStates(
                refresh = AnchorTarget.Idle.create(),
                prepend = AnchorTarget.Idle.create(),
                append = AnchorTarget.Idle.create(),
                source = AnchorSet.idle()
            )
        }
    }
}
