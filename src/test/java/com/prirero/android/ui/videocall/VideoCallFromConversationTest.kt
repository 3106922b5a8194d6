/*
 * Drives a video call end to end under Robolectric. Tapping the conversation's toolbar item only
 * records an intent, so the test builds the call activity from that intent itself. It then walks
 * the screens that the activity's nav host shows, one after another. The helper shownOver reads
 * the top fragment of that nav host, so each step asserts on whatever the last navigation or
 * dialog put there. Every click is followed by draining the main looper, because fragment
 * transactions and dialog shows are posted. Without that, the next read would still see the old
 * screen.
 */
package com.prirero.android.ui.videocall

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment
import com.samsara.beyond23.R
import common.CallSessionHolder
import common.PermissionsHelper
import o.PaxListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shared.CallOnboardingActivity

/** The summit's conversation with Grace, whose video calls are on: its Video call, joined through the onboarding, its participant list and its hang-up. */
@RunWith(RobolectricTestRunner::class)
class VideoCallFromConversationTest {

    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own rule and
     * its own SummitScreens built over it.
     */
    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun close() {
        summit.close()
        // The session comes from a shared holder, so a call left active here would otherwise still
        // be active when the next test starts.
        CallSessionHolder.current().active = false
    }

    /**
     * Returns the last fragment in the nav host's child manager. That is the dialog or sheet over
     * the call screen while one is open, and otherwise the current destination. It returns null
     * when the manager holds no fragment.
     */
    private fun shownOver(call: CallOnboardingActivity): Fragment? {
        val host = call.supportFragmentManager.findFragmentById(R.id.video_call_nav_host) as NavHostFragment
        return host.childFragmentManager.fragments.lastOrNull()
    }

    /**
     * Clicks a button inside the dialog's window and drains the looper, so the click's dismissal
     * or navigation has taken effect before the caller reads shownOver again. It throws if the
     * dialog isn't showing or has no such button.
     */
    private fun tap(dialog: DialogFragment, buttonId: Int) {
        dialog.dialog!!.findViewById<Button>(buttonId)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theVideoCallJoinsThroughTheOnboardingListsTheUserAndAsksBeforeHangingUp() {
        summit.open()
        val conversation = summit.openNav("nav-chat-grace", ConversationNavFragment::class.java)
        val menu = (conversation as CoreFragment).toolbar.menu
        // single throws if no menu item, or more than one, is titled Video call, so a renamed or
        // duplicated item fails here.
        val videoCall = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Video call" }
        (menu as MenuBuilder).performItemAction(videoCall, 0)
        // Robolectric records the started activity instead of launching it; the test takes that
        // intent and starts the call activity from it.
        val started = shadowOf(summit.activity).nextStartedActivity
        // setup runs create, start, postCreate, resume and visible in order.
        val call = Robolectric.buildActivity(CallOnboardingActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()

        // the onboarding comes first, over the call's screen
        val onboarding = shownOver(call) as OnBoardingDialogFragment
        tap(onboarding, R.id.join)
        // The call screen only follows the join after queued work runs, so the test polls instead
        // of asserting at once.
        ScreenWait.until { shownOver(call) is VideoCallFragment }
        val session = CallSessionHolder.current()
        assertTrue(session.active)
        assertEquals("c-p-ada-p-grace", session.conversationId())
        // The join has already opened a connection by the time the call screen shows.
        assertTrue(session.activeSession()!!.connection != null)

        // the participant list: the user, the one member whose stream is in the call
        shownOver(call)!!.requireView().findViewById<Button>(R.id.participants)!!.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = shownOver(call) as PaxListDetailBottomSheetFragment
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.list)!!
        // The list fills after the sheet opens, so the count is polled.
        ScreenWait.until { list.adapter!!.itemCount == 1 }
        assertEquals("p-ada", (list.adapter as PaxListAdapter).currentList[0].first)
        // the user has no photo here: the row shows the user's initials in its place
        ScreenWait.until { list.childCount == 1 }
        val initials = list.getChildAt(0).findViewById<TextView>(R.id.pax_name_img)!!
        ScreenWait.until { initials.text.isNotEmpty() }
        assertEquals(View.VISIBLE, initials.visibility)
        sheet.dialog!!.findViewById<android.view.View>(R.id.close)!!.performClick()
        ShadowLooper.idleMainLooper()
        // a tap on the user's own row closes the list too, so that the profile can show
        shownOver(call)!!.requireView().findViewById<Button>(R.id.participants)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The sheet was closed, so a fresh one is opened and its list looked up again.
        val again = (shownOver(call) as PaxListDetailBottomSheetFragment).dialog!!.findViewById<RecyclerView>(R.id.list)!!
        ScreenWait.until { again.childCount == 1 }
        again.getChildAt(0).performClick()
        ScreenWait.until { shownOver(call) is VideoCallFragment }

        // hanging up asks first: staying keeps the call, hanging up ends it
        shownOver(call)!!.requireView().findViewById<Button>(R.id.hang_up)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Staying must leave both the session and the activity running, as the next two asserts
        // check.
        tap(shownOver(call) as HangUpDialogFragment, R.id.stay)
        assertTrue(session.active)
        assertFalse(call.isFinishing)
        shownOver(call)!!.requireView().findViewById<Button>(R.id.hang_up)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The confirming button shares its id with the call screen's hang-up button, but it is
        // looked up in the dialog's own window.
        tap(shownOver(call) as HangUpDialogFragment, R.id.hang_up)
        assertFalse(session.active)
        assertTrue(call.isFinishing)
    }

    @Test
    fun closingTheOnboardingBeforeTheCameraComesEndsTheCallScreenQuietly() {
        summit.open()
        // Granted before the call activity is built, unlike in the first test, so the onboarding
        // finds the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsHelper.videoCallPermissions())
        val conversation = summit.openNav("nav-chat-grace", ConversationNavFragment::class.java)
        val menu = (conversation as CoreFragment).toolbar.menu
        (menu as MenuBuilder).performItemAction((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Video call" }, 0)
        // The lifecycle is driven step by step instead of through setup(), so the test can pause,
        // stop and destroy the activity at a moment it chooses.
        val controller = Robolectric.buildActivity(CallOnboardingActivity::class.java, shadowOf(summit.activity).nextStartedActivity)
            .create().start().postCreate(null).resume()
        val call = controller.get()
        // the main thread runs a task at a time until the granted camera is asked for, and no further
        fun placeholder() = (shownOver(call) as? OnBoardingDialogFragment)?.dialog?.findViewById<View>(R.id.no_video_placeholder)
        var tasks = 0
        // The counter stops the loop after 1000 tasks. A placeholder that never hides then fails
        // the next assertion instead of hanging the test.
        while (placeholder()?.visibility != View.GONE && tasks++ < 1000) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(View.GONE, placeholder()!!.visibility)

        // the user closes the onboarding before the camera's answer comes back
        placeholder()!!.rootView.findViewById<View>(R.id.close)!!.performClick()
        // The activity is torn down right after the close, while the camera's answer is still
        // pending; the looper is drained only afterwards.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertTrue(call.isFinishing)
    }
}
