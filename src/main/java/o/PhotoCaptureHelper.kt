package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/** Turns drawables, views and picked images into bitmaps and JPEG files in the app's cache. */
object PhotoCaptureHelper {

    private const val JPEG_QUALITY = 80

    /** The drawable as a bitmap: a bitmap drawable's own bitmap, any other drawn at its size. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun toBitmap(drawable: Drawable?): Bitmap? = drawableToBitmap(drawable)

    /** What the view shows now, drawn into a bitmap of its size. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Decodes the image at the uri; mutable asks for a bitmap that can be drawn on. */
    @JvmStatic
    fun loadBitmap(resolver: ContentResolver, uri: Uri, mutable: Boolean): Bitmap? =
        resolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, BitmapFactory.Options().apply { inMutable = mutable })
        }

    @JvmStatic
    fun toJpegStream(bitmap: Bitmap?): ByteArrayOutputStream {
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
        return stream
    }

    /** Writes the stream to a file of that name in the app's cache folder and gives its path. */
    @JvmStatic
    fun saveToCache(input: InputStream, fileName: String?): String {
        val file = File(MainApplication.appContext().cacheDir, fileName ?: "image.jpg")
        input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
        return file.absolutePath
    }
}
