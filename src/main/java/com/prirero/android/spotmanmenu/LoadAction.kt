/*
 * When invoked, passes the fragment's view model and navDoc to MenuViewModelActions.load.
 */
package com.prirero.android.spotmanmenu

import common.MenuViewModelActions

internal class LoadAction(
    private val fragment: SpotManMenuComposeFragment,
) {
    operator fun invoke() {
        MenuViewModelActions.load(
            fragment.viewModel,
            fragment.navDoc
        )
    }
}
