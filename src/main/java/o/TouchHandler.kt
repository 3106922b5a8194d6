/*
 * Handles one pointer's touch event against the attached elements and frame states, and returns a
 * Boolean result.
 */
package o

import android.graphics.PointF
import android.view.MotionEvent

interface TouchHandler {
    fun handleTouch(
        elementProvider: AttachedElementsProvider,
        pointerId: Int,
        event: MotionEvent,
        pointerPosition: PointF,
        frameStates: FrameStates
    ): Boolean
}
