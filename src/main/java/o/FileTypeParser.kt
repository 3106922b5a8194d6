/*
 * Reads an image's type from a file descriptor for the registry's first-match search, giving each
 * parser its own buffered stream backed by the shared pool.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileTypeParser(private val rewinder: ParcelFileDescriptorRewinder, private val pool: BufferPool) : ParserRegistry.TypeParser {
    @Throws(IOException::class)
    override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType {
        var is_: InputStream? = null
        try {
            // The descriptor is rewound before the stream is opened, so every parser starts at the
            // file's first byte.
            is_ = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
            return parser.getType(is_)
        } finally {
            if (is_ != null) {
                try {
                    // A failed close is ignored, so the parse result or the parser's own exception
                    // is what the caller sees.
                    is_.close()
                } catch (e: IOException) {
                }
            }

            rewinder.rewindAndGet()
        }
    }
}
