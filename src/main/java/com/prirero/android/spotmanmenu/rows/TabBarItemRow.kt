package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A tab of the bottom bar, as a menu row ("tab_bar_item"). */
data class TabBarItemRow(
    val title: String = "",
    val subtitle: String? = null,
    val iconUrl: String = "",
    val actions: List<Map<String, Any?>> = emptyList(),
    override val id: String = "",
    val themeOverrides: JsonNode = MissingNode.getInstance(),
    val availableOffline: Boolean = false,
) : Row("tab_bar_item")
