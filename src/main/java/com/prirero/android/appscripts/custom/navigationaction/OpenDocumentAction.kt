/*
 * Turns an "open document" app script into navigation events. It first derives a custom action key
 * from fp_type and looks it up in the event's eventActions. A custom action found there either
 * stops the script, when "local_resolution" is false, or is handled by a per-type handler or a
 * ScannerAction over a cached nav document. Only when no custom action matches does the regular
 * path run. That path presents or opens a "nav" document, or opens a page with analytics, page
 * params and JS hooks for the other supported fp types.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.appscripts.custom.navigationaction.opendocument.CustomActionType
import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.MeetingCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.SessionCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.MainApplication
import o.TrHelper

class OpenDocumentAction : NavigationAction() {

    /**
     * Any resolved fp type outside this list makes the regular path return null.
     */
    private val supportedFpTypes = listOf("person", "presenter", "sponsor", "nav")

    /**
     * Builds the custom action key "fp_type:<fp_type>"; a missing fp_type counts as "nav",
     * and for "nav" the model id is appended when present.
     */
    private fun parseActionType(
        parameters: Map<String, Any?>,
    ): String {
        val fallbackFpType = "nav"
        val fpType = parameters["fp_type"] as? String ?: fallbackFpType
        val modelId = (parameters[""] ?: parameters[""]) as? String
        return when (fpType == fallbackFpType && modelId != null) {
            true -> "fp_type:$fpType:$modelId"
            false -> "fp_type:$fpType"
        }
    }

    /**
     * Entries that are missing, or that are not maps, both count as no custom action.
     */
    private fun PrireRoEvent.customAction(type: String) =
        eventActions[type] as? Map<String, Any?>

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper,
    ): Map<String, Any?>? {
        // The returns inside also exit handleAppScript, so the regular path runs only when
        // customAction gives null.
        return parseActionType(info.params.orEmpty())
            .let { type ->
                event.customAction(type)?.also { customAction ->
                    if (!customAction.shouldTryToResolveLocally()) {
                        return null
                    }
                    return tryToResolveCustomAction(type, event, info, resource)
                }
            }
            ?: resolveRegularOpenDocumentAction(info)
    }

    private fun resolveRegularOpenDocumentAction(appScriptInfo: AppScriptInfo): Map<String, List<Map<String, Any?>>>? {
        val fpType = appScriptInfo.params?.get("fp_type") as? String
        // This candidate is used only when fp_type is exactly "nav". If no candidate is a String,
        // no event is produced.
        val navModelId = appScriptInfo.params?.get("")?.takeIf { fpType == "nav" } as? String
        val modelId = appScriptInfo.params?.get("") as? String
            ?: appScriptInfo.params?.get("") as? String
            ?: navModelId
            ?: return null
        val videoBreakoutId = appScriptInfo.params.orEmpty()["video_breakout_id"] as? String

        // A missing fp_type is treated as "nav" when the model id is a key in the document cache;
        // for example, an absent fp_type with a cached id "abc" takes the nav branch.
        val fpTypeFinal =
            if (fpType == null && modelId.isNotEmpty() && MainApplication.docCache.read().containsKey(modelId)) {
                "nav"
            } else {
                fpType
            }

        if (fpTypeFinal !in supportedFpTypes) {
            return null
        }

        if (fpTypeFinal == "nav") {
            // "spotman" or "home" as the source presents the nav; any other source, or none, opens
            // it.
            val openViaPresentNav = (appScriptInfo.params.orEmpty()
                .getOrDefault("source", "") as? String ?: "") in listOf("spotman", "home")
            val parentNavId =
                appScriptInfo.params?.getOrDefault("_nav_id", "") as? String ?: ""

            val params = mapOf(
                "" to modelId,
                "_parent_nav_id" to parentNavId,
                "open_in_split_detail" to (appScriptInfo.params?.getOrDefault("open_in_split_detail", false) as? Boolean ?: false),
            )

            return listOf(
                mapOf(
                    "method" to when (openViaPresentNav) {
                        true -> "presentNav"
                        else -> "openNav"
                    },
                    "params" to params,
                )
            ).wrapAsMapOfEvents()
        }

        // Falls back to the fp type itself as the nav name, for example "person".
        val nav =
            (appScriptInfo.params?.get("") as? String)?.takeIf { it.isNotEmpty() }
                ?: (appScriptInfo.params?.get("") as? String)?.takeIf { it.isNotEmpty() }
                ?: fpTypeFinal

        val parentNavId = appScriptInfo.params?.getOrDefault("_nav_id", "") as? String ?: ""

        // Here fpType equals fpTypeFinal and is one of "person", "presenter" or "sponsor". For
        // example, nav "person" and model id "42" give `person",
        // {"fp_type":"person","model_id":"42"}, "onloadjs")`.
        val onloadjs = """$nav", {"fp_type":"$fpType","model_id":"$modelId"}, "onloadjs")"""
        val willappearjs = """$nav", {"fp_type":"$fpType","model_id":"$modelId"}, "willappearjs")"""

        return mutableMapOf<String, Any>(
            "" to "",
            "_parent_nav_id" to parentNavId,
            "analytic_params" to mapOf(
                "document_id" to modelId,
                "document_type" to fpType,
            ),
            "page_params" to mapOf(
                "model_id" to modelId,
                "fp_type" to fpType,
            ),
            "onloadjs" to onloadjs,
            "open_in_split_detail" to (appScriptInfo.params?.getOrDefault("open_in_split_detail", false) as? Boolean ?: false),
            "willappearjs" to willappearjs,
        ).also { params ->
            when {
                // video_breakout_id is added only when it is present and non-empty.
                !videoBreakoutId.isNullOrEmpty() -> {
                    params["video_breakout_id"] = videoBreakoutId
                }
            }
        }.let { openNavParams ->
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to openNavParams,
                )
            ).wrapAsMapOfEvents()
        }
    }

    private fun tryToResolveCustomAction(
        customActionName: String,
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper,
    ): Map<String, Any?>? {
        // A name that CustomActionType does not recognise yields no events.
        val type = CustomActionType.from(customActionName)
            ?: return null

        val params = info.params.orEmpty()
        return when (type) {
            CustomActionType.HomeFeed -> HomeFeedCustomAction(event, params).response
            CustomActionType.Session -> SessionCustomAction(event, params).response
            CustomActionType.Meeting -> MeetingCustomAction(event, params).response
            // Scan types need their nav document in the cache; if it is absent the result is null.
            CustomActionType.Scan -> MainApplication.docCache.read()["nav_qr_scanner"]
                ?.let { scanAction -> ScannerAction(scanAction).handleAppScript(event, info, resource) }
            CustomActionType.ScanBCX -> MainApplication.docCache.read()["nav_bcx_scan"]
                ?.let { scanAction -> ScannerAction(scanAction).handleAppScript(event, info, resource) }
        }
    }

    private fun Map<String, Any?>.shouldTryToResolveLocally(): Boolean {
        // A missing or non-Boolean flag means the action is resolved locally.
        return this["local_resolution"] as? Boolean ?: true
    }
}
