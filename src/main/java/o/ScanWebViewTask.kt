/*
 * Renders the data source's QR "value" through TemplateRenderer in doInBackground, encodes it with
 * ZXing into a square bit matrix and paints each module black or white into an ARGB bitmap. The
 * bitmap waits in a field until onSuccess puts it into both QR image views and shows the
 * container, while errors only go to the error logger.
 */
package o

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import com.samsara.beyond23.R

/**
 * Draws the scan screen's QR code section: the data source's QR value (rendered with the app's
 * values) as a QR code image, in the small code and in the full-screen one.
 */
class ScanWebViewTask(private val handler: ScanNavHandler, private val dataSource: DataSource) : BackgroundTask() {

    private var image: Bitmap? = null

    override fun doInBackground() {
        val value = TemplateRenderer.render(dataSource.getQRCode()!!["value"].toString(), RenderValues())
        val matrix = QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, SIZE, SIZE)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // The pixel array is row-major: pixel (x=3, y=2) on a 512-wide matrix lands at
                // index 2*512+3 = 1027.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        image = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    override fun onSuccess() {
        // Without the handler's view, the drawn bitmap is dropped and nothing is shown.
        val root = handler.view ?: return
        root.findViewById<ImageView>(R.id.image_qr_code)?.setImageBitmap(image)
        root.findViewById<ImageView>(R.id.image_qr_code_screen)?.setImageBitmap(image)
        root.findViewById<View>(R.id.qr_container)?.visibility = View.VISIBLE
    }

    override fun onError(t: Throwable) {
        shared.ErrorLogger.logException("ScanWebViewTask", "Unable to draw the QR code", t)
    }

    companion object {
        /**
         * Width and height in pixels asked of the QR encoder.
         */
        private const val SIZE = 512
    }
}
