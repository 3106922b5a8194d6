/*
 * Applies a per-component conversion from typeConverter to every component of a vector to give a
 * decay animation's value, velocity, target and duration. Each result vector is made lazily from
 * start.write() on first use and then reused, so a returned vector is overwritten by the next
 * call; velocityFromNanos and durationNanos share workC. The component count is read from that
 * work vector, so every vector passed in must have at least as many components.
 */
package o

internal class ComponentVectorSpec<V : `PreviewView$ImplementationMode`>(
    private val typeConverter: BigIntegerExtKt
) : DecayVectorAnimation<V> {
    private val baseValue: Float = 0.0f
    private lateinit var workA: V
    private lateinit var workB: V
    private lateinit var workC: V

    // Longest duration over all components.
    override fun durationNanos(start: V, startVelocity: V): Long {
        // Starts at 0, so a vector with no components reports zero duration.
        var maxDuration = 0L
        if (!::workC.isInitialized) {
            workC = start.write() as V
        }
        val size = workC.IconCompatParcelizer()
        for (i in 0 until size) {
            start.AudioAttributesCompatParcelizer(i)
            // Only startVelocity feeds the converter, and the longest component wins.
            maxDuration = Math.max(maxDuration, typeConverter.AudioAttributesCompatParcelizer(startVelocity.AudioAttributesCompatParcelizer(i)))
        }
        return maxDuration
    }

    /**
     * Always zero, because baseValue is fixed.
     */
    override val threshold: Float
        get() = baseValue

    override fun velocityFromNanos(timeNanos: Long, start: V, startVelocity: V): V {
        if (!::workC.isInitialized) {
            workC = start.write() as V
        }
        val size = workC.IconCompatParcelizer()
        for (i in 0 until size) {
            start.AudioAttributesCompatParcelizer(i)
            workC.write(i, typeConverter.RemoteActionCompatParcelizer(timeNanos, startVelocity.AudioAttributesCompatParcelizer(i)))
        }
        return workC
    }

    override fun targetValue(start: V, startVelocity: V): V {
        if (!::workB.isInitialized) {
            workB = start.write() as V
        }
        val size = workB.IconCompatParcelizer()
        for (i in 0 until size) {
            workB.write(i, typeConverter.read(start.AudioAttributesCompatParcelizer(i), startVelocity.AudioAttributesCompatParcelizer(i)))
        }
        return workB
    }

    override fun valueFromNanos(timeNanos: Long, start: V, startVelocity: V): V {
        if (!::workA.isInitialized) {
            workA = start.write() as V
        }
        val size = workA.IconCompatParcelizer()
        for (i in 0 until size) {
            workA.write(i, typeConverter.write(timeNanos, start.AudioAttributesCompatParcelizer(i), startVelocity.AudioAttributesCompatParcelizer(i)))
        }
        return workA
    }
}
