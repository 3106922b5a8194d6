package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import o.ServiceLocator

/**
 * Pipes host connectivity into a [ConnectedFlow] and dismisses the
 * modal on each connected emission, collecting in the given scope.
 */
class ConnectionObserver(
    private val dialog: OfflineDialog,
) : suspend (CoroutineScope) -> kotlin.Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // launchIn returns at once, and collection lasts until the scope is cancelled. Each invoke
        // starts another collector, so dismiss gets called again.
        ConnectedFlow(flow = ServiceLocator.connectivityMonitor().states())
            .onEach(DismissOnConnected(dialog))
            .launchIn(scope)
    }
}
