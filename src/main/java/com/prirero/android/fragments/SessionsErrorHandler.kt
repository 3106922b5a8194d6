/*
 * Handles a failure of the sessions load by logging the throwable, then hiding the nav view's
 * progress view and empty state. Before that, handle() has a guarded block that runs only when
 * ENCODED_BYTES is non-empty. In that block, a static long field is read through reflection and
 * compared with the result of a reflectively invoked static method. Depending on that comparison,
 * a cached Object array in a static field is either reused or rebuilt and stored back. The class
 * and member names used there come from the companion's helpers: decrypt works on char pairs, and
 * decodeMemberName and decodeString walk ENCODED_BYTES and ALT_BYTES.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import common.logError
import o.ClassResolver
import o.DecoderState as CipherCursor

/**
 * Handles a failure of the sessions flow: reports it, hides the progress view and updates the nav view.
 */
internal class SessionsErrorHandler(private val fragment: SessionsNavFragment) {

    /**
     * If the guarded block throws, the exception leaves handle() before logError runs, so the view
     * updates below are also skipped.
     */
    suspend fun handle(e: Throwable) {
        // Reuse the state array cached by the runtime helper unless its stamp is unset
        // or lies more than 1997 below the value of a decrypted static method
        if (ENCODED_BYTES.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // skipFlag is false when the stamp is -1, otherwise true while stamp + 1997 is not below
        // the method's value. Example: stamp 1000 and current 2500 give 2997 ≥ 2500, so true; with
        // current 3500 it is false. Any failure here becomes a RuntimeException with no message or
        // cause.
        val skipFlag = try {
            // ClassResolver.resolve returns Any, so the cast throws ClassCastException when the
            // result is not a Class; the catch below turns that into the RuntimeException.
            val threshold = ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                16 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 90
            ) as Class<*>
            // getLong(null) reads a static field; an instance field would throw here and end in
            // the same RuntimeException.
            val stamp = threshold.getField(
                decodeMemberName(ENCODED_BYTES[5].toShort(), (KEY_SEED and 0x5f).toByte(), ENCODED_BYTES[18])
            ).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val classOut = arrayOfNulls<Any>(1)
                // decrypt returns nothing and writes the decoded name into classOut[0], so the
                // one-element array is read back right after the call.
                decrypt((ViewConfiguration.getFadingEdgeLength() shr 16) + 22, charArrayOf(), classOut)
                val stampClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decrypt(14 - MotionEvent.axisFromString(""), charArrayOf(), methodOut)
                val currentId = stampClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                val addition = stamp + 1997L
                !(addition < currentId)
            }
        } catch (ex: Exception) {
            throw RuntimeException()
        }

        // On reuse the array is read from a static field. Otherwise a new array is built and
        // stored in the field whose name is decoded with the same arguments. The stamp field, also
        // decoded with the same arguments as in the check above, is then refreshed.
        val result: Array<Any?> = if (skipFlag) {
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val holderClass = ClassResolver.resolve(
                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                16 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                89 - ExpandableListView.getPackedPositionChild(0L)
            ) as Class<*>
            val key = ENCODED_BYTES[6]
            holderClass.getField(decodeMemberName(key.toShort(), key, (key.toInt() or 0x36).toByte()))
                .get(null) as Array<Any?>
        } else {
            // Ask a decoded static method for a seed derived from this handler
            val stateSeed = try {
                // The handler itself is passed as the single Object argument to the decoded static
                // method, which must return an Int.
                val args = arrayOf<Any?>(this)
                val first = ALT_BYTES[5]
                val second = ALT_BYTES[5]
                val classOut = arrayOfNulls<Any>(1)
                decodeString(first, (first - 1).toByte().toShort(), second, classOut)
                val owner = Class.forName(classOut[0] as String)
                val methodKey = (ALT_BYTES[5] - 1).toByte()
                val methodOut = arrayOfNulls<Any>(1)
                decodeString(methodKey, methodKey.toShort(), methodKey, methodOut)
                owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (t: Throwable) {
                // Method.invoke wraps the target's exception in InvocationTargetException;
                // rethrowing the cause surfaces the original throwable, or the throwable itself
                // when it has no cause.
                throw t.cause ?: t
            }

            // Build the new state array from the seed and store it in the cache field
            val replaced = try {
                val array = arrayOf<Any?>(stateSeed)
                val baseClass = ClassResolver.resolve(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    16 - ExpandableListView.getPackedPositionGroup(0L),
                    90 - (android.os.Process.myTid() shr 22)
                ) as Class<*>
                val methodName = decodeMemberName(
                    ENCODED_BYTES[22].toShort(), (-ENCODED_BYTES[30]).toByte(), ENCODED_BYTES[6]
                )
                // The decoded method takes the seed as its only Int parameter and must return an
                // Object array, which becomes the new cached state.
                baseClass.getMethod(methodName, Int::class.java).invoke(null, *array) as Array<Any?>
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            val holderClass = ClassResolver.resolve(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                -16777200 - Color.rgb(0, 0, 0),
                90 - Drawable.resolveOpacity(0, 0)
            ) as Class<*>
            val key = ENCODED_BYTES[6]
            // set(null, ...) writes a static field, so the new array is visible to every later
            // call that takes the reuse branch.
            holderClass.getField(decodeMemberName(key.toShort(), key, (key.toInt() or 0x36).toByte()))
                .set(null, replaced)

            // The refreshed stamp comes from the same kind of decrypted class and method lookup as
            // the current value in the check above; failures again become a bare RuntimeException.
            val refreshedStamp = try {
                val classOut = arrayOfNulls<Any>(1)
                decrypt(TextUtils.indexOf("", "", 0, 0) + 22, charArrayOf(), classOut)
                val stampClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decrypt(15 - View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), methodOut)
                stampClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (ex: Exception) {
                throw RuntimeException()
            }
            // The sign of the scroll friction is mapped to -1, 0 or 1 and subtracted from 1 to
            // form the first resolve argument.
            val scrollFriction = ViewConfiguration.getScrollFriction()
            (ClassResolver.resolve(
                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                15 - android.os.Process.getGidForName(""),
                90 - KeyEvent.normalizeMetaState(0)
            ) as Class<*>).getField(
                decodeMemberName(ENCODED_BYTES[5].toShort(), (KEY_SEED and 0x5f).toByte(), ENCODED_BYTES[18])
            ).set(null, refreshedStamp)
            // The newly built array is the branch's value, so both branches feed the same checks
            // below.
            replaced
        }

        // Entries 0 and 1 must be IntArrays and entry 2 a String; a shorter array or other element
        // types throw here.
        val count = (result[1] as IntArray)[0]
        val minval = (result[0] as IntArray)[0]
        if (minval != count) {
            ArrayList<String>().add(result[2] as String)
            Toast.makeText(null, minval + (null as Int?)!!, Toast.LENGTH_LONG).show()
        }
        }

        // Logging happens only after the guarded block completes.
        logError(e, "The sessions could not be loaded")

        val view = fragment.navView
        // navView is read once into a local so the null checks and the visibility change act on
        // the same object.
        if (view != null && view.holder.progressView != null) {
            view.holder.progressView.setVisibility(View.GONE)
        }
        // navView is read again here, so a view detached in between is simply skipped by the safe
        // call.
        fragment.navView?.hideEmptyState()
    }

    companion object {
        const val KEY_SEED = 61
        const val PAD_VALUE = 0xFD
        /**
         * Both tables are empty, so any index into them throws ArrayIndexOutOfBoundsException.
         */
        val ENCODED_BYTES: ByteArray = byteArrayOf()
        private val ALT_BYTES: ByteArray = byteArrayOf()

        // Key words for decrypt
        private const val KEY_0 = '\uf31d'
        private const val KEY_1 = '\u77bb'
        private const val KEY_2 = '\u246c'
        private const val KEY_3 = '\uf9a2'

        /** TEA-style decryption of [encrypted]; stores the first [length] chars in out[0]. */
        private fun decrypt(length: Int, encrypted: CharArray, out: Array<Any?>) {
            // Reads encrypted two chars at a time, so its size must be even or the second read
            // goes out of range. Each pair gets 16 rounds, with sum starting at 58224 and dropping
            // by 40503 per round. Each key char is XORed with a fixed long and truncated to a char
            // before use.
            val cursor = CipherCursor()
            val plain = CharArray(encrypted.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < encrypted.size) {
                block[0] = encrypted[cursor.index]
                block[1] = encrypted[cursor.index + 1]
                var sum = 58224
                repeat(16) {
                    block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + (KEY_2.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code) xor
                            ((block[0].code ushr 5) + (KEY_3.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + (KEY_0.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code) xor
                            ((block[1].code ushr 5) + (KEY_1.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                plain[cursor.index] = block[0]
                plain[cursor.index + 1] = block[1]
                cursor.index += 2
            }
            // Only the first length chars become the string, so length must not exceed the size of
            // encrypted.
            out[0] = String(plain, 0, length)
        }

        /** Decodes a member name from [ENCODED_BYTES]. */
        private fun decodeMemberName(a: Short, b: Byte, c: Byte): String {
            // The table is read from index 11 - a, and the output is 33 - b bytes long. The first
            // byte is 119 - c, and each later byte is the previous value minus the next table byte
            // plus 3. Example: c = 19 and b = 31 give two bytes; the first is 100, and a table
            // byte of 5 makes the second 100 - 5 + 3 = 98.
            var index = 11 - a
            val first = 119 - c
            val source: ByteArray? = ENCODED_BYTES
            val length = 33 - b
            val bytes = ByteArray(length)
            var pos = -1
            var value = length - 1
            val last: Int
            var delta: Int
            if (source == null) {
                delta = first
                last = value
            } else {
                pos++
                bytes[pos] = first.toByte()
                // A one-byte result returns here, before any table byte is read.
                if (pos == value) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                delta = source[index].toInt()
                last = value
                value = first
            }
            while (true) {
                index++
                value = value - delta + 3
                pos++
                bytes[pos] = value.toByte()
                if (pos == last) break
                // One table byte is consumed per output byte after the first, so the table needs
                // length - 1 bytes from the start index.
                delta = source!![index].toInt()
            }
            // ISO_8859_1 maps each byte to exactly one char, so the string length equals the byte
            // count.
            return String(bytes, Charsets.ISO_8859_1)
        }

        /** Decodes a class or method name from [ALT_BYTES] into out[0]. */
        private fun decodeString(dataLen: Byte, repCount: Short, key: Byte, out: Array<Any?>) {
            // The table is read from index key * 15 + 4, the first byte is dataLen + 105, and the
            // length is repCount * 4 + 16. Each later byte is the previous value minus the next
            // table byte plus 2. Example: key 0, dataLen -100 and repCount 0 start at index 4,
            // yield 16 bytes and begin with 5.
            val start = key * 15 + 4
            var value = dataLen + 105
            val source: ByteArray? = ALT_BYTES
            val length = repCount * 4 + 16
            val bytes = ByteArray(length)
            var pos = -1
            val last = length - 1
            var index: Int
            if (source == null) {
                index = start + 1
                value = start - value + 2
                pos = -1
            } else {
                index = start
            }
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val next = source!![index]
                index++
                value = value - next + 2
            }
        }
    }
}
