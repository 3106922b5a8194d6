/*
 * Offers a hex digit table and UTF-8 helpers. utf8PrefixLength walks a byte array one encoded code
 * point at a time. It validates each sequence and rejects disallowed characters. It stops after 64
 * code points and reports the UTF-16 length of that prefix. hexValue maps one character back to
 * its digit value.
 */
package o

import okio.ByteString

/**
 * Lowercase digits, indexed by nibble value 0..15.
 */
private val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'a', 'b', 'c', 'd', 'e', 'f',
)

/**
 * Returns the shared backing array, not a copy, so a write into the result changes what later
 * callers see.
 */
public fun hexDigits(): CharArray = HEX_DIGITS

/**
 * Writes [byteCount] bytes of this, starting at [offset], to [utf8Sink].
 */
internal fun ByteString.writeBytes(
    utf8Sink: ByteSink,
    offset: Int,
    byteCount: Int,
) {
    utf8Sink.write(AudioAttributesCompatParcelizer, offset, byteCount)
}

/**
 * Returns the number of UTF-16 chars taken by the first 64 code points of [bytes], or -1 if
 * those contain a control character other than a line break, U+FFFD or malformed UTF-8.
 */
internal fun utf8PrefixLength(
    bytes: ByteArray,
): Int {
    // index is the next byte to read, codePoints counts decoded code points, and count sums UTF-16
    // units; empty input returns 0.
    val size = bytes.size
    var index = 0
    var codePoints = 0
    var count = 0
    while (index < size) {
        val c = bytes[index].toInt()
        when {
            c >= 0 -> {
                // count 1 code point
                if (codePoints++ == 64) return count
                // Line feed and carriage return pass, while other C0 controls, DEL, C1 controls
                // 127..159 and U+FFFD make the whole result -1.
                if (when (c) {
                        10, 13 -> false // line breaks are allowed
                        in 0..31, in 127..159 -> true // control characters
                        else -> false
                    } || c == 0xFFFD
                ) {
                    return -1
                }
                // Code points from U+10000 need a surrogate pair, so they add two UTF-16 units and
                // the rest add one.
                if (c < 0x10000) {
                    count += 1
                } else {
                    count += 2
                }

                index += 1

                // consume the ASCII bytes that follow.
                while (index < size) {
                    // Consumes a run of ASCII bytes without leaving this branch, and a negative
                    // byte breaks out so the outer when can decode a multi-byte sequence.
                    val b = bytes[index].toInt()
                    if (b < 0) break
                    index += 1
                    // count 1 code point
                    if (codePoints++ == 64) return count
                    if (when (b) {
                            10, 13 -> false // line breaks are allowed
                            in 0..31, in 127..159 -> true // control characters
                            else -> false
                        } || b == 0xFFFD
                    ) {
                        return -1
                    }
                    if (b < 0x10000) {
                        count += 1
                    } else {
                        count += 2
                    }
                }
            }

            (c shr 5) == -2 -> {
                // Kotlin bytes are signed, so a lead byte 110xxxxx is -64..-33 and shifts to -2;
                // exactly one continuation byte must follow it.
                val pos = index + 1
                // A truncated or malformed sequence gives -1, unless 64 code points were already
                // counted, in which case the length of that prefix is still returned.
                if (size <= pos) return if (codePoints == 64) count else -1
                val c2 = bytes[pos].toInt()
                if ((c2 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                // Example: bytes C3 A9 give c = -61 and c2 = -87; c shl 6 is 0xFFFFF0C0, c2 xor
                // 0xf80 is 0xFFFFF029, and xoring them leaves 0xE9, so the sign and marker bits
                // cancel.
                val cp = (c shl 6) xor (c2 xor 0x00000f80)
                // Values below 0x80 are overlong encodings of ASCII.
                if (cp < 0x80) return if (codePoints == 64) count else -1
                // The post-increment compares the old value, so reaching the 65th code point
                // returns count covering exactly 64.
                if (codePoints++ == 64) return count
                if (when (cp) {
                        10, 13 -> false // line breaks are allowed
                        in 0..31, in 127..159 -> true // control characters
                        else -> false
                    } || cp == 0xFFFD
                ) {
                    return -1
                }
                if (cp < 0x10000) {
                    count += 1
                } else {
                    count += 2
                }
                index += 2
            }

            (c shr 4) == -2 -> {
                // Lead byte 1110xxxx takes two continuation bytes, and pos, the last of them, must
                // lie inside the array.
                val pos = index + 2
                if (size <= pos) return if (codePoints == 64) count else -1
                val c2 = bytes[index + 1].toInt()
                if ((c2 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                val c3 = bytes[pos].toInt()
                if ((c3 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                val cp = (c shl 12) xor (c3 xor 0xfffe1f80.toInt() xor (c2 shl 6))
                // Below 0x800 is overlong, and 0xD800..0xDFFF are surrogate halves that UTF-8 may
                // not encode.
                if (cp < 0x800) return if (codePoints == 64) count else -1
                if (cp in 0xD800..0xDFFF) return if (codePoints == 64) count else -1
                if (codePoints++ == 64) return count
                if (when (cp) {
                        10, 13 -> false // line breaks are allowed
                        in 0..31, in 127..159 -> true // control characters
                        else -> false
                    } || cp == 0xFFFD
                ) {
                    return -1
                }
                if (cp < 0x10000) {
                    count += 1
                } else {
                    count += 2
                }
                index += 3
            }

            (c shr 3) == -2 -> {
                val pos = index + 3
                if (size <= pos) return if (codePoints == 64) count else -1
                val c2 = bytes[index + 1].toInt()
                if ((c2 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                val c3 = bytes[index + 2].toInt()
                if ((c3 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                val c4 = bytes[pos].toInt()
                if ((c4 and 0xC0) != 0x80) return if (codePoints == 64) count else -1
                val cp = (c shl 18) xor (c4 xor 0x00381f80 xor (c3 shl 6) xor (c2 shl 12))
                // Results above 0x10FFFF, in the surrogate range or below 0x10000 (overlong) count
                // as malformed.
                if (cp > 0x10FFFF) return if (codePoints == 64) count else -1
                if (cp in 0xD800..0xDFFF) return if (codePoints == 64) count else -1
                if (cp < 0x10000) return if (codePoints == 64) count else -1
                if (codePoints++ == 64) return count
                if (when (cp) {
                        10, 13 -> false // line breaks are allowed
                        in 0..31, in 127..159 -> true // control characters
                        else -> false
                    } || cp == 0xFFFD
                ) {
                    return -1
                }
                // Every value reaching this point is at least 0x10000, so this adds two units.
                if (cp < 0x10000) {
                    count += 1
                } else {
                    count += 2
                }
                index += 4
            }

            else -> return if (codePoints == 64) count else -1
        }
    }
    // Reached when the input ends cleanly within 64 code points, so bytes 61 C3 A9 ('a' then é)
    // return 2.
    return count
}

/**
 * Returns the integer value of this character (0 through 15) if it is a digit in `('0'..'9', 'a'..'f', 'A'..'F')`,
 * throws [IllegalArgumentException] otherwise.
 */
internal fun Char.hexValue(): Int = when (this) {
    in '0'..'9' -> this - '0'
    in 'a'..'f' -> this - 'a' + 10
    in 'A'..'F' -> this - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $this")
}
