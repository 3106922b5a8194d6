package com.prirero.android.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import com.samsara.beyond23.R
import o.ScanNavHandler

/**
 * The screen of a scan nav doc, on its layout fragment_scan_nav: the camera's picture with its
 * crosshairs, and the web view, QR code and text sections that its o.ScanNavHandler binds. Each
 * preview frame is searched for a QR code; a code found runs the screen's scan events
 * (runScanEvents), and the next frame is asked for.
 */
open class ScanNavFragment : NavFragment<WebViewNavDoc, ScanNavHandler>() {

    /** Set by the activation scan screens before they resume: they show no web section. */
    @JvmField
    protected var isActivationScanFragment = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The user refused the camera: the screen tells that it needs one instead of asking again. */
    private var cameraRefused = false

    /** Takes the next preview frame (message 1), once the camera is open or a frame is done. */
    private val reschedulePreviewHandler = Handler(Looper.getMainLooper()) {
        navView?.setPreviewCallback(previewCallback)
        true
    }

    private val previewCallback = Camera.PreviewCallback { data, camera -> onPreviewFrame(data, camera) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav)!!
        navView = ScanNavHandler(this, navDoc, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView.bindScan()
    }

    override fun onResume() {
        super.onResume()
        if (!isActivationScanFragment) {
            navView.resumeWebView()
            navView.onWebViewShown()
        }
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || cameraRefused) {
            navView.showNoCameraDialog()
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The screen resumes again once the user has answered.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
            return
        }
        navView.CameraOpenTask().execute()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) {
            cameraRefused = grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onPause() {
        reschedulePreviewHandler.removeMessages(1)
        navView.setPreviewCallback(null)
        navView.releaseCamera()
        if (!isActivationScanFragment) {
            navView.onWebViewHidden()
            navView.pauseWebView()
        }
        super.onPause()
    }

    fun getReschedulePreviewHandler(): Handler = reschedulePreviewHandler

    /** A frame from the camera (NV21, its luminance first): a QR code in it runs the scan events. */
    private fun onPreviewFrame(data: ByteArray?, camera: Camera) {
        val size = camera.parameters.previewSize
        val code = if (data == null) null else try {
            val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
        mainHandler.post {
            if (code != null && isResumed) {
                runScanEvents(code)
            }
            reschedulePreviewHandler.sendEmptyMessage(1)
        }
    }

    /** Runs the nav doc's success events with the scanned [code] among the render values. */
    protected open fun runScanEvents(code: String) {
        executeEvents(navDoc.navEventSpecs, NavEvent.NavEventType.Success, RenderValues(mapOf("code" to code)))
    }

    override fun onReloadTriggered() {
    }

    companion object {
        private const val CAMERA_REQUEST = 1801
    }
}
