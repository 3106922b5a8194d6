/*
 * Predicate that is true only for initializeVitalMonitors instances, so null gives false.
 */
package o

internal object InitializeVitalMonitorsFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is initializeVitalMonitors
    }
}
