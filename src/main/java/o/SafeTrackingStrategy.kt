/*
 * Wraps a tracking strategy so that IO failures go to onError instead of being thrown. After the
 * first failure, later writes are discarded.
 */
package o

import java.io.EOFException
import java.io.IOException

class SafeTrackingStrategy(handler: DataSink, private val onError: (IOException) -> Unit) : NoOpTrackingStrategy(handler) {
    private var failed = false

    @Throws(EOFException::class)
    override fun write(changed: EventSink, time: Long) {
        if (failed) {
            // Once a failure has occurred, each event is discarded rather than written, while
            // flush and close still reach the parent.
            changed.discard(time)
            return
        }

        try {
            super.write(changed, time)
        } catch (err: IOException) {
            failed = true
            // The error is reported on every failure, not only the first, and it is never
            // rethrown.
            onError(err)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (err: IOException) {
            failed = true
            onError(err)
        }
    }
}
