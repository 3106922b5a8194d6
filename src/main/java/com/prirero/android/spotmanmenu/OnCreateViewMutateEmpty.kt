package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.BorderDrawState

class OnCreateViewMutateEmpty(
    private val borderState: BorderDrawState
) {

    /**
     * Returns as soon as the empty block completes. Unlike OnCreateViewMutateInput, it does not
     * keep holding the mutation.
     */
    suspend fun run() {
        // Empty mutation at PreventUserInput priority
        borderState.mutate(MutatePriority.PreventUserInput) {
            onCreateViewEmptyEffect()
        }
    }
}
