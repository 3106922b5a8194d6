package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import o.DatadogExceptionHandler
import o.`RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`

/**
 * Effect body that runs only while the modal is in the "refreshing"
 * state. It notifies the connectivity handler, waits 3 seconds and
 * then resets the refreshing flag.
 */
class RefreshAfterDelay(
    private val refreshing: `RowColumnImplKt$rowColumnMeasurePolicy$1$measure$4`<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Bail out unless the flag is true, so the notify and the wait run only while refreshing.
        if (!`_onCreateView$1$1`.AudioAttributesCompatParcelizer(refreshing)) return

        DatadogExceptionHandler.MediaDescriptionCompat().AudioAttributesCompatParcelizer()
        // If the scope is cancelled during this wait, the flag is never reset to false.
        delay(3000)

        `_onCreateView$1$1`.write(refreshing, false)
    }
}
