/*
 * Briefly claims the mutex and then releases it again.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex

class OnCreateViewMutateEmpty(
    private val borderState: MutatorMutex
) {

    /**
     * mutate cancels a running mutation of equal or lower priority, while a higher-priority holder
     * makes it throw instead.
     */
    suspend fun run() {
        // Empty mutation at PreventUserInput priority
        borderState.mutate(MutatePriority.PreventUserInput) {
            onCreateViewEmptyEffect()
        }
    }
}
