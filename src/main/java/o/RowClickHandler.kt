/*
 * Sends a RowClickedEvent carrying the captured row's id to the view model. The DiagnosticsKey
 * passed to invoke plays no part in the event.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class RowClickHandler(private val viewModel: DiagnosticsViewModel, private val row: DiagnosticsRow) : Function1<DiagnosticsKey, Unit> {

    override fun invoke(diagnosticsKey: DiagnosticsKey) {
        viewModel.onEvent(RowClickedEvent(row.getId()))
    }
}
