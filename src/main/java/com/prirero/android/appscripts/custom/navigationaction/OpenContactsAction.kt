/*
 * Builds a navigation event that opens a contacts nav document taken from the shared document
 * cache. The copy of that document has the web platform's "nav_bar_actions" removed and a single
 * scan button set as its top-level "nav_bar_actions". The cache key is not a literal: decodeString
 * produces it at runtime from the companion's table, key and input-mode flags. Those fields are
 * set once by initCipher when the companion initialises. The "source" parameter picks between
 * presenting and opening the nav.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.DecoderState
import o.ClassResolver
import o.MainApplication
import o.TrHelper

class OpenContactsAction : NavigationAction() {
    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: TrHelper
    ): Map<String, Any?>? {
        // Only a single read of the cache is made; every later lookup and copy works on this
        // snapshot.
        val navs = MainApplication.docCache.read()
        val decodedKey = arrayOfNulls<Any>(1)
        // The result comes back through decodedKey[0], and only a byte array is supplied. The byte
        // branch of decodeString must therefore be the one taken, and initCipher sets useByteInput
        // for that.
        decodeString((ViewConfiguration.getWindowTouchSlop() shr 8) + 127, null, byteArrayOf(), null, decodedKey)
        // If the cache has no document under the decoded key, no event is produced.
        val contactsNav = navs[(decodedKey[0] as String).intern()] ?: return null
        // Drops the web-specific nav bar actions and adds the scan button for all platforms
        val updated = contactsNav.toMutableMap()
            .also { navDoc ->
                val platform = (navDoc["platform"] as? Map<String, Any?>)?.toMutableMap()
                // toMutableMap makes shallow copies, so removing the web entry changes only the
                // copies and never the cached document's "platform" or "web" maps.
                val web = platform?.get("web") as? Map<String, Any?>
                web?.toMutableMap()
                    ?.apply { remove("nav_bar_actions") }
                    ?.also { platform?.set("web", it) }
                // The edited platform map is written back only if the document had a map under
                // "platform"; otherwise the document keeps no "platform" entry.
                platform?.let { navDoc["platform"] = it }
            }
            .apply {
                // This replaces any top-level "nav_bar_actions" rather than appending to it. The
                // "{{...}}" placeholders are left as they are.
                this["nav_bar_actions"] = listOf(
                    mapOf(
                        "icon_url" to "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png",
                        "target" to "actions/scan-bcx",
                    )
                )
            }

        // A missing params map becomes empty, so the lookup yields "" and the nav is opened rather
        // than presented.
        val method = when (info.params.orEmpty().getOrDefault("source", "") == "spotman") {
            true -> "presentNav"
            false -> "openNav"
        }

        return listOf(
            mapOf(
                "method" to method,
                "params" to updated,
            )
        ).wrapAsMapOfEvents()
    }

    companion object {
        /**
         * Set by initCipher and read by decodeString. When non-null, each of its chars is first
         * remapped before use as a lookup table.
         */
        private var cipherTable: CharArray? = null
        private var useByteInput = false
        private var useCharInput = false
        private var cipherKey = 0

        @JvmField
        val methodNameBytes = byteArrayOf()

        init {
            initCipher()
        }

        /**
         * Decodes an obfuscated string through the cipher table and writes it to out[0].
         */
        private fun decodeString(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecoderState()
            val zero: Byte = 0
            var table = cipherTable
            // A null table skips the remapping step.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                var i = 0
                while (i < length) {
                    val c = table[i]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(c.code)
                        val decoder = ClassResolver.resolve(
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                            Color.argb(0, 0, 0, 0) + 16,
                            KeyEvent.getModifierMetaStateMask().toByte() + 91,
                        ) as Class<*>
                        // Each char code is passed to a static method found by reflection, and its
                        // Char result replaces the original.
                        decoder.getMethod(methodName(zero.toShort(), zero, (zero + 3).toShort()), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap thrown exceptions, so the underlying cause is
                        // rethrown to keep the real error visible to callers.
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                    i++
                }
                table = mapped
            }
            // The per-call key is not cipherKey itself but the Int that a reflectively resolved
            // method returns for it.
            val key = try {
                val args = arrayOf<Any?>(cipherKey)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val decoder = ClassResolver.resolve(
                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar(),
                    (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 28,
                    707 - MotionEvent.axisFromString(""),
                ) as Class<*>
                decoder.getMethod(methodName(zero.toShort(), zero, (zero + 2).toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Byte branch: each byte plus offset indexes the table, and key is subtracted from the
            // char found there.
            if (useByteInput) {
                cursor.count = bytes!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (cursor.index < cursor.count) {
                    result[cursor.index] = (table!![bytes[cursor.count - 1 - cursor.index] + offset].code - key).toChar()
                    try {
                        // The loop never increments cursor.index itself. It relies on this
                        // reflective call, which receives the cursor twice, to advance it;
                        // otherwise the loop would not end.
                        val args = arrayOf<Any?>(cursor, cursor)
                        (ClassResolver.resolve(
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            3 - (Process.myTid() shr 22),
                            351 - TextUtils.getOffsetBefore("", 0),
                        ) as Class<*>)
                            .getMethod(methodName(zero.toShort(), zero, zero.toShort()), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            if (useCharInput) {
                cursor.count = chars!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (cursor.index < cursor.count) {
                    // Char branch: the char code minus offset is the table index, unlike the byte
                    // branch, which adds offset.
                    result[cursor.index] = (table!![chars[cursor.count - 1 - cursor.index].code - offset].code - key).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val minVolume = AudioTrack.getMinVolume()
                        (ClassResolver.resolve(
                            Color.argb(0, 0, 0, 0).toChar(),
                            3 - (ViewConfiguration.getTapTimeout() shr 16),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 351,
                        ) as Class<*>)
                            .getMethod(methodName(zero.toShort(), zero, zero.toShort()), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // Int branch: ints!! throws if no int array was given. This is the only branch that
            // advances the cursor locally.
            cursor.count = ints!!.size
            val result = CharArray(cursor.count)
            cursor.index = 0
            while (cursor.index < cursor.count) {
                result[cursor.index] = (table!![ints[cursor.count - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /**
         * Builds a reflective method name from [methodNameBytes].
         */
        private fun methodName(s: Short, b: Byte, s1: Short): String {
            // The first output byte is 121 - 2*s1. Any later byte subtracts table entries read
            // from position 4 - 2*s onward.
            var value = 121 - s1 * 2
            val table: ByteArray? = methodNameBytes
            var position = 3 - s * 2
            // Every caller passes b = 0, giving size 1. The loop then returns after writing the
            // first byte and never reads the table.
            val size = b * 2 + 1
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (table == null) {
                value = position + -last
            }
            while (true) {
                index++
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // Each byte is masked to 0..255 before becoming a char, so negative bytes map
                    // to the upper Latin-1 range.
                    return String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                }
                value += -table!![position]
            }
        }

        /**
         * Runs from the companion's init before any decodeString call. Both flags are set, but
         * useByteInput is checked first, so the char branch is never reached.
         */
        fun initCipher() {
            useByteInput = true
            cipherTable = charArrayOf()
            useCharInput = true
            cipherKey = -1125217680
        }
    }
}
