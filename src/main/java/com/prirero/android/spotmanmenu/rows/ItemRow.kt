package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A menu entry: a tap runs its [target] functions. */
data class ItemRow(
    val text: String? = null,
    val iconUrl: String? = null,
    val position: Int? = null,
    override val id: String = "",
    val target: List<String>? = null,
    val themeOverrides: JsonNode = MissingNode.getInstance(),
    val availableOffline: Boolean = false,
) : Row("item")
