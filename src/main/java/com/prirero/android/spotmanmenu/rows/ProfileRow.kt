package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** The signed-in person at the top of the menu; a tap runs its [target] functions. */
data class ProfileRow(
    val text: String? = null,
    val photoUrl: String? = null,
    val subtitle: String = "",
    val position: Int? = null,
    val disableUserPhoto: Boolean = false,
    val title: String? = null,
    override val id: String = "",
    val target: List<String>? = null,
    val themeOverrides: JsonNode = MissingNode.getInstance(),
) : Row("profile")
