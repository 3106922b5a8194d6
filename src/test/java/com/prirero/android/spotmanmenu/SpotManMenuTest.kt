package com.prirero.android.spotmanmenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The app menu (fragment_spotman_menu) in the running PrireRoActivity: its rows come from its nav doc. */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuTest {

    private var controller: ActivityController<PrireRoActivity>? = null

    private fun row(id: String, type: String, title: String, target: String? = null): Map<String, Any?> =
        mapOf("id" to id, "render" to mapOf("row_type" to type), "mustache" to mapOf("title" to title),
            "on" to listOfNotNull(target?.let { mapOf("type" to "tap", "target" to it) }))

    private val floorPlan = "prirero://openexternaluri?" + URLEncoder.encode("{\"uri\":\"https://example.org/floor-plan\"}", "UTF-8")

    private fun openMenu(): SpotManMenuComposeFragment {
        controller = NewUser.launch()
        val activity = controller!!.get()
        val menu = ObjectMapperFactory.getMapper().convertValue(
            mapOf(
                "id" to "app-menu", "type" to "enum_nav", "title" to "More",
                "headers" to listOf(row("h-info", "spotmanheaderrow_nav", "Information")),
                "elements" to listOf(row("row-plan", "spotmanitemrow_nav", "Floor plan", floorPlan), row("row-faq", "spotmanitemrow_nav", "FAQ"))
            ),
            EnumNavDoc::class.java
        )
        activity.navController.navigate(R.id.to_fragment_spotman_menu, Bundle().apply { putSerializable("nav_doc", menu) })
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SpotManMenuComposeFragment
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }
        if (texts?.any { it.text == text } == true) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    private fun root(menu: SpotManMenuComposeFragment) =
        ((menu.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun theMenuShowsItsRowsAndATapRunsTheRowsTarget() {
        val menu = openMenu()

        ScreenWait.until { root(menu).texts().contains("FAQ") }
        assertEquals(listOf("Information", "Floor plan", "FAQ"), root(menu).texts())

        var node = root(menu).find("Floor plan")
        assertNotNull(node)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(menu.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.org/floor-plan"), started.data)
    }
}
