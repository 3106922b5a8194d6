/*
 * Draws the activity's top bar in the current theme colour, with a TopBarContent for the same
 * activity as its content. Recomposition is skipped when changed and 0xb equals 2 and the composer
 * is skipping, as with changed = 2.
 */
package o

import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal class TopBar(private val activity: DiagnosticsActivity) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val setting = DebugFlags.setting
            if (setting != null && setting.enabled()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.diagnostics.DiagnosticsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiagnosticsActivity.kt:42)",
                    ""
                )
            }
            // Example: a theme colour of 0xFF112233 is a negative Int, so toULong sign-extends it
            // to 0xFFFFFFFFFF112233. Shifting left by 32 drops the extended bits and leaves
            // 0xFF11223300000000.
            val color: Int = Themer.getThemeColor()
            // The theme colour goes into the upper 32 bits of the packed colour value.
            TopBars.topBar(
                null,
                ColorConverter.fromBits(color.toULong() shl 32),
                0L, 0.0f, null,
                ComposeUtils.composableLambda(composer, -2024451951, TopBarContent(activity)),
                composer, 196608, 29
            )
        }
    }
}
