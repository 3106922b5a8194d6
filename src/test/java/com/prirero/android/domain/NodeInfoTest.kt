package com.prirero.android.domain

import app.StandInServerClient
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An activation code's node as the account server answers it, read with the app's mapper into
 * the app's models: the event's node and id, or the refusal's error code.
 */
@RunWith(RobolectricTestRunner::class)
class NodeInfoTest {

    private val client = StandInServerClient()
    private val mapper = ObjectMapperFactory.getMapper()

    @After
    fun stop() = client.close()

    @Test
    fun aCodeNamesTheEventsNodeAndAnUnknownOneIsRefusedWithItsCode() {
        val node = client.call("GET", "/nodes/ada-summit").use { mapper.readValue(it.body!!.string(), NodeInfo::class.java) }
        assertEquals("ev-summit", node.eventId)
        assertEquals(client.server.baseUrl(), node.nodeUrl)

        val refusal = client.call("GET", "/nodes/NOPE-123").use {
            assertEquals(404, it.code)
            ServiceErrorInfo.fromErrorResponse(it.body!!.string())
        }
        assertTrue(refusal.isErrorCodePresent)
    }
}
