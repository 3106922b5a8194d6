package com.prirero.android.offline.sessiondetails

import androidx.navigation.fragment.NavHostFragment

/**
 * A Kotlin class that implements a no-argument lambda expression.
 * It navigates back from the SessionDetailsFragment through its NavController.
 */
internal class NavigateUpLambda(private val fragment: SessionDetailsFragment) : () -> Unit {
    override fun invoke() {
        // Resolves the NavController on each call, so it throws unless the fragment is hosted by a
        // NavHostFragment.
        NavHostFragment.findNavController(fragment).`MediaBrowserCompat$ItemReceiver`()
    }
}
