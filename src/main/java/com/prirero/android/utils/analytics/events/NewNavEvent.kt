package com.prirero.android.utils.analytics.events

import com.prirero.android.models.navdoc.NavDoc

/**
 * The view of a nav, as the app's own analytics know it: the nav's document (its analytic params'
 * document id and type where it names them, else the nav's id as a nav).
 */
class NewNavEvent(navDoc: NavDoc?) : PrireRoAnalyticsEvent(
    "view",
    navDoc?.analyticParams?.get("document_id") as? String ?: navDoc?.id.orEmpty(),
    navDoc?.analyticParams?.get("document_type") as? String ?: "nav",
    doNotTrack = navDoc?.analyticParams?.get("do_not_track") as? Boolean ?: false
)
