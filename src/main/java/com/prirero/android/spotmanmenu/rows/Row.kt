package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A row of the side menu (and of the offline home); "type" names the kind of row, as the event's
 * stored menu items give it. [id] keys the row in the menu's list.
 */
sealed class Row(@get:JsonProperty("type") val type: String) {
    abstract val id: String
}
