/*
 * Asks a list of Glide header parsers, in order, for an image's type or orientation and returns
 * the first known answer. The stream entry points mark the stream, pass it to each parser through
 * a TypeParser or OrientationParser callback and reset it afterwards, so every parser sees the
 * same bytes. The callback interfaces also let other sources, such as a buffer or a file
 * descriptor, reuse the same first-match loop.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.IOException
import java.io.InputStream

class ParserRegistry {
    val entries: MutableList<ParserEntry> = mutableListOf()

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun getType(parsers: List<ImageHeaderParser>, stream: InputStream?, byteArrayPool: BufferPool): ImageHeaderParser.ImageType {
            if (stream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }

            // Mark and reset need the stream's support, so a stream without it is wrapped in a
            // pooled buffered stream.
            val stream = if (!stream.markSupported()) RecyclableBufferedInputStream(stream, byteArrayPool) else stream
            // Lets every parser start reading from the beginning after a reset
            val markLimit = 5 * 1024 * 1024
            // Under the InputStream contract, reset may fail if a parser reads more than this
            // limit past the mark.
            stream.mark(markLimit)

            return getTypeFrom(parsers, object : TypeParser {
                override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType {
                    try {
                        return parser.getType(stream)
                    } finally {
                        // Runs after each parser, even one that stops reading early, so the next
                        // parser starts again at the mark.
                        stream.reset()
                    }
                }
            })
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getTypeFrom(parsers: List<ImageHeaderParser>, parser: TypeParser): ImageHeaderParser.ImageType {
            // Order decides the result. With parsers A then B, if A answers UNKNOWN and B answers
            // PNG, the result is PNG; if A answers JPEG, B is never asked. An exception from a
            // parser ends the search.
            parsers.forEach {
                val type = parser.parse(it)
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            }

            // Reached for an empty list or when every parser answers UNKNOWN.
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(parsers: List<ImageHeaderParser>, stream: InputStream?, byteArrayPool: BufferPool): Int {
            if (stream == null) {
                // Returns -1 for a missing stream, the same value Glide uses for
                // UNKNOWN_ORIENTATION.
                return -1
            }

            val stream = if (!stream.markSupported()) RecyclableBufferedInputStream(stream, byteArrayPool) else stream
            // Lets every parser start reading from the beginning after a reset
            val markLimit = 5 * 1024 * 1024
            stream.mark(markLimit)

            return getOrientationFrom(parsers, object : OrientationParser {
                override fun parse(parser: ImageHeaderParser): Int {
                    try {
                        // The pool is passed on so parsers can borrow byte arrays while reading.
                        return parser.getOrientation(stream, byteArrayPool)
                    } finally {
                        stream.reset()
                    }
                }
            })
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientationFrom(parsers: List<ImageHeaderParser>, parser: OrientationParser): Int {
            parsers.forEach {
                val orientation = parser.parse(it)

                // The first parser that finds an orientation wins, and any later parsers are
                // skipped.
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation
                }
            }

            return ImageHeaderParser.UNKNOWN_ORIENTATION
        }
    }

    /**
     * Processor that chooses an orientation from the given parser, or
     * [ImageHeaderParser.UNKNOWN_ORIENTATION] if no orientation could be
     * determined.
     */
    interface OrientationParser {
        @Throws(IOException::class)
        fun parse(parser: ImageHeaderParser): Int
    }

    /**
     * Processor that chooses an image type from the given parser, or
     * [ImageHeaderParser.ImageType.UNKNOWN] if no type could be
     * determined.
     */
    interface TypeParser {
        @Throws(IOException::class)
        fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType
    }
}
