/*
 * Builds the menu body of a dropdown row. For each entry in the row's list, it remembers a
 * selection callback and hands the entry and that callback to the activity's item renderer.
 * Picking an entry runs SelectDropdownItem, which clears the shared flag before passing the value
 * to onValueChange.
 */
package o

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class DropdownMenuItems(
    private val row: DiagnosticsRow.Dropdown,
    private val activity: DiagnosticsActivity,
    private val state: SelectionCallback<Boolean>,
    private val onValueChange: (String) -> Unit,
    private val flags: Int
) : Lambda<Unit>(3), Function3<MenuContentScope, Composer, Int, Unit> {

    override fun invoke(scope: MenuContentScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val setting = DebugFlags.setting
            if (setting != null && setting.enabled()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.diagnostics.DiagnosticsActivity.DropdownRowView.<anonymous>.<anonymous> (DiagnosticsActivity.kt:172)",
                    ""
                )
            }
            row.list.map { item ->
                composer.startReplaceGroup(511388516)
                val stateChanged = composer.changed(state)
                val callbackChanged = composer.changed(onValueChange)
                var onSelect = composer.rememberedValue()
                // The non-short-circuit or runs both changed checks for every item. A new
                // SelectDropdownItem is made only when state or onValueChange differs, or when
                // nothing is stored yet; otherwise the stored instance is reused.
                if (stateChanged or callbackChanged || onSelect === Composer.Empty) {
                    onSelect = SelectDropdownItem(onValueChange, state)
                    composer.updateRememberedValue(onSelect)
                }
                composer.endReplaceGroup()
                // flags and 0x380 keeps only bits 7 to 9 of the outer flags; for example, 0x3FF
                // becomes 0x380.
                @Suppress("UNCHECKED_CAST")
                activity.item(item, onSelect as (String) -> Unit, composer, flags and 0x380)
            }
        }
    }
}
