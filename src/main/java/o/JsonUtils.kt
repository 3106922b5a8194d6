/*
 * Converts maps, string lists and lists of maps to and from JSON through the shared mapper from
 * ObjectMapperFactory, and maps DBAccount.Type to and from its string value. Before parsing,
 * jsonToStringList runs verifyIntegrity, which loads two counters by reflection and throws when
 * they differ. The counters are either read from a stored field or, when too much time has passed
 * since a saved time, recomputed, stored, and the time refreshed. decodeName and decodeString
 * build the reflective names from ENCODED_BYTES, decodeTable and decodeKey.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Read by decodeName and indexed at fixed positions 14 and 31 in verifyIntegrity.
 */
@JvmField
val ENCODED_BYTES: ByteArray = byteArrayOf()
@JvmField
val ENCODED_BASE = 90
/**
 * Selects decodeString's input: bytes when this is set, otherwise chars when decodeFromChars is
 * set, otherwise the int array.
 */
private var decodeFromBytes = true
/**
 * Kept masked; decodeString unmasks a copy by XOR with a 64-bit constant before using it as a
 * lookup table, and a null table skips the unmasking.
 */
private var decodeTable: CharArray? = charArrayOf()
private var decodeFromChars = true
/**
 * Combined with the same constant in decodeString to give the amount subtracted from each
 * looked-up char.
 */
private var decodeKey = -1125217658

fun Map<String, Any?>.mapToJson(): String {
    return ObjectMapperFactory.getMapper().writeValueAsString(this)
}

@Throws(JsonProcessingException::class)
fun String.jsonToMap(): Map<String, Any?> {
    // The anonymous TypeReference subclass carries the full generic type at runtime, so Jackson
    // knows the target is a map with String keys.
    return ObjectMapperFactory.getMapper().readValue<Map<String, Any?>>(this, object : TypeReference<Map<String, Any?>>() {})
}

fun Map<String, String>.stringMapToJson(): String {
    return ObjectMapperFactory.getMapper().writeValueAsString(this)
}

@Throws(JsonProcessingException::class)
fun String.jsonToStringMap(): Map<String, String> {
    return ObjectMapperFactory.getMapper().readValue<Map<String, String>>(
        this,
        object : TypeReference<Map<String, String>>() {}
    )
}

fun List<String>.stringListToJson(): String {
    return ObjectMapperFactory.getMapper().writeValueAsString(this)
}

fun String.jsonToStringList(): List<String> {
    if (ENCODED_BYTES.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
    // Only the string's length reaches the check, and only when it recomputes counters; a mismatch
    // throws before any parsing.
    verifyIntegrity(this)
    }
    val objectMapper = ObjectMapperFactory.getMapper()
    val stringList =
        objectMapper.readValue<List<String>>(this, object : TypeReference<List<String>>() {})

    return stringList
}

fun List<Map<String, Any?>>.mapListToJson(): String {
    return ObjectMapperFactory.getMapper().writeValueAsString(this)
}

@Throws(JsonProcessingException::class)
fun String.jsonToMapList(): List<Map<String, Any?>> {
    return ObjectMapperFactory.getMapper().readValue<List<Map<String, Any?>>>(
        this,
        object : TypeReference<List<Map<String, Any?>>>() {}
    )
}

fun accountTypeFromValue(value: String): DBAccount.Type {
    val values = DBAccount.Type.values()
    val length = values.size
    var i = 0

    // Linear scan in declaration order, so if two constants share a value the earlier-declared one
    // is returned.
    while (i < length) {
        val type = values[i]
        if (type.value == value) {
            return type
        }
        i += 1
    }

    // Any string matching no constant's value falls back to Unknown.
    return DBAccount.Type.Unknown
}

fun accountTypeValue(type: DBAccount.Type): String {
    return type.value
}

// Decodes a string from the reversed index input through the unmasked lookup table.
private fun decodeString(bytes: ByteArray, offset: Int, chars: CharArray?, ints: IntArray?, out: Array<Any?>) {
    // DecoderState carries the running index and length used by whichever loop runs.
    val state = DecoderState()

    var table = decodeTable
    if (table != null) {
        val length = table.size
        // Unmasks into a new array, so decodeTable stays masked and every call starts from the
        // same data.
        val unmasked = CharArray(length)
        for (index in 0 until length) {
            // toInt and then toChar keep only the low 16 bits of the XOR result.
            unmasked[index] = (table[index].code.toLong() xor 0x2151ec62bcee8a8aL).toInt().toChar()
        }
        table = unmasked
    }

    val key = (0x2151ec62bcee8a8aL xor decodeKey.toLong()).toInt()

    // Only one input is read per call, chosen by the flags in the order bytes, chars, ints; the
    // unused ones may be null.
    if (decodeFromBytes) {
        state.length = bytes.size
        val decoded = CharArray(state.length)
        state.index = 0

        while (state.index < state.length) {
            // Input is read from the end: for three elements, decoded[0] uses bytes[2] and
            // decoded[2] uses bytes[0]. Each element plus offset picks the table entry, and key is
            // subtracted from it.
            decoded[state.index] =
                (table!![bytes[(state.length - 1) - state.index] + offset].code - key).toChar()
            state.index += 1
        }

        // The result goes back through out[0], which callers read and cast to String.
        out[0] = String(decoded)
        return
    }

    if (decodeFromChars) {
        state.length = chars!!.size
        val decoded = CharArray(state.length)
        state.index = 0

        while (state.index < state.length) {
            decoded[state.index] =
                (table!![chars[(state.length - 1) - state.index].code - offset].code - key).toChar()
            state.index += 1
        }

        out[0] = String(decoded)
        return
    }

    // Reached only when both flags are false, and then ints must be non-null.
    state.length = ints!!.size
    val decoded = CharArray(state.length)
    state.index = 0

    while (state.index < state.length) {
        decoded[state.index] =
            (table!![ints[(state.length - 1) - state.index] - offset].code - key).toChar()
        state.index += 1
    }

    out[0] = String(decoded)
}

// Builds a name byte by byte from running differences in ENCODED_BYTES.
private fun decodeName(seed: Int, sizeKey: Short, start: Short): String {
    // Starting byte comes from seed, so seed 1 gives 73 + 9 = 82.
    var value = 73 + (seed * 9)
    val bytes = ENCODED_BYTES
    // sizeKey 0 gives 28 bytes, 1 gives 20 and 2 gives 12; a negative size fails at allocation and
    // a size of 0 fails at the first write.
    val size = 28 - (sizeKey * 8)
    var index = start + 4
    val result = ByteArray(size)
    var position = 0

    if (bytes == null) {
        value = -value + size
    }

    // Each later byte is the previous value minus the next ENCODED_BYTES entry, reading from start
    // + 5 on, so value 82 and entry 3 give 79; toByte keeps the low 8 bits.
    while (true) {
        val next = position + 1
        result[position] = value.toByte()

        if (next == size) {
            break
        }
        index += 1
        value = -bytes[index] + value
        position = next
    }

    // ISO-8859-1 turns each byte into exactly one char, so the name has size characters.
    return String(result, Charsets.ISO_8859_1)
}

// Reflective integrity check: reuses or refreshes stored counters and crashes when they disagree.
private fun verifyIntegrity(value: String?) {
    val counters: Array<*>
    // stale chooses between reusing stored counters (false) and recomputing them (true); it stays
    // true when no time has been saved.
    var stale = true

    try {
        val savedTime = (ClassResolver.resolve(
            TextUtils.getCapsMode("", 0, 0).toChar(),
            -16777200 - Color.rgb(0, 0, 0),
            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 90
        ) as Class<*>)
            .getField(
                decodeName(
                    (ENCODED_BYTES[14] - 1).toByte().toInt(),
                    ENCODED_BYTES[14].toShort(),
                    (-ENCODED_BYTES[31]).toByte().toShort()
                )
            )
            .getLong(null)

        // -1 means no saved time, so stale stays true and counters are recomputed.
        if (savedTime != -1L) {
            val distance = PointF.length(0.0f, 0.0f)
            val clockClassName = arrayOfNulls<Any>(1)
            decodeString(
                byteArrayOf(),
                (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 127,
                null,
                null,
                clockClassName
            )
            val clockClass = Class.forName(clockClassName[0] as String)
            val clockMethodName = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), 127 - Drawable.resolveOpacity(0, 0), null, null, clockMethodName)

            // Counters are reused only inside the window: savedTime 1000 with a current value of
            // 2500 gives 2892 < 2500, false, so they are reused; at 3000 the check is true and
            // they are recomputed.
            stale = savedTime + 1892L < (clockClass.getDeclaredMethod(clockMethodName[0] as String)
                .invoke(null) as Long)
        }
    } catch (exception: Exception) {
        // Any reflection failure here becomes a bare RuntimeException, without its cause.
        throw RuntimeException()
    }

    if (!stale) {
        val firstChar = View.resolveSizeAndState(0, 0, 0).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val storeClass = ClassResolver.resolve(
            firstChar,
            17 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
            globalActionKeyTimeout.compareTo(0L) + 89
        ) as Class<*>
        val b = ENCODED_BYTES[14]
        // The reused counters come from a static field, the same one the stale branch writes.
        counters = storeClass.getField(
            decodeName(b.toInt(), (b - 1).toByte().toShort(), (-ENCODED_BYTES[14]).toByte().toShort())
        ).get(null) as Array<*>
    } else {
        val contextClassName = arrayOfNulls<Any>(1)
        decodeString(
            byteArrayOf(),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 127,
            null,
            null,
            contextClassName
        )
        val contextClass = Class.forName(contextClassName[0] as String)
        val contextMethodName = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), 126 - KeyEvent.getModifierMetaStateMask().toByte(), null, null, contextMethodName)

        // The reflective call may return null; when it does not, the application context is used.
        var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        // Without a context no counters can be computed, so the check returns without comparing
        // anything.
        if (context == null) {
            return
        }

        // A null input counts as length 0.
        val inputLength = value?.length ?: 0
        counters = try {
            // The order of args matches the (Context, int) signature looked up below.
            val args = arrayOfNulls<Any>(2)
            args[1] = inputLength
            args[0] = context
            val uptimeMillis = SystemClock.uptimeMillis()
            val checkClass = ClassResolver.resolve(
                (1 - uptimeMillis.compareTo(0L)).toChar(),
                16 - (ViewConfiguration.getTouchSlop() shr 8),
                (Process.myPid() shr 22) + 90
            ) as Class<*>
            val b = ENCODED_BYTES[14]
            checkClass.getMethod(
                decodeName(b.toInt(), (b - 1).toByte().toShort(), (-ENCODED_BYTES[14]).toByte().toShort()),
                Context::class.java,
                Int::class.javaPrimitiveType
            ).invoke(null, *args) as Array<*>
        } catch (exception: Throwable) {
            // Reflection wraps a thrown error in InvocationTargetException; rethrowing its cause
            // surfaces the original error.
            val cause = exception.cause
            if (cause != null) {
                throw cause
            }
            throw exception
        }

        val firstChar = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val storeClass = ClassResolver.resolve(
            firstChar,
            zoomControlsTimeout.compareTo(0L) + 15,
            TextUtils.indexOf("", "", 0, 0) + 90
        ) as Class<*>
        val b = ENCODED_BYTES[14]
        // Saving the new counters lets later calls within the window reuse them instead of
        // recomputing.
        storeClass.getField(
            decodeName(b.toInt(), (b - 1).toByte().toShort(), (-ENCODED_BYTES[14]).toByte().toShort())
        ).set(null, counters)

        // The current time is written to the field read at the start, which opens a new window.
        val now: Long = try {
            val clockClassName = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), 126 - KeyEvent.getModifierMetaStateMask().toByte(), null, null, clockClassName)
            val clockClass = Class.forName(clockClassName[0] as String)
            val clockMethodName = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), 127 - (ViewConfiguration.getTapTimeout() shr 16), null, null, clockMethodName)
            clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
        } catch (exception: Exception) {
            throw RuntimeException()
        }

        val timeClass = ClassResolver.resolve(
            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
            16 - TextUtils.getCapsMode("", 0, 0),
            TextUtils.lastIndexOf("", '0', 0, 0) + 91
        ) as Class<*>
        timeClass.getField(
            decodeName(
                (ENCODED_BYTES[14] - 1).toByte().toInt(),
                ENCODED_BYTES[14].toShort(),
                (-ENCODED_BYTES[31]).toByte().toShort()
            )
        ).set(null, now)
    }

    // counters must hold IntArrays at positions 0 and 1; only the first element of each is
    // compared.
    val expected = (counters[1] as IntArray)[0]
    val actual = (counters[0] as IntArray)[0]
    if (actual != expected) {
        MismatchReport(actual, expected, 4)
        // A mismatch always throws before the Toast can show. For actual 5 the index is 5 * 4 % 2
        // - 1 = -1, since actual * (actual - 1) is even. Actual 0 makes an empty array and a
        // negative actual fails at allocation.
        val crash = IntArray(actual)
        val last = actual - 1
        crash[last] = 1
        Toast.makeText(null, crash[actual * last % 2 - 1], 1).show()
    }
}
