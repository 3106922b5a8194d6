/*
 * Holds a scale factor, a packed transform origin and an optional animation spec, with value-style
 * equality, hashing and text that all use these three fields.
 */
package o

public class Scale {
    @JvmField
    internal var transformOrigin: Long = 0L

    @JvmField
    internal var scale: Float = 0f

    @JvmField
    var animationSpec: MotionSpec<Float>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Scale) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0f as different from -0f, which matches
        // the bit-based hash below.
        if (scale.compareTo(other.scale) != 0) {
            return false
        }
        if (!OriginPoint.areEqual(transformOrigin, other.transformOrigin)) {
            return false
        }
        if (animationSpec != other.animationSpec) {
            return false
        }
        return true
    }

    /**
     * A null animationSpec hashes to 0.
     */
    override fun hashCode(): Int =
            (scale.toBits() * 31 + OriginPoint.hash(transformOrigin)) * 31 + animationSpec.hashCode()

    override fun toString(): String =
            "Scale(scale=$scale, transformOrigin=${OriginPoint.describe(transformOrigin)}, animationSpec=$animationSpec)"
}
