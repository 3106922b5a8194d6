/*
 * Holds a single font-padding flag and compares instances by that value. The shared default and
 * the no-argument constructor both set the flag to true.
 */
package o

class PlatformParagraphStyle @Deprecated(message = "Provides configuration options for behavior compatibility.") constructor(val includeFontPadding: Boolean) {
    companion object {
        val default = PlatformParagraphStyle()
    }

    constructor() : this(true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        return includeFontPadding == other.includeFontPadding
    }

    /**
     * Uses the same constants as java.lang.Boolean.hashCode, so instances that are equal get equal
     * hashes.
     */
    override fun hashCode(): Int = if (includeFontPadding) 1231 else 1237

    override fun toString(): String =
        "PlatformParagraphStyle(includeFontPadding=$includeFontPadding)"
}
