package o

import android.graphics.Bitmap

/** Readies a captured photo for the camera dialog's preview and for saving. */
object PhotoScaler {

    private const val MAX_SIDE = 1920

    /** The photo scaled down so that its longer side is at most MAX_SIDE, keeping its ratio; a smaller one as it is. */
    @JvmStatic
    fun scaleDown(bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= MAX_SIDE) {
            return bitmap
        }
        val scale = MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
