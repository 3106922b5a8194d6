/*
 * Copies videos, makes thumbnails and checks durations for content Uris, using the application
 * from MainApplication. Copying reads the video's width and height, then passes them to VideoSaver
 * with a fixed folder under the app's external movies directory and a fixed filename. It returns
 * the saved file's absolute path, or null when VideoSaver returns no file. Thumbnails come from
 * ContentResolver.loadThumbnail on Android Q and later and from ThumbnailUtils before that. Each
 * MediaMetadataRetriever is released in a finally block, even when reading fails.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import java.io.File

object VideoFileHelper {
    fun copyToVideosFolder(uri: Uri): String? {
        val context = MainApplication.current()
        val targetFolder = File(
            context.baseContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            "ExampleApp/Videos"
        )
        // Every call passes the same folder and filename to VideoSaver.
        val targetFilename = "file.mp4"
        val size = videoSize(uri)
        val mediaFile = with(VideoSaver) {
            saveVideo(context, uri, targetFolder.path, targetFilename, size.width, size.height)
        }

        return mediaFile?.absolutePath
    }

    fun thumbnail(uri: Uri): Bitmap? {
        return try {
            // The file path is only used by the pre-Q branch; a null result becomes an empty
            // string.
            val path = UriPathResolver.getPathFromUri(MainApplication.current(), uri).orEmpty()
            if (app.DeviceUtils.isAtLeastQ()) {
                val size = videoSize(uri)
                // Asks for a thumbnail at the video's own dimensions, which are 0 by 0 when the
                // metadata is missing.
                MainApplication.current().contentResolver.loadThumbnail(uri, size, null)
            } else {
                @Suppress("DEPRECATION")
                // MINI_KIND: 512 x 384
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
            }
        } catch (e: Exception) {
            // Any exception from resolving, measuring or loading ends as a null thumbnail.
            null
        }
    }

    fun isLongerThan(uri: Uri, millis: Long): Boolean {
        val context = MainApplication.current()
        return MediaMetadataRetriever().run {
            try {
                setDataSource(context, uri)
                // A missing duration makes parseLong throw NumberFormatException, which escapes
                // this method after release. Example: 15000 ms against millis 10000 gives true;
                // exactly 10000 gives false.
                val videoDuration = java.lang.Long.parseLong(extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                videoDuration > millis
            } finally {
                release()
            }
        }
    }

    private fun videoSize(uri: Uri): Size {
        return MediaMetadataRetriever().run {
            try {
                setDataSource(MainApplication.current(), uri)
                // A missing dimension defaults to "0"; a non-numeric value makes toInt throw.
                val height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                val width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
                Size(width.toInt(), height.toInt())
            } finally {
                release()
            }
        }
    }
}
