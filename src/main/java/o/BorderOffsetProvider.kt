/*
 * Supplies a float on each call: the gesture value plus one when the state is reversed, otherwise
 * the animation's current value plus its fraction divided by 100000.
 */
package o

class BorderOffsetProvider(val state: BorderDrawState,
                           val gesture: GestureValue
) : () -> Float{
    override fun invoke(): Float {
        val directionalOffset: Float
        val positionalOffset: Float
        if (state.reversed) {
            directionalOffset = gesture.value()
            positionalOffset = 1.0f
        } else {
            directionalOffset = state.animation.from.current().value
            positionalOffset = state.animation.fraction.current() / 100000f
        }
        return directionalOffset + positionalOffset
    }
}
