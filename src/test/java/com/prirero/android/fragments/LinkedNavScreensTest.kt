package com.prirero.android.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.VideoView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.StandInServerRule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prirero.android.ScreenWait
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import common.ScannerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import o.ServiceLocator
import shared.PermissionRequests
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * The summit's nav docs whose screens only a link reaches: a blocks nav, an enum nav (a menu), a
 * downloading nav and the scanner, each opened by a prirero://opennav link once the event is open.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedNavScreensTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    private fun currentDestination() = summit.activity.navController.currentDestination!!.id

    @Test
    fun aBlocksNavShowsItsBlocksAndATapOnItsCardBlockRunsItsScript() {
        summit.open()
        val screen = summit.openNav("nav-practical", BlocksNavFragment::class.java)
        val blocks = screen.requireView().findViewById<ViewGroup>(R.id.blocks_container)!!
        ScreenWait.until { blocks.texts().contains("Lunch") && blocks.findViewById<View>(R.id.cb_video_container) != null }

        assertEquals(R.id.fragment_blocks, currentDestination())
        assertEquals(listOf("Badges", "Pick yours up at the Hall A desk.", "Lunch", "12:00 to 13:00 on the terrace."), blocks.texts())
        // each block (ids from 1, in order) is placed by its "ui" below the one before it
        assertEquals(1, (blocks.findViewById<View>(2)!!.layoutParams as RelativeLayout.LayoutParams).getRule(RelativeLayout.BELOW))
        val elements = blocks.findViewById<ViewGroup>(R.id.blockCardLayout)!!
        val card = elements.parent as CardView

        // the video element's player, in place of the card's placeholder
        assertTrue((elements.getChildAt(0) as ViewGroup).getChildAt(0) is VideoView)
        assertEquals(View.GONE, card.findViewById<View>(R.id.cardBlockPlaceholder)!!.visibility)

        // a tap runs the card's script through the app's own link
        card.performClick()
        var started: Intent? = null
        ScreenWait.until { started = shadowOf(summit.activity).nextStartedActivity; started != null }
        assertEquals(Uri.parse("https://example.org/summit/welcome"), started!!.data)
    }

    private fun openFeedbackForm(): View {
        summit.open()
        val screen = summit.openNav("nav-feedback", BlocksNavFragment::class.java)
        ScreenWait.until { screen.blockCreators.size == 3 }
        return screen.requireView()
    }

    @Test
    fun aBlocksFormSendsWhatWasTypedUnderEachInputKey() {
        val form = openFeedbackForm()
        form.findViewById<EditText>(R.id.editText)!!.setText("Great talks")
        form.findViewById<CompoundButton>(R.id.toggleSwitch)!!.performClick()
        form.findViewById<Spinner>(R.id.selectSpinner)!!.setSelection(1)

        val params = mutableMapOf<String, Any?>("form" to "feedback")
        (summit.shown() as BlocksNavFragment).addParamsToNavigationAction("send_data", params)

        assertEquals(mapOf("form" to "feedback", "comment" to "Great talks", "follow_up" to true, "session" to "s-engines"), params)
    }

    @Test
    fun aBlocksFormSendsWhetherItsCheckboxIsTicked() {
        summit.open()
        summit.openLink("opennav", """{"id":"nav-contact","type":"blocks_nav","title":"Contact","ds":{"type":"enum","source":[""" +
            """{"id":"contact","type":"block_toggle","ui":{"width":"full","height":"single"},"actions":{},""" +
            """"content":{"type":"checkbox","title":"Contact me","input_key":"follow_up"}}]}}""")
        ScreenWait.until { (summit.shown() as? BlocksNavFragment)?.blockCreators?.size == 1 }
        summit.shown()!!.requireView().findViewById<CompoundButton>(R.id.toggleCheckbox)!!.performClick()

        val params = mutableMapOf<String, Any?>()
        (summit.shown() as BlocksNavFragment).addParamsToNavigationAction("send_data", params)
        assertEquals(mapOf("follow_up" to true), params)
    }

    // an attachment block's gallery pick that the user cancels: the picker answers with no document
    @Test
    fun anAttachmentBlocksCancelledGalleryPickLeavesItsPicker() {
        summit.open()
        summit.openLink("opennav", """{"id":"nav-photo","type":"blocks_nav","title":"Photo","ds":{"type":"enum","source":[""" +
            """{"id":"photo","type":"block_common_attach_image_preview","ui":{"width":"full","height":"single"},"actions":{},""" +
            """"content":{"input_key":"photo"}}]}}""")
        ScreenWait.until { (summit.shown() as? BlocksNavFragment)?.blockCreators?.size == 1 }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionRequests.mediaPermissions(), *PermissionRequests.storagePermissions())
        val block = summit.shown()!!.requireView()
        block.findViewById<View>(R.id.rlGallery)!!.performClick()
        ShadowLooper.idleMainLooper()

        val picker = shadowOf(summit.activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        shadowOf(summit.activity).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, block.findViewById<View>(R.id.rlPicker)!!.visibility)
    }

    @Test
    fun aBlocksFormWithAnEmptyRequiredFieldShowsItsErrorAndSendsNothing() {
        val form = openFeedbackForm()
        val send = form.findViewById<Button>(R.id.post_button)!!
        val comment = form.findViewById<EditText>(R.id.editText)!!
        // the send's failures (the app logs through Timber), and whether each was the refusal of
        // an empty required input
        val failed = mutableListOf<Boolean>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "NavigationViewCallback") failed += t?.message.orEmpty().startsWith("The required input")
            }
        }
        Timber.plant(log)
        fun failures() = failed.toList()

        send.performClick()
        assertEquals(ServiceLocator.translations().translate("activation.mandatory_field_error"), comment.error.toString())
        assertEquals(listOf(true), failures())
        assertTrue(send.isEnabled)

        // filled in, the form goes to its script, whose node URL comes from a hidden lookup that
        // answers nothing in this build: the send fails there, and the button is back
        comment.setText("Great talks")
        send.performClick()
        ScreenWait.until { failures().size == 2 }
        Timber.uproot(log)
        assertFalse(failures()[1])
        assertTrue(send.isEnabled)
    }

    @Test
    fun anEnumNavShowsItsRowsAndARowsTapOpensItsNav() {
        summit.open()
        val screen = summit.openNav("nav-more", EnumNavFragment::class.java)
        val content = screen.requireView().findViewById<ViewGroup>(R.id.content)!!

        // the header rows, then the elements
        assertEquals(listOf("Spring Summit 2027", "Welcome tour", "Practical info"), content.texts())
        content.getChildAt(2).performClick()
        ScreenWait.until { summit.shown() is BlocksNavFragment }
        assertEquals("nav-practical", (summit.shown() as BlocksNavFragment).navDoc!!.id)
    }

    // prirero://shownav from a nav opened over the home goes back to the home, which stays
    @Test
    fun showNavGoesBackToTheHome() {
        summit.open()
        summit.openNav("nav-more", EnumNavFragment::class.java)
        summit.openLink("shownav", "{\"nav_id\":\"nav-home\"}")
        ScreenWait.until { summit.activity.navController.currentDestination?.id == R.id.fragment_home }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(R.id.fragment_home, currentDestination())
    }

    @Test
    fun aDownloadingNavShowsItsProgressUntilItIsCancelled() {
        summit.open()
        summit.openLink("opennav", "{\"nav_id\":\"nav-downloads\"}")
        ScreenWait.until { currentDestination() == R.id.fragment_loading }
        val host = summit.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val loading = host.childFragmentManager.fragments.filterIsInstance<LoadingFragment>().single()
        val dialog = loading.requireDialog()
        val view = loading.requireView()

        // a link gives no "indeterminate" argument: the progress circle at 0%
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.definite_circle_bar)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar)!!.visibility)
        assertEquals("0%", view.findViewById<TextView>(R.id.progress_text)!!.text.toString())

        // cancel closes the dialog, and the nav goes back to the screen under it
        view.findViewById<View>(R.id.cancel_button)!!.performClick()
        ScreenWait.until { currentDestination() == R.id.fragment_home }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theScannerNavShowsItsTabsOverTheCamera() {
        summit.open()
        val screen = summit.openNav("nav-scanner", ScannerNavFragment::class.java)
        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tabs)!!
        val pager = screen.requireView().findViewById<ViewPager>(R.id.pager)!!
        ScreenWait.until { tabs.tabCount == 2 }

        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(View.VISIBLE, pager.visibility)
        // the event seeds no such texts: the app's own stand for them
        assertEquals(listOf("Scan", "My QR code"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("Scan", summit.activity.supportActionBar!!.title)
        // the camera's place holds its preview (a device: it shows no frames here)
        ScreenWait.until { screen.requireView().findViewById<View>(R.id.cameraPreviewView) != null }
        // the result sheet stays hidden until a code is read
        val sheet = BottomSheetBehavior.from(screen.requireView().findViewById<View>(R.id.bottomSheet)!!)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)

        // the own-QR tab names the screen, and shows the user's code: the nav doc's QR value ({{pid}})
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        ScreenWait.until { summit.activity.supportActionBar!!.title == "My QR code" }
        ScreenWait.until { (pager.findViewById<ImageView>(R.id.qrContainer)?.drawable as? BitmapDrawable) != null }
        val qr = (pager.findViewById<ImageView>(R.id.qrContainer)!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(ServiceLocator.eventHolder().event.pid, code)
    }

    @Test
    fun aQrValueTooLongForACodeLeavesTheOwnQrTabWithoutACode() {
        summit.open()
        summit.openLink("opennav", """{"id":"nav-long-qr","type":"scanner_nav","title":"Scanner",""" +
            """"ds":{"type":"enum","qr_code":{"value":"${"x".repeat(3000)}"}}}""")
        ScreenWait.until { summit.shown() is ScannerNavFragment && summit.shown()!!.view != null }
        val tabs = summit.shown()!!.requireView().findViewById<TabLayout>(R.id.tabs)!!
        ScreenWait.until { tabs.tabCount == 2 }

        // no QR code holds 3000 letters: the own-QR tab opens and shows no code
        tabs.getTabAt(1)!!.select()
        ScreenWait.until { summit.activity.supportActionBar!!.title == "My QR code" }
        val qr = summit.shown()!!.requireView().findViewById<ImageView>(R.id.qrContainer)!!
        ScreenWait.until { qr.isLaidOut }
        ShadowLooper.idleMainLooper()
        assertNull(qr.drawable)
    }

    @Test
    fun eachScanResultShowsItsOwnHeaderInTheSheet() {
        summit.open()
        val screen = summit.openNav("nav-scanner", ScannerNavFragment::class.java)
        val header = screen.requireView().findViewById<ViewGroup>(R.id.header)!!
        val scans = ViewModelProvider(screen).get(ScannerViewModel::class.java)
        fun result(name: String) = ScanResult(ObjectMapperFactory.getMapper().convertValue(
            mapOf("id" to "scan-$name", "type" to "block_text", "content" to mapOf("title" to name)), BlockInfo::class.java), null, true)

        scans.onScanResult(result("Ada"))
        ScreenWait.until { header.texts() == listOf("Ada") }
        scans.onScanResult(result("Alan"))
        ScreenWait.until { header.texts().contains("Alan") }

        assertEquals(listOf("Alan"), header.texts())
    }

    @Test
    fun linkOnlyScreensOnTheirErrorPaths() {
        summit.open()
        // a blocks nav whose source fails (a node URL: its lookup answers nothing in this build)
        // stays open without blocks, and the failure is logged as the user's
        summit.openLink("opennav", """{"id":"nav-failing","type":"blocks_nav","title":"Failing",""" +
            """"ds":{"type":"url","source":"docs?type=location","method":"GET"}}""")
        ScreenWait.until { ShadowLog.getLogs().any { it.msg.startsWith("User-facing error on BlocksNavFragment") } }
        val failing = summit.shown() as BlocksNavFragment
        assertEquals("nav-failing", failing.navDoc!!.id)
        assertEquals(0, failing.requireView().findViewById<ViewGroup>(R.id.blocks_container)!!.childCount)

        // a menu row with no events: a tap leaves the menu where it is
        summit.openLink("opennav", """{"id":"nav-plain-menu","type":"enum_nav","elements":[{"id":"plain","title":"Nothing here"}]}""")
        ScreenWait.until { summit.shown() is EnumNavFragment && summit.shown()!!.view != null }
        val menu = summit.shown()!!
        val content = menu.requireView().findViewById<ViewGroup>(R.id.content)!!
        assertEquals(listOf("Nothing here"), content.texts())
        content.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(summit.shown() === menu)
    }
}
