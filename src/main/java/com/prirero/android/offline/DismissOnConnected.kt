package com.prirero.android.offline

import shared.ConnectivityState

/**
 * Dismisses the modal when the host reports that connectivity is restored.
 * The connection-state value itself is irrelevant here — being collected
 * past the [ConnectedFilterCollector] gate implies "now connected", so we
 * just close the modal.
 */
class DismissOnConnected(
    private val dialog: OfflineDialog,
) : suspend (ConnectivityState) -> kotlin.Unit {

    /**
     * The state argument is ignored. Every emission that gets here dismisses, including repeated
     * connected values.
     */
    override suspend operator fun invoke(state: ConnectivityState) {
        dialog.dismiss()
    }
}
