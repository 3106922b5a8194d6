/*
 * Holds a list header's id, theme JSON, optional title, subtitle and action, and exposes them
 * through accessors and value-based equality, hashing and text. Building one first checks the
 * theme against null, and the message for that check comes from prepare(). prepare() runs
 * decodeInto(), which uses decodeString() for method names and ClassResolver for the classes that
 * hold the cipher steps. The companion's byte array and int table are the shared inputs of these
 * decoders.
 */
package core

import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics
import kotlin.math.sign

/**
 * The theme reaches the superclass only after the null check, and the parent gets an empty
 * sequence as its second argument.
 */
class ListHeaderBlock(
    private val id: String,
    private val theme: JsonNode,
    private val title: String?,
    private val subtitle: String?,
    private val action: AppScriptInfo?
) : Block(id, emptySequence(), theme.also { Intrinsics.checkNotNullParameter(it, prepare()) }) {
    override fun id() = id

    // Compares all five constructor fields, the nullable ones with ==, so two headers with null
    // titles still count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListHeaderBlock) return false

        if (id() != other.id()) return false
        if (theme != other.theme) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (action != other.action) return false

        return true
    }

    // Mixes the same five fields as equals with the 31-multiplier scheme and uses 0 for each null,
    // so equal headers hash alike.
    override fun hashCode(): Int {
        var result = id().hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListHeaderBlock(id=${id()}, theme=$theme, title=$title, subtitle=$subtitle, action=$action)"
    }

    override fun theme() = theme

    fun title() = title

    fun subtitle() = subtitle

    fun action() = action

    companion object {

        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        @JvmField
        val decodeSeed = 69

        private var table: IntArray? = intArrayOf()

        private fun decodeString(b: Byte, s: Short, i: Int): String {
            // s sets the output length: s = 0 gives one byte and s = -1 gives four.
            val length = 1 - s * 3
            // index is advanced before each read, so the first source byte used is source[b + 5].
            var index = b + 4
            var value = i * 2 + 66
            val source = encodedBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (source == null) {
                value = last + (-value)
            }
            // The first output byte is the seed value itself, and each later byte is the previous
            // one minus the next source byte.
            while (true) {
                bytes[pos] = value.toByte()
                index++
                if (pos == last) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                pos++
                value += -source[index].toInt()
            }
        }

        // Decodes the message used by the null check on the theme parameter.
        private fun prepare(): String {
            // decodeInto returns its result through this one-slot array, and intern() gives back
            // the canonical instance for equal strings.
            val output = arrayOfNulls<Any>(1)
            // With a positive zoom-controls timeout the sign is 1, so this asks for five chars.
            decodeInto(6 - ViewConfiguration.getZoomControlsTimeout().sign,
                intArrayOf(),
                output)
            return (output[0] as String).intern()
        }

        // Decodes packed characters with a 16-round Feistel cipher whose steps are loaded by reflection.
        private fun decodeInto(charCount: Int,
                               input: IntArray,
                               output: Array<Any?>) {
            val state = CipherState()
            val c = CharArray(4)
            val chars = CharArray(input.size shl 1)
            // When table is non-null, each entry is passed through a static int method found by
            // reflection, and the resulting array replaces key.
            var key = table
            if (key != null) {
                val transformed = IntArray(key.size)
                var i = 0
                while (i < key.size) {
                    transformed[i] = try {
                        val length = PointF.length(0.0f, 0.0f)
                        (ClassResolver.resolve(AndroidCharacter.getMirror('0') + 39968,
                            View.combineMeasuredStates(0, 0) + 3,
                            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 780) as Class<*>)
                            .getMethod(decodeString(-1, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, key[i]) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps anything thrown by the invoked method, so rethrowing
                        // the cause surfaces the original error.
                        throw e.cause ?: e
                    }
                    i++
                }
                key = transformed
            }
            // reverseKeys works on this clone, so key stays as it was built.
            val xor = key!!.clone()
            state.index = 0
            // Each pass turns two input ints into four 16-bit chars, high half first. Nothing in
            // the loop body changes state.index directly, so the loop only advances through the
            // final call that receives state.
            while (state.index < input.size) {
                c[0] = (input[state.index] shr 16).toChar()
                c[1] = input[state.index].toChar()
                c[2] = (input[state.index + 1] shr 16).toChar()
                c[3] = input[state.index + 1].toChar()
                state.left = (c[0].code shl 16) + c[1].code
                state.right = (c[2].code shl 16) + c[3].code
                // Called once before and once after each block.
                CipherState.reverseKeys(xor)
                var i = 0
                // Runs sixteen rounds. In each one, left is XORed with a round key and run through
                // roundFunction, the reflective step's result becomes the new right, and the old
                // right moves to left.
                while (i < 16) {
                    state.left = state.left xor xor[i]
                    val mixed = CipherState.roundFunction(state.left)
                    val strategy = try {
                        (ClassResolver.resolve((ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            SystemClock.uptimeMillis().sign + 2,
                            View.resolveSizeAndState(0, 0, 0) + 325) as Class<*>).getMethod(
                            decodeString(-1, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java)
                            .invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = strategy
                    i++
                }
                // Undoes the last round's swap, then applies keys 16 and 17, so xor needs at least
                // 18 entries.
                state.left = state.right.also {
                    state.right = state.left
                }
                state.right = state.right xor xor[16]
                state.left = state.left xor xor[17]
                c[0] = (state.left ushr 16).toChar()
                c[1] = state.left.toChar()
                c[2] = (state.right ushr 16).toChar()
                c[3] = state.right.toChar()
                CipherState.reverseKeys(xor)
                // Each int pair fills four chars starting at twice its index, which is why chars
                // is twice input's length; index 2, for example, writes slots 4 to 7.
                chars[state.index shl 1] = c[0]
                chars[(state.index shl 1) + 1] = c[1]
                chars[(state.index shl 1) + 2] = c[2]
                chars[(state.index shl 1) + 3] = c[3]
                try {
                    (ClassResolver.resolve(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        ExpandableListView.getPackedPositionForGroup(0).sign + 3,
                        TextUtils.lastIndexOf("", '0') + 847) as Class<*>).getMethod(
                        decodeString(-1, 0, encodedBytes[0].toInt()),
                        Any::class.java,
                        Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first charCount chars; a charCount larger than the size of chars
            // throws.
            output[0] = String(chars, 0, charCount)
        }

    }
}
