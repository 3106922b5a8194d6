/*
 * Callback that sets the shared Boolean dropdown flag to false through
 * DiagnosticsActivity.setFlag.
 */
package o

import kotlin.jvm.internal.Lambda

internal class CollapseDropdown(private val state: SelectionCallback<Boolean>) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        DiagnosticsActivity.setFlag(state, false)
    }
}
