/*
 * A value class that pairs a header with its list of diagnostics rows. Equality and hashing use
 * both fields.
 */
package o

class WaitForResourceTiming(
    val header: String,
    val rows: List<DiagnosticsRow>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitForResourceTiming) return false

        if (header != other.header) return false
        if (rows != other.rows) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + rows.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is DiagnosticsSection, not the class name.
        return "DiagnosticsSection(header=$header, rows=$rows)"
    }
}
