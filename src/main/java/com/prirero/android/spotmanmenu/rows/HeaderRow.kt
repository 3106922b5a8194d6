package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A section title of the menu. */
data class HeaderRow(
    val text: String? = null,
    override val id: String = "",
    val themeOverrides: JsonNode = MissingNode.getInstance(),
) : Row("header")
