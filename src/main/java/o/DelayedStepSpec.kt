package o

class DelayedStepSpec<V : `PreviewView$ImplementationMode`>(
    override val delayMillis: Int = 0
) : DurationVectorAnimation<V> {

    override val isInfinite: Boolean
        get() = false

    override val durationMillis: Int
        get() = 0

    // Jumps from the start value to the end value once the delay has passed.
    override fun valueFromNanos(timeNanos: Long, start: V, end: V, startVelocity: V): V {
        return if (timeNanos < delayMillis * 1000000L) start else end
    }

    override fun velocityFromNanos(timeNanos: Long, start: V, end: V, startVelocity: V): V {
        return startVelocity
    }
}
