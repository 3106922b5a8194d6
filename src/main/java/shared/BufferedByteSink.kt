/*
 * Declares a byte sink with a buffer that is also an NIO WritableByteChannel. The write methods
 * return the sink itself, so calls can be chained, and any operation marked with Throws may raise
 * IOException.
 */
package shared

import okio.ByteString
import java.io.IOException
import java.nio.channels.WritableByteChannel

interface BufferedByteSink : ByteSink, WritableByteChannel {

    /**
     * Returns the SinkBuffer, a different type from the sink, so this call ends a write chain.
     */
    fun buffer(): SinkBuffer

    /**
     * Takes an Int, like writeShort and writeInt, which lets callers pass values without narrowing
     * them first.
     */
    @Throws(IOException::class)
    fun writeByte(value: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedByteSink

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedByteSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedByteSink

    @Throws(IOException::class)
    fun emit(): BufferedByteSink

    @Throws(IOException::class)
    fun writeDecimalLong(value: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(value: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeInt(value: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeShort(value: Int): BufferedByteSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedByteSink

    @Throws(IOException::class)
    override fun flush()

    /**
     * Returns a Long rather than the sink, so it also ends a chain of writes.
     */
    @Throws(IOException::class)
    fun writeAll(source: ByteSource): Long

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedByteSink
}
