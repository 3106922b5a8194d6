package com.prirero.android.offline

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * A stored session's details in the running app, opened as an agenda row opens them when the
 * device is offline (the row's session under ARGS_SESSION_DETAILS, to_fragment_session_details).
 */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {

    private var controller: ActivityController<PrireRoActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aStoredSessionsDetailsShowItsDayTitleTimesPlaceAndDescription() {
        controller = NewUser.launch()
        val activity = controller!!.get()
        val row = ObjectMapperFactory.getMapper().convertValue(
            mapOf(
                "id" to "s-keynote", "type" to "regular", "title" to "Opening keynote", "subtitle" to "Main hall",
                "description" to "Welcome and the year ahead", "start" to "09:00", "end" to "10:30"
            ),
            RegularAgendaRowInfo::class.java
        )

        val args = Bundle()
        args.putParcelable("ARGS_SESSION_DETAILS", SessionDetailsFragment.fromAgendaRowInfo(row, "Monday 12 June"))
        activity.navController.navigate(R.id.to_fragment_session_details, args)
        ShadowLooper.idleMainLooper()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(shown is SessionDetailsFragment)
        val root = ((shown!!.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        val texts = root.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "09:00 - 10:30 • Main hall", "Monday", "June")))
        // the description is markdown, drawn by a TextView inside the content
        ScreenWait.until { textViews(shown.requireView()).any { it.text.toString().trim() == "Welcome and the year ahead" } }
        assertEquals(R.id.fragment_session_details, activity.navController.currentDestination!!.id)
    }
}
