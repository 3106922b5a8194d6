package o

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import shared.ErrorLogger

/**
 * The camera's live picture on the scan screen (o.ScanNavHandler): opens the device's back camera,
 * shows its preview on this surface and hands preview frames to a one-shot callback.
 */
class CameraPreview(context: Context?, attrs: AttributeSet?) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /** The callback that the next preview frame goes to; set by the screen that scans. */
    @JvmField
    var previewCallback: Camera.PreviewCallback? = null

    /** The open camera, or null before open and after release. */
    var camera: Camera? = null
        private set

    init {
        holder.addCallback(this)
    }

    /** Opens the camera (off the main thread); a callback given receives the first frame. */
    fun open(callback: Camera.PreviewCallback?) {
        val opened = Camera.open() ?: return
        camera = opened
        if (callback != null) {
            previewCallback = callback
            opened.setOneShotPreviewCallback(callback)
        }
        if (holder.surface != null && holder.surface.isValid) {
            startPreview(holder)
        }
    }

    /** The camera's preview size that fits [width] × [height] best, or null without an open camera. */
    fun computePreviewSize(width: Int, height: Int): Camera.Size? {
        val parameters = camera?.parameters ?: return null
        val sizes = parameters.supportedPreviewSizes
        if (sizes.isNullOrEmpty()) {
            return parameters.previewSize
        }
        val best = sizes.minByOrNull { Math.abs(it.width - width) + Math.abs(it.height - height) }!!
        parameters.setPreviewSize(best.width, best.height)
        camera?.parameters = parameters
        return best
    }

    fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        camera?.setOneShotPreviewCallback(callback)
    }

    /** Stops the preview and lets the camera go. */
    fun release() {
        val opened = camera ?: return
        camera = null
        opened.setPreviewCallback(null)
        opened.stopPreview()
        opened.release()
    }

    private fun startPreview(holder: SurfaceHolder) {
        val opened = camera ?: return
        try {
            opened.setPreviewDisplay(holder)
            opened.startPreview()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, "Unable to start the camera preview", e)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    companion object {
        private const val TAG = "CameraPreview"
    }
}
