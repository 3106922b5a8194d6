/*
 * Navigates from the given fragment to either the event list or the landing page, popping the
 * whole navigation graph from the back stack so back cannot return here; navigation failures are
 * logged instead of thrown.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.samsara.beyond23.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import shared.ErrorLogger.logError

internal class ShowErrorDialogAction(
        private val useEventList: Boolean,
        private val fragment: SyncFragment
) : () -> Unit {

    override fun invoke() {
        val action = if (useEventList) {
            EventListFragment.navDirection(false)
        } else {
            LandingPageFragment.navDirection()
        }

        try {
            // Clear the whole navigation graph from the back stack before moving on
            fragment.findNavController().navigate(action, navOptions { popUpTo(R.id.nav_graph) { inclusive = true } })
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the fragment stays on its current
            // destination instead of crashing.
            logError(e)
        }
    }
}
