/*
 * A Lazy that is already initialized, but whose value read runs a reflective integrity check
 * before handing back the stored object. The names of the classes, methods and fields it calls are
 * rebuilt at run time by the companion's decoders from key tables and numeric seeds. Cached state
 * lives in static fields of classes resolved through ClassTable: an array of results and a long
 * stamp. While the stamp is inside its window the cached array is reused; otherwise it is
 * recomputed from the application Context and a checksum of this object, then stored with a new
 * stamp. A mismatch inside the array makes the read throw.
 */
package kotlin

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.Serializable
import support.ClassTable
import support.DecoderState

/**
 * Serializable, so the held value is written out with the instance; T is covariant because the
 * value is only ever read.
 */
class InitializedLazyImpl<out T>(private val storedValue: T) : Lazy<T>, Serializable {
    /**
     * The decoders below only read the shared tables and constants, and decodeChars clones its key
     * and seed arrays, so repeated calls with the same arguments give the same string.
     */
    companion object {
        @JvmField
        val keyTableC = byteArrayOf()

        @JvmField
        val keyOffsetC = 2

        @JvmField
        val keyTableB = byteArrayOf()

        @JvmField
        val keyOffsetB = 166

        private var keyTableA = byteArrayOf()

        @JvmField
        val keyOffsetA = 243

        /**
         * These three values are each combined with one fixed 64-bit mask inside decodeChars, so
         * changing any of them changes every string that method yields.
         */
        private var xorChar: Char = '\u0bdb'

        private var xorInt = 1823729804

        private var xorLong = -3350776595950081908L

        /**
         * Runs a four-slot generator over key and seed copies and xors each generated char with
         * the matching input char and a constant, writing the resulting String into out[0].
         */
        @JvmStatic
        private fun decodeChars(input: CharArray, seed: CharArray, key: CharArray, keyChar: Char, offset: Int, out: Array<Any?>) {
            val state = DecoderState()
            val keyCopy = key.clone()
            val seedCopy = seed.clone()
            // Mixing the per-call char into key slot 0 and the offset into seed slot 2 lets
            // identical arrays decode differently at each call site.
            keyCopy[0] = (keyChar.code xor keyCopy[0].code).toChar()
            seedCopy[2] = seedCopy[2] + offset
            val length = input.size
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val seedIndex = (state.index + 2) % 4
                val targetIndex = (state.index + 3) % 4
                // The new char is (key*32718 + seed) mod 65535 and the carry is the quotient; for
                // example key 2 and seed 5 give 65441, with carry 0 stored in the seed slot.
                state.current = ((keyCopy[state.index % 4].code * 32718 + seedCopy[seedIndex].code) % 65535).toChar()
                seedCopy[targetIndex] = ((keyCopy[targetIndex].code * 32718 + seedCopy[seedIndex].code) / 65535).toChar()
                keyCopy[targetIndex] = state.current
                val position = state.index
                val encoded = input[state.index]
                val mask = 0xd17fa6706cb3e88cUL.toLong()
                // Each xor term is reduced to Long before mixing, and only the low 16 bits survive
                // the final toChar.
                decoded[position] = (keyCopy[targetIndex].code.toLong() xor encoded.code.toLong() xor (xorLong xor mask)
                        xor (xorInt.toLong() xor mask).toInt().toLong()
                        xor (xorChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The result goes out through the array slot instead of a return value.
            out[0] = String(decoded)
        }

        /**
         * Builds a byte string whose first byte is 119 - startKey*37 and whose later bytes are
         * running sums over keyTableB; for example keys 1, 1, 1 give first byte 82, length 5 and a
         * table start at index 4.
         */
        @JvmStatic
        private fun decodeFieldName(startKey: Byte, lengthKey: Short, positionKey: Byte): String {
            var position = 31 - positionKey * 27
            val length = 28 - lengthKey * 23
            val table: ByteArray? = keyTableB
            var current = 119 - startKey * 37
            val decoded = ByteArray(length)
            var index: Int
            if (table == null) {
                current = length + position
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                decoded[index] = current.toByte()
                if (next == length) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                // Each byte is the previous one plus the next table entry, truncated to a byte
                // when stored.
                current += table!![position]
                position++
                index = next
            }
        }

        /**
         * Like decodeFieldName, but over keyTableC with each step subtracting the table entry and
         * adding 3; with keyOffsetC 2 the class-name call passes keys 1, 0, 0, giving first byte
         * 99, length 42 and table start 4.
         */
        @JvmStatic
        private fun decodeName(startKey: Short, positionKey: Int, lengthKey: Byte): String {
            var current = 119 - startKey * 20
            val length = 42 - lengthKey * 37
            var position = positionKey * 41 + 4
            val table: ByteArray? = keyTableC
            val decoded = ByteArray(length)
            var index: Int
            if (table == null) {
                current = position + -length + 3
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                decoded[index] = current.toByte()
                if (next == length) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val delta = table!![position]
                position++
                index = next
                // Table entries are subtracted here, unlike the additive step in the other two
                // byte decoders.
                current = current + -delta + 3
            }
        }

        /**
         * Produces lengthKey*7 + 16 bytes starting at 106 - startKey, each next byte adding a
         * keyTableA entry minus 4; the result is written to out[0].
         */
        @JvmStatic
        private fun decodeBytes(lengthKey: Int, startKey: Int, positionKey: Short, out: Array<Any?>) {
            val table: ByteArray? = keyTableA
            var position = positionKey + 4
            val length = lengthKey * 7 + 16
            var current = 106 - startKey
            val decoded = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                current = position + current - 4
                index = 0
            } else {
                index = 0
            }
            while (true) {
                decoded[index] = current.toByte()
                // The position moves before the table read, so the first entry used is at
                // positionKey + 5.
                position++
                if (index == last) {
                    // The loop ends right after the last byte is written, so the table is read
                    // length - 1 times.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![position]
                index++
                current = current + delta - 4
            }
        }
    }

    /**
     * Every read, toString included, runs this check; the stored object comes back unchanged
     * either when the check passes or when no Context is available.
     */
    override val value: T
        get() {
            // Integrity check: reuse the stored state while its timestamp is fresh, otherwise recompute and store it.
            val state: Array<*>
            // All lookup arguments below come from platform values combined with fixed offsets, so
            // the same expressions must be kept when editing any of them.
            val cacheFresh = try {
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holderClass = ClassTable.lookup((keyTimeout.compareTo(0L) + 64499).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 24,
                        106 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>
                val stampKey = (-keyTableB[14]).toByte()
                val stamp = holderClass.getField(decodeFieldName(stampKey, (stampKey - 1).toByte().toShort(), (-keyTableB[14]).toByte())).getLong(null)
                // A stamp of -1 means no state has been stored yet, so the slow path runs.
                if (stamp == -1L) {
                    false
                } else {
                    // The window is 1990 units of whatever the reflected method returns; a stamp
                    // of 10000 stays fresh while that method returns at most 11990.
                    val expiry = stamp + 1990L
                    val clockKey = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val clockOffset = 1 - zoomTimeout.compareTo(0L)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), clockKey, clockOffset, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val methodKey = (Color.alpha(0) + 22983).toChar()
                    val friction = ViewConfiguration.getScrollFriction()
                    val methodOffset = -478462901 - friction.compareTo(0.0f)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), methodKey, methodOffset, clockMethodName)
                    expiry >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure while reading the stamp becomes a RuntimeException without message
                // or cause.
                throw RuntimeException()
            }

            // Fast path: reuse the array stored by an earlier slow-path read.
            if (cacheFresh) {
                val holderClass = ClassTable.lookup((64500 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                        24 - KeyEvent.keyCodeFromString(""), Color.argb(0, 0, 0, 0) + 106) as Class<*>
                val table = keyTableB
                val first = (table[14] + 1).toByte()
                val second = (-table[14]).toByte()
                state = holderClass.getField(decodeFieldName(first, second.toShort(), (second - 1).toByte())).get(null) as Array<*>
            } else {
                // Slow path: first obtain a Context from a static no-arg method resolved by name.
                val realtime = SystemClock.elapsedRealtime()
                val contextKey = (realtime.compareTo(0L) + 52478).toChar()
                val contextOffset = ViewConfiguration.getScrollDefaultDelay() shr 16
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), contextKey, contextOffset, contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val getterKey = (Gravity.getAbsoluteGravity(0, 0) + 17169).toChar()
                val getterOffset = -16777216 - Color.rgb(0, 0, 0)
                val getterName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), getterKey, getterOffset, getterName)
                var context = contextClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the check cannot run, so the stored value is returned and
                // nothing is cached.
                if (context == null) {
                    return storedValue
                }

                // The checksum comes from a static one-argument method that receives this
                // instance.
                val checksum = try {
                    val checksumArgs = arrayOf<Any?>(this)
                    val classKey = keyTableA[25]
                    val classKeyCopy = classKey
                    val checksumClassName = arrayOfNulls<Any>(1)
                    decodeBytes(classKey.toInt(), classKeyCopy.toInt(), (classKeyCopy.toInt() or 0x24).toByte().toShort(), checksumClassName)
                    val checksumClass = Class.forName(checksumClassName[0] as String)
                    val methodKey = keyTableA[25]
                    val methodStart = keyTableA[7]
                    val checksumMethodName = arrayOfNulls<Any>(1)
                    decodeBytes(methodKey.toInt(), methodStart.toInt(), (methodStart.toInt() or 0x14).toByte().toShort(), checksumMethodName)
                    checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, *checksumArgs) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap thrown errors, so the cause is rethrown when present
                    // to surface the original exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // Slots are filled out of order but passed positionally: context, checksum, then
                // 4, matching the three parameter types built below.
                state = try {
                    val computeArgs = arrayOfNulls<Any>(3)
                    computeArgs[2] = 4
                    computeArgs[1] = checksum
                    computeArgs[0] = context
                    val classKey = (keyOffsetC - 1).toByte()
                    val classKeyNext = (classKey - 1).toByte()
                    val computeClass = Class.forName(decodeName(classKey.toShort(), classKeyNext.toInt(), classKeyNext))
                    // With keyOffsetC 2 these keys are 0 and 1, so decodeName starts at 119 with
                    // length 5 and table start 45.
                    val methodKey = (keyOffsetC - 2).toByte()
                    val methodKeyNext = (methodKey + 1).toByte()
                    val computeMethodName = decodeName(methodKey.toShort(), methodKeyNext.toInt(), methodKeyNext)
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = keyTableA[7]
                    val typeStart = keyTableA[32]
                    val typePosition = keyTableA[9]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeBytes(typeKey.toInt(), typeStart.toInt(), typePosition.toShort(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    // The second and third parameters are primitive int, so the boxed checksum and
                    // the 4 are unboxed on invoke.
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    computeClass.getMethod(computeMethodName, *parameterTypes).invoke(null, *computeArgs) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val storeKey = (View.MeasureSpec.getMode(0) + 64500).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val stateHolder = ClassTable.lookup(storeKey, minVolume.compareTo(0.0f) + 24,
                        ExpandableListView.getPackedPositionGroup(0L) + 106) as Class<*>
                val table = keyTableB
                val first = (table[14] + 1).toByte()
                val second = (-table[14]).toByte()
                // The array is stored before the stamp, so a fresh stamp never exists without
                // stored state.
                stateHolder.getField(decodeFieldName(first, second.toShort(), (second - 1).toByte())).set(null, state)

                // The new stamp comes from the same reflected method used for the freshness
                // comparison above.
                val now = try {
                    val clockKey = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val complex = TypedValue.complexToFloat(0)
                    val clockOffset = complex.compareTo(0.0f)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), clockKey, clockOffset, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val methodKey = (22984 - nanos.compareTo(0L)).toChar()
                    val methodOffset = (ViewConfiguration.getEdgeSlop() shr 16) - 478462902
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), charArrayOf(), charArrayOf(), methodKey, methodOffset, clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassTable.lookup((64500 - KeyEvent.keyCodeFromString("")).toChar(),
                        24 - (ViewConfiguration.getScrollDefaultDelay() shr 16), 105 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
                val stampTable = keyTableB
                val stampKey = (-stampTable[14]).toByte()
                // Writing the stamp last is what enables the fast path for the next reads.
                stampHolder.getField(decodeFieldName(stampKey, (stampKey - 1).toByte().toShort(), (-stampTable[14]).toByte())).set(null, now)
            }

            // Only the first int of each of the first two array elements is compared.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, two static methods resolved through ClassTable each receive the
                // state array before the read throws.
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val resultArgs = arrayOf<Any?>(state)
                    val resultKey = TextUtils.getTrimmedLength("").toChar()
                    val resultOffset = 36 - View.resolveSizeAndState(0, 0, 0)
                    val friction = ViewConfiguration.getScrollFriction()
                    (ClassTable.lookup(resultKey, resultOffset, friction.compareTo(0.0f) + 1145) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *resultArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult = try {
                    val resultArgs = arrayOf<Any?>(state)
                    (ClassTable.lookup((ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                            35 - TextUtils.lastIndexOf("", '0', 0),
                            1146 - (ViewConfiguration.getScrollDefaultDelay() shr 16)) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *resultArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                // The thrown message carries the actual value, not the expected one.
                throw RuntimeException(actual.toString())
            }
            return storedValue
        }

    /**
     * Always true, because the value is supplied at construction.
     */
    override fun isInitialized(): Boolean = true

    /**
     * Reads value, so converting to a string runs the full check and may throw.
     */
    override fun toString(): String = value.toString()
}
