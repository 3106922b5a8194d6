/*
 * Holds two row-major 3x3 float matrices and a 1/3 exponent that ToCardViewLambda and
 * FromCardViewLambda share, with dot giving one matrix-vector product per output component.
 */
package o

object OklabConverter {
    internal const val colorVector = 1.0f / 3.0f
    private val colorTransform = ColorTransformLambda
    private val fromXyzMatrix = floatArrayOf(
        1.2485008f,  -0.032856926f, -0.057883114f,
        -0.48331892f, 1.1044513f,   -0.3194066f,
        0.19910365f, -0.07159331f,   1.202023f
    )
    private val toXyzMatrix = floatArrayOf(
        0.80405736f, 0.026893456f, 0.04586542f,
        0.3188387f,  0.9319606f,   0.26299807f,
        -0.11419419f, 0.05105356f,  0.83999807f
    )

    /**
     * Returns the stored array itself, so any write into it changes every later conversion.
     */
    @JvmStatic
    fun toXyzMatrix(): FloatArray = toXyzMatrix

    @JvmStatic
    fun fromXyzMatrix(): FloatArray = fromXyzMatrix

    @JvmStatic
    fun colorTransform(
        colorCompanion: `TextFieldKeyInput$process$2$6`.read
    ): Function1<`AndroidSelectionHandles_androidKt$HandlePopup$1`, VectorConverter<`TextFieldKeyInput$process$2$6`, CardView>> =
        colorTransform

    // Multiplies column i of the row-major 3x3 matrix with (x, y, z)
    @JvmStatic
    fun dot(i: Int, x: Float, y: Float, z: Float, matrix: FloatArray): Float {
        // For example, dot(0, 1f, 0f, 0f, fromXyzMatrix()) reduces to matrix[0], which is
        // 1.2485008; i must be 0, 1 or 2, or matrix[i + 6] runs past the array end.
        return (matrix[i] * x) + (matrix[i + 3] * y) + (matrix[i + 6] * z)
    }
}
