/*
 * Callback that flips the row's checked value and passes the new value to onCheckedChange.
 */
package o

class CheckableRowToggle(private val onCheckedChange: (Boolean) -> Unit, private val row: DiagnosticsRow.Checkable) : () -> Unit {

    override fun invoke() {
        onCheckedChange(!row.checked)
    }
}
