package com.prirero.android.models.ds

import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.EspressoIdlingResource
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
 * own values, and the app counts as busy until a moment after the load delivered them.
 */
@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {

    @Test
    fun enumSourceGivesItsValuesAndTheAppTurnsIdleAfterwards() = runBlocking {
        val source = ObjectMapperFactory.getMapper().readValue(
            """{"type":"enum","source":["Keynote","Workshop"]}""", DataSource::class.java)
        val idling = EspressoIdlingResource()
        val loader = SourceLoader(source, espressoIdlingResource = idling)

        val values = loader.load<List<String>>(isHome = false).first()

        assertEquals(listOf("Keynote", "Workshop"), values)
        assertFalse(idling.isIdleNow)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(idling.isIdleNow)
    }
}
