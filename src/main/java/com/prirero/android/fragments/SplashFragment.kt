package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.databinding.FragmentSplashBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.samsara.beyond23.R
import o.SplashScreenView
import o.ServiceLocator

/**
 * The launcher activity's first screen: shows the themed splash while the stored events are
 * checked, then opens the active event's sync, the event list, or the landing page when no event
 * is stored.
 */
class SplashFragment : CoreFragment() {

    private var splashScreenView: SplashScreenView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSplashBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splashScreenView = SplashScreenView(this, view)
        ServiceLocator.sessionManager().checkActiveEvent { event, hasEvents ->
            // The answer may come after the screen was left; then there is nothing to open.
            if (!isAdded) return@checkActiveEvent
            val navController = NavHostFragment.findNavController(this)
            when {
                event != null -> navController.navigate(SyncFragment.syncFragmentDirections(event.actCode, null, null))
                hasEvents -> navController.navigate(EventListFragment.navDirection(false))
                else -> navController.navigate(R.id.to_fragment_landing)
            }
        }
    }

    override fun onDestroyView() {
        splashScreenView?.executor?.shutdownNow()
        splashScreenView = null
        super.onDestroyView()
    }

    override fun getViewName(): String = "splash"
}
