/*
 * Immutable holder of four integer edge offsets, each defaulting to zero.
 */
package app

internal data class Margin(

    val top: Int = 0,
    val bottom: Int = 0,

    val start: Int = 0,
    val end: Int = 0
)
