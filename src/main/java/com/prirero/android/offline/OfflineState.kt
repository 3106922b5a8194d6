package com.prirero.android.offline

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The offline dialog that could not be shown when the connection was lost (the screen's state was
 * already saved): it is kept here and shown when the screen comes back.
 */
class OfflineState(val scope: CoroutineScope) {

    /** true once a lost connection waits for its dialog. */
    val pendingDialog = MutableSharedFlow<Boolean>(replay = 1)

    /** Shows the dialog that waits, if one does. */
    fun showPendingDialog(fragmentManager: FragmentManager) {
        if (pendingDialog.replayCache.lastOrNull() == true && !fragmentManager.isStateSaved) {
            pendingDialog.resetReplayCache()
            OfflineDialog.newInstance().show(fragmentManager, "")
        }
    }
}
