/*
 * Predicate that is true only for unregisterTrackingStrategies instances, so null gives false.
 */
package o

internal object UnregisterTrackingStrategiesFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is unregisterTrackingStrategies
    }
}
