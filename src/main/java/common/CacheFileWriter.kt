package common

import java.io.File
import java.io.InputStream

/**
 * Writes downloaded content into the app's cache, for the share helper to hand out as a content Uri.
 */
object CacheFileWriter {

    /** Copies [input] into the file [name] in [folder], replacing what was there, and closes [input]. */
    @JvmStatic
    fun writeToFile(input: InputStream, name: String, folder: File): File {
        val file = File(folder, name)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
