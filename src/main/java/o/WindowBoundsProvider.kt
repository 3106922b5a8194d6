/*
 * Returns the activity window's current bounds from the window manager's current window metrics.
 */
package o

import android.app.Activity
import android.graphics.Rect

object WindowBoundsProvider {
    fun currentBounds(activity: Activity): Rect {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        return windowMetrics.bounds
    }
}
