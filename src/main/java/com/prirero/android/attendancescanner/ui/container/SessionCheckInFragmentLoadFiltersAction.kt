/*
 * Wraps a SessionCheckInFragment as a no-argument callback that finds its navigation controller
 * and calls one method on it.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.navigation.fragment.NavHostFragment

private class SessionCheckInFragmentLoadFiltersAction(
    private val fragment: SessionCheckInFragment,
) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    }
}
