package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.BaseNavView
import common.logError

/**
 * A [NavFragment] that, when resumed, will listen to a global [LocalBroadcastManager] listening for the
 * "BottomNavigationNavFragment#TappedOnAlreadyActiveItem" event and trigger a scroll-to-top with a recycler view.
 *
 * Subclasses should implement [getRecyclerView] to provide the recyclerView that needs to scroll.
 */
abstract class ScrollableNavFragment<ND : NavDoc, V : BaseNavView<*, *>> : NavFragment<ND, V>() {

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(scrollToTopReceiver, filter)
    }

    override fun onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume, so the
        // receiver only acts while this fragment is resumed and is never registered twice.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
        super.onPause()
    }

    /**
     * Returning null, or a view without a layout manager, makes the scroll a no-op.
     */
    protected abstract fun getRecyclerView(): RecyclerView?

    private fun scrollToTop() {
        ScrollToTopScroller(requireContext()).run {
            targetPosition = 0
            getRecyclerView()?.layoutManager?.startSmoothScroll(this)
        }
    }

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception is only logged, so a failed scroll never propagates out of broadcast
            // delivery.
            try {
                scrollToTop()
            } catch (e: Exception) {
                logError(e, "Couldn't scroll to top triggered from broadcast")
            }
        }
    }
}
