/*
 * Sends the write_a_post script selection, with the captured info, to the fragment's view model
 * when invoked.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo

private class WriteAPostAction(val fragment: HomeFeedComposeFragment, val info: AppScriptInfo) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onScriptSelected(
            "write_a_post",  "write_a_post", info)
    }
}
