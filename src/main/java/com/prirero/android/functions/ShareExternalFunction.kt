/*
 * Hands the map under params to ShareHelper for an external share. A missing or non-map value does
 * nothing, and exceptions are logged.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import o.AppLog

class ShareExternalFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        try {
            getParameters()["params"].let { params ->
                (params as? Map<String, Any>)?.let { parameters ->
                    ShareHelper().shareExternal(fragment, parameters)
                }
            }
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }
}
