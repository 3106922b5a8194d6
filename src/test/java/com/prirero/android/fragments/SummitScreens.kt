package com.prirero.android.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** A view's text views, itself and those under it, in layout order. */
fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** The texts that a screen's view shows: each visible, non-empty text view's, in layout order. */
fun View.texts(): List<String> = textViews().filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { it.text.toString() }

/** The texts of a composed node and of those under it, in order. */
fun SemanticsNode.texts(): List<String> =
    config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } + children.flatMap { it.texts() }

/**
 * The stand-in server's seeded summit, opened on its home screen through the sync screen as a
 * stored active event is; then one of its nav docs opened by a prirero://opennav link.
 */
class SummitScreens(private val server: StandInServerRule) {
    var controller: ActivityController<PrireRoActivity>? = null
    val activity: PrireRoActivity get() = controller!!.get()

    fun open(): PrireRoActivity {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val answer = server.client.obj(server.client.call("POST", "/eid/ev-summit/activate", mapOf("code" to "ADA-SUMMIT")))
        val event = ObjectMapperFactory.getMapper().convertValue(answer, PrireRoEvent::class.java)
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_home }
        return activity
    }

    /** Opens the nav doc [navId] of the summit by its link, and waits for a screen of [type]. */
    fun <T : Fragment> openNav(navId: String, type: Class<T>): T {
        controller!!.newIntent(Intent(Intent.ACTION_VIEW,
            Uri.parse("prirero://opennav?" + URLEncoder.encode("{\"nav_id\":\"$navId\"}", "UTF-8"))))
        ShadowLooper.idleMainLooper()
        ScreenWait.until { type.isInstance(shown()) && shown()!!.view != null }
        return type.cast(shown())!!
    }

    /** Hands the running activity prirero://[method]?[json] as a new intent. */
    fun openLink(method: String, json: String) {
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://$method?" + URLEncoder.encode(json, "UTF-8"))))
        ShadowLooper.idleMainLooper()
    }

    fun shown(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    fun close() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        // Compose's main-thread dispatcher posts its next run once and waits for it: a run still
        // queued when the test ends would be dropped with the looper, and no later screen redraws
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ServiceLocator.eventHolder().setEvent(null)
        // the summit stays stored and active otherwise, and a later launch would open it
        NewUser.forgetStoredEvents()
    }
}
