/*
 * One-method interface whose resolve maps four inputs to a Long.
 */
package app

interface ValueResolver {
    fun resolve(initialTextSize: Long, currentLineWidth: Float, density: DensityInfo, num: Int): Long
}
