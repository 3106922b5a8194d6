/*
 * Holds a lock, an input-surface listener and an integer state, and groups helpers that hand out
 * spring specs. The companion turns a millisecond play time into nanoseconds before asking a
 * vectorized spec for its value. SpringAnimations shares one float spring spec across every index,
 * while VectorSpringAnimations keeps one spec per vector component.
 */
package o

class AnimationSpecSupport {
    constructor() {
    }

    /**
     * Only this constructor creates a lock object; the no-argument one leaves lock and listener
     * null.
     */
    internal constructor(onInputSurfaceCreated: InputSurfaceListener) {
        lock = Any()
        listener = onInputSurfaceCreated
        state = 0
    }

    @JvmField
    var lock: Any? = null

    private var listener: InputSurfaceListener? = null

    @JvmField
    var state = 0
    companion object {
        // Play time is given in milliseconds and passed on in nanoseconds
        @JvmStatic
        fun <V : AnimationVector> getValueFromMillis(
            spec: VectorizedAnimationSpec<V>,
            playTimeMillis: Long,
            start: V,
            end: V,
            startVelocity: V
        ): V = spec.getValueFromNanos(
            playTimeMillis * 1_000_000, start,
            end, startVelocity
        )
    }
    class SpringAnimations internal constructor(min: Float, max: Float) : Animations {
        private val spec = FloatSpringSpec(min, max)

        override fun get(size: Int): FloatAnimationSpec = spec
    }

    class VectorSpringAnimations internal constructor(type: AnimationVector, min: Float, max: Float) : Animations {
        private val specs: List<FloatSpringSpec> =
            (0 until type.size).map {
                FloatSpringSpec(
                    min,
                    max,
                    type.get(it)
                )
            }

        /**
         * The argument is a component index, so any value at or above type.size throws
         * IndexOutOfBoundsException.
         */
        override fun get(size: Int): FloatAnimationSpec = specs[size]
    }
}
