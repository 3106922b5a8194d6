/*
 * Wraps an Int as an inline type, and its Negative constant holds -1.
 */
package o

@JvmInline
value class StartOffsetType internal constructor(private val value: Int) {
    companion object {
        @JvmStatic
        val Negative: StartOffsetType = StartOffsetType(-1)
    }
}
