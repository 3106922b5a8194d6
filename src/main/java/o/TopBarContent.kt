/*
 * Fills the top bar with a 16 dp back-arrow icon and a Diagnostics title. The icon is made
 * clickable with a remembered BackClick, so tapping it finishes the activity. That callback is
 * recreated only when the activity reference changes.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class TopBarContent(private val activity: DiagnosticsActivity) :
    Lambda<Unit>(3), Function3<FragmentStrictMode.IconCompatParcelizer, Composer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.IconCompatParcelizer, composer: Composer, changed: Int) {
        // The body is skipped when changed and 0x51 equals 16 and the composer is skipping, as
        // with changed = 16.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val setting = DebugFlags.setting
            if (setting != null && setting.enabled()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.diagnostics.DiagnosticsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiagnosticsActivity.kt:43)",
                    ""
                )
            }
            val icon = ComposeUtils.vectorPainter(AutoMirrored.Rounded.arrowBack)
            // The clickable modifier is built on top of this 16 dp size modifier, so the click
            // target carries the same size.
            val iconModifier = StrokeArrowStyleComponent.size(Modifier.Companion, DensityUnits.dp(16.0f))
            composer.startReplaceGroup(1157296644)
            val activityChanged = composer.changed(activity)
            var onBack = composer.rememberedValue()
            // A new BackClick is stored only when the activity differs or the slot is still
            // Composer.Empty, so recompositions otherwise reuse it.
            if (activityChanged || onBack === Composer.Empty) {
                onBack = BackClick(activity)
                composer.updateRememberedValue(onBack)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            ScrollHandler.icon(
                icon, "Back",
                ClickableModifier.clickable(iconModifier, false, null, null, onBack as () -> Unit, 7),
                0L, composer, 48, 8
            )
            // The title is emitted after the icon, with no modifier and default styling.
            TextLayoutDelegate.Text(
                "Diagnostics", null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534
            )
        }
    }
}
