package o

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import o.Path.Companion.toPath

/**
 * A cache of entries stored in a directory on the filesystem.
 */
interface DiskCache {

    /** Returns a snapshot of the entry named [key]. */
    @Throws(IOException::class)
    operator fun get(key: String): DiskCache.Snapshot?

    /**
     * Returns an editor for the entry named [key].
     */
    @Throws(IOException::class)
    fun edit(key: String): DiskCache.Editor?

    fun policy(): EvictionPolicy

    /** A snapshot of the values for an entry. */
    interface Snapshot : Closeable {
        /** The metadata of the entry. */
        fun metadata(): Path

        /** The file containing the contents of the entry. */
        fun file(): Path

        /** Returns an editor for this snapshot's entry. */
        @Throws(IOException::class)
        fun edit(): DiskCache.Editor?
    }

    /** Edits the values for an entry. */
    interface Editor {

        /** Returns the file for the entry's metadata. */
        @Throws(IOException::class)
        fun metadata(): Path

        /**
         * Returns the file for the entry's data.
         */
        @Throws(IOException::class)
        fun data(): Path

        /**
         * Commits this edit.
         */
        @Throws(IOException::class)
        fun commit()

        @Throws(IOException::class)
        fun newSnapshot(): Snapshot
    }

    /**
     * Defaults: 2% of the volume, bounded between 10 MB and 250 MB.
     */
    class Builder {

        private var directory: Path? = null
        private var policy = EvictionPolicy.DEFAULT
        private var maxSizePercent = 0.02
        private var minSize: Long = 10 * 1024 * 1024 // 10MB
        private var maxSize: Long = 250 * 1024 * 1024 // 250MB
        private var dispatcher: CoroutineDispatcher = Dispatchers.IO

        fun directory(file: File) = apply {
            this.directory = file.toString().toPath()
        }

        fun build(): DiskCache {
            // build() throws IllegalStateException unless directory(...) was called first.
            val directory = checkNotNull(directory) { "directory == null" }
            // Example: 2% of a 64 GB volume is about 1.3 GB, clamped to 250 MB; 2% of 200 MB is 4
            // MB, raised to 10 MB.
            val maxSize = if (maxSizePercent > 0) {
                try {
                    val stats = StatFs(File(directory.toString()).absolutePath)
                    (maxSizePercent * stats.blockCountLong * stats.blockSizeLong).toLong()
                        .coerceIn(minSize, maxSize)
                } catch (_: Exception) {
                    // Any failure reading volume stats, such as a missing directory, falls back to
                    // the 10 MB floor.
                    minSize
                }
            } else {
                // A non-positive percentage yields a zero size limit.
                0L
            }

            return DiskCacheImpl(maxSize, directory, policy, dispatcher)
        }
    }
}
