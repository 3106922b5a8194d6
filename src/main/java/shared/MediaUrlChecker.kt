package shared

import android.net.Uri

/**
 * Tells whether a url points at media the in-app player plays, judged by its path's extension.
 */
class MediaUrlChecker {
    companion object {
        private val playableExtensions = setOf("mp4", "m4v", "mov", "webm", "mkv", "3gp", "m3u8", "mp3", "m4a", "aac", "wav", "ogg")

        fun isPlayable(url: String): Boolean {
            val path = Uri.parse(url).path ?: return false
            return path.substringAfterLast('/').substringAfterLast('.', "").lowercase() in playableExtensions
        }
    }
}
