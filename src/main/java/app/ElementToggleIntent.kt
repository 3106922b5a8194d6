/*
 * Diagnostics intent carrying an element key and the new toggle state.
 */
package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class ElementToggleIntent(
    val key: DiagnosticsKey,
    val toggleValue: Boolean
) : DiagnosticsIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementToggleIntent) return false

        // The key is compared by reference and the toggle by value; both must match for equality.
        if (this.key !== other.key) return false
        if (this.toggleValue != other.toggleValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.key.hashCode()
        // The boolean is folded in as 1 or 0 after multiplying the key hash by 31.
        result = 31 * result + (if (this.toggleValue)  1 else  0)
        return result
    }

    override fun toString(): String {
        return "ElementToggleIntent(key=$key, toggleValue=$toggleValue)"
    }
}
