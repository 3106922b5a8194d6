/*
 * A timed navigation event that tags its NavProperty with the name open_source_info at
 * construction.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceEvent : TimedEvent("nav_evt") {

    init {
        initProperty()
    }

    private fun initProperty() = super.setProperty(NavProperty().apply { name = "open_source_info" })
}
