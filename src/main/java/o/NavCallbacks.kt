package o

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.prirero.android.PrireRoActivity

/**
 * Hands each destination change of the activity's graph on to the activity.
 */
class NavCallbacks(private val activity: PrireRoActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.onNavigationDestinationChanged(destination, arguments)
    }
}
