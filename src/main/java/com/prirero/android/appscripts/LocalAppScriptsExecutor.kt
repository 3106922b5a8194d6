/*
 * Maps an app script's path to a navigation action type and runs the matching local action against
 * the current event. The result is that action's map, or null when the event is not initialized,
 * the configuration manager is disabled, the path maps to no type, or the action throws. Both
 * entry points share these guards. The source-load entry handles only MorselVisibility and casts
 * its result to the caller's type. The flow entry covers every type. Failures are caught with
 * runCatching and logged. The home launcher case calls the flow entry again with an open-document
 * script built from a cached document.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.ConfigurationManager
import o.EventHolder
import o.ServiceLocator
import o.TrHelper
import o.MainApplication
import o.AppLog

/**
 * The event holder and translation helper default to the service locator, so callers can pass
 * their own; repository.event is read only after isEventInitialized has been checked.
 */
class LocalAppScriptsExecutor(
    val configurationManager: ConfigurationManager,
    val repository: EventHolder = ServiceLocator.eventHolder(),
    val trHelper: TrHelper = ServiceLocator.translations(),
) {
    /**
     * Follows the event settings from home-launcher to item to its fp_ext_id string, then uses
     * that id as the key into the document cache. A missing step or a value of the wrong type
     * along the way gives null instead of throwing.
     */
    private fun findHomeNavConfig(): Map<String, Any?>? {
        val homeLauncherSettings =
            (repository.event.eventSettings["home-launcher"] as? Map<*, *>)
                ?.let { @Suppress("UNCHECKED_CAST") (it as Map<String, Any?>) }
                ?: return null
        val item = (homeLauncherSettings["item"] as? Map<*, *>)
            ?.let { @Suppress("UNCHECKED_CAST") (it as Map<String, Any?>) }
            ?: return null
        val id = item["fp_ext_id"] as? String ?: return null
        @Suppress("UNCHECKED_CAST")
        return MainApplication.docCache.read()[id] as Map<String, Any?>?
    }

    /**
     * Inline and reified so the untyped action result can be cast to the caller's type; a
     * mismatched T gives null through as? rather than an exception. Only MorselVisibility has a
     * source-load handler, and every other type returns null.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        if (!repository.isEventInitialized() || !configurationManager.isEnabled()) return null
        val action = NavigationActionType.from(appScriptInfo.path) ?: return null
        return runCatching {
            when (action) {
                NavigationActionType.MorselVisibility ->
                    MorselVisibilityAction().handleSourceLoad(
                        repository.event,
                        appScriptInfo,
                        trHelper,
                        configurationManager
                    )

                else -> null
            }
        }.onFailure { exception ->
            AppLog.error("LocalAppScriptsExecutor", "Exception in executeSourceLoadLocally: $exception")
        }.getOrNull() as? T
    }

    /**
     * The when has no else branch and is used as a value, so it must cover every
     * NavigationActionType; adding a type needs a branch here.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        if (!repository.isEventInitialized() || !configurationManager.isEnabled()) return null

        val action = NavigationActionType.from(appScriptInfo.path) ?: return null

        return runCatching {
            when (action) {
                NavigationActionType.OpenNewMeeting -> OpenNewMeetingAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.ComposePost -> ComposePostAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.OpenAgenda -> OpenAgendaAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.EditProfile -> EditProfileAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.OpenDocument -> OpenDocumentAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.OpenOnlineDocument -> OpenOnlineDocumentAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.HomeLauncher -> {
                    // Because runCatching is inline, this return exits executeAppScriptFlowLocally
                    // itself, so a missing home config gives null without reaching the failure
                    // log.
                    val homeConfig = findHomeNavConfig() ?: return null
                    val params = homeConfig.toMutableMap()
                    // toMutableMap copies the cached config, so adding the source tag leaves the
                    // cached map unchanged.
                    params["source"] = "home-launcher"
                    // Re-enters this method with the open-document path, so the guards run again;
                    // a failure inside is logged there and arrives here as null, which ends this
                    // branch.
                    val response = executeAppScriptFlowLocally(
                        AppScriptInfo.fromPathAndParams("actions/open-document", params)
                    ) ?: return null

                    // Falls back to the params of the first event when there is no direct response map
                    @Suppress("UNCHECKED_CAST")
                    val resolvedParams = response["response"] as? Map<String, Any?>
                        ?: ((response["events"] as? List<*>)
                            ?.firstOrNull()
                            ?.let { @Suppress("UNCHECKED_CAST") (it as Map<String, Any?>) }
                            ?.get("params")
                            ?.let { @Suppress("UNCHECKED_CAST") (it as? Map<String, Any?>) })

                    // resolvedParams can still be null when the response has neither shape; it is
                    // passed to the action as it is, together with the shared theme helper
                    // instance.
                    HomeLauncherAction(
                        resolvedParams,
                        ThemeHelper.getInstance()
                    ).handleAppScript(
                        repository.event,
                        appScriptInfo,
                        trHelper
                    )
                }

                NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )

                NavigationActionType.Scanner -> {
                    // The scanner configuration is read directly from the document cache and is
                    // null when the nav_bcx_scan entry is absent.
                    @Suppress("UNCHECKED_CAST")
                    val configuration =
                        MainApplication.docCache.read()["nav_bcx_scan"] as Map<String, Any>?
                    ScannerAction(configuration).handleAppScript(
                        repository.event,
                        appScriptInfo,
                        trHelper
                    )
                }

                NavigationActionType.OpenContacts -> OpenContactsAction().handleAppScript(
                    repository.event,
                    appScriptInfo,
                    trHelper
                )
            }
        }.onFailure { exception ->
            AppLog.error("LocalAppScriptsExecutor", "Exception in localAppScriptExecution: $exception")
        }.getOrNull()
    }
}
