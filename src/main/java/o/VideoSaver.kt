package o

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a picked or recorded video into a folder of the app. This build has no video encoder, so
 * the video is copied as it is; the wanted width and height are kept for an encoder to use.
 */
object VideoSaver {

    /** The saved file, or null when the video cannot be read or the folder cannot be made. */
    fun saveVideo(context: Context, uri: Uri, folder: String, fileName: String, width: Int, height: Int): File? {
        val targetFolder = File(folder)
        if (!targetFolder.exists() && !targetFolder.mkdirs()) {
            return null
        }
        val target = File(targetFolder, fileName)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> FileOutputStream(target).use { source.copyTo(it) } }
        return target
    }
}
