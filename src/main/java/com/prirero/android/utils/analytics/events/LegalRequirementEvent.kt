/*
 * Emits a legal_requirement_evt event whose property value is the constructor string, set during
 * construction.
 */
package com.prirero.android.utils.analytics.events

import shared.LegalRequirementProperty

class LegalRequirementEvent(isFromClass: String) : Event("legal_requirement_evt") {

    init {
        val property = LegalRequirementProperty()
        property.value = isFromClass
        super.setProperty(property)
    }
}
