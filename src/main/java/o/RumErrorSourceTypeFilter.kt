/*
 * Predicate that is true only for RumErrorSourceType instances, so null gives false.
 */
package o

internal object RumErrorSourceTypeFilter :
    (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is RumErrorSourceType
    }
}
