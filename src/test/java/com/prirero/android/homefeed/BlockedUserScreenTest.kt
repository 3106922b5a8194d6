package com.prirero.android.homefeed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.StandInServerRule
import com.prirero.android.DeviceNetwork
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import java.net.URLEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A user blocked from a prirero://blockuser link on the summit's home is shown on the blocked user screen, which lifts
 * the block once the user confirms, while the device is online.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedUserScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)
    private lateinit var controller: ActivityController<PrireRoActivity>
    private val eventKey = "ev-summit-p-ada"

    @Before
    fun launch() {
        // the summit's home screen, from which a user is blocked
        summit.open()
        controller = summit.controller!!
    }

    @After
    fun close() = summit.close()

    private fun blocked(): List<String> = runBlocking { ServiceLocator.repository().observeBlockedUsers(eventKey).first() }

    private fun confirmLatestDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun blockFromLink(pid: String): BlockedUserFragment {
        val params = URLEncoder.encode("{\"pid\":\"$pid\"}", "UTF-8")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://blockuser?$params")))
        ShadowLooper.idleMainLooper()
        confirmLatestDialog()
        val activity = controller.get()
        assertEquals(R.id.fragment_blocked_user, activity.navController.currentDestination!!.id)
        assertEquals(listOf(pid), blocked())
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BlockedUserFragment
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }
        if (texts?.any { it.text == text } == true) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    /** Taps the screen's unblock button; the test event has no such text, so its label is the app's own. */
    private fun tapUnblock(screen: BlockedUserFragment) {
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val label = root.semanticsOwner.unmergedRootSemanticsNode.find("Unblock")
        assertNotNull(label)
        var node: SemanticsNode? = label
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun unblockingOnlineLiftsTheBlock() {
        DeviceNetwork.setForTheApp(true)
        val screen = blockFromLink("p-42")

        tapUnblock(screen)
        confirmLatestDialog()

        // the unblock runs on the app's scope and writes on the database's own thread
        ScreenWait.until { blocked().isEmpty() }
        // and the screen is left for the home screen, over which it was opened
        assertEquals(R.id.fragment_home, controller.get().navController.currentDestination!!.id)
    }

    @Test
    fun unblockingOfflineKeepsTheBlock() {
        DeviceNetwork.setForTheApp(false)
        val screen = blockFromLink("p-42")

        tapUnblock(screen)
        // the work that the confirm starts on the app's scope (online, the unblock) is let finish
        val appWork = ServiceLocator.applicationScope.coroutineContext[Job]!!
        val running = appWork.children.toSet()
        confirmLatestDialog()
        ScreenWait.until { appWork.children.none { it !in running } }

        assertTrue(blocked().contains("p-42"))
    }
}
