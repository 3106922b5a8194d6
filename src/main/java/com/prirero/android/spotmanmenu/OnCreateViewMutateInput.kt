package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.BorderDrawState

class OnCreateViewMutateInput(
    private val borderState: BorderDrawState
) {

    suspend fun run() {
        // Hold a PreventUserInput mutation until cancelled
        borderState.mutate(MutatePriority.PreventUserInput) {
            // Without this suspension the block would end at once and the mutation would be
            // released immediately.
            suspendForever()
        }
    }
}
