/*
 * Keeps files in a FileCacheStore under hashed keys and wraps the store's readers and writers in
 * Entry and Editor types. Both read and write hash the key first, then wrap a non-null result and
 * return null when the store gives none. The wrappers expose two snapshots, slot 0 as the data
 * source and slot 1 as the metadata. An Entry can open an Editor, and committing an Editor yields
 * a new Entry. A nested Haptic class maps feedback kinds to view haptic calls.
 */
package shared

import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import java.io.IOException

class HashedFileCache(
    private val id: Long,
    private val source: FilePath,
    private val companionRef: CacheFileSystem,
    dispatcher: CoroutineDispatcher
) : FileCache {
    /**
     * Every key reaches this store only in hashed form.
     */
    private val delegate = FileCacheStore(companionRef, source, dispatcher, id)

    override fun companion() = companionRef

    @Throws(IOException::class)
    override fun read(key: String): FileCache.Entry? = delegate.read(hash(key))?.let { EntryImpl(it) }

    @Throws(IOException::class)
    override fun write(key: String): FileCache.Editor? = delegate.write(hash(key))?.let { SourceImpl(it) }

    companion object {
        // Keys are stored as the hex SHA-256 of their UTF-8 bytes.
        private fun hash(key: String) =
            key.encodeUtf8()
                .sha256()
                .hex()
    }

    internal class SourceImpl(
        private val inner: FileCacheStore.Writer
    ) : FileCache.Editor {

        @Throws(IOException::class)
        override fun commit(): FileCache.Entry? = inner.commitAndGet()?.let { EntryImpl(it) }

        @Throws(IOException::class)
        override fun source() = inner.snapshot(0)

        @Throws(IOException::class)
        override fun metadata() = inner.snapshot(1)

        @Throws(IOException::class)
        override fun abort() {
            // Aborting is a commit with false, so nothing is kept.
            inner.commit(false)
        }
    }

    internal class EntryImpl(
        private val inner: FileCacheStore.Reader
    ) : FileCache.Entry {

        @Throws(IOException::class)
        override fun edit(): FileCache.Editor? = inner.edit()?.let { SourceImpl(it) }

        override fun source() = inner.snapshot(0)

        override fun metadata() = inner.snapshot(1)

        override fun close() {
            // Releases the underlying reader, so call it once the snapshots are done.
            inner.close()
        }
    }

    class Haptic : HapticFeedbackPerformer {
        /**
         * Only the public constructor sets this, and onEvent relies on it.
         */
        private lateinit var view: View

        private constructor()

        constructor(view: View) : this() {
            this.view = view
        }

        /**
         * Checks long press first and returns, so an event gets at most one haptic call.
         */
        override fun onEvent(type: Int) {
            // 0 and 9 are HapticFeedbackConstants.LONG_PRESS and TEXT_HANDLE_MOVE.
            if (HapticFeedbackKind.matches(type, HapticFeedbackKinds.longPress())) {
                view.performHapticFeedback(0)

                return
            }

            if (HapticFeedbackKind.matches(type, HapticFeedbackKinds.textHandleMove())) {
                view.performHapticFeedback(9)
            }
        }

    }

}
