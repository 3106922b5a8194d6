/*
 * Wraps a byte array in a ByteBuffer backed by that same array.
 */
package app

import java.nio.ByteBuffer

class ByteArrayToByteBufferConverter : Converter {
    override fun convert(value: Any, options: Options): Any? = ByteBuffer.wrap(value as ByteArray)
}
