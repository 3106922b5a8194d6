/*
 * Handles back from the event list: with no account in the repository the activity finishes,
 * otherwise it navigates up, first clearing the parent fragment manager's back stack if the
 * openEventListFromEventLock argument is true.
 */
package com.prirero.android.eventlist

import androidx.navigation.fragment.NavHostFragment
import o.ServiceLocator

internal suspend fun handleOnBackPressed(fragment: EventListFragment, viewModel: EventListViewModel) {
    val navController = NavHostFragment.findNavController(fragment)
    // Missing arguments or a missing key count as false.
    val openEventListOnLock =
            fragment.arguments?.getBoolean("openEventListFromEventLock", false) == true

    val canSwitchToAnotherAccount = ServiceLocator.eventRepository().findFirstAccount() != null

    // Nothing to go back to: close the screen instead.
    if(!canSwitchToAnotherAccount) {
        fragment.requireActivity().finishAfterTransition()
    } else {
        if (openEventListOnLock) {
            EventListViewModel.clearBackStack(fragment.parentFragmentManager)
        }
        navController.navigateUp()
    }
}
