/*
 * Reads and writes files in a size-limited disk store that opens on first use, under hashed forms
 * of the cache keys. get returns the first file of a stored entry, or null. put writes only when
 * the key is absent, holding a per-key lock from a shared registry so puts of one key take turns.
 * It commits the edit only when the writer reports success and aborts it otherwise. IOExceptions
 * are swallowed, so get returns null and put stores nothing.
 */
package o

import android.util.Log
import java.io.File
import java.io.IOException

// File cache backed by a size-limited on-disk store; writes to the same key are serialized
class DiskCacheWrapper @Deprecated("") constructor(private val directory: File, private val maxSize: Long) : FileCache {
    private var store: DiskLruStore? = null
    private val writeLocks = WriteLockRegistry()
    private val keyHasher = CacheKeyHasher()

    @Throws(IOException::class)
    private fun diskStore(): DiskLruStore {
        // Locking on this means concurrent first calls open the store only once; if open throws,
        // store stays null and the next call tries again.
        return synchronized(this) {
            if (store == null) {
                store = DiskLruStore.open(directory, maxSize)
            }
            store!!
        }
    }

    override fun get(key: CacheKey): File? {
        val safeKey = keyHasher.hash(key)
        try {
            val entry = diskStore().get(safeKey)
            if (entry != null) {
                return entry.files[0]
            }
        } catch (e: IOException) {
            Log.isLoggable("DiskLruCacheWrapper", Log.WARN)
        }
        return null
    }

    override fun put(key: CacheKey, writer: FileCache.EntryWriter) {
        val safeKey = keyHasher.hash(key)
        val registry = writeLocks
        // The registry's monitor makes the lookup, the pool take and the holders count one step; a
        // key without an entry gets one from the pool.
        val lockEntry: WriteLockRegistry.Entry = synchronized(registry) {
            val existing = registry.locks[safeKey] ?: registry.pool.obtain().also { registry.locks[safeKey] = it }
            existing.holders++
            existing
        }
        lockEntry.lock.lock()
        try {
            val store = diskStore()
            // An entry that is already stored is kept, and the writer is never called.
            if (store.get(safeKey) == null) {
                val editor = store.edit(safeKey) ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                try {
                    if (writer.write(editor.targetFile())) {
                        DiskLruStore.completeEdit(store, editor, true)
                        // Marks the edit as done, so the finally block does not abort it.
                        editor.committed = true
                    }
                } finally {
                    // Reached when the writer returned false or threw; the edit is aborted, and an
                    // IOException from the abort is ignored.
                    if (!editor.committed) {
                        try {
                            DiskLruStore.completeEdit(store, editor, false)
                        } catch (e: IOException) {
                        }
                    }
                }
            }
        } catch (e: IOException) {
        } finally {
            // Runs in finally, so the key's entry is released even when the write fails.
            writeLocks.release(safeKey)
        }
    }
}
