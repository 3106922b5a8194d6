/*
 * Supplies a FloatPair built on each call from the current values of two float value states.
 */
package o

import kotlin.jvm.internal.Lambda

class FloatPairLambda(
    private val firstState: ValueState<Float>,
    private val secondState: ValueState<Float>
) : Lambda<FloatPair>(0), Function0<FloatPair> {

    override fun invoke(): FloatPair {
        return FloatPair(firstState.current().toFloat(), secondState.current().toFloat())
    }
}
