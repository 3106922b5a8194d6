/*
 * Pops the back stack to the home fragment, keeping home on top since inclusive is false. Any
 * exception, including findNavController failing to find a controller, is logged instead of
 * thrown.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import o.AppLog

class ShowNavFunction : UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        try {
            val params = getParameters()
            if (TextUtils.isEmpty(params["nav_id"] as String?)) {
                params[""]
            }
            NavHostFragment
                .findNavController(frg)
                .popBackStack(R.id.fragment_home, false)
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }

}
