package com.prirero.android.functions

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * prirero://runscript runs its app script through the app's AppScriptsExecutor; the events of the
 * script's answer run as functions on the current screen, and the script's callbacks come back on
 * the main thread, where callers touch their views.
 */
@RunWith(RobolectricTestRunner::class)
class AppScriptLinksTest {

    @After
    fun tearDown() {
        Links.close()
        ServiceLocator.eventHolder().setEvent(null)
    }

    @Test
    fun aScriptThatTheAppAnswersRunsTheEventsOfItsAnswer() {
        val links = Links.launch()
        ServiceLocator.eventHolder().setEvent(PrireRoEvent())
        var started: Intent? = null

        links.open("runscript", """{"path":"open-online-document","params":{"url":"https://example.org/guide.pdf"}}""")
        ScreenWait.until { shadowOf(links.activity).nextStartedActivity?.also { started = it } != null }

        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://example.org/guide.pdf"), started!!.data)
    }

    @Test
    fun aScriptsCallbacksComeBackOnTheMainThread() {
        val links = Links.launch()
        ServiceLocator.eventHolder().setEvent(PrireRoEvent())
        val executor = ServiceLocator.appScriptsExecutor()
        var successOn: Looper? = null
        var errorOn: Looper? = null

        executor.executeAppScript(
            AppScriptInfo("open-online-document", mapOf("url" to "https://example.org/guide.pdf")),
            { successOn = Looper.myLooper() }, { _ -> }
        )
        // a script that only the event's node answers: the URL of the node's script comes from a hidden helper
        // that this build can't look up, so the script fails and calls back with the error
        executor.executeAppScript(AppScriptInfo("agenda/calendar", emptyMap<String, Any?>()), {}, { _ -> errorOn = Looper.myLooper() })
        ScreenWait.until { successOn != null && errorOn != null }

        assertEquals(Looper.getMainLooper(), successOn)
        assertEquals(Looper.getMainLooper(), errorOn)
    }

    @Test
    fun withoutAnOpenEventTheAppAnswersNoScript() {
        val links = Links.launch()

        links.open("runscript", """{"path":"open-online-document","params":{"url":"https://example.org/guide.pdf"}}""")
        links.settle(500)

        assertNull(shadowOf(links.activity).nextStartedActivity)
    }
}
