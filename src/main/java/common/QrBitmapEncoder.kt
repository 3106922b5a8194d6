/*
 * Turns text into a ZXing bit matrix, then fills an ARGB pixel array from it row by row to build
 * the returned bitmap.
 */
package common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/** Draws a text as a barcode image: black modules on white, [size] pixels square. */
object QrBitmapEncoder {

    @JvmStatic
    @Throws(WriterException::class)
    fun encodeAsBitmap(contents: String, format: BarcodeFormat, size: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, size, size)
        // Dimensions come from the matrix itself, so the array matches what the writer produced.
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Row-major layout: module (3, 2) of a 100-wide matrix lands at index 203.
            val row = y * width
            for (x in 0 until width) {
                pixels[row + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
