/*
 * Builds one openNav event that shows the cached nav_compose_post screen as a floating page,
 * titled either as a reply or as a new post. The script's params are forwarded both to the
 * screen's data source and to its send button. It returns null when the cached config or the
 * script params are missing.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TrHelper
import o.MainApplication

class ComposePostAction : NavigationAction(null) {
    override fun handleAppScript(
        event: PrireRoEvent,
        appScript: AppScriptInfo,
        trHelper: TrHelper
    ): Map<String, Any?>? {
        @Suppress("UNCHECKED_CAST")
        val config = MainApplication.docCache.read()["nav_compose_post"] as Map<String, Any?>? ?: return null
        val updatedConfig = config.toMutableMap()

        val params = appScript.params ?: return null
        updatedConfig["title"] =
            if (appScript.params?.getOrDefault("is_reply", false) as? Boolean == true) {
                trHelper.translate("feed.comment")
            } else {
                trHelper.translate("feed.new_post")
            }

        @Suppress("UNCHECKED_CAST")
        val currentDs = updatedConfig["ds"] as? Map<String, Any?>
        val updatedDs = currentDs?.toMutableMap()

        @Suppress("UNCHECKED_CAST")
        val source = updatedConfig["source"] as? Map<String, Any?> ?: mapOf()
        // Existing source entries are kept, and params and path are overwritten so the screen
        // loads feed-ui/compose-post with the script's params.
        val updatedSource = source.toMutableMap().apply {
            set("params", params)
            set("path", "feed-ui/compose-post")
        }
        updatedDs?.set("source", updatedSource)
        updatedConfig["ds"] = updatedDs

        // The single nav bar button sends the same params to feed-ui/create-post under the
        // send_data action key.
        updatedConfig["nav_bar_actions"] = listOf(
            mapOf(
                "action_key" to "send_data",
                "title" to trHelper.translate("feed.post"),
                "target" to "feed-ui/create-post",
                "params" to params
            )
        )
        updatedConfig["floating_presentation"] = true

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to updatedConfig
                )
            )
        )
    }
}
