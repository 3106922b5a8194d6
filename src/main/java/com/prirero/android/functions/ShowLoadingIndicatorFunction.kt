/*
 * Sets the host PrireRoActivity's loading state from enabled, treating a missing or non-boolean
 * value as false; other activities are ignored.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        (mFrg.activity as? PrireRoActivity)?.let {
            val enabled = getParameters()["enabled"] as? Boolean
            it.setLoading(enabled ?: false)
        }
    }
}
