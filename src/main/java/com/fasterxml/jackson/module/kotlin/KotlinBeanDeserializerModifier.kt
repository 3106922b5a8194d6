/*
 * Swaps in a deserializer that yields the existing singleton instance for classes where
 * objectSingletonInstance finds one, and rebuilds a string on every call as it does so.
 * modifyDeserializer first runs decodeName, which fills a one-element result array with text
 * derived from charTable and longKey through helper methods looked up by reflection, whose names
 * methodName builds from scrambledBytes. It then asks the superclass for the default deserializer
 * and wraps it when a singleton exists. initKeys has to run before decodeName because it sets
 * charTable and longKey, and the four state counters are shared by init, modifyDeserializer and
 * decodeName.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier
import decoder.ClassResolver
import decoder.DecodeCursor

/**
 * Deserializer modifier for handling Kotlin Objects
 */
internal object KotlinBeanDeserializerModifier : BeanDeserializerModifier() {
    /**
     * Each update sets one counter to another counter plus a constant, modulo 128, so every
     * counter stays in 0..127.
     */
    private var stateD: Int = 1
    private var stateC: Int = 0
    private var stateA: Int = 0
    private var stateB: Int = 1
    /**
     * Set by initKeys; decodeName passes it to the mixing helper as the same mask argument for
     * every character.
     */
    private var longKey: Long = 0
    private var charTable: CharArray = charArrayOf()
    @JvmField
    val scrambledBytes: ByteArray = byteArrayOf()
    @JvmField
    val seedKey: Int = 151

    init {
        // Must come first so charTable and longKey are set before any decodeName call.
        initKeys()
        // While stateC is still 0, step is 53, which is odd, so the branch below is skipped during
        // initialization.
        val step = stateC + 53
        stateD = step % 128
        if (step % 2 == 0) {
            // Opaque branch: throws a NullPointerException when taken
            (null as KotlinBeanDeserializerModifier?)!!.hashCode()
        }
    }

    /**
     * Sets the table and key that decodeName reads; calling it again resets them to the same
     * values.
     */
    fun initKeys() {
        val chars: CharArray = charArrayOf()
        val longValue: Long = 4621462391718421583L
        charTable = chars
        longKey = longValue

    }


    override fun modifyDeserializer(config: DeserializationConfig, beanDesc: BeanDescription, deserializer: JsonDeserializer<*>): JsonDeserializer<out Any> {
        val obj = arrayOfNulls<Any>(1)

        // decodeName writes its String into obj[0], and the cast on the next line depends on that
        // write.
        decodeName(ViewConfiguration.getWindowTouchSlop() shr 8, (ImageFormat.getBitsPerPixel(0) + 1).toChar(), 6 + KeyEvent.normalizeMetaState(0), obj)
        (obj[0] as String).intern()

        // The superclass result is the default and is replaced only when a singleton instance is
        // found.
        var deser: JsonDeserializer<out Any> = super.modifyDeserializer(config, beanDesc, deserializer)
        run {
            val kotlinObject: Any? = objectSingletonInstance(beanDesc.beanClass)

            // The existing deserializer is kept inside the wrapper, which receives the singleton
            // to return.
            if (kotlinObject != null) {
                // This is a Kotlin object type, we need to return the object
                // instead of the usual object Instance.
                deser = KotlinObjectSingletonDeserializer(kotlinObject, deser as JsonDeserializer<Any>)
            }
            else {
                stateC = (stateD + 99) % 128
            }

        }
        stateC = (stateD + 63) % 128

        return deser

    }

    // Rebuilds a string from charTable, mixing each entry with longKey through reflectively resolved helpers
    private fun decodeName(offset: Int, key: Char, length: Int, result: Array<Any?>) {
        // Works in two passes: the first pass turns each character into a long through a widening
        // helper and a mixing helper, and the second pass narrows those longs into chars.
        val cursor = DecodeCursor()
        val decodedValues = LongArray(length)
        cursor.position = 0
        stateA = (stateB + 91) % 128
        while (cursor.position < length) {
            stateB = (stateA + 41) % 128
            val index = cursor.position
            // offset selects where the window of length entries starts in charTable.
            val encoded = charTable[offset + cursor.position]
            val widened = try {
                val args = arrayOf<Any?>(encoded.code)
                val helper = ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 18, 154 - Color.green(0)) as Class<*>
                val b: Byte = 0
                val b1: Byte = b
                // b and b1 are both 0, so methodName gets count 0 and returns a one-byte name
                // without reading scrambledBytes.
                helper.getMethod(methodName(b.toShort(), b1.toInt(), b1), Int::class.javaPrimitiveType).invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so the
                // cause is rethrown to expose the helper's own exception.
                throw e.cause ?: e
            }
            val position = cursor.position.toLong()
            val mask = longKey
            val mixed = try {
                // The slot order has to match the parameter list (Long, Long, Long, Int): widened
                // value, position, mask, key code.
                val args = arrayOfNulls<Any>(4)
                args[3] = key.code
                args[2] = mask
                args[1] = position
                args[0] = widened
                val helper = ClassResolver.resolve((ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                    ((Process.getThreadPriority(0) + 20) shr 6) + 3, 351 - TextUtils.indexOf("", "", 0)) as Class<*>
                // 151 and 0xb gives 3, and 3 - 3 gives 0, so this name is also a single byte, with
                // value 3 + 103 = 106.
                val b = (seedKey and 0xb).toByte()
                val b1 = (b - 3).toByte()
                helper.getMethod(methodName(b.toShort(), b1.toInt(), b1), Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(null, *args) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // index was captured before the advancing helper runs, so the value lands at the
            // position it was computed for.
            decodedValues[index] = mixed

            // Advances the cursor
            try {
                // Only this helper changes cursor.position inside the loop, so the loop ends only
                // when the helper moves the position forward.
                val args = arrayOf<Any?>(cursor, cursor)
                val helper = ClassResolver.resolve((30231 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                    Color.red(0) + 3, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 749) as Class<*>
                val b = (seedKey and 0xa).toByte()
                val b1 = (b - 2).toByte()
                helper.getMethod(methodName(b.toShort(), b1.toInt(), b1), Any::class.java, Any::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        val chars = CharArray(length)
        // The second pass starts again at position 0 with the same cursor.
        cursor.position = 0
        while (true) {
            if (cursor.position >= length) {
                result[0] = String(chars)
                return
            } else {
                stateB = (stateA + 37) % 128
                // Converting to Int and then to Char keeps only the low 16 bits of each mixed
                // value.
                chars[cursor.position] = decodedValues[cursor.position].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val distance = PointF.length(0.0f, 0.0f)
                    val helper = ClassResolver.resolve((Color.red(0) + 30231).toChar(), 2 - TextUtils.lastIndexOf("", '0', 0),
                        (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 749) as Class<*>
                    val b = (seedKey and 0xa).toByte()
                    val b1 = (b - 2).toByte()
                    helper.getMethod(methodName(b.toShort(), b1.toInt(), b1), Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    // Builds a reflective method name from the differences stored in scrambledBytes
    private fun methodName(base: Short, start: Int, count: Byte): String {
        // Each byte after the first equals the previous byte minus the next source byte, and the
        // name has count * 3 + 1 bytes; for example, with count 0 the loop returns base + 103 as
        // the only byte.
        var value = base + 103
        val size = count * 3 + 1
        val source: ByteArray? = scrambledBytes
        var position = start * 4 + 4
        val bytes = ByteArray(size)
        var index = -1
        val last = size - 1
        if (source == null) {
            value = -value + position
            position++
            index = -1
        }
        while (true) {
            index++
            bytes[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to exactly one char, so the name has size characters.
                return String(bytes, Charsets.ISO_8859_1)
            }
            value = -source!![position] + value
            position++
        }
    }

}
