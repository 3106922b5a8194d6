package com.prirero.android.eventlist

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The event list as a user reaches it: the app launched on its stored current event's home, then the openEventsList link. */
object EventListScreens {

    /** The event that the stand-in activates for [body] (its code, accepted requirements), as the app stores one. */
    fun activated(server: StandInServerRule, eid: String, body: Map<String, Any?>): PrireRoEvent =
        ObjectMapperFactory.getMapper().convertValue(
            server.client.obj(server.client.call("POST", "/eid/$eid/activate", body)), PrireRoEvent::class.java)

    /** Launches the app as Android's launcher does. */
    fun launch(): ActivityController<PrireRoActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        return Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
    }

    /** Launches the app, waits for the stored current event's home and opens the event list from it. */
    fun openFromHome(): Pair<ActivityController<PrireRoActivity>, EventListFragment> {
        val controller = launch()
        val activity = controller.get()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_home }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://openEventsList")))
        ScreenWait.until { activity.eventList()?.view != null }
        return controller to activity.eventList()!!
    }

    fun PrireRoActivity.eventList(): EventListFragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? EventListFragment

    /** The list's row of the event titled [title], once laid out. */
    fun RecyclerView.row(title: String): View? {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
    }
}
