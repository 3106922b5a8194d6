/*
 * Builds a navigation response from a copy of the incoming nav document. When the current theme
 * defines a text background color for that nav's id, it adds a nested view override carrying the
 * color. The result is returned under "response".
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

class HomeLauncherAction(
    val navDoc: Map<String, Any?>?,
    val themeHelper: ThemeHelper?
) : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper
    ): Map<String, Any?>? {
        // Both the nav document and the theme helper are required; if either is missing, no
        // response is produced.
        if (navDoc == null || themeHelper == null) return null
        // The nav id is looked up under several keys, first match wins.
        val navId = (navDoc[""] ?: navDoc[""] ?: navDoc[""]) as? String ?: return null
        val params = navDoc.toMutableMap()
        // Each path() step yields a missing node instead of null, so an absent theme entry ends in
        // a null color rather than an exception.
        val newColor = themeHelper.currentTheme().json.path(navId).path("view").path("background_color")
            .takeIf { it.isTextual }?.asText()
        newColor?.let {
            params[""] = mapOf(
                "view" to mapOf(
                    "background_color" to newColor
                )
            )
        }

        return mapOf("response" to params)
    }
}
