package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

/**
 * Opens the new-meeting screen: one openNav event for a "newmeeting_nav" nav doc that carries the
 * script's parameters.
 */
class OpenNewMeetingAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, resource: TrHelper): Map<String, Any?> {
        val params = info.params.orEmpty().toMutableMap()
        params["navtype"] = "newmeeting_nav"
        return listOf(mapOf("method" to "openNav", "params" to params)).wrapAsMapOfEvents()
    }
}
