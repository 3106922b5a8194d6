/*
 * Turns content-change data into ContentUUIDs keyed by SESSIONS_UPDATE and MENU_UPDATE, and
 * computes which IDs changed between two snapshots. Both conversion functions build a two-entry
 * map with sessions first, replace a missing ID with an empty string, and pass the bannerOnly flag
 * through unchanged. calculateContentUpdateDelta then compares such a snapshot with the previous
 * one. The private write and decodeString helpers build strings at runtime. write shares one
 * DecoderState across reflectively resolved helper calls, then optionally rotates and reverses the
 * characters.
 */
@file:JvmName("ContentUpdateManagerKt")

package com.prirero.android.contentupdates

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import o.ClassResolver
import o.DecoderState

/**
 * Map key for the navigation (nav_spotman) ID in each ContentUUIDs built here.
 */
const val MENU_UPDATE = "MENU_UPDATE"

/**
 * Map key for the sessions ID in each ContentUUIDs built here.
 */
const val SESSIONS_UPDATE = "SESSIONS_UPDATE"

private val decodeTable = byteArrayOf()

private const val CHAR_KEY = 592630412

// Builds a Latin-1 name from a seed value and the offsets in decodeTable.
private fun decodeString(count: Int, offset: Byte, seed: Int): String {
    // Table deltas are read from index offset*4+4 onward; the first output byte comes from the
    // seed alone.
    var position = offset * 4 + 4
    var value = seed * 3 + 104
    // Output length: count 1 gives 4 bytes, so three table bytes are read after the seed byte.
    val size = count * 3 + 1
    val table = decodeTable
    val bytes = ByteArray(size)
    var written = 0
    while (true) {
        bytes[written++] = value.toByte()
        if (written == size) {
            return String(bytes, Charsets.ISO_8859_1)
        }
        // Each byte is the previous byte plus the next table delta, accumulated in an Int and
        // truncated when stored.
        value += table[position++]
    }
}

internal fun ContentChangeResponse.toContentUpdate(bannerOnly: Boolean): ContentUUIDs {
    // Both slots are always filled, so requireNoNulls only turns the array into a vararg of
    // non-null pairs.
    val pairs = arrayOfNulls<Pair<String, String>>(2)
    // A null ID becomes an empty string, so both keys are always present in the resulting map.
    pairs[0] = SESSIONS_UPDATE to (this.sessions ?: "")
    pairs[1] = MENU_UPDATE to (this.navSpotman ?: "")
    val map = mapOf(
        *pairs.requireNoNulls()
    )
    return ContentUUIDs(map, bannerOnly)
}

internal fun ContentChangeSignal.toContentUpdate(bannerOnly: Boolean): ContentUUIDs {
    val uuid = this.uuid
    val pairs = arrayOfNulls<Pair<String, String>>(2)
    val sessionsUUID = uuid.takeIf { this.id == "TODO()" }
    pairs[0] = SESSIONS_UPDATE to (sessionsUUID ?: "")

    // The navigation ID is kept only when id equals the string that write stores in result;
    // otherwise MENU_UPDATE maps to an empty string.
    val navSpotmanUUID = uuid?.takeIf {
        val result = arrayOfNulls<Any>(1)
        write(
            273 - (ViewConfiguration.getTouchSlop() shr 8),
            charArrayOf(),
            3 - View.MeasureSpec.getMode(0),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 11,
            false,
            result
        )
        // write returns its string through result[0]. Kotlin == on strings compares contents, so
        // interning does not change the outcome.
        this.id == (result[0] as String).intern()
    }
    pairs[1] = MENU_UPDATE to (navSpotmanUUID ?: "")
    val map = mapOf(
        *pairs.requireNoNulls()
    )
    return ContentUUIDs(map, bannerOnly)
}

internal fun ContentUUIDs.calculateContentUpdateDelta(previous: ContentUUIDs?): ContentUUIDs {
    // Keeps only keys whose previous value exists and differs. Example: previous
    // {SESSIONS_UPDATE=a, MENU_UPDATE=b} and current {SESSIONS_UPDATE=a, MENU_UPDATE=c} give
    // {MENU_UPDATE=c}.
    val updatesDelta = this.updates.mapNotNull { currentUpdate ->
        val previousValue = previous?.updates?.get(currentUpdate.key)
        // A null previous snapshot, or a key seen for the first time, adds no entry, so a first
        // snapshot reports nothing. Keys that are gone from the current map are not reported
        // either.
        if (previousValue != null && previousValue != currentUpdate.value) {
            currentUpdate.key to currentUpdate.value
        } else {
            null
        }
    }.toMap()

    // The flag comes from the current snapshot, never from the previous one.
    val bannerOnly = this.bannerOnly
    return ContentUUIDs(
        updates = updatesDelta,
        bannerOnly = bannerOnly
    )
}

// Decodes the given characters through reflectively resolved helpers, then rotates
// and optionally reverses them; the resulting string is stored in input[0].
private fun write(offset: Int, decode: CharArray, key: Int, len: Int, upper: Boolean, input: Array<Any?>) {
    if (decode.isEmpty()) { input[0] = ""; return }
    val state = DecoderState()
    // len must not exceed decode.size, since each index below len reads decode.
    var output = CharArray(len)
    state.index = 0
    // The loop body never advances state.index itself, so ending the loop depends on the stepper
    // call that receives state.
    while (state.index < len) {
        state.current = decode[state.index]
        // Each character is first shifted by offset, then replaced by the resolved decoder's
        // result for its code and CHAR_KEY.
        output[state.index] = state.current + offset
        // position is captured before the stepper call, which receives state and may change index.
        val position = state.index
        val decodedChar = try {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val charDecoder = ClassResolver.resolve(
                (36529 - Color.red(0)).toChar(),
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 13,
                View.resolveSizeAndState(0, 0, 0)
            ) as Class<*>
            charDecoder.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .invoke(null, output[position].code, CHAR_KEY) as Char
        } catch (e: Throwable) {
            // Reflection wraps failures of the invoked method, so rethrowing the cause surfaces
            // the original exception.
            throw e.cause ?: e
        }
        output[position] = decodedChar
        try {
            val stepper = ClassResolver.resolve(
                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 9074).toChar(),
                3 - Color.green(0),
                348 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            ) as Class<*>
            stepper.getMethod(decodeString(0, 0, 0), Any::class.java, Any::class.java)
                .invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // Rotates left by key: with len 5 and key 2, "abcde" becomes "cdeab". A key larger than len
    // makes arraycopy throw.
    if (key > 0) {
        state.shift = key
        // Both moves read from a copy because they overwrite the array they would otherwise read.
        val outputCopy = CharArray(len)
        System.arraycopy(output, 0, outputCopy, 0, len)
        System.arraycopy(outputCopy, 0, output, len - state.shift, state.shift)
        System.arraycopy(outputCopy, state.shift, output, 0, len - state.shift)
    }
    // Reverses the characters: upperOutput[i] takes output[len-1-i], so "cdeab" becomes "baedc".
    if (upper) {
        val upperOutput = CharArray(len)
        state.index = 0
        while (state.index < len) {
            upperOutput[state.index] = output[len - state.index - 1]
            try {
                val stepper = ClassResolver.resolve(
                    (TextUtils.indexOf("", "", 0) + 9074).toChar(),
                    3 - View.MeasureSpec.getMode(0),
                    348 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ) as Class<*>
                stepper.getMethod(decodeString(0, 0, 0), Any::class.java, Any::class.java)
                    .invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        output = upperOutput
    }
    // The result goes out through input[0] because the function returns nothing.
    input[0] = String(output)
}
