/*
 * Reports whether the given activity is currently in multi-window mode.
 */
package o

import android.app.Activity

object MultiWindowChecker {
    fun isInMultiWindow(activity: Activity) = activity.isInMultiWindowMode
}
