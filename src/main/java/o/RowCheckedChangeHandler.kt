/*
 * Wraps each checked value, together with the captured row's id, in a RowCheckedChangedEvent and
 * sends it to the view model.
 */
package o

class RowCheckedChangeHandler(private val viewModel: DiagnosticsViewModel, private val row: DiagnosticsRow) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        viewModel.onEvent(RowCheckedChangedEvent(row.getId(), value))
    }
}
