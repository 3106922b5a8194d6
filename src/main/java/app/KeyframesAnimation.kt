/*
 * Animates a vector through keyframes keyed by millisecond offsets. Each keyframe holds a value
 * and the easing curve used from it to the next keyframe. interpolate clamps the play time, then
 * lerps between the nearest keyframes around it. velocity takes the change over the last
 * millisecond. Both return one of two lazily created scratch vectors, which are overwritten by the
 * next call.
 */
package app

class KeyframesAnimation<V : FloatVector>(
    private val keyframes: Map<Int, Pair<V, EasingCurve>>,
    override val durationMillis: Int,
    delayMillis: Int,
) : DurationVectorSpec<V> {
    // The delay is always zero; delayMillis is not applied.
    override val delay: Int = 0
    private lateinit var output: V
    private lateinit var base: V

    override fun blend(start: V, end: V, amount: V): V {
        return super.blend(start, end, amount)
    }

    override fun isReversed(): Boolean {
        return false
    }

    override fun velocity(playTimeNanos: Long, start: V, end: V, other: V): V {
        // Nanoseconds are truncated to whole milliseconds, then clamped to 0..durationMillis.
        val realPlayTimeMs = playTimeNanos / 1000000L
        val clipPlaytimeMs = (realPlayTimeMs - delay).coerceIn(0L, durationMillis.toLong())
        if (clipPlaytimeMs <= 0L) {
            return other
        }
        // Samples the value one millisecond earlier and at the current time. Their difference
        // times 1000 is a per-second rate; for example, 10.0 then 10.5 gives 500.
        val velocityPx = VectorSpecs.valueAtMillis(this, clipPlaytimeMs - 1L, start, end, other)
        val velocityPure = VectorSpecs.valueAtMillis(this, clipPlaytimeMs, start, end, other)
        ensureState(start)
        for (i in 0 until velocityPx.size()) {
            base.set(i, (velocityPure.get(i) - velocityPx.get(i)) * 1000.0f)
        }
        return base
    }

    /**
     * A play time that lands exactly on a keyframe returns that keyframe's stored value, even at 0
     * or the end.
     */
    override fun interpolate(playTimeNanos: Long, start: V, end: V, endVelocity: V): V {
        val realPlayTimeMs = playTimeNanos / 1000000L
        val realPlayTime = (realPlayTimeMs - delay).coerceIn(0L, durationMillis.toLong()).toInt()
        if (keyframes.containsKey(realPlayTime)) {
            return keyframes.getValue(realPlayTime).first
        }
        var nextTime = durationMillis
        if (realPlayTime >= nextTime) {
            return end
        }
        if (realPlayTime <= 0) {
            return start
        }
        var prevFraction = EasingCurves.defaultCurve()
        var prevTime = 0
        var prevValue: FloatVector = start
        var nextValue: V = end
        // Find the keyframes directly before and after the current play time
        for ((time, value) in keyframes) {
            // The earlier keyframe with the largest time wins, and its easing curve shapes this
            // segment. The start value and time 0 are used when no keyframe precedes the play
            // time.
            if (realPlayTime > time && time >= prevTime) {
                prevValue = value.first
                prevFraction = value.second
                prevTime = time
                continue
            }
            if (realPlayTime < time && time <= nextTime) {
                nextValue = value.first
                nextTime = time
            }
        }
        // Example: keyframes at 100 and 300 with play time 200 give t = 100 / 200 = 0.5 before
        // easing.
        val t = (realPlayTime - prevTime).toFloat() / (nextTime - prevTime)
        val fraction = prevFraction.transform(t)
        ensureState(start)
        for (i in 0 until prevValue.size()) {
            output.set(i, Interpolation.lerp(prevValue.get(i), nextValue.get(i), fraction))
        }
        return output
    }

    override fun duration(initialVelocity: V, start: V, end: V): Long {
        return super.duration(initialVelocity, start, end)
    }

    @Suppress("UNCHECKED_CAST")
    private fun ensureState(value: V) {
        // Both scratch vectors are copied from the first start value seen. Later calls reuse them,
        // so their size stays fixed from that point.
        if (!::output.isInitialized) {
            output = value.copy() as V
            base = value.copy() as V
        }
    }
}
