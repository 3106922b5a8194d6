/*
 * Starts a coroutine that first runs a reflective check and then emits one decoded note. invoke
 * casts its arguments to a collector and a continuation, runs verifyIntegrity synchronously, and
 * then starts emitFirstNote on that collector. The check either reuses a cached snapshot held in a
 * static field or rebuilds it through reflection. It rebuilds when a stored stamp is -1 or older
 * than its window, and then writes both the snapshot and a fresh stamp back. The three companion
 * decoders build, from constant tables, the class, field and method names that these reflective
 * calls use.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Suspend lambda (collector, value, continuation) that emits the first NoteDocument
 * decoded for the given eventKey, after a reflective runtime check.
 */
class NoteLoadLambda(private val source: NoteSource, private val eventKey: String) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Runs before the coroutine starts, so a thrown check stops the flow before anything is
        // emitted.
        verifyIntegrity()
        // A wrong argument type fails here with a ClassCastException.
        val collector = arg1 as FlowCollector<Any?>
        val cont = arg3 as Continuation<Unit>
        val body: suspend FlowCollector<Any?>.() -> Unit = { emitFirstNote(this) }
        // Returns either COROUTINE_SUSPENDED or the finished result, which is the suspend calling
        // convention the caller expects from this lambda shape.
        return body.startCoroutineUninterceptedOrReturn(collector, cont)
    }

    private suspend fun emitFirstNote(collector: FlowCollector<Any?>) {
        val event = source.event
        // With no current event, the query falls back to an empty pid.
        val eventPid = if (event != null) event.appEIDPID else ""
        val typeRef = NoteDocumentTypeRef()

        // distinctUntilChanged drops an update equal to the one just before it, so a repeated
        // document is not decoded twice in a row.
        val flow = source.repository.documents()
            .observe(eventKey, 0, eventPid)
            .distinctUntilChanged()
        // flowOn moves the observing and decoding upstream onto the source dispatcher. firstOrNull
        // takes one item, cancels upstream, and yields null when the flow ends empty.
        val fetched = DecodingFlow(EventIdFlow(flow), typeRef)
            .flowOn(source.dispatcher)
            .firstOrNull()

        // Emits null too, so downstream sees one value even when no note was found.
        collector.emit(fetched)
    }

    /**
     * Reads (or refreshes through reflection) two stored int values and crashes
     * the app when they differ.
     */
    private fun verifyIntegrity() {
        // Any reflective failure becomes a bare RuntimeException, and the original cause is
        // dropped.
        val needsRefresh = try {
            val stamp = (ClassLocator.locate(
                (-1 - MotionEvent.axisFromString("")).toChar(),
                16 - TextUtils.getTrimmedLength(""),
                KeyEvent.keyCodeFromString("") + 90
            ) as Class<*>).getField(decodeFieldName(NAME_BYTES[25], NAME_BYTES[32].toShort(), NAME_BYTES[25].toInt()))
                .getLong(null)
            // A stamp of -1 marks the cache as never filled and forces a refresh.
            if (stamp == -1L) {
                true
            } else {
                // Example: with a stamp of 10000, the expiry is 11983, and a refresh happens once
                // the reflective clock call returns more than 11983.
                val expiry = stamp + 1983L
                val clockClass = Class.forName(
                    decodeChars(
                        charArrayOf(), charArrayOf(), charArrayOf(),
                        Color.argb(0, 0, 0, 0).toChar(),
                        -1 - TextUtils.lastIndexOf("", '0', 0, 0)
                    )
                )
                val clockMethod = decodeChars(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (44118 - TextUtils.getTrimmedLength("")).toChar(),
                    -2054671855 - TextUtils.getOffsetAfter("", 0)
                )
                expiry < clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // Both branches assign snapshot, and later code expects element 0 and element 1 to be int
        // arrays.
        val snapshot: Array<*>?
        if (!needsRefresh) {
            // Cached path: reads the snapshot from the static field that the refresh path writes.
            val holder = ClassLocator.locate(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                16 - KeyEvent.keyCodeFromString(""),
                89 - TextUtils.indexOf("", '0')
            ) as Class<*>
            snapshot = holder.getField(decodeFieldName(NAME_BYTES[32], NAME_BYTES[25].toShort(), NAME_BYTES[32].toInt()))
                .get(null) as Array<*>?
        } else {
            val contextClass = Class.forName(
                decodeChars(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (44069 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1
                )
            )
            val contextMethod = decodeChars(
                charArrayOf(), charArrayOf(), charArrayOf(),
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 53550).toChar(),
                1 - SystemClock.elapsedRealtime().compareTo(0L)
            )
            // Only the application context is passed on. Without any context the method returns
            // early and the comparison below is skipped.
            var context = contextClass.getMethod(contextMethod).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return
            }

            // Gets an int token from a reflective static method that receives this instance. A
            // wrapped exception from the invoked method is rethrown as its own cause.
            val token = try {
                val classSeed = (methodNameBytes[5] + 1).toByte().toInt()
                val checkerClass = Class.forName(decodeMethodName(14, classSeed, classSeed))
                val methodSeed = methodNameBytes[5].toInt()
                val checkerMethod = decodeMethodName(
                    methodSeed,
                    (methodSeed + 1).toByte().toInt(),
                    (-methodSeed).toByte().toInt()
                )
                checkerClass.getMethod(checkerMethod, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Looks up a static method with the same decoded name as the stamp field. It takes
            // (Context, int) and returns the new snapshot array.
            snapshot = try {
                val scale = TypedValue.complexToFloat(0)
                (ClassLocator.locate(
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                    MotionEvent.axisFromString("") + 17,
                    (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 90
                ) as Class<*>).getMethod(
                    decodeFieldName(NAME_BYTES[25], NAME_BYTES[32].toShort(), NAME_BYTES[25].toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, token) as Array<*>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val snapshotHolder = ClassLocator.locate(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                View.getDefaultSize(0, 0) + 16,
                90 - Drawable.resolveOpacity(0, 0)
            ) as Class<*>
            // Caches the new snapshot, so a later call inside the window takes the cached path.
            snapshotHolder.getField(decodeFieldName(NAME_BYTES[32], NAME_BYTES[25].toShort(), NAME_BYTES[32].toInt()))
                .set(null, snapshot)

            // Reads the clock through the same decoded class and method as the expiry check, so
            // the stored stamp and later comparisons use one time base.
            val now = try {
                val clockClass = Class.forName(
                    decodeChars(
                        charArrayOf(), charArrayOf(), charArrayOf(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        Process.getElapsedCpuTime().compareTo(0L) - 1
                    )
                )
                val clockMethod = decodeChars(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (44118 - Color.red(0)).toChar(),
                    -2054671855 - TextUtils.getTrimmedLength("")
                )
                clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassLocator.locate(
                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                TextUtils.indexOf("", "") + 16,
                90 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
            ) as Class<*>
            // Writing the current time last makes the next call treat the snapshot as fresh.
            stampHolder.getField(decodeFieldName(NAME_BYTES[25], NAME_BYTES[32].toShort(), NAME_BYTES[25].toInt()))
                .set(null, now)
        }

        // A null snapshot fails here with a NullPointerException.
        val expected = (snapshot!![1] as IntArray)[0]
        val actual = (snapshot[0] as IntArray)[0]
        if (actual != expected) {
            ValueMismatch(actual, expected, 512)
            val values = IntArray(actual)
            val last = actual - 1
            values[last] = 1
            Toast.makeText(null, values[actual * last % 2 - 1], Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()
        const val NAME_SEED = 104
        const val NAME_STEP = 32

        private val methodNameBytes: ByteArray = byteArrayOf()
        /**
         * These four constants are combined only in decodeChars, as one fixed XOR mask applied to
         * every output char.
         */
        private const val CHAR_MASK = '\ue88c'
        private const val LONG_MASK = -2863759946788968660L
        private const val INT_MASK = 1823729804

        // 0xd17fa6706cb3e88c as a signed long
        private const val XOR_MASK = -0x2e80598f934c1774L

        /**
         * Works on copies of keySeed and carrySeed, so the caller's arrays stay unchanged. The
         * output has one char per input char.
         */
        private fun decodeChars(
            input: CharArray,
            carrySeed: CharArray,
            keySeed: CharArray,
            keyMask: Char,
            carryOffset: Int
        ): String {
            val state = DecoderState()
            val key = keySeed.clone()
            val carry = carrySeed.clone()
            key[0] = (keyMask.code xor key[0].code).toChar()
            carry[2] = (carry[2].code + carryOffset).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val next = (state.index + 2) % 4
                val last = (state.index + 3) % 4
                // Multiply-with-carry step: the new key char is (key*32718 + carry) mod 65535, and
                // the carry becomes the quotient. Example: key 2 and carry 5 give 65441 and carry
                // 0.
                state.current = ((key[state.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                carry[last] = ((key[last].code * 32718 + carry[next].code) / 65535).toChar()
                key[last] = state.current
                val position = state.index
                val ch = input[state.index]
                // Each output char is the freshly generated key char XORed with the input char and
                // the fixed mask.
                result[position] = ((key[last].code xor ch.code).toLong()
                        xor (LONG_MASK xor XOR_MASK)
                        xor (INT_MASK.toLong() xor XOR_MASK).toInt().toLong()
                        xor (CHAR_MASK.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            return String(result)
        }

        /**
         * Builds length = size*26+5 bytes. The first byte is seed*54+65, and each next byte adds
         * table[index]+2 to the one before it. The table is read from index 8-start*4 plus one
         * onward.
         */
        private fun decodeFieldName(start: Byte, size: Short, seed: Int): String {
            var index = 8 - start * 4
            // Example: size 0 gives 5 bytes; with seed 0 the first byte is 65.
            val length = size * 26 + 5
            val table: ByteArray? = NAME_BYTES
            var value = seed * 54 + 65
            val bytes = ByteArray(length)
            var step: Int
            var count: Int
            if (table == null) {
                step = length
                count = 0
                value = index
            } else {
                count = 1
                bytes[0] = value.toByte()
                if (count == length) {
                    // ISO_8859_1 maps each byte's low 8 bits to one char, so the string length
                    // equals length.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                step = table[index].toInt()
            }
            while (true) {
                index++
                val position = count
                value = value + step + 2
                count = position + 1
                bytes[position] = value.toByte()
                if (count == length) {
                    break
                }
                step = table!![index].toInt()
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * Builds 16-size*4 bytes, starting at 106-seed. Each next byte adds table[index]+2, with
         * the table read from start+5 onward.
         */
        private fun decodeMethodName(start: Int, size: Int, seed: Int): String {
            var value = 106 - seed
            val table: ByteArray? = methodNameBytes
            // Example: size 2 gives 8 bytes; with start 14 the first table read is index 19.
            val length = 16 - size * 4
            var index = start + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = value + index + 2
            }
            while (true) {
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    // The check comes before the table read, so the last byte never consumes an
                    // extra table entry.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = table!![index]
                position++
                value = value + step + 2
            }
        }
    }
}
