/*
 * Builds text rows whose body is the rendered "body" render value, and has createInfo compare two
 * int values before it returns an empty TextRowInfo. createInfo first reads a stored timestamp by
 * reflection. While that timestamp is set and recent, a stored value array is reused; otherwise
 * the array is recomputed through reflective calls that need an application context, and both the
 * array and a new timestamp are written back to static fields. Element 0 of the two int arrays in
 * that value array must match, or the method ends in an exception. The companion's byte and char
 * tables feed the helpers that assemble the class, field and method names used for the reflection.
 */
package internal

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.prirero.android.ui.inflaters.TextRowInfo
import o.ChecksumMismatch
import o.ClassResolver
import o.Counter
import o.RowInfoBuilder
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

class TextRowApiCalculator : RowInfoBuilder() {
    override fun createInfo(): BaseRowInfo {
        // When this block completes, the result is the same empty TextRowInfo that
        // createInfoObject returns.
        if (cipherBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // The stored value pair is reused unless its timestamp is unset or more than 2031 behind the current one
        var stored = true
        try {
            // The holder class comes from ClassResolver with arguments computed by platform calls.
            // The field name comes from decodeName using the table entries at indices 25 and 32,
            // the same pair that the recompute path uses when it writes the timestamp.
            val holder = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0).toChar(),
                    16 - ExpandableListView.getPackedPositionType(0L), Color.alpha(0) + 90) as Class<*>
            val offset = (-cipherBytes[25]).toByte()
            val length = cipherBytes[32]
            val timestamp = holder.getField(decodeName(offset.toShort(), length.toInt(), length)).getLong(null)
            // A value of -1 marks an unset timestamp and forces the recompute path.
            if (timestamp == -1L) {
                stored = false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, byteArrayOf(), clockMethodName)
                // Worked case: with a stored timestamp of 1000, the cached pair is used while the
                // clock reads at most 3031. At 3032 the pair is recomputed.
                if (timestamp + 2031L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)) {
                    stored = false
                }
            }
        } catch (e: Exception) {
            // Any reflection failure, such as a missing class, field or method, is rethrown as a
            // RuntimeException without the original exception as its cause.
            throw RuntimeException()
        }

        val values: Array<*>
        // On the cached path, the value array is read directly from a static field of a resolved
        // holder class.
        if (stored) {
            val selector = Color.alpha(0).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val holder = ClassResolver.resolve(selector,
                    16 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    91 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
            val offset = cipherBytes[10]
            val length = cipherBytes[25]
            values = holder.getField(decodeName(offset.toShort(), length.toInt(), length)).get(null) as Array<*>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(intArrayOf(), false, byteArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(intArrayOf(), false, byteArrayOf(), contextMethodName)
            // The context comes from a static no-argument method and is narrowed to its
            // application context. If there is no context, createInfo returns an empty row and
            // skips the comparison.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return TextRowInfo("")
            }

            // The int passed to the value computation comes from a static method that takes this
            // builder as its only argument.
            val intValue = try {
                val args = arrayOf<Any?>(this)
                val offset = (byteKey!![5] - 1).toByte()
                val length = offset
                val ownerClassName = arrayOfNulls<Any>(1)
                writeString(offset.toInt(), length, (length.toInt() or 0xe).toByte(), ownerClassName)
                val ownerClass = Class.forName(ownerClassName[0] as String)
                val methodOffset = (byteKey!![5] - 1).toByte()
                val methodLength = byteKey!![5]
                val ownerMethodName = arrayOfNulls<Any>(1)
                writeString(methodOffset.toInt(), methodLength, (-methodLength).toByte(), ownerMethodName)
                ownerClass.getMethod(ownerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps the called method's exception in an
                // InvocationTargetException. Rethrowing the cause surfaces the original exception,
                // and the wrapper itself is rethrown only when it has no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            values = try {
                // The argument order matches the looked-up signature (Context, int): the context
                // goes in slot 0 and intValue in slot 1.
                val args = arrayOfNulls<Any>(2)
                args[1] = intValue
                args[0] = context
                val holder = ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                        (android.os.Process.myPid() shr 22) + 16,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 90) as Class<*>
                val offset = (-cipherBytes[25]).toByte()
                val length = cipherBytes[32]
                holder.getMethod(decodeName(offset.toShort(), length.toInt(), length), Context::class.java, Int::class.java)
                        .invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val valuesHolder = ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                    (android.os.Process.myPid() shr 22) + 16, View.MeasureSpec.makeMeasureSpec(0, 0) + 90) as Class<*>
            val valuesOffset = cipherBytes[10]
            val valuesLength = cipherBytes[25]
            // The recomputed array is stored in a static field named from table entries 10 and 25,
            // the same entries the cached path uses for the field it reads.
            valuesHolder.getField(decodeName(valuesOffset.toShort(), valuesLength.toInt(), valuesLength)).set(null, values)

            val longValue = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, byteArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The current clock reading becomes the new timestamp, so later calls within 2031 of
            // it take the cached path, provided both sides resolve the same holder class.
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val timestampHolder = ClassResolver.resolve(
                    ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                    AndroidCharacter.getMirror('0').code - 32,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 90) as Class<*>
            val timestampOffset = (-cipherBytes[25]).toByte()
            val timestampLength = cipherBytes[32]
            timestampHolder.getField(decodeName(timestampOffset.toShort(), timestampLength.toInt(), timestampLength))
                    .set(null, longValue)
        }

        // Only element 0 of each int array is compared: values[1] supplies the expected value and
        // values[0] the actual one.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // A mismatch deliberately ends in an out-of-bounds index
            ChecksumMismatch(actual, expected, 512)
            // actual * last is a product of two consecutive ints, so it is always even and the
            // index on the Toast line is always -1. For example, actual 3 gives 3 * 2 % 2 - 1 =
            // -1. For an actual of 0, marks[-1] fails one line earlier; for a negative actual, the
            // IntArray allocation throws.
            val marks = IntArray(actual)
            val last = actual - 1
            marks[last] = 1
            Toast.makeText(null, marks[actual * last % 2 - 1], 1).show()
        }
        }
        return TextRowInfo("")
    }

    /**
     * build and preCalculateRow do the same work: the base build, then the rendered "body" string
     * becomes the row body. The cast relies on the base build returning a TextRowInfo.
     */
    override fun build(renderValues: RenderValues): BaseRowInfo {
        val rowInfo = super.build(renderValues) as TextRowInfo
        rowInfo.body = renderString(renderValues, "body")
        return rowInfo
    }

    override fun createInfoObject(): RowInfo {
        return TextRowInfo("")
    }

    override fun preCalculateRow(renderValues: RenderValues): RowInfo {
        val rowInfo = super.build(renderValues) as TextRowInfo
        rowInfo.body = renderString(renderValues, "body")
        return rowInfo
    }

    /**
     * Holds two nullable strings. The private constructor leaves both null, and the public one
     * sets both.
     */
    class Names private constructor() {
        @JvmField
        var first: String? = null

        @JvmField
        var second: String? = null

        constructor(first: String?, second: String?) : this() {
            this.first = first
            this.second = second
        }
    }

    companion object {
        @JvmField
        val cipherBytes: ByteArray = byteArrayOf()
        private var charKey: CharArray? = null
        @JvmField
        val cipherSalt = 17
        @JvmField
        val intKey = 66
        private val byteKey: ByteArray?

        // Decodes a slice of the character table into output[0]
        private fun decodeString(input: IntArray, reverse: Boolean, key: ByteArray?, output: Array<Any?>) {
            val counter = Counter()

            val start = input[0]
            val length = input[1]
            val xorKeyIndex = input[2]
            val rotation = input[3]
            var charKey = this.charKey
            if (charKey != null) {
                val newCharKey = CharArray(charKey.size)
                for (i in newCharKey.indices) {
                    newCharKey[i] = ((charKey[i].code.toLong() xor 0x39c7224f501569c7L).toInt() and 0xFFFF).toChar()
                }
                charKey = newCharKey
            }
            var buffer = CharArray(length)
            System.arraycopy(charKey, start, buffer, 0, length)
            if (key != null) {
                val tempBuffer = CharArray(length)
                counter.value = 0
                var tempChar: Char = '\u0000'
                while (counter.value < length) {
                    // Each output char is twice the input char minus the previous output char,
                    // plus 1 where the key byte is 1. The first step uses 0 as the previous char:
                    // inputs 10 and 20 with key bytes 0 and 0 give 20 and 20.
                    tempBuffer[counter.value] = if (key[counter.value].toInt() != 1) {
                        ((buffer[counter.value].code shl 1) - tempChar.code).toChar()
                    } else {
                        ((buffer[counter.value].code shl 1) + 1 - tempChar.code).toChar()
                    }
                    tempChar = tempBuffer[counter.value]
                    counter.value++
                }
                buffer = tempBuffer
            }
            // The buffer is rotated left by the rotation amount. With length 5 and rotation 2,
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                val tempBuffer = CharArray(length)
                System.arraycopy(buffer, 0, tempBuffer, 0, length)
                val splitIdx = length - rotation
                System.arraycopy(tempBuffer, 0, buffer, splitIdx, rotation)
                System.arraycopy(tempBuffer, rotation, buffer, 0, splitIdx)
            }
            if (reverse) {
                val tempBuffer = CharArray(length)
                counter.value = 0
                while (counter.value < length) {
                    tempBuffer[counter.value] = buffer[length - counter.value - 1]
                    counter.value++
                }
                buffer = tempBuffer
            }
            // Only a positive input[2] triggers this step, which lowers each char by that amount.
            if (xorKeyIndex > 0) {
                counter.value = 0
                while (counter.value < length) {
                    buffer[counter.value] = (buffer[counter.value].code - input[2]).toChar()
                    counter.value++
                }
            }
            output[0] = String(buffer)
        }

        // Builds a name from the running sum over cipherBytes
        private fun decodeName(offset: Short, length: Int, xorKey: Byte): String {
            val cipherBytes = this.cipherBytes
            var xorValue = 119 - xorKey * 54
            var position = offset + 4
            val totalLength = length * 26 + 5
            val resultBytes = ByteArray(totalLength)
            var index = 0
            if (cipherBytes == null) {
                xorValue = totalLength + xorValue + 2
            }
            while (true) {
                position++
                val next = index + 1
                resultBytes[index] = xorValue.toByte()
                if (next == totalLength) {
                    return String(resultBytes, Charsets.ISO_8859_1)
                }
                index = next
                xorValue = xorValue + cipherBytes[position] + 2
            }
        }

        // Builds a name from the running difference over byteKey into output[0]
        private fun writeString(offset: Int, length: Byte, xorKey: Byte, output: Array<Any?>) {
            // The result has offset * 2 + 16 bytes. The first byte is 106 - length, and each
            // following byte subtracts the next byteKey entry and adds 2, starting at
            // byteKey[xorKey + 5]. An offset of 0 gives 16 bytes and reads byteKey[xorKey + 5]
            // through byteKey[xorKey + 19].
            val totalLength = offset * 2 + 16
            var position = xorKey + 4
            var sum = 106 - length
            val byteKey = this.byteKey
            val resultBytes = ByteArray(totalLength)
            var index = 0
            if (byteKey == null) {
                sum = position - sum + 2
            }

            while (true) {
                val next = index + 1
                resultBytes[index] = sum.toByte()

                if (next == totalLength) {
                    output[0] = String(resultBytes, Charsets.ISO_8859_1)
                    return
                }

                position++
                sum = sum - byteKey!![position] + 2
                index = next
            }
        }

        /**
         * decodeString reads charKey from this field, so it has to be set before any call that
         * builds a name through decodeString.
         */
        internal fun initCharKey() {
            charKey = charArrayOf()
        }

        /**
         * Runs once, when the companion is first used. It sets byteKey and then charKey, so both
         * tables exist before any helper runs.
         */
        init {
            byteKey = byteArrayOf()
            initCharKey()
        }
    }
}
