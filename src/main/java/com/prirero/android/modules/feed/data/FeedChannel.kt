/*
 * FeedChannel holds two JSON-mapped strings, preposition and name, and provides data-class members
 * for them: component functions, copy, equals, hashCode and toString. component1 runs a reflective
 * state check before returning preposition. It reads a stored timestamp and compares it, plus
 * 2044, against a time from a reflectively invoked method. When that time is later, or the
 * timestamp is -1, it rebuilds a state array from the application Context and writes both the
 * array and the new time back into static fields. It then throws when the first ints of the
 * array's two IntArrays differ. The companion's private decoders build the class, method and field
 * names these lookups use, and xorKey must be set in init before decodeChars runs.
 */
package com.prirero.android.modules.feed.data

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import o.ClassResolver
import o.DecoderState

class FeedChannel(
    @JsonProperty("preposition") val preposition: String = "",
    @JsonProperty("name") val name: String = ""
) {

    // Returns preposition after a reflective state check; throws when the two stored values differ
    @Suppress("UNCHECKED_CAST")
    operator fun component1(): String {
        // refresh is true when no timestamp has been stored (-1) or when the current time has
        // passed timestamp + 2044. Any exception raised here is replaced by a bare
        // RuntimeException, so its cause is lost.
        val refresh = try {
            // For a config value below 65536, shr 16 gives 0. An edge slop of 12, for example,
            // yields char 64500.
            val slopChar = ((ViewConfiguration.getEdgeSlop() shr 16) + 64500).toChar()
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            // The packed position is mapped to its sign (-1, 0 or 1), so the second argument falls
            // between 22 and 24.
            val holderClass = ClassResolver.resolve(
                slopChar,
                23 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                105 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>
            val lengthSeed = (-encodedBytesA[14]).toByte()
            val indexSeed = encodedBytesA[14]
            // These are the same name-decoding arguments used when the new time is written at the
            // end of the refresh branch, so this reads the value that write stores.
            val timestamp = holderClass.getField(
                decodeStringA(lengthSeed.toShort(), indexSeed, (indexSeed + 1).toByte())
            ).getLong(null)
            // -1 marks a timestamp that was never set, which forces a rebuild.
            if (timestamp == -1L) {
                true
            } else {
                val expiry = timestamp + 2044L
                // decodeChars returns nothing and hands its string back through slot 0 of this
                // one-element array.
                val timeSourceClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    true,
                    220 - Process.getGidForName(""),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 22,
                    14 - KeyEvent.keyCodeFromString(""),
                    timeSourceClassName
                )
                // The decoded names choose a class and one of its no-arg static methods, and the
                // result is cast to Long as the current time.
                val timeSourceClass = Class.forName(timeSourceClassName[0] as String)
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                // For a positive zoom timeout, the sign is 1, so the offset is 225.
                val rotationOffset = 226 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                val rotationLength = 15 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                val uptime = SystemClock.uptimeMillis()
                // For a positive uptime, the rotation is 11.
                val rotation = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 10
                val timeSourceMethodName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, rotationOffset, rotationLength, rotation, timeSourceMethodName)
                expiry < (timeSourceClass.getDeclaredMethod(timeSourceMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // Both branches assign state. The first reuses the cached static array, and the second
        // rebuilds it and refreshes the cache.
        val state: Array<Any?>
        if (!refresh) {
            val repeatChar = (64500 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val holderClass = ClassResolver.resolve(
                repeatChar,
                (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 23,
                106 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            ) as Class<*>
            val bytes = encodedBytesA
            val seed = (bytes[14] + 1).toByte()
            // The same decodeStringA arguments appear where the refresh branch stores its rebuilt
            // array, so this reads that cached value.
            state = holderClass.getField(
                decodeStringA(seed.toShort(), (seed.toInt() or 0x1a).toByte(), (-bytes[14]).toByte())
            ).get(null) as Array<Any?>
        } else {
            val uptime = SystemClock.uptimeMillis()
            val providerOffset = 222 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val providerLength = 26 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)
            val providerRotation = TextUtils.getCapsMode("", 0, 0) + 17
            val providerClassName = arrayOfNulls<Any>(1)
            decodeChars(charArrayOf(), false, providerOffset, providerLength, providerRotation, providerClassName)
            val providerClass = Class.forName(providerClassName[0] as String)
            val methodOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 228
            val methodLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 18
            val cpuTime = Process.getElapsedCpuTime()
            val methodRotation = 16 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeChars(charArrayOf(), false, methodOffset, methodLength, methodRotation, providerMethodName)
            // The Context comes from a no-arg static method on the decoded class.
            var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                // The application context is preferred over whatever context the method returned.
                context = context.applicationContext
            }
            if (context == null) {
                // Without a Context, preposition is returned and the state comparison below is
                // skipped.
                return preposition
            }

            // checkValue comes from a static method that takes Any and is invoked with this
            // instance.
            val checkValue = try {
                val lengthSeed = encodedBytes[25]
                val valueSeed = (-encodedBytes[32]).toByte()
                val indexSeed = encodedBytes[25]
                val targetClassName = arrayOfNulls<Any>(1)
                decodeInto(lengthSeed.toShort(), valueSeed.toInt(), indexSeed, targetClassName)
                val targetClass = Class.forName(targetClassName[0] as String)
                val methodLengthSeed = encodedBytes[25]
                val methodIndexSeed = (-encodedBytes[31]).toByte()
                val targetMethodName = arrayOfNulls<Any>(1)
                decodeInto(
                    methodLengthSeed.toShort(),
                    (methodLengthSeed.toInt() or 8).toByte().toInt(),
                    methodIndexSeed,
                    targetMethodName
                )
                targetClass.getMethod(targetMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap thrown errors, so the cause is rethrown when present, and
                // callers see the underlying exception.
                throw e.cause ?: e
            }

            state = try {
                // The arguments line up with parameterTypes: a value of the decoded first class,
                // then checkValue and the constant 4 as the two Int parameters.
                val arguments = arrayOf<Any?>(context, checkValue, 4)
                val stateClass = Class.forName(decodeStringB(encodedBytesD[15], encodedBytesD[7].toInt(), encodedBytesD[15]))
                val stateMethodName = decodeStringB(encodedBytesD[7], encodedBytesD[15].toInt(), encodedBytesD[7])
                val parameterLengthSeed = encodedBytes[9]
                val parameterValueSeed = encodedBytes[25]
                val firstParameterClassName = arrayOfNulls<Any>(1)
                decodeInto(
                    parameterLengthSeed.toShort(),
                    parameterValueSeed.toInt(),
                    (parameterValueSeed.toInt() or 0x25).toByte(),
                    firstParameterClassName
                )
                val parameterTypes = arrayOf<Class<*>>(
                    Class.forName(firstParameterClassName[0] as String),
                    Int::class.java,
                    Int::class.java
                )
                // The returned array must hold IntArrays at indices 0 and 1, because they are cast
                // that way below.
                stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val friction = ViewConfiguration.getScrollFriction()
            val stateHolderClass = ClassResolver.resolve(
                ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 64499).toChar(),
                (Process.myTid() shr 22) + 24,
                KeyEvent.getDeadChar(0, 0) + 106
            ) as Class<*>
            val stateBytes = encodedBytesA
            val stateSeed = (stateBytes[14] + 1).toByte()
            // The rebuilt array is cached, so later calls inside the time window can read it back
            // without rebuilding.
            stateHolderClass.getField(
                decodeStringA(stateSeed.toShort(), (stateSeed.toInt() or 0x1a).toByte(), (-stateBytes[14]).toByte())
            ).set(null, state)

            // The current time is fetched in the same way as at the top, and any failure becomes a
            // bare RuntimeException.
            val now = try {
                val nowFriction = ViewConfiguration.getScrollFriction()
                val sourceOffset = (if (nowFriction > 0.0f) 1 else if (nowFriction == 0.0f) 0 else -1) + 220
                val sourceLength = Color.green(0) + 22
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val sourceRotation = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 13
                val timeSourceClassName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, sourceOffset, sourceLength, sourceRotation, timeSourceClassName)
                val timeSourceClass = Class.forName(timeSourceClassName[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val nameOffset = 225 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val nameLength = 15 - View.MeasureSpec.getMode(0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val nameRotation = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 11
                val timeSourceMethodName = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, nameOffset, nameLength, nameRotation, timeSourceMethodName)
                timeSourceClass.getDeclaredMethod(timeSourceMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolderClass = ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0') + 64501).toChar(),
                23 - TextUtils.indexOf("", '0', 0, 0),
                KeyEvent.getModifierMetaStateMask().toByte() + 107
            ) as Class<*>
            val timeLengthSeed = (-encodedBytesA[14]).toByte()
            val timeIndexSeed = encodedBytesA[14]
            // Storing the new time restarts the 2044 window measured at the top of this method.
            timeHolderClass.getField(
                decodeStringA(timeLengthSeed.toShort(), timeIndexSeed, (timeIndexSeed + 1).toByte())
            ).set(null, now)
        }

        // Slot 1 holds the expected value and slot 0 the actual one, and a non-IntArray in either
        // slot throws ClassCastException.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // The two static calls below receive the whole state array, and their results are
            // added to this list before the throw.
            val list: MutableList<Any?> = ArrayList()
            val first = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    TextUtils.getTrimmedLength("") + 36,
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 1146
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                // The cause of the reflective failure is rethrown when present.
                throw e.cause ?: e
            }
            list.add(first)
            val second = try {
                val offsetChar = TextUtils.getOffsetBefore("", 0).toChar()
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve(
                    offsetChar,
                    (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 35,
                    ((Process.getThreadPriority(0) + 20) shr 6) + 1146
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *arrayOf<Any?>(state))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(second)
            // The exception message carries the mismatching actual value.
            throw RuntimeException(actual.toString())
        }
        // This point is reached when the two values match.
        return preposition
    }

    /**
     * component2 has no check, so in a destructuring like val (p, n), only reading p triggers the
     * state logic.
     */
    operator fun component2(): String = name

    /**
     * The parameters keep the JSON names so that copy mirrors the constructor.
     */
    fun copy(
        @JsonProperty("preposition") preposition: String = this.preposition,
        @JsonProperty("name") name: String = this.name
    ): FeedChannel = FeedChannel(preposition, name)

    /**
     * Equality is structural over both strings, with an identity shortcut first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedChannel) {
            return false
        }
        if (preposition != other.preposition) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    /**
     * For example, preposition "a" (97) and name "b" (98) hash to 97 * 31 + 98 = 3105.
     */
    override fun hashCode(): Int = preposition.hashCode() * 31 + name.hashCode()

    override fun toString(): String = "FeedChannel(preposition=$preposition, name=$name)"

    companion object {
        /**
         * xorKey stays 0 until initConstants runs, and decodeChars subtracts a value derived from
         * it from every char.
         */
        private var xorKey = 0

        @JvmField
        val encodedBytesD = byteArrayOf()

        @JvmField
        val seedE = 253

        @JvmField
        val encodedBytesA = byteArrayOf()

        @JvmField
        val seedB = 234

        private var encodedBytes = byteArrayOf()

        @JvmField
        val decodeKey = 29

        /**
         * Running initConstants in the companion init ensures xorKey is set before any decoder can
         * be called.
         */
        init {
            initConstants()
        }

        // Shifts each char, optionally rotates and reverses the result, and stores it in out[0]
        private fun decodeChars(
            encoded: CharArray,
            reverse: Boolean,
            offset: Int,
            length: Int,
            rotation: Int,
            out: Array<Any?>
        ) {
            // DecoderState carries the loop index, the current char and the rotation amount
            // between steps.
            val factory = DecoderState()
            var decoded = CharArray(length)
            factory.index = 0
            // encoded must hold at least length chars, or the read throws
            // ArrayIndexOutOfBoundsException.
            while (factory.index < length) {
                factory.current = encoded[factory.index]
                decoded[factory.index] = (factory.current.code + offset).toChar()
                // Only the low 32 bits of the XOR result are subtracted, because of toInt.
                decoded[factory.index] =
                    (decoded[factory.index].code - (xorKey.toLong() xor 0xfc0cc61a2352d229UL.toLong()).toInt()).toChar()
                factory.index++
            }
            // This rotates left by rotation, moving the first chars to the end. "abcde" with
            // rotation 2 becomes "cdeab". rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                factory.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - factory.shift, factory.shift)
                System.arraycopy(copy, factory.shift, decoded, 0, length - factory.shift)
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                factory.index = 0
                while (factory.index < length) {
                    reversed[factory.index] = decoded[length - factory.index - 1]
                    factory.index++
                }
                decoded = reversed
            }
            out[0] = String(decoded)
        }

        // Builds a string by summing bytes of encodedBytesA onto a running value
        private fun decodeStringA(lengthSeed: Short, indexSeed: Byte, valueSeed: Byte): String {
            // The first byte is the adjusted value seed, and each later byte adds the next source
            // byte starting at indexSeed + 5. The length is lengthSeed * 23 + 5, so a lengthSeed
            // of 1 gives 28 bytes.
            var index = indexSeed + 4
            var value = valueSeed * 37 + 82
            val length = lengthSeed * 23 + 5
            val source = encodedBytesA
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            // Both branches start at position 0, and the null branch only shifts the starting
            // value.
            if (source == null) {
                position = 0
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    return String(result, Charsets.ISO_8859_1)
                }
                // The index is incremented before the read, so indexSeed + 4 itself is never read.
                index++
                position++
                value = source[index] + value
            }
        }

        // Builds a string from encodedBytesD, each byte adjusted by 3
        private fun decodeStringB(indexSeed: Byte, lengthSeed: Int, valueSeed: Byte): String {
            // The length is 67 - lengthSeed * 36, so a lengthSeed of 1 gives 31 chars. Each later
            // byte adds a source byte and subtracts 3.
            var index = 69 - indexSeed * 66
            val length = 67 - lengthSeed * 36
            val source = encodedBytesD
            var value = valueSeed * 42 + 65
            val result = ByteArray(length)
            var position: Int
            if (source == null) {
                value = index + value - 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                // Checking next rather than position stops the loop right after the last slot is
                // filled.
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + source[index] - 3
                position = next
            }
        }

        // Builds a string from encodedBytes and stores it in out[0]
        private fun decodeInto(lengthSeed: Short, valueSeed: Int, indexSeed: Byte, out: Array<Any?>) {
            // Unlike the other decoders, this one reads the byte at the current index before
            // incrementing, starting at 41 - indexSeed.
            var index = 41 - indexSeed
            var value = valueSeed + 97
            // The length is lengthSeed * 7 + 16, so a lengthSeed of 2 gives 30 bytes.
            val length = lengthSeed * 7 + 16
            val source = encodedBytes
            val result = ByteArray(length)
            var position: Int
            if (source == null) {
                index++
                position = 0
                value = value - length - 4
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val current = source[index]
                index++
                position = next
                // Each step subtracts the source byte plus 4 from the running value, and toByte
                // keeps only its low 8 bits.
                value = value - current - 4
            }
        }

        /**
         * initConstants is called only from the companion init.
         */
        private fun initConstants() {
            xorKey = 592630355
        }
    }
}
