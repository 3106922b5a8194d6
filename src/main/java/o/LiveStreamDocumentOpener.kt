package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.AppScriptInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Checks that two reflectively fetched values agree before asking the view model to open
 * `documentId`, and caches those values on a shared holder class for a while.
 */
class LiveStreamDocumentOpener(private val viewModel: LiveStreamViewModel, private val documentId: String) {

    // Runs a reflective consistency check before opening the document.
    suspend fun invoke(scope: CoroutineScope) {
        val values: Array<*>
        // The stored values are reused unless the stored stamp is missing or older than the fresh one.
        val useStored: Boolean = try {
            val holder = ClassResolver.resolve(
                View.MeasureSpec.getMode(0).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 16,
                MotionEvent.axisFromString("") + 91
            ) as Class<*>
            val first = (-nameTable[14]).toByte()
            val second = (first - 1).toByte()
            // The stamp is a static long field. The same decoder inputs are used at 186–188, so
            // this reads the field that the recompute branch writes.
            val stamp = holder.getField(decodeMemberName(first.toInt(), second.toShort(), second.toInt())).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                // The stored stamp is widened by a fixed 2044 before it is compared with the fresh
                // value. For example, stamp 10000 gives limit 12044: a fresh 12000 keeps the
                // cache, and a fresh 13000 forces a recompute.
                val limit = stamp + 2044L
                val className = arrayOfNulls<Any>(1)
                decodeString(
                    873107096 - (KeyEvent.getMaxKeyCode() shr 16),
                    -272985363 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    16 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toShort(),
                    ((KeyEvent.getMaxKeyCode() shr 16) - 15).toByte(),
                    className
                )
                val stampClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(
                    873107116 - TextUtils.indexOf("", '0', 0, 0),
                    (ViewConfiguration.getTouchSlop() shr 8) - 272985359,
                    9 - ExpandableListView.getPackedPositionGroup(0L),
                    Drawable.resolveOpacity(0, 0).toShort(),
                    (63 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte(),
                    methodName
                )
                // The stamp method is a static, no-argument method whose result is unboxed as
                // `Long`. A different return type throws here and is turned into the exception
                // below.
                limit >= stampClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflection or cast failure in the check becomes a bare `RuntimeException`, and
            // the original exception is not attached as the cause.
            throw RuntimeException()
        }
        if (useStored) {
            val holder = ClassResolver.resolve(
                (-1 - MotionEvent.axisFromString("")).toChar(),
                Color.green(0) + 16,
                90 - View.resolveSizeAndState(0, 0, 0)
            ) as Class<*>
            val table = nameTable
            val first = (table[14] + 1).toByte()
            val second = (-table[14]).toByte()
            // The cached value array is a static field on the holder. Its name comes from the same
            // decoder inputs as the write at 156.
            values = holder.getField(decodeMemberName(first.toInt(), second.toShort(), second.toInt())).get(null) as Array<*>
        } else {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            // Each signum-style expression folds a clock or platform value to -1, 0 or 1. With the
            // usual positive CPU time, `start` becomes 873107131.
            val start = 873107132 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            val firstChar = View.resolveSizeAndState(0, 0, 0) - 272985363
            val length = View.resolveSizeAndState(0, 0, 0) + 20
            val uptimeMillis = SystemClock.uptimeMillis()
            val shift = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toShort()
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val mask = (105 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toByte()
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(start, firstChar, length, shift, mask, contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(
                873107156 - Drawable.resolveOpacity(0, 0),
                -272985361 - KeyEvent.normalizeMetaState(0),
                (ViewConfiguration.getEdgeSlop() shr 16) + 12,
                TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toShort(),
                (View.MeasureSpec.getMode(0) - 16).toByte(),
                contextMethodName
            )
            // A static no-argument method supplies the `Context`, and the application context is
            // used when one is returned.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Without a context the values cannot be computed, so the document is opened
                // without the comparison.
                invokeSuspend()
                return
            }
            // A static method that takes `Any` is called with this opener and returns an `Int`.
            // That `Int` is passed on as the second argument of the value factory below.
            val instanceCode: Int = try {
                val args = arrayOf<Any?>(this)
                val first = (classNameTable[5] - 1).toByte()
                val second = classNameTable[5]
                val ownerName = arrayOfNulls<Any>(1)
                decodeClassName(first.toShort(), first.toInt(), second.toInt(), ownerName)
                val ownerClass = Class.forName(ownerName[0] as String)
                val third = (classNameTable[5] - 1).toByte()
                val fourth = classNameTable[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(third.toShort(), fourth.toInt(), (fourth - 1).toByte().toInt(), methodName)
                ownerClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap failures in `InvocationTargetException`. Rethrowing the
                // cause lets the underlying exception reach the caller instead of the wrapper.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            values = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = instanceCode
                args[0] = context
                val holder = ClassResolver.resolve(
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 90
                ) as Class<*>
                val first = (nameTable[14] + 1).toByte()
                val second = (-nameTable[14]).toByte()
                // The factory is a static method on the holder with parameters (`Context`, `int`).
                // Its name comes from the same decoder inputs as the field at 76 and 156.
                holder.getMethod(
                    decodeMemberName(first.toInt(), second.toShort(), second.toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val valuesHolder = ClassResolver.resolve(
                TextUtils.indexOf("", "", 0).toChar(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 16,
                ViewConfiguration.getZoomControlsTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } + 89
            ) as Class<*>
            val valuesTable = nameTable
            val valuesFirst = (valuesTable[14] + 1).toByte()
            val valuesSecond = (-valuesTable[14]).toByte()
            // Storing the fresh array here and the fresh stamp at 188 lets later calls within the
            // 2044 window take the cached branch.
            valuesHolder.getField(decodeMemberName(valuesFirst.toInt(), valuesSecond.toShort(), valuesSecond.toInt())).set(null, values)
            val stamp: Long = try {
                val className = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 873107096,
                    ViewConfiguration.getZoomControlsTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } - 272985364,
                    16 - Drawable.resolveOpacity(0, 0),
                    Color.argb(0, 0, 0, 0).toShort(),
                    ((ViewConfiguration.getEdgeSlop() shr 16) - 15).toByte(),
                    className
                )
                val stampClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(
                    873107117 - View.getDefaultSize(0, 0),
                    -272985359 - TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                    AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 9,
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toShort(),
                    (63 - View.MeasureSpec.getMode(0)).toByte(),
                    methodName
                )
                // Unlike the calls above, this failure is not unwrapped and becomes a bare
                // `RuntimeException`.
                stampClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar(),
                16 - TextUtils.indexOf("", "", 0),
                Color.alpha(0) + 90
            ) as Class<*>
            val stampFirst = (-nameTable[14]).toByte()
            val stampSecond = (stampFirst - 1).toByte()
            stampHolder.getField(decodeMemberName(stampFirst.toInt(), stampSecond.toShort(), stampSecond.toInt())).set(null, stamp)
        }
        // Both entries must be `IntArray`s with at least one element. Only element 0 of each is
        // compared, and any other shape throws here.
        val secondValue = (values[1] as IntArray)[0]
        val firstValue = (values[0] as IntArray)[0]
        // Deliberately fails when the two values differ.
        if (firstValue != secondValue) {
            // The object is built from the two mismatched values and 4, and the result is not
            // kept.
            IntegrityViolation(firstValue, secondValue, 4)
            val slots = IntArray(firstValue)
            val last = firstValue - 1
            slots[last] = 1
            // `firstValue * last` multiplies two consecutive integers, so it is even even after
            // overflow, and `% 2 - 1` gives index -1. For example, `firstValue` 3 gives 3 × 2 = 6,
            // 6 % 2 = 0 and index -1. The index fails before the Toast is created. A `firstValue`
            // of 0 fails earlier at 197, and a negative one fails at 195.
            Toast.makeText(null, slots[firstValue * last % 2 - 1], 1).show()
        }
        invokeSuspend()
    }

    /**
     * Opens the document. It first pauses an active live stream when one is playing.
     */
    suspend fun invokeSuspend() {
        val liveStream = viewModel.liveStreamState.value.stream
        // Only a stream that is `LIVE` and not `streamLess` is interrupted. A null stream skips
        // straight to the script.
        if (liveStream?.takeIf { !it.streamLess && LiveStream.State.LIVE == it.state } != null) {
            // A new events list is assigned, with `StreamInterruptionEvent` appended to the
            // previous one.
            viewModel.events = viewModel.events + StreamInterruptionEvent
            // The 500 ms pause gives the interruption event time to be handled before the document
            // script runs.
            delay(500)
        }
        // The document is opened by running the "actions/open-document" app script, with
        // `documentId` as the single map entry under an empty key.
        viewModel.appScriptsExecutor.executeAppScript(
            AppScriptInfo("actions/open-document", mapOf("" to documentId))
        )
    }

    companion object {
        /**
         * Every stored key in this companion is XORed with this constant and truncated to `Int`
         * before use.
         */
        private const val XOR_KEY = -0x77594e89c78ea8f8L
        /**
         * `decodeString` reads this table only when `encodedBytes` is null.
         */
        private var encodedShorts: ShortArray? = null
        @JvmField
        val nameTable = byteArrayOf()
        const val NAME_TABLE_SEED = 11
        private var classNameTable = byteArrayOf()
        const val SLOT_INDEX = 70
        /**
         * These three keys offset the start index, the first character and the length in
         * `decodeString`.
         */
        private var indexKey = -209443232
        private var charKey = 674511484
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var lengthKey = 946951950

        // Builds a string from the encoded tables, walking them backwards from the start index.
        private fun decodeString(start: Int, firstChar: Int, length: Int, shift: Short, mask: Byte, out: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            // A decoded count of -1 marks a length that is stored in the table itself, at the
            // adjusted start position.
            var count = length + (lengthKey.toLong() xor XOR_KEY).toInt()
            val lengthEncoded: Int
            if (count == -1) {
                lengthEncoded = 1
            } else {
                lengthEncoded = 0
            }
            if (lengthEncoded != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    // The embedded length is the table entry at the adjusted start, XOR-decoded
                    // and then offset by the length key. The short table is used when no byte
                    // table exists.
                    count = ((encodedBytes!![start + (indexKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    count = ((encodedShorts!![start + (indexKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // Reading starts near the end of the string and moves backwards. `lengthEncoded`
                // moves the start one slot further to account for the length entry.
                state.index = start + count - 2 + (indexKey.toLong() xor XOR_KEY).toInt() + lengthEncoded
                state.current = (firstChar + (charKey.toLong() xor XOR_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                // The decoded copy only decides which table is read. The loop below XOR-decodes
                // each entry of `encodedBytes` again as it reads it.
                val useBytes = if (bytes != null) 1 else 0
                state.counter = 1
                while (state.counter < count) {
                    if (useBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // Each character is the previous character plus the decoded entry after
                        // `shift` is added and `mask` is XORed in. The names are therefore built
                        // from running deltas.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            // A count of zero or less leaves the builder empty, so `out[0]` receives an empty
            // string.
            out[0] = builder.toString()
        }

        // Builds a member name by summing the entries of the name table.
        private fun decodeMemberName(first: Int, second: Short, third: Int): String {
            // The arguments set the starting byte, the length and the table offset. For example,
            // first 2, second 1 and third 1 give a starting byte of 64, 28 bytes and index 4.
            var value = 82 - first * 9
            val size = second * 8 + 20
            val table = nameTable
            var index = 31 - third * 27
            val bytes = ByteArray(size)
            var position: Int
            if (table == null) {
                value += size
                position = 0
                index++
            } else {
                position = 0
            }
            while (true) {
                // Each later byte is the previous byte plus the next table entry, with Byte
                // overflow wrapping.
                bytes[position] = value.toByte()
                if (++position == size) {
                    // With high byte 0, `String(bytes, 0)` maps each byte to the character 0–255
                    // with the same unsigned value.
                    return java.lang.String(bytes, 0).toString()
                }
                value += table[index]
                index++
            }
        }

        // Builds a class or method name from the class name table.
        private fun decodeClassName(first: Short, second: Int, third: Int, out: Array<Any?>) {
            // For example, first 1, second 1 and third 0 give 19 bytes, a starting byte of 105 and
            // index 4.
            val size = first * 3 + 16
            var value = 106 - second
            val table = classNameTable
            var index = third * 15 + 4
            val bytes = ByteArray(size)
            var position: Int
            if (table == null) {
                position = 0
                value = value - size + 2
                index++
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = table[index]
                position = next
                index++
                value = value - step + 2
            }
        }
    }
}
