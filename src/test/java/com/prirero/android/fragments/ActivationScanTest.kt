/*
 * Tests the landing page's activation scanner by feeding its camera a generated QR code.
 * openScanner grants permissions, reports a camera and network, launches a new user's app, records
 * each destination it reaches and taps the scan icon. scan() waits for the camera preview, then
 * passes it one frame holding the code. Each test then checks where that code leads: the sync
 * screen for an activation code, the policy dialog for a personal code, and the event list with a
 * stored account for an invitation link. The last test instead refuses the camera and expects the
 * "nocamera" screen.
 */
package com.prirero.android.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import app.StandInServerRule
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirero.android.DeviceNetwork
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.CameraPreview
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The landing page's scan icon opens the activation scanner; a QR code that its camera sees
 * activates an event through the sync screen, or keeps an invited account and shows the event list.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationScanTest {

    @get:Rule
    val server = StandInServerRule()

    /**
     * Nullable so close() can run after a test that never launched the app.
     */
    private var controller: ActivityController<PrireRoActivity>? = null
    /**
     * Destination ids in the order the nav controller reached them, so a test can check whether
     * the sync screen was passed.
     */
    private val visited = mutableListOf<Int>()

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A new user's app, online, with the landing page's scan icon tapped: the screen it opens. */
    private fun openScanner(cameraAllowed: Boolean = true): ActivationWithScanFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // CAMERA is left ungranted only for the refusal test, so the scanner has to ask for it.
        if (cameraAllowed) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The device reports a camera, so the scanner opens its camera path.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        DeviceNetwork.online()
        controller = NewUser.launch()
        val activity = controller!!.get()
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }
        NavDocLink.current(activity).requireView().findViewById<android.view.View>(R.id.scanIconImage)!!.performClick()
        // Lets the navigation caused by the tap run before the shown screen is read and cast.
        ShadowLooper.idleMainLooper()
        return NavDocLink.current(activity) as ActivationWithScanFragment
    }

    /** Shows [text] as a QR code to the scanner's camera (a preview frame: the luminance plane first). */
    private fun scan(screen: ActivationWithScanFragment, text: String) {
        val container = screen.requireView().findViewById<ViewGroup>(R.id.camera_container)!!
        // The preview is the container's first child, and its camera is set only once it opens.
        ScreenWait.until { (container.getChildAt(0) as? CameraPreview)?.camera != null }
        val camera = (container.getChildAt(0) as CameraPreview).camera!!
        ShadowLooper.idleMainLooper()
        val size = camera.parameters.previewSize
        // The code is drawn as a square that fits the preview: a 640x480 preview gives a 480x480
        // code.
        val side = minOf(size.width, size.height)
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // An NV21-sized frame: a full-size luminance plane plus half as much chroma. 640x480 gives
        // 460800 bytes, and every byte starts at -1, that is 0xFF, so the plane is white.
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        for (y in 0 until side) for (x in 0 until side) {
            // Each dark module sets its luminance byte, row by row at y * width + x, to 0, so the
            // code sits at the frame's top left.
            if (code.get(x, y)) frame[y * size.width + x] = 0
        }
        // Delivers the frame to the preview callback that the scanner registered.
        shadowOf(camera).invokePreviewCallback(frame)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aScannedActivationCodeOpensItsEventThroughTheSyncScreen() {
        val screen = openScanner()

        scan(screen, "prirero://act?ADA-SUMMIT")

        val activity = controller!!.get()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_home }
        // The event is expected to pass through the sync screen before its home.
        assertTrue(visited.toString(), visited.contains(R.id.fragment_sync))
    }

    // A personal code asks for its event's requirements by the event's part of the code
    @Test
    fun aScannedPersonalCodeAsksForItsEventsPolicy() {
        val screen = openScanner()

        scan(screen, "prirero://act?MEETUP27-ROSALIND")

        ScreenWait.until { screen.parentFragmentManager.findFragmentByTag("event_policy_dialog") != null }
        // The policy dialog is shown before any sync, so the sync screen must not appear in the
        // recorded destinations.
        assertTrue(visited.toString(), !visited.contains(R.id.fragment_sync))
    }

    @Test
    fun aScannedInvitationKeepsTheAccountAndShowsTheEventList() {
        val pinToken = server.client.obj(server.client.call("POST", "/tokens/invitations/email", mapOf("email" to "ada@example.org")))["token"]
        val token = server.client.obj(server.client.call("POST", "/tokens/invitations/validate", mapOf("pin" to "482913", "token" to pinToken)))["token"] as String
        val screen = openScanner()

        scan(screen, "https://example.org/invite?email=ada@example.org&invitationToken=$token")

        val activity = controller!!.get()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        val account = runBlocking { ServiceLocator.eventRepository().accounts().first() }.single { it.name == "ada@example.org" }
        // The stored account must keep the scanned token itself.
        assertEquals(token, account.token)
    }

    @Test
    fun theScannerAsksForTheCameraAndOnceRefusedSaysItNeedsOne() {
        val screen = openScanner(cameraAllowed = false)
        val activity = controller!!.get()
        // Opening the scanner without the permission asks for CAMERA alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        // The denial is passed straight to the screen's result handler, as the permission dialog
        // would report it.
        screen.onRequestPermissionsResult(1801, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The activity is paused and resumed, and its looper is run, before the "nocamera"
        // fragment is looked for.
        controller!!.pause().resume()
        ShadowLooper.idleMainLooper()

        assertNotNull(screen.parentFragmentManager.findFragmentByTag("nocamera"))
    }
}
