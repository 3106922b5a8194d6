/*
 * Converts a TextFieldKeyInput$process$2$6 color into a CardView. The color's long is first
 * converted with the AndroidSelectionHandles_androidKt$SelectionHandle$2 value, and its three
 * components are multiplied by OklabConverter's toXyzMatrix. The cube root of each product becomes
 * a CardView component, with alpha placed first.
 */
package o

object ToCardViewLambda : Function1<`TextFieldKeyInput$process$2$6`, CardView> {
    override operator fun invoke(color: `TextFieldKeyInput$process$2$6`): CardView {
        val long = color.write
        val xyz = `TextFieldKeyInput$process$2$6`.RemoteActionCompatParcelizer(
            long,
            `AndroidSelectionHandles_androidKt$SelectionHandle$2`.AudioAttributesImplApi21Parcelizer()
        )
        val x = `TextFieldKeyInput$process$2$6`.AudioAttributesImplApi21Parcelizer(xyz)
        val y = `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer(xyz)
        val z = `TextFieldKeyInput$process$2$6`.AudioAttributesCompatParcelizer(xyz)
        // Raising to colorVector (1/3) takes a cube root, so 0.125 gives 0.5; Math.pow returns NaN
        // for a negative base with this exponent.
        val pow = Math.pow(
            OklabConverter.dot(0, x, y, z, OklabConverter.toXyzMatrix()).toDouble(),
            OklabConverter.colorVector.toDouble()
        ).toFloat()
        val pow2 = Math.pow(
            OklabConverter.dot(1, x, y, z, OklabConverter.toXyzMatrix()).toDouble(),
            OklabConverter.colorVector.toDouble()
        ).toFloat()
        val pow3 = Math.pow(
            OklabConverter.dot(2, x, y, z, OklabConverter.toXyzMatrix()).toDouble(),
            OklabConverter.colorVector.toDouble()
        ).toFloat()
        // Alpha is read from the original long, not from the converted value.
        val alpha = `TextFieldKeyInput$process$2$6`.RemoteActionCompatParcelizer(long)
        return CardView(alpha, pow, pow2, pow3)
    }
}
