/*
 * Defines an event identified by its label, whose equality and hash code depend only on that
 * label, while hashCode also runs a consistency check first. The check needs a table of two int
 * arrays. primary reads the table from static fields of classes returned by HiddenClasses.lookup,
 * and only while its stored time stamp is recent. fallback computes the table by reflection from
 * the application context and a hash of this object, then stores the table and a new time stamp
 * for later calls. The class and member names used by the reflection are built at run time by the
 * companion's decodeChars, decodeName and decodeBytes from their key tables.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import kotlin.math.sign

/**
 * The label is the only constructor parameter and the only value that equals, hashCode and
 * toString use.
 */
class NewContentAvailable(
    private val label: String
) : ContentEvent() {

    // Returns the cached table, or null when it is missing or older than its time stamp allows.
    private fun primary(): Array<Any?>? {
        try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // The three lookup arguments are computed from platform calls rather than written as
            // literals.
            val classInfo = HiddenClasses.lookup(
                (1 - zoomControlsTimeout.sign).toChar(),
                16 - View.MeasureSpec.getSize(0),
                TextUtils.getTrimmedLength("") + 90
            ) as Class<*>
            val fieldKey = (-nameKey[25]).toByte()
            val infoLong = classInfo.getField(
                decodeName(
                    fieldKey,
                    fieldKey,
                    nameKey[32].toShort()
                )
            ).getLong(
                null
            )
            // A stored time stamp of -1 means no table has been cached, so the caller has to
            // compute one.
            if (infoLong == -1L) {
                return null
            }
            val className = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), false, byteArrayOf(), className)
            val cast = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), false, byteArrayOf(), methodName)
            val currentTime = cast.getDeclaredMethod(
                methodName[0] as String
            ).invoke(
                null
            ) as Long

            // A cache whose stamp is more than 2002 behind the value from the reflected clock
            // method counts as stale; null sends hashCode on to fallback.
            if (infoLong + 2002L < currentTime) {
                return null
            }
        } catch (ignored: Exception) {
            // Any reflection failure becomes a RuntimeException that carries no cause.
            throw RuntimeException()
        }
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val index = (1 - elapsedCpuTime.sign).toChar()
        val offset = 16 - View.combineMeasuredStates(0, 0)
        val length = PointF.length(0.0f, 0.0f)
        val field = HiddenClasses.lookup(
            index,
            offset,
            90 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
        ) as Class<*>
        val fieldKey = nameKey[32]
        // The cached table is read from a static field of a second looked-up class, with the same
        // key-table bytes in a different order.
        return field.getField(
            decodeName(
                fieldKey,
                fieldKey,
                (-nameKey[25]).toByte().toShort()
            )
        ).get(
            null
        ) as Array<Any?>
    }

    // Computes the table again, caches it with the current time and returns it;
    // returns null when no application context is available.
    private fun fallback(): Array<Any?>? {
        val className = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), true, null, className)
        val cast = Class.forName(className[0] as String)
        val methodName = arrayOfNulls<Any>(1)
        decodeChars(intArrayOf(), true, byteArrayOf(), methodName)
        var context = cast.getMethod(
            methodName[0] as String
        ).invoke(
            null
        ) as Context?
        if (context != null) {
            // The application context is used in place of whichever context the reflected call
            // returned.
            context = context.applicationContext
        }
        // With no context, null makes hashCode return the plain label hash without a check.
        if (context == null) {
            return null
        }

        val hashValue: Int
        // A reflected static method that takes one object argument turns this instance into an
        // int, which is passed on to the table computation.
        try {
            val newThis = arrayOf<Any?>(this)
            val first = (byteKey[5] - 1).toByte()
            val second = (byteKey[5] - 1).toByte()
            val hasherName = arrayOfNulls<Any>(1)
            decodeBytes(first.toShort(), (first.toInt() or 0xe).toByte().toInt(), second.toShort(), hasherName)
            val hasher = Class.forName(hasherName[0] as String)
            val third = byteKey[5]
            val fourth = (-third).toByte()
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeBytes(third.toShort(), fourth.toInt(), (fourth + 1).toByte().toShort(), hashMethodName)
            hashValue = hasher.getMethod(
                hashMethodName[0] as String,
                Any::class.java
            ).invoke(null, *newThis) as Int
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the called method; the cause is rethrown so
            // callers see the original exception.
            throw e.cause ?: e
        }

        val invoke: Array<Any?>?
        try {
            // The argument order matches the looked-up method's parameters: a Context and then an
            // int.
            val args = arrayOfNulls<Any>(2)
            args[1] = hashValue
            args[0] = context
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val method = HiddenClasses.lookup(
                (1 - elapsedRealtimeNanos.sign).toChar(),
                15 - KeyEvent.getModifierMetaStateMask().toByte(),
                90 - View.resolveSizeAndState(0, 0, 0)
            ) as Class<*>
            val methodKey = (-nameKey[25]).toByte()
            invoke = method.getMethod(
                decodeName(
                    methodKey,
                    methodKey,
                    nameKey[32].toShort()
                ),
                Context::class.java,
                Int::class.javaPrimitiveType
            ).invoke(null, *args) as Array<Any?>?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val fields = HiddenClasses.lookup(
            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
            (ViewConfiguration.getJumpTapTimeout() shr 16) + 16,
            90 - TextUtils.getOffsetBefore("", 0)
        ) as Class<*>
        val fieldKey = nameKey[32]
        // Stores the new table in the static field that primary reads, so later calls can use the
        // cached copy.
        fields.getField(
            decodeName(
                fieldKey,
                fieldKey,
                (-nameKey[25]).toByte().toShort()
            )
        ).set(
            null,
            invoke
        )

        // The stamp is read after the table is stored and is then written to the field that
        // primary compares against the clock.
        val currentTime: Long
        try {
            val clockName = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), false, byteArrayOf(), clockName)
            val declaredMethod = Class.forName(clockName[0] as String)
            val clockMethodName = arrayOfNulls<Any>(1)
            decodeChars(intArrayOf(), false, byteArrayOf(), clockMethodName)
            currentTime = (declaredMethod.getDeclaredMethod(
                clockMethodName[0] as String
            ).invoke(
                null
            ) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val index = (-16777216 - Color.rgb(0, 0, 0)).toChar()
        val offset = TextUtils.getOffsetAfter("", 0) + 16
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val fields2 = HiddenClasses.lookup(
            index,
            offset,
            91 - elapsedRealtimeNanos.sign
        ) as Class<*>
        val timeKey = (-nameKey[25]).toByte()
        fields2.getField(
            decodeName(
                timeKey,
                timeKey,
                nameKey[32].toShort()
            )
        ).set(
            null,
            currentTime
        )

        return invoke!!
    }

    /**
     * Equality depends only on the label, which matches the label-based hash that hashCode
     * returns.
     */
    override fun equals(other: Any?) = other is NewContentAvailable &&
        label == other.label

    // Compares two values of the cached or recomputed table and fails when they differ.
    override fun hashCode(): Int {
        // Tries the cache first and recomputes only when the cache is missing or stale. When
        // neither gives a table, the label hash is returned without any check.
        val method = primary() ?: fallback() ?: return label.hashCode()
        // Only the first int of each array is compared: index 0 holds one value and index 1 holds
        // its limit.
        val keyLimit = (method[1] as IntArray)[0]
        val keySize = (method[0] as IntArray)[0]

        // On a mismatch, both values and 512 go into an IntegrityMismatch before the remaining
        // steps run.
        if (keySize != keyLimit) {
            IntegrityMismatch(
                keySize,
                keyLimit,
                512
            )
            val booleanFields = IntArray(
                keySize
            )
            val lastIndex = keySize - 1
            booleanFields[lastIndex] = 1
            Toast.makeText(
                null,
                booleanFields[keySize * lastIndex % 2 - 1],
                1
            ).show()
        }

        // Every normal return gives the label hash, so equal events have equal hash codes.
        return label.hashCode()
    }

    override fun toString(): String = "NewContentAvailable(label=$label)"

    companion object {
        /**
         * This key table gives decodeName its step values.
         */
        @JvmField
        val nameKey: ByteArray = byteArrayOf()

        @JvmField
        val nameKeySeed: Int = 128

        /**
         * This key table gives decodeBytes its step values.
         */
        private var byteKey: ByteArray = byteArrayOf()

        @JvmField
        val charKeySeed: Int = 97

        /**
         * Holds masked characters; decodeChars unmasks a full copy on every call before it takes a
         * slice.
         */
        private var charTable: CharArray? = charArrayOf()

        // Builds a string from a slice of the character table: unmasks it, then optionally
        // applies the bit pattern, rotation, reversal and shift given by the parameters.
        private fun decodeChars(
            params: IntArray,
            reverse: Boolean,
            bits: ByteArray?,
            out: Array<Any?>
        ) {
            // params holds, in order, the slice start, the slice length, a downward shift and a
            // rotation.
            val cursor = CharCursor()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source: CharArray? = charTable
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    // Each code is XORed with a 64-bit constant and then cut to 16 bits, so only
                    // the low 16 bits of the constant affect the result.
                    decoded[i] = (source[i].code.toLong() xor 0x39c7224f501569c7L).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            if (bits != null) {
                val result = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (cursor.position < length) {
                    // Each output code is twice the input code minus the previous output code,
                    // plus one where the bit is 1. An input of 65 with a previous output of 0 and
                    // bit 0 gives 130.
                    if (bits[cursor.position].toInt() == 1) {
                        result[cursor.position] = ((chars[cursor.position].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        result[cursor.position] = ((chars[cursor.position].code shl 1) - previous.code).toChar()
                    }
                    previous = result[cursor.position]
                    cursor.position++
                }
                chars = result
            }
            // Moves the first rotation characters to the end: "abcde" with a rotation of 2 becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after the rotation, and the shift runs last on the reversed
            // characters.
            if (reverse) {
                val result = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    result[cursor.position] = chars[length - cursor.position - 1]
                    cursor.position++
                }
                chars = result
            }
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < length) {
                    chars[cursor.position] = (chars[cursor.position].code - shift).toChar()
                    cursor.position++
                }
            }
            out[0] = String(chars)
        }

        // Builds a member name from the name key table.
        private fun decodeName(first: Byte, second: Byte, third: Short): String {
            val size = 31 - first * 26
            val key: ByteArray? = nameKey
            var keyIndex = 7 - second * 4
            var value = 119 - third * 54
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            if (key == null) {
                index = 0
                value = value + -keyIndex + 2
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                keyIndex++
                val next = index + 1
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = key!![keyIndex]
                index = next
                value = value + -step + 2
            }
        }

        // Builds a string from the byte key table.
        private fun decodeBytes(first: Short, second: Int, third: Short, out: Array<Any?>) {
            var keyIndex = second + 4
            val size = third * 2 + 16
            var value = 106 - first
            val key: ByteArray? = byteKey
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            if (key == null) {
                value = value - last + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                keyIndex++
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = key!![keyIndex]
                index++
                value = value - step + 2
            }
        }
    }
}
