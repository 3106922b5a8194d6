/*
 * Ignores both arguments, always returning the same-sized AnimateScrollBy step.
 */
package o

object TapSizeLambda : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val size = DensityUnits.of(56.0f)
        return AnimateScrollBy(size.toFloat())
    }
}
