/*
 * Declares a set of typed items that can be listed and added to, and nests a float tween.
 * FloatTween finds a value from a play time in nanoseconds. It subtracts the delay, clamps the
 * time to the duration, eases that fraction and interpolates between the start and target values.
 * Velocity is the change in value between two such samples, and the end velocity is the velocity
 * at the total duration.
 */
package o

import kotlin.ranges.coerceIn

/**
 * A set of items that can be added to and listed.
 */
interface ItemSet<T : Any> {
    val isEmpty: Boolean
    fun items(): Collection<ItemStore.Group.Entry.Item<T>>
    fun add(item: ItemStore.Group.Entry.Item<T>)

    /**
     * Moves a float from its start to its target value in [duration] ms after a [delay] in ms,
     * shaped by [easing].
     */
    class FloatTween(
        private val duration: Int,
        private val delay: Int,
        private val easing: EasingCurve,
    ) : FloatSpec {
        private constructor(marker: Byte) : this()

        // The default is a 300 ms tween with no delay and the default easing curve.
        private constructor() : this(300, 0, EasingCurves.defaultCurve())

        // The total time includes the delay and is converted from ms to ns, e.g. 300 plus 100 ms
        // gives 400,000,000 ns.
        override fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
            (delay + duration) * 1_000_000L

        override fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
            velocityAt(
                durationNanos(initialValue, targetValue, initialVelocity),
                initialValue,
                targetValue,
                initialVelocity,
            )

        override fun valueAt(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float,
        ): Float {
            // This is the time past the delay, clamped to [0, duration]. E.g. with a duration of
            // 300, a delay of 100 and 250 ms played, it is 150, so the fraction is 0.5.
            val playTimeMillis = (playTimeNanos / 1_000_000L - delay).coerceIn(0L, duration.toLong())
            // A zero duration jumps straight to the target instead of dividing by zero.
            val fraction = if (duration == 0) 1.0f else playTimeMillis.toFloat() / duration
            return Interpolation.lerp(initialValue, targetValue, easing.transform(fraction.coerceIn(0.0f, 1.0f)))
        }

        override fun velocityAt(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float,
        ): Float {
            val playTimeMillis = (playTimeNanos / 1_000_000L - delay).coerceIn(0L, duration.toLong())
            if (playTimeMillis < 0L) {
                return 0.0f
            }
            // At the first moment after the delay, the caller's initial velocity is returned
            // unchanged.
            if (playTimeMillis == 0L) {
                return initialVelocity
            }
            // Velocity per second from the value change over the last millisecond
            val startValue = valueAt((delay + playTimeMillis - 1L) * 1_000_000L, initialValue, targetValue, initialVelocity)
            return (valueAt((delay + playTimeMillis) * 1_000_000L, initialValue, targetValue, initialVelocity) - startValue) * 1000.0f
        }

        override fun vectorize(converter: ValueConverter): VectorizedSpec = VectorizedFloatSpec(this)
    }
}
