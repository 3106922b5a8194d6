/*
 * Wraps an already opened CaptureSession together with a read-only copy of its surfaces. It also
 * offers two static helpers: one suspends for a frame, and one checks whether HandlerActivity can
 * be resolved. The constructor checks the session state before storing anything, so a holder built
 * this way never refers to a session that was not OPENED. The sessionConfig and closed fields are
 * volatile, so a write on one thread is seen by readers on other threads.
 */
package o

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig

import java.util.ArrayList
import java.util.Collections

import kotlin.coroutines.coroutineContext

class CaptureSessionHolder : SessionResource {
    @Volatile
    @JvmField
    var sessionConfig: SessionConfig? = null

    /** The [CaptureSession] instance to be managed. Note: It should be open already */
    private var captureSession: CaptureSession? = null

    private var surfaces: List<SessionSurface>? = null

    @Volatile
    @JvmField
    var closed = false

    /** Constructor of CaptureSessionHolder instance
     *
     * @param session The [CaptureSession] object, which must be in the open state.
     * @param list The surfaces kept together with the session.
     */
    constructor(session: CaptureSession, list: List<SessionSurface>) {
        closed = false
        // Throws IllegalArgumentException before the session or surfaces are stored, so a CLOSED
        // session, for example, is rejected.
        require(session.mState == CaptureSession.State.OPENED) {
            """CaptureSession state must be OPENED. Current state:${session.mState}"""
        }

        captureSession = session

        // Copying before wrapping means later changes to the caller's list do not show through
        // surfaces.
        val surfaceList = ArrayList(list)
        surfaces = Collections.unmodifiableList(surfaceList)
    }

    /**
     * The no-argument constructor leaves captureSession and surfaces null.
     */
    internal constructor()

    companion object {
        @JvmStatic
        suspend fun <R> awaitFrame(key: Long.() -> R): R {
            // With no SuspendContextKey element in the context, key runs on the context's frame
            // clock. Otherwise key is never called, and the element's awaitOwner result is
            // returned.
            val scope = coroutineContext[SuspendContextKey.Key] as SuspendContextKey?
            return if (scope == null) {
                FrameClockProvider.get(coroutineContext).withFrameNanos(key)
            } else {
                scope.awaitOwner()
            }
        }

        @Deprecated("")
        @JvmStatic
        fun canResolveActivity(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < 16) {
                return false
            }
            // Check whether any activity can handle this intent
            val intent = Intent(context, HandlerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            val packageManager = context.packageManager
            val list = packageManager.queryIntentActivities(intent, 0)
            // An empty query result calls both FallbackLauncher hooks in this order and then
            // reports false.
            if (list.size == 0) {
                FallbackLauncher.onNoActivityFound()
                FallbackLauncher.onNoActivityFallback()
                return false
            }
            return true
        }
    }
}
