package com.prirero.android.contentupdates

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.EventHolder
import o.ServiceLocator
import o.SignalWebSocketManager
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ContentUpdateManagerTest {

    /** The event node's content versions, as the test sets them. */
    private class Node : ContentChangeService {
        var versions: ContentChangeResponse? = ContentChangeResponse(navSpotman = "nav-1", sessions = "sessions-1")
        val asked = mutableListOf<String>()

        override suspend fun getContentChanges(url: String): Response<ContentChangeResponse> {
            asked.add(url)
            val body = versions ?: return Response.error(503, "".toResponseBody())
            return Response.success(body)
        }

        override suspend fun getNavSpotman(url: String): Response<Map<String, Any>> = Response.success(emptyMap())
    }

    private val node = Node()
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val manager = ContentUpdateManagerImpl(
        ServiceLocator.context(), SignalWebSocketManager(), ServiceLocator.broadcastManager(), scope,
        node, ServiceLocator.db, ServiceLocator.appScriptsEnvironment.value
    )
    private val told = mutableListOf<ContentUUIDs>()

    @Before
    fun openEvent() {
        EventHolder.getInstance().event = PrireRoEvent().apply {
            eid = "e1"
            nodeUrl = "https://node.example"
        }
        manager.contentUpdatesFlow.onEach { told.add(it) }.launchIn(scope)
    }

    @After
    fun closeEvent() {
        manager.stop()
        EventHolder.getInstance().event = null
    }

    // The app goes to the background (stop) and comes back (start): what changed on the node in
    // between is told once, and only what changed
    @Test
    fun aChangeMadeWhileStoppedIsToldOnStart() {
        manager.start(false)
        manager.stop()
        node.versions = ContentChangeResponse(navSpotman = "nav-2", sessions = "sessions-1")
        manager.start(false)
        manager.start(false)

        assertEquals(listOf(ContentUUIDs(mapOf(MENU_UPDATE to "nav-2"), false)), told)
        assertEquals("https://node.example/api/v1/eid/e1/content-changes", node.asked.last())
    }

    // The first versions of an event are no change; a node that does not answer changes nothing,
    // and another event starts from its own versions
    @Test
    fun firstVersionsAndFailedAnswersAreNoChange() {
        manager.start(true)
        node.versions = null
        manager.start(true)
        EventHolder.getInstance().event = PrireRoEvent().apply {
            eid = "e2"
            nodeUrl = "https://node.example"
        }
        node.versions = ContentChangeResponse(navSpotman = "other-nav", sessions = "other-sessions")
        manager.start(true)

        assertEquals(emptyList<ContentUUIDs>(), told)
    }
}
