/*
 * Declares a readable byte source that is both a RawSource and a ReadableByteChannel, so one
 * object can serve this API and NIO channel callers. Alongside a SourceBuffer, it offers reads
 * that return okio ByteStrings, byte arrays, strings in UTF-8 or a given Charset, fixed-width
 * integers and parsed numbers. It also offers skip, peek and an InputStream view. Every member
 * declares IOException except buffer, inputStream and peek.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

/**
 * A readable source of bytes.
 */
interface BufferedByteSource : RawSource, ReadableByteChannel {
    val buffer: SourceBuffer

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    /**
     * Takes its destination array from the caller and returns an Int, while the overloads that
     * take a count use Long.
     */
    @Throws(IOException::class)
    fun readInto(sink: ByteArray): Int

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    @Throws(IOException::class)
    fun readAll(sink: ByteSink): Long

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    /**
     * Returns this same interface type, so every read declared here can also be called on the
     * result.
     */
    fun peek(): BufferedByteSource

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    /**
     * This overload of readFully targets a SourceBuffer and takes an explicit Long byteCount,
     * while the ByteArray overload takes no count.
     */
    @Throws(IOException::class)
    fun readFully(
        sink: SourceBuffer,
        byteCount: Long,
    )

    @Throws(IOException::class)
    fun select(options: ByteStringOptions): Int

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean
}
