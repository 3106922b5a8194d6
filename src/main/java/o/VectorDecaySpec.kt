/*
 * Declares a decay animation over vectors whose duration, value and velocity are computed from
 * start and end values alone, plus a friction constant.
 */
package o

import androidx.compose.animation.core.AnimationVector

interface VectorDecaySpec<V : AnimationVector> {
    fun durationNanos(startValue: V, endValue: V): Long
    fun valueFromNanos(playTimeNanos: Long, startValue: V, endValue: V): V
    fun velocityFromNanos(playTimeNanos: Long, startValue: V, endValue: V): V
    fun getInitialVelocity(startValue: V, endValue: V): V
    val friction: Float
}
