/*
 * Builds the response map for a custom app-script navigation action. When a "navtype" parameter is
 * present, updateNavDoc copies the params, inserts a banner image from the event's "home-feed"
 * settings, sets searchable to true and attaches analytic parameters. That result is wrapped as a
 * "presentNav" event, or returned under "response" when the source is "home-launcher". Without
 * "navtype", a single "resetnavigation" event with empty params is returned. The companion object
 * builds the document id string at runtime from a character table through reflective calls.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import o.ClassResolver
import o.DecoderState

/**
 * Holds the triggering event and the raw script params, and passes null to the
 * CustomAppScriptAction constructor.
 */
data class HomeFeedCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any?>
) : CustomAppScriptAction(null) {

    override fun getResponse(): Map<String, Any> =
        if (params["navtype"] != null) {

            val updatedParams = updateNavDoc(event, params)

            // A missing "source" is null, which is not equal to "home-launcher", so the result is
            // still wrapped as a presentNav event.
            if (params["source"] != "home-launcher") {
                wrapAsMapOfEvents(
                    listOf(
                        mapOf(
                            "method" to "presentNav",
                            "params" to updatedParams
                        )
                    )
                )
            } else {
                // For the launcher source the updated params go back directly under "response"
                // instead of as an event list.
                mapOf("response" to updatedParams)
            }
        } else {
            wrapAsMapOfEvents(
                listOf(
                    mapOf(
                        "method" to "resetnavigation",
                        "params" to emptyMap<String, Any>()
                    )
                )
            )
        }

    private fun updateNavDoc(event: PrireRoEvent, params: Map<String, Any?>): MutableMap<String, Any?> {
        // Works on a new mutable copy, so the caller's params map is left as it was.
        val updatedParams = params.toMutableMap()

        val homeBannerImageLink = findBannerLink(event)
        // When the existing parallax_header is a map, its copy gets the banner as image_url.
        // Otherwise an empty map replaces it, for example a missing header plus a banner link
        // yields parallax_header = {}.
        if (homeBannerImageLink != null) {
            val updatedHeader = (params["parallax_header"] as? Map<*, *>)?.toMutableMap()?.apply {
                this["image_url"] = homeBannerImageLink
            } ?: emptyMap<String, Any>()

            updatedParams["parallax_header"] = updatedHeader
        }

        // Any incoming "searchable" value is overwritten with true.
        updatedParams["searchable"] = true

        (params["cache_key"] as? String)?.let { _ ->
            (((params[""] as? Map<*, *>)?.get("source") as? Map<*, *>))
                ?.get("params")
                ?.let { it as? Map<*, *> }
                ?.get("_cache_key")
        }

        // One-slot array that decodeString fills with the decoded document id.
        val decoded = arrayOfNulls<Any>(1)
        decodeString(
            ImageFormat.getBitsPerPixel(0) + 1,
            (9764 - KeyEvent.keyCodeFromString("")).toChar(),
            MotionEvent.axisFromString("") + 14,
            decoded
        )
        // Interning makes equal ids share one String instance.
        val docId = (decoded[0] as String).intern()

        // Replaces any incoming analytic_params entirely with these two keys.
        updatedParams["analytic_params"] = mapOf(
            "document_id" to docId,
            "document_type" to "nav"
        )

        return updatedParams
    }

    private fun findBannerLink(event: PrireRoEvent): String? {
        // Yields null when "home-feed" is absent or is not a map. The banner is also null when it
        // is not a String.
        val config = event.eventSettings["home-feed"]
            .let { it as? Map<*, *> }

        return config?.get("banner") as? String
    }

    companion object {
        /**
         * Passed unchanged as the third argument to the per-character combining call in
         * decodeString.
         */
        private var decodeKey: Long = 4565001762690769102

        private val encodedChars = charArrayOf()

        private val methodNameTable = byteArrayOf()

        // Reflective calls report failures wrapped; the underlying cause is thrown instead.
        private inline fun <T> unwrapCause(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        // Decodes an obfuscated string from the encoded character table into result[0].
        private fun decodeString(offset: Int, seed: Char, length: Int, result: Array<Any?>) {
            // The cursor's index field drives both loops. Neither loop increments it directly, so
            // progress depends on the reflective call that receives the cursor twice.
            val cursor = DecoderState()
            // Holds one combined Long per output character before the conversion to chars.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val slot = cursor.index
                // Reads encodedChars at offset + index, so offset + length must stay within the
                // table.
                val encoded = encodedChars[offset + cursor.index]
                val mapped = unwrapCause {
                    val loadedClass =
                        ClassResolver.resolve(
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            18 - Color.blue(0),
                            154 - TextUtils.indexOf("", "", 0)
                        ) as Class<*>
                    // The char code is passed to a static method with an Int parameter, and its
                    // Long result feeds the combining step.
                    loadedClass.getMethod(methodName(3, 0, -1), Int::class.java)
                        .invoke(null, encoded.code) as Long
                }
                // The index is captured before the cursor-advancing call, so each value is
                // combined with its own position.
                val position = cursor.index.toLong()
                val decodedValue = unwrapCause {
                    val loadedClass =
                        ClassResolver.resolve(
                            PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar(),
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 2,
                            351 - TextUtils.getTrimmedLength("")
                        ) as Class<*>
                    // Combines the mapped value, its position, decodeKey and the seed's char code
                    // into one Long.
                    loadedClass.getMethod(
                        methodName(0, 0, -1),
                        Long::class.java,
                        Long::class.java,
                        Long::class.java,
                        Int::class.java
                    )
                        .invoke(
                            null,
                            mapped,
                            position,
                            decodeKey,
                            seed.code
                        ) as Long
                }
                values[slot] = decodedValue
                unwrapCause {
                    val loadedClass =
                        ClassResolver.resolve(
                            (30232 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                            3 - (ViewConfiguration.getTapTimeout() shr 16),
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 748
                        ) as Class<*>
                    loadedClass.getMethod(methodName(1, 0, -1), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                }
            }
            val chars = CharArray(length)
            // Reset needed because the first loop leaves index at length.
            cursor.index = 0
            while (cursor.index < length) {
                // Keeps only the low 16 bits of each value, by going through Int and then Char.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                unwrapCause {
                    val loadedClass =
                        ClassResolver.resolve(
                            (30232 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                            51 - AndroidCharacter.getMirror('0').code,
                            748 - TextUtils.indexOf("", '0')
                        ) as Class<*>
                    loadedClass.getMethod(methodName(1, 0, -1), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                }
            }
            result[0] = String(chars)
        }

        /**
         * With size 0 the length is 1, so the result is one character with code 106 - base, for
         * example base 3 gives code 103. The table is not read in that case because the loop
         * returns before the first lookup.
         */
        private fun methodName(base: Short, size: Short, start: Int): String {
            var position = start + 4
            val table: ByteArray = methodNameTable
            var value = 106 - base
            val length = size * 3 + 1
            val bytes = ByteArray(length)
            var current = -1
            val last = length - 1
            while (true) {
                current++
                bytes[current] = value.toByte()
                position++
                if (current == last) {
                    // Masking with 0xFF maps each signed byte to a char code from 0 to 255.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                // Each later character adds the next table byte to the previous value. With start
                // -1 the first lookup is at index 4.
                value = table[position] + value
            }
        }
    }
}
