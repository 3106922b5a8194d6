/*
 * Records a nav_pip_evt event with a PictureInPictureProperty built at construction. The property
 * carries the duration, the State (active or theatre) and any extra analytics parameters, which
 * may be null.
 */
package com.prirero.android.utils.analytics.events

import shared.PictureInPictureProperty

class PictureInPictureEvent(duration: Long, state: State, analyticsParams: Map<String, Any>?) : Event("nav_pip_evt") {
    init {
        initProperty(duration, state, analyticsParams)
    }

    private fun initProperty(duration: Long, state: State, analyticParams: Map<String, Any>?) {
        super.setProperty(PictureInPictureProperty(duration, state, analyticParams))
    }

    enum class State(val value: String) {
        ACTIVE("active"), THEATRE("theatre")
    }
}
