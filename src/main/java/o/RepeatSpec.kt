/*
 * Repeats a duration-based animation forever by mapping overall play time to a time inside the
 * current iteration and forwarding value and velocity queries for that time to the wrapped spec.
 * The extra delay shifts the time forward before that mapping.
 */
package o

import androidx.compose.animation.core.RepeatMode

class RepeatSpec<V : `PreviewView$ImplementationMode`> private constructor(
    private val spec: DurationVectorAnimation<V>,
    private val repeatMode: RepeatMode,
    delayMillis: Long
) : VectorAnimation<V> {
    /**
     * Delay plus duration in nanoseconds; for example, 100 ms and 300 ms give 400,000,000.
     */
    private val iterationNanos: Long = (spec.delayMillis + spec.durationMillis) * 1000000L
    private val delayNanos: Long = delayMillis * 1000000L

    constructor(
        spec: DurationVectorAnimation<V>,
        repeatMode: RepeatMode,
        delayMillis: Long,
        @Suppress("UNUSED_PARAMETER") marker: Byte
    ) : this(spec, repeatMode, delayMillis)

    override val isInfinite: Boolean
        get() = true

    // Play time inside the current iteration; in reverse mode odd iterations run backwards.
    private fun iterationTime(timeNanos: Long): Long {
        val shifted = timeNanos + delayNanos
        if (shifted <= 0L) {
            return 0L
        }
        val repeats = shifted / iterationNanos
        // With 400 ms iterations, 1300 ms gives repeats 3; Restart yields 100 ms, and Reverse
        // yields 4*400-1300 = 300 ms.
        return if (repeatMode == RepeatMode.Restart || repeats % 2L == 0L) {
            shifted - iterationNanos * repeats
        } else {
            (repeats + 1L) * iterationNanos - shifted
        }
    }

    private fun iterationStartVelocity(timeNanos: Long, start: V, startVelocity: V, end: V): V {
        val shifted = timeNanos + delayNanos
        val iteration = iterationNanos
        // Later iterations take their start velocity from a nested query at exactly one iteration,
        // where shifted is not greater than iteration, so the nesting stops there.
        return if (shifted > iteration) velocityFromNanos(iteration - delayNanos, start, startVelocity, end) else startVelocity
    }

    override fun durationNanos(start: V, end: V, startVelocity: V): Long {
        return Long.MAX_VALUE
    }

    override fun valueFromNanos(timeNanos: Long, start: V, end: V, startVelocity: V): V {
        return spec.valueFromNanos(iterationTime(timeNanos), start, end, iterationStartVelocity(timeNanos, start, startVelocity, end))
    }

    override fun velocityFromNanos(timeNanos: Long, start: V, end: V, startVelocity: V): V {
        return spec.velocityFromNanos(iterationTime(timeNanos), start, end, iterationStartVelocity(timeNanos, start, startVelocity, end))
    }
}
