/*
 * Answers a source load by checking whether the event's user matches the script's targets and
 * exceptions. The answer is the script's data map plus a "visible" flag, or null when targeting
 * cannot be decided.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.models.AppScriptInfo
import o.ConfigurationManager
import o.TrHelper

class MorselVisibilityAction : NavigationAction() {

    /**
     * Missing or non-string targets and exceptions params are passed to the targeting check as
     * empty strings.
     */
    override fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper,
        attributes: ConfigurationManager,
    ): Map<String, Any?>? =
        when (
            event.isUserTargeted(
                targets = info.params?.get("targets") as? String ?: "",
                exceptions = info.params?.get("exceptions") as? String ?: ""
            )
        ) {
            TargetingResult.Targeted -> response(info, true)
            TargetingResult.NotTargeted -> response(info, false)
            TargetingResult.Unknown -> null
        }

    private fun response(appScriptInfo: AppScriptInfo, isUserTargeted: Boolean): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
            // Absent or non-map data yields a map holding only "visible"; because "visible" is put
            // after the data, it overrides any same key in the data.
            putAll((appScriptInfo.params?.get("data") as? Map<String, Any?>).orEmpty())
            put("visible", isUserTargeted)
        }
}
