package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

/**
 * Opens an online document (the "url" parameter) outside the app's screens, in a custom tab.
 * Without a url there is nothing to open.
 */
class OpenOnlineDocumentAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, resource: TrHelper): Map<String, Any?>? {
        val url = info.params?.get("url") as? String ?: return null
        return listOf(mapOf("method" to "openexternaluri", "params" to mapOf("uri" to url))).wrapAsMapOfEvents()
    }
}
