package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Opens a meeting document on the device: one openNav event with the document's parameters.
 */
data class MeetingCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any?>
) : CustomAppScriptAction(null) {

    override fun getResponse(): Map<String, Any> =
        wrapAsMapOfEvents(listOf(mapOf("method" to "openNav", "params" to params)))
}
