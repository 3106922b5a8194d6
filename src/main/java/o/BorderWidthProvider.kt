/*
 * Returns the animation's current value plus its fraction divided by 100000.
 */
package o

class BorderWidthProvider(val state: BorderDrawState) : () -> Float {
    override fun invoke() = state.animation.from.current().value +
            state.animation.fraction.current() / 100000f
}
