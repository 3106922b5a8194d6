/*
 * Builds the single navigation event that opens the agenda. The discover agenda is chosen only
 * when the global feature flag and the event's own agenda-discover setting are both on. The event
 * method depends on whether the script was opened from spotman, and an optional numeric tab id is
 * passed through.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.FeatureFlags
import o.TrHelper

class OpenAgendaAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper
    ): Map<String, Any?>? {
        val featureFlagExists = FeatureFlags.getInstance().isAgendaDiscoverEnabled()
        // A missing or non-map agenda-discover setting, or a non-boolean "enabled" value, counts
        // as disabled.
        val isDiscoverAgendaEnabled = featureFlagExists && event.eventSettings
            .getOrDefault("agenda-discover", emptyMap<String, Any>())
            .let { it as? Map<*, *> }
            ?.getOrDefault("enabled", false)
            ?.let { it as? Boolean } ?: false

        val openedFromSpotman = (info.params ?: emptyMap())
            .getOrDefault("source", "") == "spotman"

        // Only a string tab id that parses as an int is kept: "2" gives 2, while "two" or an Int 2
        // gives null and is omitted.
        val desiredTabId = (info.params ?: emptyMap())
            .get("_tab_id")
            ?.let { it as? String }
            ?.toIntOrNull()

        // The discover agenda turns off split-controller presentation and first-action triggering;
        // the plain agenda turns both on.
        val navParams = mutableMapOf<String, Any>(
            "" to if (isDiscoverAgendaEnabled) "nav_agenda_discover" else "nav_agenda",
            "title" to (resource.translate("section_title.agenda").ifEmpty { "Agenda" }),
            "should_present_in_split_controller" to !isDiscoverAgendaEnabled,
            "should_trigger_first_action" to !isDiscoverAgendaEnabled,
        )
        if (desiredTabId != null) {
            navParams["_tab_id"] = desiredTabId
        }

        return listOf(
            mapOf(
                "method" to if (openedFromSpotman) "presentNav" else "openNav",
                "params" to navParams,
            )
        ).wrapAsMapOfEvents()
    }
}
