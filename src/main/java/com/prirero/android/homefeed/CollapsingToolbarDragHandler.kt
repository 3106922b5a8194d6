/*
 * Forwards each drag event to HomeFeedComposeFragment.setToolbarExpanded, passing the shared
 * expanded holder and the value the event returns from AudioAttributesCompatParcelizer, with no
 * filtering.
 */
package com.prirero.android.homefeed

import o.`LongPressTextDragObserverKt$detectDragGesturesAfterLongPressWithObserver$2`
import o.`RowKt$DefaultRowMeasurePolicy$1`

internal class CollapsingToolbarDragHandler(
    private val expanded: `RowKt$DefaultRowMeasurePolicy$1`<Boolean>
) : (`LongPressTextDragObserverKt$detectDragGesturesAfterLongPressWithObserver$2`) -> Unit {
    override fun invoke(event: `LongPressTextDragObserverKt$detectDragGesturesAfterLongPressWithObserver$2`) {
        HomeFeedComposeFragment.setToolbarExpanded(expanded, event.AudioAttributesCompatParcelizer())
    }
}
