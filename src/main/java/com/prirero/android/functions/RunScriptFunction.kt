/*
 * Runs the app script named by the path parameter with the map under params, defaulting to an
 * empty path and an empty map. Exceptions from the executor are logged rather than thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import o.ServiceLocator
import o.AppLog

class RunScriptFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        val params = getParameters()
        val path = params["path"]?.toString() ?: ""
        val scriptParams = CouchTyper.toMap<String, Any?>(params["params"], CouchTyper.FAIL.LOG) ?: emptyMap()
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript(path, scriptParams)
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }
}
