package com.prirero.android.offline

import o.`RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`

/**
 * Click handler that sets the refreshing flag.
 */
class SetRefreshingTrue(
    private val refreshing: `RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // This only sets the flag. RefreshAfterDelay resets it after its 3000 ms wait.
        `_onCreateView$1$1`.write(refreshing, true)
    }
}
