/*
 * Converts a CardView back into a TextFieldKeyInput$process$2$6 color. It cubes three components,
 * multiplies them by OklabConverter's fromXyzMatrix and clamps the results and alpha. It then
 * converts the built color into the state passed to the constructor.
 */
package o

class FromCardViewLambda(private val state: `AndroidSelectionHandles_androidKt$HandlePopup$1`) :
    Function1<CardView, `TextFieldKeyInput$process$2$6`> {
    override operator fun invoke(cardView: CardView): `TextFieldKeyInput$process$2$6` {
        // Cubing reverses a cube root, so 0.5 becomes 0.125, and a negative input stays negative.
        val pow = Math.pow(cardView.RemoteActionCompatParcelizer.toDouble(), 3.0).toFloat()
        val pow2 = Math.pow(cardView.IconCompatParcelizer.toDouble(), 3.0).toFloat()
        val pow3 = Math.pow(cardView.AudioAttributesCompatParcelizer.toDouble(), 3.0).toFloat()
        val dot = OklabConverter.dot(0, pow, pow2, pow3, OklabConverter.fromXyzMatrix())
        val dot2 = OklabConverter.dot(1, pow, pow2, pow3, OklabConverter.fromXyzMatrix())
        val dot3 = OklabConverter.dot(2, pow, pow2, pow3, OklabConverter.fromXyzMatrix())
        val alpha = cardView.write.coerceIn(0.0f, 1.0f)
        // Each product is clamped to [-2, 2] and alpha to [0, 1] before the color is built, so a
        // product of 2.7 becomes 2.0.
        return `TextFieldKeyInput$process$2$6`.write(
            `TextFieldKeyInput$process$2$6`.RemoteActionCompatParcelizer(
                AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(
                    dot.coerceIn(-2.0f, 2.0f),
                    dot2.coerceIn(-2.0f, 2.0f),
                    dot3.coerceIn(-2.0f, 2.0f),
                    alpha,
                    `AndroidSelectionHandles_androidKt$SelectionHandle$2`.AudioAttributesImplApi21Parcelizer()
                ),
                state
            )
        )
    }
}
