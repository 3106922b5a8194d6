/*
 * Diagnostics intent carrying the key of a clicked element.
 */
package app

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class ElementClickedIntent(
    val key: DiagnosticsKey
) : DiagnosticsIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementClickedIntent) return false

        // Keys are compared by reference, so only the same key instance makes two intents equal.
        if (this.key !== other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "ElementClickedIntent(key=$key)"
    }
}
