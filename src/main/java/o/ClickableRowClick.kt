/*
 * Zero-argument callback that passes the captured row's key to onClick each time it is invoked.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class ClickableRowClick(private val onClick: (DiagnosticsKey) -> Unit, private val row: DiagnosticsRow.Clickable) : () -> Unit {

    override fun invoke() {
        onClick(row.key)
    }
}
