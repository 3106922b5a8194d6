package com.prirero.android.ui.livestream

import android.graphics.Canvas
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import common.Utils
import o.LiveStreamActivity
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The summit's keynote live stream, opened by its link: its video place, its questions and its poll, with its shares after a vote. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveStreamScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)
    private var live: ActivityController<LiveStreamActivity>? = null

    @After
    fun close() {
        live?.pause()?.stop()?.destroy()
        summit.close()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts(): List<String> =
        all().flatMap { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } }

    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun SemanticsNode.withText(text: String) =
        all().first { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } }

    private fun SemanticsNode.described(description: String) =
        all().first { node -> node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains(description) }

    /** Runs the main looper, its clock going on a frame at a time, until [done] holds. */
    private fun until(done: () -> Boolean) {
        ScreenWait.until { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); done() }
    }

    private fun poll(): Map<*, *> =
        server.client.server.state().liveStreamInitialState("ev-summit", "ls-keynote", null)["poll"] as Map<*, *>

    @Test
    fun theLinkShowsTheStreamItsQuestionsAndItsPollAndWhatIsSentReachesTheServer() {
        summit.open()
        summit.openLink("opennav", "{\"nav_id\":\"nav-keynote-live\"}")
        val started = shadowOf(summit.activity).nextStartedActivity
        live = Robolectric.buildActivity(LiveStreamActivity::class.java, started).setup()
        val host = live!!.get().supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as LiveStreamComposeFragment
        // a frame is drawn before the screen is read: Compose measures and lays out what changed as it draws
        fun root() = ((screen.requireView() as ComposeView).apply { draw(Canvas()) }.getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode

        until { root().texts().contains("Will the slides be shared after the keynote?") }
        // the video place has the player play the stream
        until { root(); Utils.getPlayer().source == "https://example.org/live/keynote.m3u8" }
        assertTrue(Utils.getPlayer().isPlaying)
        assertTrue(root().texts().containsAll(listOf("Grace Hopper", "Which track do you follow next?", "Engines", "Compilers")))

        // a question asked on the screen is posted, and the stream's questions come back with it
        fun field() = root().all().single { SemanticsActions.SetText in it.config }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is there a recording?"))
        until { field().config[SemanticsProperties.EditableText].text == "Is there a recording?" }
        root().described(ServiceLocator.translations().translate("qna.title")).click()
        until { root().texts().count { it == "Is there a recording?" } == 1 && root().texts().contains("Ada Lovelace") }
        assertEquals("Is there a recording?",
            server.client.server.state().liveStreamQuestions("ev-summit", "ls-keynote").last()["question"])

        // a vote for an answer is counted on the server
        root().withText("Compilers").click()
        until { root().all().any { SemanticsProperties.ToggleableState in it.config && it.config[SemanticsProperties.ToggleableState] == ToggleableState.On } }
        root().withText(ServiceLocator.translations().translate("live-stream.polling.submit")).click()
        until { (poll()["results"] as Map<*, *>)["Compilers"] == 2 }
        assertEquals(1, (poll()["results"] as Map<*, *>)["Engines"])
        // and the screen shows each answer's share as the server now counts it
        fun share(answer: String) = root().texts().zipWithNext().toMap()[answer]
        until { share("Compilers") == "67 %" }
        assertEquals("33 %", share("Engines"))
    }
}
