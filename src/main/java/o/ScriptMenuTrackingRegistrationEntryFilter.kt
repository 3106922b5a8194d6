/*
 * Predicate that returns true only for TrackingRegistrationEntry instances; null and any other
 * type give false.
 */
package o

import kotlin.jvm.internal.Lambda

object ScriptMenuTrackingRegistrationEntryFilter : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is TrackingRegistrationEntry
    }
}
