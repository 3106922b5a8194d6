/*
 * Resets navigation to a document read from the application's document cache. The cache key comes
 * from decodeValue. It shifts each input char by a key and passes it, with the companion's seed,
 * through a reflectively resolved method. It can then rotate or reverse the buffer before writing
 * the string into a one-element out array. The cached entry is mapped to a NavDoc and shown with
 * the whole nav graph popped. The companion's init must run initSeed first, since each char
 * transform reads seed.
 */
package com.prirero.android.functions

import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.ClassResolver
import o.DecoderState
import o.MainApplication
import o.NavDocDirections
import androidx.navigation.NavOptions

class ResetNavigationFunction : UIPrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val navController = NavHostFragment.findNavController(mFrg)
        val mapper = ObjectMapperFactory.getMapper()
        val docs = MainApplication.docCache.read()
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // One-slot out parameter: decodeValue writes its string into out[0], which the lookup
        // below casts, so the decode must finish first.
        val out = arrayOfNulls<Any>(1)
        // The sign test on elapsedRealtimeNanos collapses it to -1, 0 or 1, so the length argument
        // ends up between 6 and 8.
        decodeValue(
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 143,
            charArrayOf(),
            -TextUtils.lastIndexOf("", '0'),
            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 7,
            false,
            out
        )
        // intern() returns the pooled instance of the decoded key before it indexes the cache. The
        // mapper then converts the raw cached entry into a NavDoc.
        val navDoc: NavDoc = mapper.convertValue(docs[(out[0] as String).intern()], NavDoc::class.java)
        // Popping up to the graph root inclusively clears every destination before the new one is
        // shown, so the back stack starts fresh.
        navController.navigate(
            NavDocDirections(navDoc),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
        // Advances the companion's index counters; the modulo keeps indexA within 0 to 127.
        val step = indexB + 83
        indexA = step % 128
        if (step % 2 != 0) {
            37 / 0
        }
    }

    companion object {
        const val byteKey = 69

        /**
         * Source bytes that decodeString subtracts from its running value.
         */
        @JvmField
        val encodedBytes = byteArrayOf()
        /**
         * Read by each per-char transform in decodeValue; it stays zero until initSeed runs.
         */
        private var seed: Int = 0
        private var counterA = 0
        private var counterB = 1
        private var indexA = 0
        private var indexB = 1

        /**
         * Runs once, when the companion is first used, so seed is set before execute can reach
         * decodeValue.
         */
        init {
            initSeed()
            val next = indexB + 121
            indexA = next % 128
            next % 2
        }

        internal fun initSeed() {
            seed = 592630287
        }

        // Decodes an obfuscated char sequence and stores the resulting string in out[0]
        private fun decodeValue(key: Int, value: CharArray, shift: Int, length: Int, reverse: Boolean, out: Array<Any?>) {
            val data = DecoderState()
            var displayValue = CharArray(length)
            data.index = 0
            while (data.index < length) {
                data.value = value[data.index]
                // Adds key to the char code; for example, key 143 and a char with code 10 give
                // code 153. The reflective call then replaces that value.
                displayValue[data.index] = (key + data.value.code).toChar()
                val position = data.index
                val current = displayValue[position]
                val currentSeed = seed
                val result = try {
                    (ClassResolver.resolve(
                        (TextUtils.getOffsetAfter("", 0) + 36529).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 13,
                        TextUtils.lastIndexOf("", '0') + 1
                    ) as Class<*>)
                        .getMethod("", Int::class.java, Int::class.java)
                        .invoke(null, current.code, currentSeed) as Char
                } catch (e: Throwable) {
                    // Reflection wraps failures, so the cause is rethrown to expose the real
                    // error. A throwable with no cause is rethrown as it is.
                    throw e.cause ?: e
                }
                displayValue[position] = result
                // reflective step on the decoder state
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 9073).toChar(),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 348
                    ) as Class<*>)
                        .getMethod(decodeString(0, -1, 0), Any::class.java, Any::class.java)
                        .invoke(null, data, data)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift. With length 5 and shift 2, abcde becomes cdeab: the first
            // shift chars move to the tail and the rest slide to the front. The shift must not
            // exceed length, or arraycopy throws.
            if (shift > 0) {
                data.shift = shift
                val copy = CharArray(length)
                System.arraycopy(displayValue, 0, copy, 0, length)
                System.arraycopy(copy, 0, displayValue, length - data.shift, data.shift)
                System.arraycopy(copy, data.shift, displayValue, 0, length - data.shift)
            }
            if (reverse) {
                // counterB becomes this step mod 128, and its parity picks the branch each char
                // takes below.
                val step = counterA + 51
                counterB = step % 128
                val reversed = CharArray(length)
                data.index = 0
                while (data.index < length) {
                    val turn = counterB + 119
                    counterA = turn % 128
                    if (turn % 2 == 0) {
                        // The even branch mirrors the buffer: index i takes the char at length - i
                        // - 1, so index 0 of a 5-char buffer takes index 4.
                        reversed[data.index] = displayValue[length - data.index - 1]
                        try {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            (ClassResolver.resolve(
                                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 9073).toChar(),
                                (ViewConfiguration.getTouchSlop() shr 8) + 3,
                                TextUtils.indexOf("", '0') + 349
                            ) as Class<*>)
                                .getMethod(decodeString(0, -1, 0), Any::class.java, Any::class.java)
                                .invoke(null, data, data)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        reversed[data.index] = displayValue[length / data.index + 0]
                        try {
                            (ClassResolver.resolve(
                                (9074 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                51 - AndroidCharacter.getMirror('0').code,
                                (ViewConfiguration.getTapTimeout() shr 16) + 348
                            ) as Class<*>)
                                .getMethod(decodeString(0, -1, 0), Any::class.java, Any::class.java)
                                .invoke(null, data, data)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The reversed copy replaces the working buffer, so the string written below
                // reflects both rotation and reversal.
                displayValue = reversed
            }
            out[0] = String(displayValue)
        }

        /**
         * Produces 1 - count * 3 bytes. It starts from a value set by base and subtracts
         * successive encodedBytes entries, read from offset + 5 on, then decodes the bytes as
         * ISO-8859-1. A count of 0 gives length 1, so it returns after the first byte without
         * reading the source.
         */
        private fun decodeString(base: Short, offset: Short, count: Int): String {
            var current = 104 - base * 3
            var position = offset + 4
            val length = 1 - count * 3
            val source = encodedBytes
            val bytes = ByteArray(length)
            var index: Int
            if (source == null) {
                current += -position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = current.toByte()
                position++
                if (next == length) {
                    return String(bytes, charset("ISO8859_1"))
                }
                current += -source[position]
                index = next
            }
        }
    }
}
