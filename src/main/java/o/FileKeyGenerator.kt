/*
 * Builds a cache key from a File's path, adding its last-modified time when enabled so an edited
 * file gets a different key.
 */
package o

import java.io.File

/** The generator for [File] keys. */
class FileKeyGenerator(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyGenerator {

    override fun key(data: Any, options: Options): String {
        val file = data as File
        return if (addLastModifiedToFileCacheKey) {
            "${file.path}:${file.lastModified()}"
        } else {
            file.path
        }
    }
}
