/*
 * Click handler for the write-a-post button; it only logs a write_a_post_fab event through the
 * view model, together with the captured script info.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Lambda

internal class WriteAPostFabAction(
    private val fragment: HomeFeedComposeFragment,
    private val writeApostScriptinfo: AppScriptInfo
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.logEvent("write_a_post_fab", "write_a_post_fab", writeApostScriptinfo)
    }
}
