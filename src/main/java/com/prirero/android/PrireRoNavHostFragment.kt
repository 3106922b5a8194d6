package com.prirero.android

import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import shared.HostNavController
import shared.NavigatorRegistry
import shared.ViewNameProvider

class PrireRoNavHostFragment : NavHostFragment(), ViewNameProvider {

    override fun onCreateNavHostController(navHostController: HostNavController) {
        super.onCreateNavHostController(navHostController)
        context?.let { context ->
            // Create a custom navigator and register it with the controller's navigator provider.
            val navigator = ChromeCustomTabsNavigator(context)
            navHostController.navigatorProvider.addNavigator(
                NavigatorRegistry.nameForNavigator(navigator.javaClass),
                navigator
            )
        }
    }

    override fun getViewName(): String {
        return "nav-host"
    }
}
