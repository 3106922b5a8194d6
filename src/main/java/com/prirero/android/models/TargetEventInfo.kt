package com.prirero.android.models

import com.prirero.android.domain.data.model.PrireRoEvent
import java.io.Serializable

/**
 * The event and person that a notification is for: a tap on it opens that event.
 */
open class TargetEventInfo(val eventId: String, val personId: String) : Serializable {

    constructor(event: PrireRoEvent) : this(event.eid, event.pid)
}
