/*
 * Records a pin_activation_evt event during construction. It fills a LoginProperty with the
 * activation type, app branding and login state, plus an error code that may be null.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class PinActivationEvent(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?)
    : Event(PIN_ACTIVATION_EVENT), AnalyticEvent {

    init {
        initProperty(type, appBranding, state, errorCode)
    }

    private fun initProperty(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) =
            super.setProperty(LoginProperty().apply {
                this.type = type
                this.appBranding = appBranding
                this.state = state
                this.errorCode = errorCode
            })


    companion object {
        // This is a public constant, so the event name can be referenced without creating an
        // instance.
        const val PIN_ACTIVATION_EVENT = "pin_activation_evt"
    }
}
