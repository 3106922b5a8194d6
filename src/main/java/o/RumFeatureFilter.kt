/*
 * Predicate that is true only for RumFeature instances, so null gives false.
 */
package o

internal object RumFeatureFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is RumFeature
    }
}
