/*
 * Keeps the mutex held for as long as run() stays suspended.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex

class OnCreateViewMutateInput(
    private val borderState: MutatorMutex
) {

    suspend fun run() {
        // Hold a PreventUserInput mutation until cancelled
        borderState.mutate(MutatePriority.PreventUserInput) {
            // A competing mutation of equal or higher priority also cancels this hold, which
            // releases the mutex.
            suspendForever()
        }
    }
}
