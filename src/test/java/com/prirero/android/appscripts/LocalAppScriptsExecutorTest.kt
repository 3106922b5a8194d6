package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app-script runner answers a morsel's visibility on the device when the event's targeting
 * lets it decide, and leaves it to the event's node (null) otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAppScriptsExecutorTest {

    private val path = "morsel-simple-spotman-entry/visibility"
    private val local = ServiceLocator.appScriptsExecutor().localAppScriptsExecutor

    @After
    fun tearDown() {
        ServiceLocator.eventHolder().setEvent(null)
    }

    @Test
    fun targetedMorselIsLeftToTheServer() {
        ServiceLocator.eventHolder().setEvent(PrireRoEvent())
        assertNull(local.executeSourceLoadLocally<Map<String, Any?>>(AppScriptInfo(path, mapOf("targets" to "group:vip"))))
    }

    @Test
    fun nothingRunsLocallyWithoutAnOpenEvent() {
        assertNull(local.executeSourceLoadLocally<Map<String, Any?>>(AppScriptInfo(path, emptyMap<String, Any?>())))
    }

    @Test
    fun theHomeLauncherAnswersWithItsNavWhenTheThemeHasNoEntryForIt() {
        // the nav id's key is a string that this build leaves empty
        val home = mapOf<String, Any?>("" to "nav-home")
        val answer = HomeLauncherAction(home, ThemeHelper()).handleAppScript(
            PrireRoEvent(), AppScriptInfo("actions/home-launcher", emptyMap<String, Any?>()), ServiceLocator.translations())

        assertEquals(mapOf("response" to home), answer)
    }
}
