/*
 * Lays out one dropdown row: the label aligned to the start, then the secondary text centred with
 * scope.read(Modifier, 1.0f, true) as its modifier, then a dropdown whose open state is read from
 * the shared Boolean flag. Its menu content is a DropdownMenuItems built from the same row, state,
 * callback and flags. Dismissing the menu goes through a remembered CollapseDropdown.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class DropdownRowContent(
    private val row: DiagnosticsRow.Dropdown,
    private val state: SelectionCallback<Boolean>,
    private val activity: DiagnosticsActivity,
    private val onValueChange: (String) -> Unit,
    private val flags: Int
) : Lambda<Unit>(3), Function3<FragmentStrictMode.IconCompatParcelizer, Composer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: Composer, changed: Int) {
        // When the caller left the scope bits (0xe) unset, the composer is asked whether scope
        // changed, and 4 (changed) or 2 (unchanged) is added.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Example: changed = 16 with an unchanged scope gives dirty = 18, and 18 and 0x5b = 18, so
        // the body is skipped while the composer is skipping. A changed scope gives 20, and 20 and
        // 0x5b = 16, so the row recomposes.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val setting = DebugFlags.setting
            if (setting != null && setting.enabled()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.diagnostics.DiagnosticsActivity.DropdownRowView.<anonymous> (DiagnosticsActivity.kt:162)",
                    ""
                )
            }
            TextLayoutDelegate.Text(
                row.label, null, 0L, 0L, null, null, null, 0L, null,
                TextAlign.box(TextAlign.start()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65022
            )
            TextLayoutDelegate.Text(
                row.secondary, scope.read(Modifier.Companion, 1.0f, true), 0L, 0L, null, null, null, 0L, null,
                TextAlign.box(TextAlign.center()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65020
            )
            // expanded is whatever the flag holds now; ExpandDropdown sets it true, and
            // CollapseDropdown or SelectDropdownItem set it false.
            val expanded = DiagnosticsActivity.isEnabled(state)
            composer.startReplaceGroup(1157296644)
            val stateChanged = composer.changed(state)
            var onDismiss = composer.rememberedValue()
            // The dismiss callback is rebuilt only when state changes or nothing is remembered
            // yet, so one instance is kept across recompositions otherwise.
            if (stateChanged || onDismiss === Composer.Empty) {
                onDismiss = CollapseDropdown(state)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            DragGestureDetector.detect(
                expanded, onDismiss as () -> Unit, null, 0L, null,
                ComposeUtils.composableLambda(
                    composer, -16924039,
                    DropdownMenuItems(row, activity, state, onValueChange, flags)
                ),
                composer, 196608, 28
            )
        }
    }
}
