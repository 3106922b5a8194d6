/*
 * Turns an app-script call into one showLegalRequirements event carrying the script's url and,
 * when it is an Int, its _tab_id. Without a String url it returns an empty event list.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

object OpenLegalDocsAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TrHelper): Map<String, Any> {
        val url = appScriptInfo.params?.get("url") as? String
            ?: return mapOf("events" to emptyList<Any>())

        val params = mutableMapOf<String, Any>("url" to url)

        // A _tab_id that is not an Int is dropped rather than failing the event.
        appScriptInfo.params?.get("_tab_id")?.let {
            (it as? Int)?.let { tabId -> params["_tab_id"] = tabId }
        }

        return wrapAsMapOfEvents(listOf(mapOf(
            "method" to "showLegalRequirements",
            "params" to params
        )))
    }
}
