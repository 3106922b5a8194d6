package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType

/**
 * An event's theme document (theme.json): [default] holds the styles that apply everywhere;
 * [isBundled] tells a theme shipped in the app's assets from one that came with the event's data.
 */
class EventTheme(val json: JsonNode, val isBundled: Boolean) {
    val default: JsonNode
        get() = json.path("default")

    /** The styles of the activation screens (their buttons and texts). */
    val activationScreens: JsonNode
        get() = default.path("activation_screens")

    /** The styles of the nav of that name: the default styles with the nav's own section over them. */
    fun getNav(name: String): JsonNode = Themer.mergeJson(default, json.path(name)) ?: default

    /** The styles of a screen: those of its kind, with the nav document's own theme over them. */
    fun getNav(navDoc: NavDoc?): JsonNode =
        if (navDoc == null) default else Themer.mergeJson(getNav(navDoc.type ?: ""), navDoc.theme) ?: default

    /**
     * The styles of a row of the given type on a screen: the screen's styles with their section for
     * that row type (named by its type string) over them, and the doc's own row theme over all.
     */
    fun getRow(rowRenderType: RowRenderType?, nav: JsonNode, rowThemeOverride: JsonNode?): JsonNode {
        val row = if (rowRenderType == null) nav else Themer.mergeJson(nav, nav.path(rowRenderType.rowType)) ?: nav
        return Themer.mergeJson(row, rowThemeOverride) ?: row
    }
}
