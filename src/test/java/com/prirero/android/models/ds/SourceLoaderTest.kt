/*
 * Checks how SourceLoader picks where a data source's values come from. An "enum" source yields
 * its own list. A "js" source that the device can answer runs on the device with its params
 * rendered from RenderValues. A "url" source needs an open event in ServiceLocator's event holder.
 * The loader's EspressoIdlingResource stays busy after the values arrive and turns idle only once
 * the main looper has been advanced, whether the load delivered, yielded nothing or failed.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import o.EspressoIdlingResource
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A data source as a block or screen loads it through SourceLoader: an "enum" source gives its
 * own values, an app script that the device can answer runs on the device, and the rest go to the
 * open event's node. The app counts as busy until a moment after the load delivered.
 */
@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {

    private val mapper = ObjectMapperFactory.getMapper()

    /**
     * Builds a DataSource from its JSON with the app's mapper.
     */
    private fun source(json: String): DataSource = mapper.readValue(json, DataSource::class.java)

    @After
    fun tearDown() {
        // Clears the open event so each test starts with none. The RenderValues event set by
        // openEvent is not cleared here.
        ServiceLocator.eventHolder().setEvent(null)
    }

    /**
     * The holder and RenderValues are both set: the loader looks up the open event through the
     * holder, and params are rendered from RenderValues.
     */
    private fun openEvent() {
        val event = mapper.convertValue(mapOf("eid" to "e1", "pid" to "p1", "node_url" to "http://localhost:1"), PrireRoEvent::class.java)
        ServiceLocator.eventHolder().setEvent(event)
        RenderValues.setEvent(event)
    }

    @Test
    fun enumSourceGivesItsValuesAndTheAppTurnsIdleAfterwards() = runBlocking {
        val idling = EspressoIdlingResource()
        // The test's own idling resource is passed in so its busy state can be watched.
        val loader = SourceLoader(source("""{"type":"enum","source":["Keynote","Workshop"]}"""), espressoIdlingResource = idling)

        // first() takes the single list an enum source emits.
        val values = loader.load<List<String>>(isHome = false).first()

        assertEquals(listOf("Keynote", "Workshop"), values)
        // Right after the values arrive the app still counts as busy.
        assertFalse(idling.isIdleNow)
        // Advancing the main looper by a second runs the pending step that marks the app idle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(idling.isIdleNow)
    }

    @Test
    fun aScriptTheDeviceAnswersRunsOnTheDeviceWithItsParamsRendered() = runBlocking {
        openEvent()
        // "{{pid}}" in the params renders to "p1" from the open event.
        val loader = SourceLoader(source("""
            {"type":"js","source":"morsel-simple-spotman-entry/visibility",
             "params":{"data":{"owner":"{{pid}}"}}}
        """))

        // One map is emitted: the rendered params plus the script's own "visible" field.
        val values = loader.load<Map<String, Any?>>().toList()

        assertEquals(listOf(mapOf("owner" to "p1", "visible" to true)), values)
    }

    @Test
    fun withoutAnOpenEventOnlyInlineValuesLoad() = runBlocking {
        val idling = EspressoIdlingResource()
        // No event is open (tearDown cleared it), so this node source loads nothing.
        val loader = SourceLoader(source("""{"type":"url","source":"/docs","method":"get"}"""), espressoIdlingResource = idling)

        // The flow completes without emitting, and the idle mark still follows.
        assertTrue(loader.load<Any>().toList().isEmpty())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(idling.isIdleNow)
    }

    @Test
    fun theAppTurnsIdleAfterAScriptTheDeviceAnswered() = runBlocking {
        openEvent()
        val idling = EspressoIdlingResource()
        // Empty params are enough for the device to answer the script.
        val loader = SourceLoader(source("""{"type":"js","source":"morsel-simple-spotman-entry/visibility","params":{}}"""),
            espressoIdlingResource = idling)

        loader.load<Map<String, Any?>>().toList()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(idling.isIdleNow)
    }

    @Test
    fun theAppTurnsIdleAfterANodeSourceFailedToStart() = runBlocking {
        openEvent()
        val idling = EspressoIdlingResource()
        // its address comes from a hidden helper that answers nothing in this build
        val loader = SourceLoader(source("""{"type":"url","source":"/docs","method":"get"}"""), espressoIdlingResource = idling)

        // The load may throw. runCatching lets the test go on to check that the app turns idle
        // even after a failed start.
        runCatching { loader.load<Any>().toList() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(idling.isIdleNow)
    }
}
