/*
 * Records an open_url_event whose UrlProperty carries the URL passed to the constructor.
 */
package com.prirero.android.utils.analytics.events

import shared.UrlProperty

class OpenUrlEvent(val url: String) : Event("open_url_event"), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() = super.setProperty(UrlProperty(url))
}
