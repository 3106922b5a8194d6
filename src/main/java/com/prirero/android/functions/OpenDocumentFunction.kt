package com.prirero.android.functions

import androidx.fragment.app.Fragment
import kotlin.collections.emptyMap
import core.AppLog
import o.ServiceLocator

class OpenDocumentFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        try {
            // Null parameters become an empty map, and any script failure is logged and swallowed.
            ServiceLocator.defaultAppScriptsExecutor.executeAppScript("openDocument",
                parameters ?: emptyMap())
        } catch (e: Exception) {
            AppLog.logException(e)
        }

    }

}
