package o

import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.ui.input.pointer.PointerEventPass
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Checks the resolved surface list before a session is opened; the companion
 * holds pointer-waiting helpers (the RSA helpers stand in o/RsaEncryptionUtil.java).
 */
class RsaCipherUtil(
    @JvmField var sessionConfig: SurfaceSession?,
    @JvmField var surfaces: List<DeferrableSurface>?,
) : AsyncTransform {
    constructor() : this(null, null)

    /**
     * Input must be a List, or the cast throws.
     */
    override fun apply(surfaceList: Any?): PendingResult {
        // A null entry marks a surface that was closed before it could be resolved
        if ((surfaceList as List<*>).contains(null)) {
            // The first null's index selects the entry in [surfaces], so that list must be
            // non-null and in the same order as the input.
            return PendingResults.failed(
                DeferrableSurface.SurfaceClosedException(
                    "Surface closed",
                    surfaces!![surfaceList.indexOf(null)],
                ),
            )
        }

        if (surfaceList.isEmpty()) {
            return PendingResults.failed(
                IllegalArgumentException("Unable to open capture session without surfaces"),
            )
        }

        return PendingResults.of(surfaceList)
    }

    companion object {
        @JvmStatic
        suspend fun retryUntilActive(scope: DrawerModalState, block: suspend (DrawerModalState) -> Unit) {
            val context = coroutineContext
            while (context.isActive) {
                try {
                    block(scope)
                    scope.withEventScope(SlideInVerticallyContinuation)
                } catch (ex: CancellationException) {
                    // A cancellation while the coroutine is still active restarts the round
                    // instead of ending the loop.
                    if (!context.isActive) throw ex
                    // Still active: wait until every pointer is released before running again
                    scope.withEventScope(SlideInVerticallyContinuation)
                }
            }
        }

        private fun hasNoActiveSurfaces(scope: ElevationOwner) = scope.currentEvent().changes.none { it.AudioAttributesImplBaseParcelizer }

        @JvmStatic
        suspend fun ElevationOwner.awaitSurfaces() {
            // Returns without waiting when no change in the current event has the flag set.
            if (hasNoActiveSurfaces(this)) return
            do {
                // The Final pass arrives after the other passes have seen the event.
                val event = awaitEvent(PointerEventPass.Final)
            } while (event.changes.any { it.AudioAttributesImplBaseParcelizer })
        }
    }
}
