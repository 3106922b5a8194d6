/*
 * Wraps each new text value, together with the captured row's id, in a RowTextChangedEvent and
 * sends it to the view model.
 */
package o

class RowTextChangeHandler(private val viewModel: DiagnosticsViewModel, private val row: DiagnosticsRow) : Function1<String, Unit> {

    override fun invoke(value: String) {
        viewModel.onEvent(RowTextChangedEvent(row.getId(), value))
    }
}
