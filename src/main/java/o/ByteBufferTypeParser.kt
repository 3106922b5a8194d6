/*
 * Adapts a ByteBuffer to the TypeParser callback, so each header parser reads the image type
 * straight from that buffer.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException
import java.nio.ByteBuffer

class ByteBufferTypeParser(private val buffer: ByteBuffer) : ParserRegistry.TypeParser {
    @Throws(IOException::class)
    override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType {
        return parser.getType(buffer)
    }
}
