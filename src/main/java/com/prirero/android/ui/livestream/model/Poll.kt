/*
 * Holds one poll as bound by Jackson: pollExecution and results default to null and the two answer
 * lists default to empty, so absent JSON keys still produce a Poll. Its toString runs a reflective
 * check first, but only when the companion's encodedBytes table is non-empty, and then prints all
 * four properties. The check reads a stored timestamp. If that timestamp is recent it reuses a
 * cached state array; if not, it hashes this object, asks another class for a fresh state array,
 * caches it and records the current time. The companion's three decoders produce the class, field
 * and method names that those reflective lookups use.
 */
package com.prirero.android.ui.livestream.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import integrity.CipherState
import o.ClassResolver

data class Poll(

        @JsonProperty("pollExecution")
        val pollExecution: PollExecution? = null,

        @JsonProperty("userAnswers")
        val userAnswers: List<String> = listOf(),

        @JsonProperty("blockedUserAnswers")
        val blockedUserAnswers: List<String> = listOf(),

        @JsonProperty("results")
        val results: Map<String, Int>? = null
) {

    companion object {
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        @JvmField
        val decodeSalt = 164
        /**
         * Source table for decodeByteName; it is read starting one past the computed start index,
         * and it is also read directly in toString.
         */
        private var keyBytes: ByteArray? = byteArrayOf()

        @JvmField
        val readSalt = 207
        /**
         * Stored round keys, kept masked; decodeIntArray unmasks a copy before use and leaves this
         * array unchanged.
         */
        private var keys: IntArray? = null

        /**
         * Runs once when the companion is first loaded, so keys is set before any decoder can read
         * it.
         */
        init {
            initKeys()
        }

        private fun initKeys() {
            keys = intArrayOf()
        }

        // Decrypts a block-ciphered name; the stored round keys are masked and get unmasked first.
        private fun decodeIntArray(start: Int, keys: IntArray, output: Array<Any?>) {
            // Its three fields hold the block offset and the two 32-bit halves of the block being
            // processed.
            val seen = CipherState()
            val kv_prefs = CharArray(4)
            val chunks = CharArray(keys.size shl 1)
            // Unmasking XORs each key with a fixed 64-bit constant and keeps the low 32 bits,
            // since toInt truncates.
            var maskedKeys = this.keys
            if (maskedKeys != null) {
                val length = maskedKeys.size
                val unmaskedKeys = IntArray(length)
                for (i in 0 until length) {
                    unmaskedKeys[i] = (maskedKeys[i].toLong() xor 0xc66bfa984940004L).toInt()
                }
                maskedKeys = unmaskedKeys
            }
            // The copy is permuted before and after every block, so the stored keys never change
            // between calls.
            val localKeys = maskedKeys!!.clone()
            seen.getNewOffset = 0
            // Takes input ints two at a time as one 64-bit block and emits four chars per block,
            // so chunks holds twice as many chars as there are input ints.
            while (seen.getNewOffset < keys.size) {
                kv_prefs[0] = (keys[seen.getNewOffset] shr 16).toChar()
                kv_prefs[1] = keys[seen.getNewOffset].toChar()
                kv_prefs[2] = (keys[seen.getNewOffset + 1] shr 16).toChar()
                kv_prefs[3] = keys[seen.getNewOffset + 1].toChar()
                seen.setValue = (kv_prefs[0].code shl 16) + kv_prefs[1].code
                seen.getConfigPath = (kv_prefs[2].code shl 16) + kv_prefs[3].code
                CipherState.permuteKeys(localKeys)
                // Sixteen rounds: XOR the left half with a round key, mix it into the right half
                // and swap. The final swap below undoes the last in-loop swap before keys 16 and
                // 17 whiten the halves.
                for (i in 0..15) {
                    seen.setValue = seen.setValue xor localKeys[i]
                    seen.getConfigPath = CipherState.roundFunction(seen.setValue) xor seen.getConfigPath
                    val tmp = seen.setValue
                    seen.setValue = seen.getConfigPath
                    seen.getConfigPath = tmp
                }
                val tmp = seen.setValue
                seen.setValue = seen.getConfigPath
                seen.getConfigPath = tmp
                seen.getConfigPath = seen.getConfigPath xor localKeys[16]
                seen.setValue = seen.setValue xor localKeys[17]
                kv_prefs[0] = (seen.setValue ushr 16).toChar()
                kv_prefs[1] = seen.setValue.toChar()
                kv_prefs[2] = (seen.getConfigPath ushr 16).toChar()
                kv_prefs[3] = seen.getConfigPath.toChar()
                CipherState.permuteKeys(localKeys)
                chunks[seen.getNewOffset shl 1] = kv_prefs[0]
                chunks[(seen.getNewOffset shl 1) + 1] = kv_prefs[1]
                chunks[(seen.getNewOffset shl 1) + 2] = kv_prefs[2]
                chunks[(seen.getNewOffset shl 1) + 3] = kv_prefs[3]
                seen.getNewOffset += 2
            }
            // Only the first `start` chars become the name, which drops any padding in the last
            // block; `start` must not exceed twice the input length.
            output[0] = String(chunks, 0, start)
        }

        @Suppress("ConstantConditionIf", "SENSELESS_COMPARISON")
        private fun decodeName(salt: Int, i: Short, offset: Byte): String {
            val source = encodedBytes
            var decodeCounter = i + 65
            var index = 11 - offset
            val decoded = ByteArray(salt + 4)
            val max_decode_index = decoded.size - 1
            var decode_index = 0
            if (source == null) {
                decodeCounter = decodeCounter - index + 3
                index++
            }
            while (true) {
                decoded[decode_index] = decodeCounter.toByte()
                if (decode_index == max_decode_index) {
                    // This String(bytes, hibyte) constructor maps every byte to a char whose high
                    // byte is zero.
                    return java.lang.String(decoded, 0).toString()
                }
                decode_index++
                val replacedBytes = source[index]
                index++
                decodeCounter = decodeCounter - replacedBytes + 3
            }
        }

        @Suppress("ConstantConditionIf")
        private fun decodeByteName(offset: Int, size: Short, salt_offset: Int, output: Array<Any?>) {
            var index = 18 - size * 15
            val source = keyBytes
            val bufferSize = offset * 2 + 16
            var decodeCounter = 106 - salt_offset
            val decoded = ByteArray(bufferSize)
            val max_decode_index = bufferSize - 1
            var decode_index = 0
            if (source == null) {
                decodeCounter = decodeCounter + max_decode_index + 2
            }
            while (true) {
                index++
                decoded[decode_index] = decodeCounter.toByte()
                if (decode_index == max_decode_index) {
                    output[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                decode_index++
                decodeCounter = decodeCounter + source!![index] + 2
            }
        }

    }

    // Runs an integrity check through reflection before building the usual string.
    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // When the table is empty the whole check is skipped and only the plain string is
        // returned.
        if (encodedBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the string is built
        val state: Array<Any?>
        // Any reflection failure in this block is replaced by a bare RuntimeException, so the
        // original cause is lost.
        val useCached = try {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val lastCheck = (ClassResolver.resolve(
                    ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                    16 - Color.alpha(0),
                    90 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>)
                    .getField(decodeName(encodedBytes[6].toInt(), encodedBytes[15].toShort(), encodedBytes[5])).getLong(null)
            // A stored value of -1 means no check has been recorded yet, which forces a full
            // recomputation.
            if (lastCheck == -1L) {
                false
            } else {
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val classNameLength = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 22
                val className = arrayOfNulls<Any>(1)
                decodeIntArray(classNameLength, intArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodNameLength = Drawable.resolveOpacity(0, 0) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeIntArray(methodNameLength, intArrayOf(), methodName)
                // The cached result counts as fresh while the clock is at most 1941 units past
                // lastCheck. For example, lastCheck 10000 is reused at 11941 and recomputed at
                // 11942.
                lastCheck + 1941L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The cached path reads the state array from the same static field that the slow path
        // writes below.
        if (useCached) {
            val cacheClass = ClassResolver.resolve(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16,
                    90 - Color.argb(0, 0, 0, 0)) as Class<*>
            val b = encodedBytes[6]
            state = cacheClass.getField(decodeName(29, b.toShort(), b)).get(null) as Array<Any?>
        } else {
            // Hashes this Poll through a method resolved at runtime. The name decoders take
            // offsets from keyBytes[5], so keyBytes needs at least six entries.
            val hash: Int = try {
                val args = arrayOf<Any?>(this)
                val b = (keyBytes!![5] + 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeByteName(b.toInt(), b.toShort(), b.toInt(), className)
                val hashClass = Class.forName(className[0] as String)
                val b2 = (keyBytes!![5] + 1).toByte()
                val b3 = (-keyBytes!![5]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeByteName(b2.toInt(), b3.toShort(), b3.toInt(), methodName)
                hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (throwable: Throwable) {
                // Reflective invoke wraps failures, so the underlying cause is rethrown when there
                // is one.
                throw throwable.cause ?: throwable
            }
            // The hash is the only input to the call that yields the state array, which is why it
            // must be computed first.
            state = try {
                val args = arrayOf<Any?>(hash)
                (ClassResolver.resolve(
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        16 - View.MeasureSpec.getMode(0),
                        Color.alpha(0) + 90) as Class<*>)
                        .getMethod(decodeName(encodedBytes[37].toInt(), 54, encodedBytes[22]), Integer.TYPE)
                        .invoke(null, *args) as Array<Any?>
            } catch (throwable: Throwable) {
                throw throwable.cause ?: throwable
            }
            val c = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val cacheClass = ClassResolver.resolve(
                    c,
                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 15,
                    91 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
            val b = encodedBytes[6]
            // The fresh state is stored before the time is recorded, so a reader that sees the new
            // timestamp also finds the matching state.
            cacheClass.getField(decodeName(29, b.toShort(), b)).set(null, state)
            // Reads the current clock through the same decoded class and method that the freshness
            // test uses, so both values share one unit.
            val now: Long = try {
                val classNameLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 22
                val className = arrayOfNulls<Any>(1)
                decodeIntArray(classNameLength, intArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodNameLength = 15 - (android.os.Process.myPid() shr 22)
                val methodName = arrayOfNulls<Any>(1)
                decodeIntArray(methodNameLength, intArrayOf(), methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val c2 = TextUtils.indexOf("", "").toChar()
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val timeClass = ClassResolver.resolve(
                    c2,
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 16,
                    TextUtils.indexOf("", "", 0, 0) + 90) as Class<*>
            // Stamps the timestamp field that the freshness test reads on the next toString call.
            timeClass.getField(decodeName(encodedBytes[6].toInt(), encodedBytes[15].toShort(), encodedBytes[5])).set(null, now)
        }
        // state[0] and state[1] must each be an IntArray; only their first elements are compared.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String?>().add(state[2] as String?)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        }
        // The same format as a data class's generated toString, listing properties in constructor
        // order.
        return "Poll(pollExecution=$pollExecution, userAnswers=$userAnswers, blockedUserAnswers=$blockedUserAnswers, results=$results)"
    }

}
