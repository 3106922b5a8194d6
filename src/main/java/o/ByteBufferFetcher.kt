/*
 * Copies a ByteBuffer into an in-memory DataBuffer and wraps it as an image source result tagged
 * as coming from memory. The nested Factory builds one fetcher per buffer.
 */
package o

import coil.decode.DataSource

import java.nio.ByteBuffer

class ByteBufferFetcher(
    private val buffer: ByteBuffer,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult? {
        val source = try {
            DataBuffer().apply { writeBytes(buffer) }
        } finally {
            // Resets the buffer's position to 0 even if copying throws, so later readers of the
            // same buffer start from its beginning.
            buffer.position(0)
        }
        val context = options.context
        return SourceResult(
            SourceImageSource(source, ContextUtils.cacheDir(context), null),
            null,
            DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<ByteBuffer> {
        override fun create(data: ByteBuffer, options: Options): Fetcher? {
            return ByteBufferFetcher(data, options)
        }
    }
}
