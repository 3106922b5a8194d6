/*
 * Reads an image's orientation from a file descriptor for the registry's first-match search; each
 * call wraps the descriptor in a pooled buffered stream for one parser.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileOrientationParser(private val rewinder: ParcelFileDescriptorRewinder, private val pool: BufferPool) : ParserRegistry.OrientationParser {
    @Throws(IOException::class)
    override fun parse(parser: ImageHeaderParser): Int {
        var is_: InputStream? = null
        try {
            // Rewinding first makes the parser read from the start of the file, whatever earlier
            // readers consumed.
            is_ = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
            return parser.getOrientation(is_, pool)
        } finally {
            if (is_ != null) {
                try {
                    is_.close()
                } catch (e: IOException) {
                }
            }

            // Rewinds again after closing, so the next parser or caller finds the descriptor at
            // the start.
            rewinder.rewindAndGet()
        }
    }
}
