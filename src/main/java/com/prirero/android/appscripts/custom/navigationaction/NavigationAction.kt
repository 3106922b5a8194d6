package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.SourceLoadAttributes
import core.TranslationProvider

sealed class NavigationAction {
    open fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, resource: TranslationProvider): Map<String, Any?>? =
        null

    open fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TranslationProvider,
        attributes: SourceLoadAttributes
    ): Map<String, Any?>? = null
}
