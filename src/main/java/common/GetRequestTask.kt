/*
 * Sends a GET request through the client, but first runs a reflective check whose class, method
 * and field names are built at runtime by the companion's decoders. The check reads a stored stamp
 * and a stored results array from static fields of classes returned by ClassRegistry.lookup. If
 * the stamp is set and a clock method's reading is within 1913 of it, the stored results are
 * reused. Otherwise a provider yields a Context, fresh results are computed and stored, and the
 * new stamp is written. If the first ints of results[0] and results[1] differ, two static methods
 * receive the results and the call throws. Errors from the request itself are only logged.
 */
package common

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

class GetRequestTask(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val flag: Boolean
) {
    /**
     * Errors from the check reach the caller, but errors from the request do not, because the
     * request runs in its own catch block after the check.
     */
    suspend operator fun invoke() {
        // Consistency check on values kept by the protection runtime
        run check@{
            // Decides whether the stored values can be reused or have to be computed again
            val reuseStored = try {
                // keyChar and the two integer arguments are computed from platform calls, and
                // together they select the class that holds the stamp field.
                val keyChar = (64500 - View.resolveSizeAndState(0, 0, 0)).toChar()
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stampHolder = ClassRegistry.lookup(
                    keyChar,
                    25 - actionKeyTimeout.compareTo(0L),
                    106 - Color.alpha(0)
                ) as Class<*>
                // This seed derivation is repeated where the new stamp is written, so the read
                // here and that later write both resolve the same field name.
                val stampSeed = (fieldTable[14] + 1).toByte()
                val stamp = stampHolder.getField(
                    decodeFieldName(stampSeed.toShort(), stampSeed.toInt(), (-fieldTable[14]).toByte().toInt())
                ).getLong(null)
                // A stamp of -1 counts as never set, so the results are always recomputed.
                if (stamp == -1L) {
                    false
                } else {
                    // Reuse needs clock <= stamp + 1913. For example, a stamp of 10000 gives a
                    // limit of 11913: a reading of 11913 reuses the stored results, and 11914
                    // recomputes them.
                    val limit = stamp + 1913L
                    val length = PointF.length(0.0f, 0.0f)
                    val clockClassName = arrayOfNulls<Any>(1)
                    // decodeChars returns its result through the one-slot array, which is then
                    // cast to String as a class name.
                    decodeChars(
                        charArrayOf(),
                        true,
                        ((Process.getThreadPriority(0) + 20) shr 6) + 273,
                        22 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 12,
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        true,
                        277 - TextUtils.getCapsMode("", 0, 0),
                        15 - Color.red(0),
                        (KeyEvent.getMaxKeyCode() shr 16) + 7,
                        clockMethodName
                    )
                    // The clock is a static method with no arguments, looked up with
                    // getDeclaredMethod, and its result must be a Long for the cast to work.
                    limit >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure in the freshness test, such as a missing class or field or a wrong
                // cast, becomes a RuntimeException with no cause or message.
                throw RuntimeException()
            }

            // Both branches must produce an array whose elements 0 and 1 are IntArrays, because
            // the comparison below reads them that way.
            val results: Array<Any?> = if (reuseStored) {
                val keyChar = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 64500).toChar()
                val scale = TypedValue.complexToFloat(0)
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val resultsHolder = ClassRegistry.lookup(
                    keyChar,
                    (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 24,
                    actionKeyTimeout.compareTo(0L) + 105
                ) as Class<*>
                // This is the same seed expression used when the fresh results are stored, so this
                // branch reads the field that the other branch writes.
                val resultsSeed = (-fieldTable[14]).toByte()
                resultsHolder.getField(
                    decodeFieldName(resultsSeed.toShort(), resultsSeed.toInt(), (resultsSeed - 1).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                // Recompute path: a static method with no arguments on a decoded class supplies
                // the object used as the Context.
                val providerClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    false,
                    273 - (ViewConfiguration.getTapTimeout() shr 16),
                    27 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    5 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    providerClassName
                )
                val providerClass = Class.forName(providerClassName[0] as String)
                val providerMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    true,
                    Drawable.resolveOpacity(0, 0) + 280,
                    18 - TextUtils.getOffsetAfter("", 0),
                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 2,
                    providerMethodName
                )
                // The application context is used when one is available; a null result is allowed
                // by the nullable cast.
                var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, the whole check block is left, nothing is stored or compared,
                // and execution goes straight on to the request.
                if (context == null) {
                    return@check
                }

                // token is the Int returned by a static method that takes one Any parameter,
                // called with this task instance.
                val token = try {
                    val ownerName = arrayOfNulls<Any>(1)
                    val ownerSeed = (-nameTable[32]).toByte()
                    val ownerLength = nameTable[25]
                    decodeName(ownerSeed.toShort(), ownerLength.toInt(), (ownerLength.toInt() or 0x25).toByte(), ownerName)
                    val ownerClass = Class.forName(ownerName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(
                        (NAME_SEED and 0xe).toByte().toShort(),
                        nameTable[25].toInt(),
                        (-nameTable[35]).toByte(),
                        methodName
                    )
                    ownerClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // This unwraps the exception from reflective invocation, so the exception
                    // thrown inside the called method is rethrown; if there is no cause, the
                    // caught throwable itself is rethrown.
                    throw e.cause ?: e
                }

                // fresh comes from a static method with parameters (decoded class, Int, Int),
                // called with the context, the token and the literal 4.
                val fresh = try {
                    val ownerSeed = (LOOKUP_SEED and 7).toByte()
                    val ownerClass = Class.forName(decodeLookupName(ownerSeed.toShort(), ownerSeed, ownerSeed.toShort()))
                    val methodSeed = lookupTable[19]
                    val methodName = decodeLookupName(methodSeed.toShort(), methodSeed, methodSeed.toShort())
                    val contextTypeName = arrayOfNulls<Any>(1)
                    // The name of the first parameter type is decoded here, and Class.forName
                    // resolves it before getMethod can match the signature.
                    decodeName(nameTable[25].toShort(), nameTable[9].toInt(), nameTable[25], contextTypeName)
                    val parameterTypes = arrayOf(
                        Class.forName(contextTypeName[0] as String),
                        Int::class.java,
                        Int::class.java
                    )
                    ownerClass.getMethod(methodName, *parameterTypes).invoke(null, context, token, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The fresh results are written before the stamp. If reading the clock then fails,
                // the new results stay stored next to the old stamp.
                val scale = TypedValue.complexToFloat(0)
                val resultsHolder = ClassRegistry.lookup(
                    (64500 - (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1)).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 24,
                    (ViewConfiguration.getTouchSlop() shr 8) + 106
                ) as Class<*>
                val resultsSeed = (-fieldTable[14]).toByte()
                resultsHolder.getField(
                    decodeFieldName(resultsSeed.toShort(), resultsSeed.toInt(), (resultsSeed - 1).toByte().toInt())
                ).set(null, fresh)

                // The clock is read again in the same way as in the freshness test, and this
                // reading becomes the new stamp.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        true,
                        ExpandableListView.getPackedPositionType(0L) + 273,
                        21 - TextUtils.lastIndexOf("", '0', 0, 0),
                        ImageFormat.getBitsPerPixel(0) + 13,
                        clockClassName
                    )
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        true,
                        277 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                        15 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        7 - Color.argb(0, 0, 0, 0),
                        clockMethodName
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassRegistry.lookup(
                    (TextUtils.indexOf("", "") + 64500).toChar(),
                    Drawable.resolveOpacity(0, 0) + 24,
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 105
                ) as Class<*>
                // This uses the same seed as the stamp read at the top, so the next call's
                // freshness test compares against this value.
                val stampSeed = (fieldTable[14] + 1).toByte()
                stampHolder.getField(
                    decodeFieldName(stampSeed.toShort(), stampSeed.toInt(), (-fieldTable[14]).toByte().toInt())
                ).set(null, now)
                // The fresh array becomes results and is also left in the static field for later
                // calls.
                fresh
            }

            // Only index 0 of each IntArray is compared. An empty array, or an element that is not
            // an IntArray, throws here.
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                // Both static methods receive the whole results array, and their return values are
                // collected in reports before the throw.
                val reports = ArrayList<Any?>()
                val first = try {
                    (ClassRegistry.lookup(
                        (Process.myPid() shr 22).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 36,
                        Color.rgb(0, 0, 0) + 16778362
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, results)
                } catch (e: Throwable) {
                    // This unwraps reflective invocation exceptions in the same way as the earlier
                    // calls.
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    val group = ExpandableListView.getPackedPositionGroup(0L).toChar()
                    val offset = 84 - AndroidCharacter.getMirror('0').code
                    (ClassRegistry.lookup(
                        group,
                        offset,
                        1147 - SystemClock.elapsedRealtime().compareTo(0L)
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                // The exception message is the actual value as decimal text. This throw leaves
                // invoke, so the request is never sent.
                throw RuntimeException(actual.toString())
            }
        }

        // Exceptions from the request are passed to ErrorLogger and not rethrown, so invoke
        // finishes normally.
        try {
            client.request("GET", url, headers = headers, flag = flag)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Holds the byte tables read by the decoders. Each decoder combines its seeds with table
     * entries to produce bytes read as ISO-8859-1, one char per byte.
     */
    companion object {
        @JvmField
        val lookupTable = byteArrayOf()
        /**
         * The decoder seed for the owner class name is built from LOOKUP_SEED masked with 7.
         */
        const val LOOKUP_SEED = 201
        @JvmField
        val fieldTable = byteArrayOf()
        const val FIELD_SEED = 55
        private val nameTable = byteArrayOf()
        /**
         * The first method name is decoded with NAME_SEED masked with 0xe.
         */
        const val NAME_SEED = 120
        /**
         * In decodeChars this key is XORed with a fixed 64-bit constant, and the low 32 bits are
         * subtracted from every char.
         */
        private val charOffsetKey = 592630407

        // Shifts, rotates and optionally reverses the given chars into a string
        private fun decodeChars(
            source: CharArray,
            reverse: Boolean,
            shift: Int,
            length: Int,
            rotation: Int,
            out: Array<Any?>
        ) {
            // Each output char is source char + shift − key value. source needs at least length
            // chars, or indexing throws.
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source[state.index]
                chars[state.index] = state.current + shift
                chars[state.index] =
                    (chars[state.index].code - (charOffsetKey.toLong() xor 0xfc0cc61a2352d229uL.toLong()).toInt()).toChar()
                state.index++
            }
            // The first rotation chars move to the end. For "abcde" with rotation 2, copy[2..4]
            // goes to positions 0..2 and copy[0..1] to 3..4, giving "cdeab". rotation must not
            // exceed length, or arraycopy throws.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a string by summing up bytes of the field table
        private fun decodeFieldName(offsetSeed: Short, valueSeed: Int, lengthSeed: Int): String {
            // The first byte is valueSeed*37+82, and each later byte adds table[offset] to the
            // previous one. Reading starts at offsetSeed*27+4, and the output holds
            // lengthSeed*23+5 bytes. For example, seeds of 0 read table[4..7] and give 5 bytes
            // that start with 82.
            var value = valueSeed * 37 + 82
            var offset = offsetSeed * 27 + 4
            val length = lengthSeed * 23 + 5
            val table = fieldTable
            val out = ByteArray(length)
            var index = 0
            if (table == null) {
                offset++
                value += length
            }
            while (true) {
                val next = index + 1
                // toByte keeps only the low 8 bits, so running sums wrap around; for example, 300
                // is stored as 44.
                out[index] = value.toByte()
                // The method returns as soon as length bytes are written, so it reads exactly
                // length−1 table entries.
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = table[offset]
                offset++
                value = delta + value
                index = next
            }
        }

        // Builds a string by subtracting bytes of the lookup table
        private fun decodeLookupName(indexSeed: Short, valueSeed: Byte, lengthSeed: Short): String {
            // The first byte is 119−valueSeed*8, and each later byte subtracts the next table
            // entry, starting at index 40−indexSeed*36. For valueSeed 0 with table[40] = 3, the
            // bytes begin 119, 116. The output holds lengthSeed*32+5 bytes.
            var value = 40 - indexSeed * 36
            var delta = 119 - valueSeed * 8
            val length = lengthSeed * 32 + 5
            val table = lookupTable
            val out = ByteArray(length)
            var written: Int
            var index: Int
            if (table == null) {
                written = 0
                index = value
            } else {
                index = value
                value = delta
                written = 1
                out[0] = value.toByte()
                if (written == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                delta = table[index].toInt()
            }
            while (true) {
                // The subtraction uses the delta read on the previous step, and only then does the
                // index move forward, so entries are consumed in order from the start index.
                value += -delta
                index++
                out[written] = value.toByte()
                written++
                if (written == length) {
                    break
                }
                delta = table[index].toInt()
            }
            return String(out, Charsets.ISO_8859_1)
        }

        // Builds a string by subtracting bytes of the name table
        private fun decodeName(valueSeed: Short, lengthSeed: Int, offsetSeed: Byte, out: Array<Any?>) {
            // The first byte is valueSeed+97, and each later byte is previous − table[offset] − 4,
            // with offset starting at offsetSeed+4. For valueSeed 0 and an entry of 2, the bytes
            // begin 97, 91. The output holds lengthSeed*7+16 bytes.
            var offset = offsetSeed + 4
            val table = nameTable
            var value = valueSeed + 97
            val length = lengthSeed * 7 + 16
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last - offset - 4
                offset++
            }
            while (true) {
                bytes[index] = value.toByte()
                // After the byte at index length−1 is written, the string goes into out[0] and no
                // further table entry is read.
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = table[offset]
                offset++
                value = value - delta - 4
            }
        }
    }
}
