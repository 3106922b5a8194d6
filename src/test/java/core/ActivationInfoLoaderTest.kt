package core

import app.ApiConfig
import app.StandInServerRule
import com.prirero.android.models.ActivationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The landing page's activation info: read from the server that ApiConfig points at, kept for an
 * offline start and for a read that the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationInfoLoaderTest {

    @get:Rule
    val server = StandInServerRule()
    private val client get() = server.client

    @Test
    fun offlineBeforeAnyOnlineReadIsEmptyThenTheLastOnlineOne() {
        assertTrue(ActivationInfoLoader.readOffline().pages.isEmpty())

        val online = ActivationInfoLoader.readOnline()
        assertEquals(ActivationInfo.Type.Standard.id, online.pages[0].type)
        assertEquals("support@example.org", online.footer[1].email)

        val offline = ActivationInfoLoader.readOffline()
        assertEquals(online.pages.map { it.type }, offline.pages.map { it.type })
        assertEquals(online.footer.map { it.title }, offline.footer.map { it.title })
    }

    @Test
    fun aRefusedReadGivesTheLastInfoRead() {
        // nothing read yet: the empty description
        System.setProperty(ApiConfig.PROPERTY, client.server.baseUrl() + "/elsewhere")
        assertTrue(ActivationInfoLoader.readOnline().pages.isEmpty())

        System.setProperty(ApiConfig.PROPERTY, client.server.baseUrl())
        ActivationInfoLoader.readOnline()
        // the server answers 404 under a path that it does not serve
        System.setProperty(ApiConfig.PROPERTY, client.server.baseUrl() + "/elsewhere")
        assertEquals(ActivationInfo.Type.Standard.id, ActivationInfoLoader.readOnline().pages[0].type)
    }
}
