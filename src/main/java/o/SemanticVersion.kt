/*
 * Holds a major.minor.patch version with an optional description. Ordering, equality and hashing
 * use only the three numbers. The constructor is private, so callers outside reach an instance
 * only through default.
 */
package o

import java.math.BigInteger

class SemanticVersion private constructor(
    val major: Int,
    val minor: Int,
    val patch: Int,
    private val description: String
) : Comparable<SemanticVersion> {
    override fun compareTo(other: SemanticVersion): Int {
        return packed.compareTo(other.packed)
    }

    /**
     * The description follows a dash only when it is not blank, for example 1.0.0-beta.
     */
    override fun toString(): String {
        val suffix = if (description.isNotBlank()) "-$description" else ""
        return "$major.$minor.$patch$suffix"
    }

    /**
     * Two versions differing only in description are equal, which matches compareTo and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SemanticVersion) {
            return false
        }
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    /**
     * Major is shifted left by 64 and minor by 32, so 1.2.3 becomes 2^64 + 2·2^32 + 3 and major
     * always outweighs minor, which outweighs patch.
     */
    private val packed: BigInteger by lazy {
        BigInteger.valueOf(major.toLong()).shiftLeft(32)
            .or(BigInteger.valueOf(minor.toLong()))
            .shiftLeft(32)
            .or(BigInteger.valueOf(patch.toLong()))
    }

    companion object {
        val default: SemanticVersion
            get() = DEFAULT

        private val DEFAULT = SemanticVersion(0, 1, 0, "")

        private val zero = SemanticVersion(0, 0, 0, "")

        private val one = SemanticVersion(1, 0, 0, "")
    }
}
