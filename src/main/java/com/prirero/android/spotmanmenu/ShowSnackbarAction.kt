/*
 * When invoked, shows a short snackbar with no action label, using the message key translated by
 * the fragment's trHelper. The invoke is suspending, so it must run in a coroutine.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import common.SnackbarHolder
import common.SnackbarMessage

internal class ShowSnackbarAction(
    private val hostHolder: SnackbarHolder,
    private val fragment: SpotManMenuComposeFragment,
    private val message: SnackbarMessage
) {
    suspend operator fun invoke() {
        hostHolder.hostState.showSnackbar(
            fragment.trHelper.translate(message.key),
            null,
            SnackbarDuration.Short
        )
    }
}
