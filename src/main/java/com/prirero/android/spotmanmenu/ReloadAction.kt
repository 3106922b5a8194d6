/*
 * When invoked, asks MenuViewModelActions to reload the fragment's view model.
 */
package com.prirero.android.spotmanmenu

import common.MenuViewModelActions

internal class ReloadAction(
    private val fragment: SpotManMenuComposeFragment,
) {
    operator fun invoke() {
        MenuViewModelActions.reload(fragment.viewModel)
    }
}
