/*
 * Calls onScriptSelected on the fragment's view model with write_a_post for both string arguments
 * and the captured info.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo

private class WriteAPostActionSecond(val fragment: HomeFeedComposeFragment, val info: AppScriptInfo) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onScriptSelected(
            "write_a_post",  "write_a_post", info)
    }
}
