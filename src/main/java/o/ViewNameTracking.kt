/*
 * Gives RUM views an activity's own viewName when it implements ViewNameProvider, otherwise the
 * default name.
 */
package o

import android.app.Activity
import com.datadog.android.rum.tracking.AcceptAllActivities

internal class ViewNameTracking : AcceptAllActivities() {
    override fun getViewName(activity: Activity): String? {
        return if(activity is ViewNameProvider) activity.viewName
        else super.getViewName(activity)
    }
}
