/*
 * Builds a single navigation event for the profile page of event.pid, without reading any cached
 * configuration.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper

class EditProfileAction : NavigationAction(null) {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScript: AppScriptInfo,
        trHelper: TrHelper
    ): Map<String, Any?> {
        // A non-null presentNav param selects presentNav, otherwise openNav. modal is true exactly
        // when a _nav_id param exists, and that value becomes the parent nav id, with an empty
        // string when it is missing or not a String. An empty translation falls back to the
        // literal title. Both script callbacks embed event.pid into the fstgNavigateTo call.
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to if (appScript.params?.get("presentNav") != null) "presentNav" else "openNav",
                    "params" to mapOf(
                        "page_params" to mapOf(
                            "model_id" to event.pid
                        ),
                        "modal" to (appScript.params?.get("_nav_id") != null),
                        "title" to (trHelper.translate("section_title.my_profile").ifEmpty { "My Profile" }),
                        "_parent_nav_id" to (
                            appScript.params?.getOrDefault("_nav_id", "") as? String
                                ?: ""
                            ),
                        "skipCallbacks" to listOf("willappearjs", "willdisappearjs"),
                        "_id" to "nav_fstg",
                        "willappearjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"willappearjs\")",
                        "onloadjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"onloadjs\")",
                        "fullscreen" to true
                    )
                )
            )
        )
    }
}
