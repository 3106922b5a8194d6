/*
 * Describes one encoded MediaCodec buffer with its BufferInfo and frame metadata; being
 * AutoCloseable, it can be released through use.
 */
package o

import android.media.MediaCodec
import java.nio.ByteBuffer

interface EncodedBuffer : AutoCloseable { 
    fun byteBuffer(): ByteBuffer?

    fun bufferInfo(): MediaCodec.BufferInfo

    fun isKeyFrame(): Boolean

    fun presentationTimeUs(): Long

    fun size(): Long

    override fun close()
}
