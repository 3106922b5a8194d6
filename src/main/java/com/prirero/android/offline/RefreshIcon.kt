/*
 * Builds one row: a refresh label followed by an icon whose rotation target depends on a shared
 * refreshing flag. Each invoke either draws both children or, when the skip test holds, only calls
 * composer.ResultReceiver(). SetRefreshingTrue writes the same refreshing holder to true and
 * RefreshAfterDelay writes it back to false, so the rotation target changes on the next invoke
 * after either write.
 */
package com.prirero.android.offline

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

import o.AudioAttributesImplApi26Parcelizer
import o.AutofillType
import o.`BoxKt$Box$3`
import o.`CoreTextFieldKt$CoreTextField$3`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`
import o.`RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`
import o.`ScrollableKt$awaitScrollEvent$1`
import o.`TransitionKt$createTransitionAnimation$1`
import o.getContentPaddingTop
import o.getPreventCornerOverlap
import o.startView

/**
 * Row content showing the refresh label + a rotating refresh
 * glyph. Rotation is a 360° infinite-repeat tween (2 seconds, linear)
 * applied only when the refreshing flag is true.
 */
class RefreshIcon(
    private val strings: startView,
    private val color: Long,
    private val refreshing: `RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`<Boolean>,
) : (FragmentStrictMode.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`, Int) -> Unit {

    override fun invoke(
        rowScope: FragmentStrictMode.read,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$2`,
        changed: Int,
    ) {
        // The body is skipped only when changed masked with 81 is exactly 16 and the composer
        // check returns true. For example, changed 16 gives 16 and defers to that check, while
        // changed 17 gives 17 and always draws.
        if ((changed and 81) != 16 || !composer.`MediaSessionCompat$Token`()) {
            val trace = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.read
            if (trace != null && trace.RemoteActionCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.offline.OfflineDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineDialog.kt:131)", "")
            }
            // The label text is the string keyed offline.notification.refresh. It is drawn in the
            // same color later passed with the icon, and 8.0f goes through AutofillType.write into
            // the builder for the second argument.
            `BoxKt$Box$3`.IconCompatParcelizer(
                strings.read("offline.notification.refresh"),
                `TransitionKt$createTransitionAnimation$1`.IconCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$3`.AudioAttributesImplApi21Parcelizer,
                    0.0f, 0.0f, AutofillType.write(8.0f), 0.0f, 11,
                ),
                color,
                0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, null, null,
                composer, 48, 0, 65528,
            )
            val infinite = getPreventCornerOverlap.RemoteActionCompatParcelizer(composer)
            // The flag is read again on each drawing pass: true gives a target of 360 and false
            // gives 0. When RefreshAfterDelay clears the flag, the next pass targets 0 again.
            val target360 = if (`_onCreateView$1$1`.AudioAttributesCompatParcelizer(refreshing)) 360.0f else 0.0f
            val repeatSpec = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(
                AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(
                    2000,
                    0,
                    getContentPaddingTop.AudioAttributesCompatParcelizer(),
                    2,
                ),
                null, 0L, 6,
            )
            val rotation = getPreventCornerOverlap.RemoteActionCompatParcelizer(infinite, target360, repeatSpec, composer)
            `ScrollableKt$awaitScrollEvent$1`.read(
                AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(com.samsara.beyond23.R.drawable.ic_offline_refresh, composer),
                null,
                AudioAttributesImplApi26Parcelizer.write(
                    `CoreTextFieldKt$CoreTextField$3`.AudioAttributesImplApi21Parcelizer,
                    rotation.IconCompatParcelizer(),
                ),
                color,
                composer, 56, 0,
            )
            return
        }
        // Skip path: neither the label nor the icon is issued on this call, and only
        // composer.ResultReceiver() runs.
        composer.ResultReceiver()
    }
}
