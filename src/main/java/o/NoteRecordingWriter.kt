/*
 * Wraps a clampViewPositionHorizontal, keeping each value passed to its indexed setters in a list
 * before forwarding the call. The two no-argument methods hand the query string s and that list to
 * the query callback on the executor, then run the delegate and return its result.
 */
package o

import androidx.room.RoomDatabase
import java.io.IOException
import java.util.concurrent.Executor

// Moved out of o/NoteEditor.kt, where it stood nested (NoteEditor.RecordingWriter); nothing calls it.
class RecordingWriter(
    private val delegate: clampViewPositionHorizontal,
    private val queryCallback: RoomDatabase.QueryCallback,
    private val s: String,
    private val executor: Executor
) : clampViewPositionHorizontal {

    /**
     * Position n-1 holds the value given for index n; skipped indexes stay null.
     */
    private val values = mutableListOf<Any?>()

    override fun read(i: Int, value: ByteArray) {
        record(i, value)
        delegate.read(i, value)
    }

    override fun IconCompatParcelizer(i: Int, value: Double) {
        record(i, value)
        delegate.IconCompatParcelizer(i, value)
    }

    override fun RemoteActionCompatParcelizer(i: Int, value: Long) {
        record(i, value)
        delegate.RemoteActionCompatParcelizer(i, value)
    }

    override fun AudioAttributesCompatParcelizer(i: Int) {
        // This setter takes no value, so its slot is recorded as null.
        record(i, null)
        delegate.AudioAttributesCompatParcelizer(i)
    }

    override fun RemoteActionCompatParcelizer(): Int {
        executor.execute { queryCallback.onQuery(s, values) }
        val result: Int = delegate.RemoteActionCompatParcelizer()
        return result
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun IconCompatParcelizer(i: Int, value: String?) {
        record(i, value)
        delegate.IconCompatParcelizer(i, value)
    }

    override fun IconCompatParcelizer(): Long {
        executor.execute { queryCallback.onQuery(s, values) }
        val result: Long = delegate.IconCompatParcelizer()
        return result
    }

    /**
     * Grows the list with nulls up to the index, e.g. index 3 on an empty list adds three nulls,
     * then sets position 2.
     */
    private fun record(index: Int, value: Any?) {
        val arrayIndex = index - 1
        if (arrayIndex >= values.size) {
            for (i in values.size..arrayIndex) values.add(null)

        }
        values[arrayIndex] = value
    }
}
