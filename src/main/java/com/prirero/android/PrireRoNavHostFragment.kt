package com.prirero.android

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import o.ViewNameProvider

class PrireRoNavHostFragment : NavHostFragment(), ViewNameProvider {

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        context?.let { context ->
            // Create a custom navigator and register it with the controller's navigator provider
            // under the name its @Navigator.Name gives.
            val navigator = ChromeCustomTabsNavigator(context)
            navController.navigatorProvider.addNavigator(navigator)
        }
    }

    override val viewName: String
        get() = "nav-host"
}
