/*
 * Declares a byte sink that takes byteCount bytes from a DataBuffer per write, and can be flushed,
 * closed and timed.
 */
package o

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Receives a stream of bytes.
 */
interface DataSink : Closeable, Flushable {
  @Throws(IOException::class)
  fun write(source: DataBuffer, byteCount: Long)

  @Throws(IOException::class)
  override fun flush()

  fun timeout(): IoTimeout

  @Throws(IOException::class)
  override fun close()

}
