/*
 * Wraps a string as a Value whose text, equality and hash are exactly those of the wrapped string.
 */
package o

class TextValue(val value: String) : Value {
    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TextValue) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
