package com.prirero.android.offline

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import shared.ConnectivityState

/** The offline dialog closes on the states that the connection gate lets through: Online only, each time. */
class ConnectedFlowTest {

    @Test
    fun onlyOnlineStatesPassInOrder() = runBlocking {
        val passed = ConnectedFlow(
            flowOf(
                ConnectivityState.Pending,
                ConnectivityState.Offline,
                ConnectivityState.Online,
                ConnectivityState.Restricted,
                ConnectivityState.Online
            )
        ).toList()

        assertEquals(listOf(ConnectivityState.Online, ConnectivityState.Online), passed)
    }
}
