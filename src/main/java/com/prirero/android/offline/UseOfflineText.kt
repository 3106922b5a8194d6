/*
 * Draws the single text child of the offline row: the string keyed
 * offline.notification.use_offline, in the given color. Like RefreshIcon, it either draws or takes
 * the skip path. Unlike RefreshIcon, it passes null as the second argument and draws no icon.
 */
package com.prirero.android.offline

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

import o.`BoxKt$Box$3`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`
import o.startView

/**
 * Row content that shows the "Use offline" string.
 */
class UseOfflineText(
    private val strings: startView,
    private val color: Long,
) : (FragmentStrictMode.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`, Int) -> Unit {

    override fun invoke(
        rowScope: FragmentStrictMode.read,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`,
        changed: Int,
    ) {
        // Uses the same skip test as RefreshIcon. The call goes to ResultReceiver instead of
        // drawing only when changed masked with 81 equals 16 and the composer check returns true.
        if ((changed and 81) != 16 || !composer.`MediaSessionCompat$Token`()) {
            val trace = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.read
            if (trace != null && trace.RemoteActionCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineDialog.kt:165)", "")
            }
            `BoxKt$Box$3`.IconCompatParcelizer(
                strings.read("offline.notification.use_offline"),
                null,
                color,
                0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, null, null,
                composer, 0, 0, 65530,
            )
            return
        }
        // Skip path: the label is not issued on this call.
        composer.ResultReceiver()
    }
}
