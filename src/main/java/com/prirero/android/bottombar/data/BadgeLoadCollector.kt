/*
 * Loads the first Badge stored for an endpoint when the badge flow fails, and runs a checksum
 * check before each load. invoke first compares a stored timestamp against a clock value read
 * through reflection. While that timestamp is recent it reuses a stored result table; otherwise it
 * computes a checksum over this instance, fetches a new table, and writes both the table and the
 * time back into static fields. If the table's two first ints differ it throws. Otherwise a fresh
 * instance's invokeSuspend observes the document store, decodes the first Badge and emits it, with
 * reflected names rebuilt at run time by the three decode helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package com.prirero.android.bottombar.data

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import core.ChecksumMismatch
import core.ClassResolver
import core.DecodeCursor
import core.DocumentLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Catch handler of the badge flow: emits the first badge loaded from the data store for [endpoint].
 */
class BadgeLoadCollector(
    internal val loader: DocumentLoader,
    internal val endpoint: String,
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), Function3<FlowCollector<in Badge>, Throwable, Continuation<in Unit>, Any?> {

    companion object {
        @JvmField
        val lookupBytes = byteArrayOf()

        @JvmField
        val lookupKey = 54

        /**
         * Delta table read by decodeBytes; its entry at index 5 seeds both the class name and the
         * method name of the checksum call.
         */
        private var nameBytes = byteArrayOf()

        @JvmField
        val nameKey = 176

        /**
         * Four key chars; before each is mixed into a round, it is widened, XORed with the same
         * 64-bit constant and cut back to a char.
         */
        private var teaKey3 = '\ua38b'
        private var teaKey1 = '\u7446'
        private var teaKey2 = '\u4e72'
        private var teaKey0 = '\uc1e4'

        /**
         * Decrypts the char pairs of [input] with a TEA-style cipher and stores the first [length] chars in [out].
         */
        private fun decodeChars(length: Int, input: CharArray, out: Array<Any?>) {
            val cursor = DecodeCursor()
            val output = CharArray(input.size)
            cursor.position = 0
            val block = CharArray(2)
            // Works on two chars per pass, so the input must have an even length for
            // input[position + 1] to stay in range.
            while (cursor.position < input.size) {
                block[0] = input[cursor.position]
                block[1] = input[cursor.position + 1]
                // Each of the 16 rounds updates block[1] and then block[0]. delta is 58224 in the
                // first round, 17721 in the second and -22782 in the third, and char casts keep
                // only the low 16 bits.
                var delta = 58224
                for (round in 0 until 16) {
                    block[1] = (block[1].code - ((block[0].code + delta)
                            xor ((block[0].code shl 4) + (teaKey0.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                            xor ((block[0].code ushr 5) + (teaKey1.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + delta)
                            xor ((block[1].code shl 4) + (teaKey2.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code)
                            xor ((block[1].code ushr 5) + (teaKey3.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    delta -= 40503
                }
                output[cursor.position] = block[0]
                output[cursor.position + 1] = block[1]
                cursor.position += 2
            }
            // Only the first length chars are kept, so any padding char from the last pair is
            // dropped.
            out[0] = String(output, 0, length)
        }

        /**
         * Rebuilds a name from the running deltas stored in [lookupBytes].
         */
        private fun decodeLookupName(start: Byte, size: Byte, seed: Int): String {
            val source: ByteArray? = lookupBytes
            // For size 1 the name is 28 bytes long. Start 1 begins reading at index 4 (31 - 27),
            // and seed 1 gives a first byte value of 82 (9 + 73).
            val length = size * 8 + 20
            var value = seed * 9 + 73
            var index = 31 - start * 27
            val result = ByteArray(length)
            var position = 0
            if (source == null) {
                val previous = index
                index++
                value = previous + -length
            }
            // Each byte is written before the next delta is subtracted, so the first byte comes
            // from value alone and only length - 1 deltas are read.
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // The hibyte constructor turns each byte into one char with a zero high byte.
                    return java.lang.String(result, 0).toString()
                }
                val delta = source!![index]
                index++
                value += -delta
                position = next
            }
        }

        /**
         * Rebuilds a name from the running deltas stored in [nameBytes] and stores it in [out].
         */
        private fun decodeBytes(seed: Int, size: Byte, start: Byte, out: Array<Any?>) {
            // index is incremented before each read, so the first delta comes from start + 5; each
            // step adds that delta plus 2 to the running value.
            var index = start + 4
            var value = 106 - seed
            val source: ByteArray? = nameBytes
            // For size 2 the rebuilt name is 22 bytes long.
            val length = size * 3 + 16
            val result = ByteArray(length)
            var position = 0
            if (source == null) {
                value = index + value + 2
            }
            while (true) {
                index++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value = value + source!![index] + 2
                position = next
            }
        }
    }

    private var `L$0`: Any? = null

    internal var label: Int = 0

    /**
     * A resumable state machine. Label 0 builds the query and waits for its first item, label 1
     * resumes with that item, and label 2 resumes after emit. L$0 carries the collector across the
     * first suspension.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val collector: FlowCollector<Any?>
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                // Resumed after emit; only a failure raised by emit is rethrown here.
                return Unit
            }
            collector = `L$0` as FlowCollector<Any?>
            // value is the Badge, or null when the flow finished without emitting, as returned by
            // firstOrNull.
            value = result.getOrThrow()
        } else {
            result.getOrThrow()
            collector = `L$0` as FlowCollector<Any?>
            // When the loader has no event, the query runs with an empty id instead of null.
            var eventId: String? = ""
            val event = loader.event
            if (event != null) {
                eventId = event.appEIDPID
            }
            // The anonymous subclass keeps the Badge type argument available at run time for
            // decoding.
            val reference: TypeReference<*> = object : TypeReference<Badge>() {}
            // distinctUntilChanged drops consecutive equal results from the store before they
            // reach decoding.
            val flow = loader.database.documents().observe(endpoint, 0, eventId).distinctUntilChanged()
            // flowOn moves observation and decoding onto loader.dispatcher, while the collection
            // itself stays on the caller's context.
            val typedFlow = BadgeTypedFlow(BadgeDocumentFlow(flow), reference).flowOn(loader.dispatcher)
            `L$0` = collector
            // label is set before the wait starts, so a later resume enters the label 1 branch.
            label = 1
            value = (suspend { typedFlow.firstOrNull() }).startCoroutineUninterceptedOrReturn(this)
            if (value === suspended) {
                return suspended
            }
        }
        // The collector is no longer needed after this point. A null from firstOrNull is emitted
        // as it is.
        `L$0` = null
        label = 2
        if ((suspend { collector.emit(value) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
            return suspended
        }
        return Unit
    }

    override fun invoke(collector: FlowCollector<in Badge>, throwable: Throwable, continuation: Continuation<in Unit>): Any? {
        // Integrity check: a stale cache is refreshed, and a checksum mismatch ends in a crash.
        run check@{
            val table: Array<Any?>
            val cacheValid = try {
                val zeroChar = TextUtils.getOffsetAfter("", 0).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                // The resolve arguments come from platform calls on empty or zero input; because
                // complexToFraction(0, ...) is 0, the second argument evaluates to 16.
                val holder = ClassResolver.resolve(
                    zeroChar,
                    16 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                    MotionEvent.axisFromString("") + 91
                ) as Class<*>
                val start = (lookupBytes[14] - 1).toByte()
                val size = start
                // Reads a static long timestamp; -1 marks that no time is stored, which forces the
                // refresh branch.
                val cachedAt = holder.getField(decodeLookupName(start, size, size.toInt())).getLong(null)
                if (cachedAt == -1L) {
                    false
                } else {
                    val classNameLength = View.getDefaultSize(0, 0) + 22
                    val classNameChars = charArrayOf()
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(classNameLength, classNameChars, className)
                    val clockClass = Class.forName(className[0] as String)
                    val methodNameLength = 15 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val methodNameChars = charArrayOf()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(methodNameLength, methodNameChars, methodName)
                    // The table counts as fresh while the stored time is at most 1880 below the
                    // current clock value; for example, a stored 10000 stays fresh until the clock
                    // passes 11880.
                    cachedAt + 1880L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure in this test becomes a plain RuntimeException with no cause
                // attached.
                throw RuntimeException()
            }
            if (cacheValid) {
                val timeout = ViewConfiguration.getZoomControlsTimeout()
                val holder = ClassResolver.resolve(
                    (1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(),
                    15 - TextUtils.indexOf("", '0', 0),
                    90 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>
                val start = lookupBytes[14]
                val size = start
                // Reads the same static field that the refresh branch writes the new table into.
                table = holder.getField(decodeLookupName(start, size, size.toInt())).get(null) as Array<Any?>
            } else {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val classNameLength = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 26
                val classNameChars = charArrayOf()
                val className = arrayOfNulls<Any>(1)
                decodeChars(classNameLength, classNameChars, className)
                val appClass = Class.forName(className[0] as String)
                val methodNameLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 18
                val methodNameChars = charArrayOf()
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodNameLength, methodNameChars, methodName)
                // The context comes from a static no-arg method and is narrowed to its application
                // context. Without one, return@check skips only the rest of the check and loading
                // still proceeds.
                var context = appClass.getMethod(methodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                // The checksum is an Int returned by a static one-argument method called with this
                // instance.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val seed = (nameBytes[5] + 1).toByte()
                    val size = seed
                    val checksumClassName = arrayOfNulls<Any>(1)
                    decodeBytes(seed.toInt(), size, (size.toInt() or 0xe).toByte(), checksumClassName)
                    val checksumClass = Class.forName(checksumClassName[0] as String)
                    val methodSeed = (-nameBytes[5]).toByte()
                    val methodStart = nameBytes[5]
                    val checksumMethodName = arrayOfNulls<Any>(1)
                    decodeBytes(methodSeed.toInt(), (methodSeed - 1).toByte(), methodStart, checksumMethodName)
                    checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Rethrows the cause so a failure inside the reflected method surfaces as
                    // itself rather than as its reflection wrapper.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Builds a new table from the context and the checksum; args follow the method's
                // Context and int parameter order.
                table = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val holder = ClassResolver.resolve(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        View.MeasureSpec.getMode(0) + 16,
                        TextUtils.indexOf("", '0', 0, 0) + 91
                    ) as Class<*>
                    val start = lookupBytes[14]
                    val size = start
                    holder.getMethod(decodeLookupName(start, size, size.toInt()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val minVolume = AudioTrack.getMinVolume()
                val tableHolder = ClassResolver.resolve(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                    Color.argb(0, 0, 0, 0) + 16,
                    90 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                ) as Class<*>
                val tableStart = lookupBytes[14]
                val tableSize = tableStart
                // Stores the new table where the fresh branch reads it, so calls within the time
                // window reuse it.
                tableHolder.getField(decodeLookupName(tableStart, tableSize, tableSize.toInt())).set(null, table)
                // The current clock value, read the same way as in the freshness test, becomes the
                // new stored time.
                val now = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val clockNameLength = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 21
                    val clockNameChars = charArrayOf()
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(clockNameLength, clockNameChars, clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clockMethodLength = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 14
                    val clockMethodChars = charArrayOf()
                    val clockMethod = arrayOfNulls<Any>(1)
                    decodeChars(clockMethodLength, clockMethodChars, clockMethod)
                    clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ClassResolver.resolve(
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 16,
                    TextUtils.getCapsMode("", 0, 0) + 90
                ) as Class<*>
                val timestampStart = (lookupBytes[14] - 1).toByte()
                val timestampSize = timestampStart
                // Written after the table, so the stored time stops being -1 only once a table is
                // in place.
                timestampHolder.getField(decodeLookupName(timestampStart, timestampSize, timestampSize.toInt())).set(null, now)
            }
            // Index 1 holds the expected value and index 0 the computed one; only the first int of
            // each is compared.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                // Creates a ChecksumMismatch with both values but does not throw it. The following
                // lines always throw: actual * (actual - 1) is even, so the index is -1 (actual 5
                // gives 20 % 2 - 1 = -1), and a negative actual already fails at IntArray.
                ChecksumMismatch(actual, expected, 4)
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }
        // A new instance is created on each call, so its state machine starts at label 0 with its
        // own L$0.
        val next = BadgeLoadCollector(loader, endpoint, continuation as Continuation<Any?>)
        next.`L$0` = collector
        // Starting with success(Unit) enters the label 0 branch. The result is either the
        // suspension marker or Unit.
        return next.invokeSuspend(Result.success(Unit))
    }
}
