/*
 * Singleton that, on first access, looks up the application and reads a feature toggle, then
 * registers lifecycle callbacks that react only to PrireRoActivity instances. A stop or a
 * save-state call triggers onHostStopped. A destroy triggers onHostDestroyed and then empties the
 * shared cache list, which callers reach through cache() and which clearCache also empties.
 * waitForHeight puts off reading a view's height until its first pre-draw pass, after layout.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import java.util.LinkedList

object ActivityTracker {

    /**
     * One list shared by every caller of cache(), so changes made through one caller are seen by
     * all the others.
     */
    private val cache = LinkedList<Any>()
    private val application: MainApplication = MainApplication.instance()
    private const val TAG = "CouchTyper"
    /**
     * Evaluated once, when the object is initialized, so isEnabled() keeps returning that first
     * value even if the toggle changes later.
     */
    private val enabled: Boolean = FeatureToggle.isEnabled()

    /**
     * Registered once, on first access to this object; only PrireRoActivity instances trigger the
     * hooks.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onHostStopped()
                }
            }

            // Treated the same as a stop, so onHostStopped can run twice when an activity both
            // saves state and stops.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activity is PrireRoActivity) {
                    onHostStopped()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onHostDestroyed()
                    // Entries never outlive the PrireRoActivity that was destroyed.
                    cache().clear()
                }
            }
        })
    }

    @JvmStatic
    fun cache(): LinkedList<Any> = cache

    @JvmStatic
    fun packageName(): String = application.packageName

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * Reports the view's height once, right before the view is drawn for the first time.
     */
    @JvmStatic
    fun waitForHeight(view: View?, listener: OnHeightMeasuredListener) {
        if (view == null) {
            TagLog.log(TAG, "Unable to perform action after view creation since it's null")
            return
        }

        // Pre-draw runs after layout, so the height read here is the laid-out height, for example
        // 0 for a view laid out with no size.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val viewHeight = view.height
                // Removing the listener inside its own callback makes it fire only once, and
                // returning false then cancels this one draw pass.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                listener.onHeightMeasured(viewHeight)
                return false
            }
        })
    }

    @JvmStatic
    fun clearCache(fragmentManager: FragmentManager) {
        try {
            val iterator = cache.iterator()
            // Removes the elements one by one through the iterator; any exception is logged and
            // not rethrown.
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    @JvmStatic
    fun onHostDestroyed() {}

    @JvmStatic
    fun onHostStopped() {}

    fun version() = "2.18.0+1"

    interface OnHeightMeasuredListener {
        fun onHeightMeasured(height: Int)
    }

    /**
     * Empty bodies for each of these callbacks let subclasses override only the events they need.
     */
    abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
    }
}
