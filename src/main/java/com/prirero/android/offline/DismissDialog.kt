package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import o.DatadogExceptionHandler
import o.`buildDevLogger$2`

/**
 * Click handler attached to the "Use offline" row. Launches the dev
 * logger job on its own scope, then dismisses the modal.
 */
class DismissDialog(
    private val dialog: OfflineDialog,
) : () -> Unit {

    override fun invoke() {
        val activityResultRegistry = DatadogExceptionHandler.getActivityResultRegistry()
        // The job is started before dismissing, so it is launched even when no dialog is attached.
        activityResultRegistry.RemoteActionCompatParcelizer.launch(
            block = `buildDevLogger$2`(activityResultRegistry, true, null) as suspend CoroutineScope.() -> Unit,
        )
        // getDialog() may return null, and then nothing is dismissed.
        dialog.getDialog()?.dismiss()
    }
}
