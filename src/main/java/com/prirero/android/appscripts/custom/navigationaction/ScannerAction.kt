package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

/**
 * Opens the scanner's nav doc (the configuration): presented when the script comes from the
 * spotman menu, opened otherwise. Without a configuration there is nothing to open.
 */
class ScannerAction(configuration: Map<String, Any>?) : NavigationAction(configuration) {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, resource: TrHelper): Map<String, Any?>? {
        val navDoc = configuration ?: return null
        val method = if (info.params.orEmpty()["source"] == "spotman") "presentNav" else "openNav"
        return listOf(mapOf("method" to method, "params" to navDoc)).wrapAsMapOfEvents()
    }
}
