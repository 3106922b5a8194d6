/*
 * Defines the sealed base for navigation actions, whose two hooks default to null so a subclass
 * overrides only the one it handles. Also provides helpers that wrap an event list under "events".
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.ConfigurationManager
import o.TrHelper

sealed class NavigationAction(val configuration: Map<String, Any>? = null) {
    open fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, resource: TrHelper): Map<String, Any?>? =
        null

    open fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper,
        attributes: ConfigurationManager
    ): Map<String, Any?>? = null
}

/**
 * The answer of a navigation action: the events ({"method": ..., "params": ...}) that the app
 * executes, under "events".
 */
@JvmName("wrapEventsAsMapOfEvents")
fun wrapAsMapOfEvents(events: List<Map<String, Any?>>): Map<String, List<Map<String, Any?>>> = events.wrapAsMapOfEvents()

/**
 * The Java-facing wrapAsMapOfEvents delegates to this extension, which puts the list as the single
 * "events" value.
 */
fun List<Map<String, Any?>>.wrapAsMapOfEvents(): Map<String, List<Map<String, Any?>>> = mapOf("events" to this)
