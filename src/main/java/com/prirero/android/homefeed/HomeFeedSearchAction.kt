package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda

internal class HomeFeedSearchAction(
    private val state: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // An empty query clears the search instead of running one.
        if (state.query.value.length == 0) {
            fragment.viewModel.clearSearch()
        } else {
            // The query is read again here, after the emptiness check.
            fragment.viewModel.search(state.query.value, true)
        }
    }
}
