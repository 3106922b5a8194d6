package shared

import common.BaseEventProperties

/** Properties of a legal requirement event: where the requirement was shown from. */
class LegalRequirementProperty : BaseEventProperties() {
    @JvmField
    var value: String? = null
}
