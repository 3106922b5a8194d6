package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.DeviceUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * The coloured ring that ImageLoader draws around an image loaded with a border colour, after the
 * image has been cropped (a Glide transformation, so the ringed image is cached by its colour).
 */
class ImageBorderTransformation(private val color: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        val stroke = DeviceUtils.dpToPx(2f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = color
        canvas.drawCircle(
            result.width / 2f,
            result.height / 2f,
            (Math.min(result.width, result.height) - stroke) / 2f,
            paint
        )
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("o.ImageBorderListener:$color".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is ImageBorderTransformation && other.color == color

    override fun hashCode(): Int = "o.ImageBorderListener".hashCode() * 31 + color
}
