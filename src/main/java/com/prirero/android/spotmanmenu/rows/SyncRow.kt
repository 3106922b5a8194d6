package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** The menu's sync entry: when the event's data was last synced; a tap syncs again. */
data class SyncRow(
    val title: String? = null,
    val iconUrl: String? = null,
    val syncTime: String = "",
    val eventHash: String = "",
    val themeOverrides: JsonNode = MissingNode.getInstance(),
) : Row("sync") {
    override val id: String
        get() = eventHash
}
