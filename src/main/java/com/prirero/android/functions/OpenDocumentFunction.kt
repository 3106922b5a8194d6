/*
 * Runs the app script "openDocument" with this function's parameters, or an empty map when none
 * are set, logging any exception instead of throwing it.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import kotlin.collections.emptyMap
import o.AppLog
import o.ServiceLocator

class OpenDocumentFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript("openDocument",
                parameters ?: emptyMap())
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }

    }

}
