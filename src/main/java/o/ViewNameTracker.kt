/*
 * Decides which fragments Datadog RUM tracking treats as views, and which name it reports for
 * each.
 */
package o

import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.datadog.android.rum.tracking.AcceptAllSupportFragments
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment

class ViewNameTracker : AcceptAllSupportFragments() {
    /**
     * Glide's request-manager fragment and the two navigation container fragments are excluded.
     */
    override fun accept(component: Fragment) =
        component !is SupportRequestManagerFragment
                && component !is PrireRoNavHostFragment
                && component !is BottomNavigationNavFragment

    override fun getViewName(component: Fragment): String? {
        val viewName = if (component is ViewNameProvider) {
            // A ViewNameProvider's own name is used; if it is null or empty, the base class naming
            // is used instead.
            component.viewName?.takeIf { it.isNotEmpty() } ?: super.getViewName(component)
        } else {
            super.getViewName(component)
        }

        Logger.v("view name: $viewName")
        return viewName
    }
}
