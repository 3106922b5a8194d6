/*
 * Writes bytes from a SegmentBuffer to an OutputStream chunk by chunk, recycling each fully read
 * head segment. flush and close go straight to the stream.
 */
package o

import java.io.IOException
import java.io.OutputStream

/**
 * Sink that writes buffered segments to [out].
 */
internal class StreamSink(
  private val out: OutputStream,
  private val timeout: SinkTimeout,
) : DataSink {
  @Throws(IOException::class)
  override fun write(
    source: SegmentBuffer,
    byteCount: Long,
  ) {
    RangeChecks.checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      // Checked before every chunk, so a long write can stop midway.
      timeout.throwIfReached()
      val head = source.head!!
      // Example: with 100 bytes left and 60 unread in the head, this pass writes 60 and the next
      // writes 40.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy.toLong()
      source.size -= toCopy.toLong()

      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentRecycler.recycle(head)
      }
    }
  }

  @Throws(IOException::class)
  override fun flush() = out.flush()

  @Throws(IOException::class)
  override fun close() = out.close()

  override fun timeout(): SinkTimeout = timeout

  override fun toString() = "sink($out)"
}
