/*
 * Callback that sets the shared Boolean dropdown flag to true through DiagnosticsActivity.setFlag.
 */
package o

import kotlin.jvm.internal.Lambda

class ExpandDropdown(private val state: SelectionCallback<Boolean>) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        DiagnosticsActivity.setFlag(state, true)
    }
}
