/*
 * Declares an animation spec over vectors whose duration, value and velocity at a play time come
 * from initial, target and initial velocity values. SpecHolder carries per-run processing state
 * (source, stats, transformer, completer, cancel flag) and offers a helper that samples a spec at
 * its own duration.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

interface VectorAnimationSpec<V : AnimationVector> {
    fun durationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long
    fun valueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V
    fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V

    val isInfinite: Boolean

    fun getInitialVelocity(initialValue: V, targetValue: V, initialVelocity: V): V

    /**
     * All public fields are mutable and nullable, so a holder made with the empty constructor must
     * be filled before use.
     */
    class SpecHolder {

        var stats: ResourceStats? = null

        var completer: CallbackToFutureAdapter.AudioAttributesCompatParcelizer<Int>? = null

        var source: ProcessingSource? = null

        var transformer: ProcessingSource.Transformer? = null

        var isCancelled = false

        private var executor: Executor? = null

        constructor(
            source: ProcessingSource,
            resource: TrackedResource,
            executor: Executor
        ) {
            isCancelled = false
            this.source = source
            // Stats are built fresh from the tracked resource rather than passed in.
            this.stats = ResourceStats(resource)
            this.executor = executor
        }

        /**
         * Leaves source, stats, transformer, completer and executor null, with isCancelled false.
         */
        constructor()

        companion object {

            /** Evaluates the spec at the end of its duration. */
            @JvmStatic
            fun <V : AnimationVector> getValueAtDuration(
                spec: VectorAnimationSpec<V>,
                initialValue: V,
                targetValue: V,
                initialVelocity: V
            ): V {
                // The spec's own duration is the sample time, e.g. a 300_000_000 ns spec is
                // evaluated at 300_000_000 ns, so this yields the value at the end of the run.
                val durationNanos = spec.durationNanos(initialValue, targetValue, initialVelocity)
                return spec.valueFromNanos(
                    durationNanos, initialValue, targetValue,
                    initialVelocity
                )
            }
        }
    }
}
