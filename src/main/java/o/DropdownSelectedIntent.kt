/*
 * Diagnostics intent pairing a DiagnosticsKey with the dropdown value chosen for it.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

data class DropdownSelectedIntent(
    val key: DiagnosticsKey,
    val selectedValue: String,
) : DiagnosticsIntent()
