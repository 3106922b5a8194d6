package o

import kotlin.jvm.internal.Lambda

internal class SelectDropdownItem(
    private val onValueChange: (String) -> Unit,
    private val state: SelectionCallback<Boolean>
) : Lambda<Unit>(1), (String) -> Unit {

    // Closes the dropdown, then passes the chosen value on.
    override fun invoke(value: String) {
        // The flag is cleared first, so the menu closes even if onValueChange throws.
        DiagnosticsActivity.setFlag(state, false)
        onValueChange(value)
    }
}
