package com.prirero.android.fragments.agenda

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.contentupdates.SESSIONS_UPDATE
import com.prirero.android.di.ComponentManager
import com.prirero.android.fragments.SummitScreens
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The open event's content changes: a session changed on the server while the app was in the
 * background reaches the app as a content update when it comes back, and the open agenda reloads.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaContentUpdateTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)
    private val scope = MainScope()

    @After
    fun close() {
        scope.cancel()
        summit.close()
    }

    private fun versions() = server.client.obj(server.client.call("GET", "/eid/ev-summit/api/v1/eid/ev-summit/content-changes"))

    @Test
    fun aSessionChangedOnTheServerReloadsTheOpenAgenda() {
        summit.open()
        val agenda = summit.openNav("nav-agenda", AgendaNavFragment::class.java)
        ShadowLooper.idleMainLooper()
        val told = mutableListOf<ContentUUIDs>()
        ServiceLocator.contentUpdateManager().contentUpdatesFlow.onEach { told.add(it) }.launchIn(scope)
        val pages = agenda.childFragmentManager.fragments.filterIsInstance<AgendaDayFragment>()

        // the app's foreground and background, as the process lifecycle tells them to a ComponentManager
        // (the process lifecycle is one per process, and keeps its state across tests)
        val process = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        process.registry.addObserver(ComponentManager())

        // while the app is in the background, the keynote is renamed
        process.registry.currentState = Lifecycle.State.CREATED
        val menu = versions()["nav_spotman"]
        val keynote = server.client.obj(server.client.call("GET", "/eid/ev-summit/docs/s-keynote"))
        server.client.call("PUT", "/eid/ev-summit/docs/s-keynote", keynote + ("title" to "Opening keynote, in Hall B")).close()
        val sessions = versions()["sessions"]
        assertEquals(menu, versions()["nav_spotman"])

        // back in the foreground, the app asks for the versions again: the sessions' one is new
        process.registry.currentState = Lifecycle.State.RESUMED
        ScreenWait.until { told.isNotEmpty() }
        assertEquals(listOf(ContentUUIDs(mapOf(SESSIONS_UPDATE to sessions.toString()), false)), told)
        // the agenda acts on it: its day pages are made anew, and load their sessions again
        ShadowLooper.idleMainLooper()
        val reloaded = agenda.childFragmentManager.fragments.filterIsInstance<AgendaDayFragment>()
        assertEquals(pages.size, reloaded.size)
        assertTrue(reloaded.none { it in pages })
        process.registry.currentState = Lifecycle.State.CREATED
    }
}
