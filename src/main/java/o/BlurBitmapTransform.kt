/*
 * Produces a half-size, white-tinted, blurred copy of a source bitmap. transform takes a bitmap
 * from the pool at half the source size. blur draws the source into it scaled down and paints the
 * tint over it, then blurRs blurs that same bitmap in place through RenderScript. If RenderScript
 * throws, the scaled, tinted bitmap is returned unblurred. updateDiskCacheKey feeds a fixed
 * string, so the key never varies with the source or its size.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.security.MessageDigest

/**
 * A bitmap transformation which gaussian blurs images.
 */
internal class BlurBitmapTransform(private val context: Context) : BitmapTransformBase() {
    override fun transform(
        pool: ReusableBitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap? {
        val scale = 0.5f
        // The Int cast truncates, so a 301x201 source gives a 150x100 target.
        val width: Int = (toTransform.width * scale).toInt()
        val height: Int = (toTransform.height * scale).toInt()

        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val blurredBitmap = blur(
            context,
            toTransform,
            bitmap,
            Color.argb(90, 255, 255, 255)
        )
        // The blurred bitmap is wrapped in a PooledBitmap tied to pool, and that wrapper's bitmap
        // is returned.
        return blurredBitmap?.let { PooledBitmap(blurredBitmap, pool) }?.bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur transformation".toByteArray())
    }

    private fun blur(
        context: Context,
        sentBitmap: Bitmap?,
        outputBitmap: Bitmap,
        overlayColor: Int,
    ): Bitmap {
        // Locking on this makes concurrent blur calls on one instance run one at a time.
        synchronized(this) {
            if (sentBitmap != null) {
                val canvas = Canvas(outputBitmap)
                // Halving the canvas matches the half-size target: a 400x200 source exactly fills
                // a 200x100 bitmap, and FILTER_BITMAP_FLAG smooths the downscale.
                canvas.scale(0.5f, 0.5f)
                val paint = Paint()
                paint.flags = Paint.FILTER_BITMAP_FLAG
                canvas.drawBitmap(sentBitmap, 0f, 0f, paint)
                // Color.argb(90, 255, 255, 255) is white at alpha 90 of 255, drawn over the scaled
                // image before the blur.
                canvas.drawColor(overlayColor)
            } else {
                // With a null source, nothing is drawn and the pooled bitmap is returned
                // untouched.
                return outputBitmap
            }

            try {
                return blurRs(context, outputBitmap)
            } catch (e: RSRuntimeException) {
                // RenderScript unavailable: keep the scaled, tinted bitmap unblurred
            }

            return outputBitmap
        }
    }

    @Throws(RSRuntimeException::class)
    private fun blurRs(context: Context, input: Bitmap): Bitmap {
        // The output is the input itself, so the blur overwrites the scaled bitmap's pixels
        // instead of allocating a new bitmap.
        val output = input
        var rs: RenderScript? = null
        var tmpIn: Allocation? = null
        var tmpOut: Allocation? = null
        var script: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.setMessageHandler(RenderScript.RSMessageHandler())
            tmpIn = Allocation.createFromBitmap(rs, input, Allocation.MipmapControl.MIPMAP_NONE, 1)
            tmpOut = Allocation.createTyped(rs, tmpIn.type)
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(tmpIn)
            // A radius of 25 on the half-size image blurs more, relative to the original, than the
            // same radius at full size.
            script.setRadius(25f)
            script.forEach(tmpOut)
            tmpOut.copyTo(output)
        } finally {
            // The finally block releases the context, allocations and script whether or not a step
            // throws, so an RSRuntimeException still reaches blur after cleanup.
            rs?.destroy()
            tmpIn?.destroy()
            tmpOut?.destroy()
            script?.destroy()
        }
        return output
    }
}
