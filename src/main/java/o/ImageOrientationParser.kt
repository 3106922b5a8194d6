/*
 * Implements Glide's ImageHeaderParser only for orientation. The image type is always reported as
 * UNKNOWN, and the orientation is read from the stream's Orientation tag, defaulting to 1.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

class ImageOrientationParser : ImageHeaderParser {

    override fun getType(stream: InputStream): ImageHeaderParser.ImageType =
        ImageHeaderParser.ImageType.UNKNOWN

    override fun getType(byteBuffer: ByteBuffer): ImageHeaderParser.ImageType =
        ImageHeaderParser.ImageType.UNKNOWN

    @Throws(IOException::class)
    override fun getOrientation(stream: InputStream, arrayPool: BufferPool): Int =
        StreamOrientationReader(stream).getInt("Orientation", 1).run {
            // A stored 0 becomes -1, Glide's value for an unknown orientation.
            if (this == 0) -1 else this
        }

    /**
     * Calls onStart at once when a listener is added, and ignores removal.
     */
    class Listener : ListenerRegistry {
        override fun removeListener(listener: StartListener) = Unit
        override fun addListener(listener: StartListener) = listener.onStart()
    }
}
