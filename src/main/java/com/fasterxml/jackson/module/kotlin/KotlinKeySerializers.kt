/*
 * Supplies a key serializer for types whose raw class passes isUnboxableValueClass, and returns
 * null for every other type so that Jackson can look elsewhere. Before that check, findSerializer
 * runs the companion's decodeName, which rebuilds a string from an encoded char array. decodeName
 * gets one long per character from a helper looked up by reflection, XORs it with a fixed mask,
 * and narrows it to a char. The counters live in the companion, so every instance of the class
 * shares them.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.databind.ser.Serializers
import decoder.ClassResolver
import decoder.KeyedDecodeCursor

internal class KotlinKeySerializers : Serializers.Base() {

    /**
     * Returning null here means this provider offers no serializer for the type.
     */
    override fun findSerializer(config: SerializationConfig, type: JavaType, beanDesc: BeanDescription): JsonSerializer<*>? {
        var serializer: JsonSerializer<*>?

        stateC = (stateD + 45) % 128
        val obj = arrayOfNulls<Any>(1)

        // The array passed is empty, so both decode loops end at once, obj[0] receives a
        // zero-length string and no helper is resolved.
        decodeName(27983 + (ViewConfiguration.getWindowTouchSlop() shr 8), charArrayOf(), obj)
        (obj[0] as String).intern()

        // The value-class check uses only the raw class and ignores any type parameters.
        serializer = if (type.rawClass.isUnboxableValueClass()) {
            ValueClassUnboxKeySerializer
        }
        else {
            null
        }
        stateC = (stateD + 63) % 128
        return serializer

    }

    companion object {
        /**
         * These counters belong to the companion, so calls from every instance update the same
         * values.
         */
        private var stateD: Int = 1
        private var stateC: Int = 0
        private var stateA: Int = 0
        private var stateB: Int = 1
        /**
         * XORed with a second constant at each step, which gives one fixed mask that is applied to
         * every decoded value.
         */
        private var mask: Long = 3527052563752491969

        // Rebuilds a string from the given characters, unmasking each one through reflectively resolved helpers
        private fun decodeName(key: Int, encoded: CharArray, result: Array<Any?>) {
            // The cursor carries key, and the helpers receive it by reference as both of their
            // object arguments.
            val cursor = KeyedDecodeCursor()
            cursor.key = key
            val decodedValues = LongArray(encoded.size)
            cursor.position = 0
            while (cursor.position < encoded.size) {
                stateB = (stateA + 67) % 128
                val index = cursor.position
                val c = encoded[cursor.position]
                val value = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = cursor
                    args[1] = cursor
                    args[0] = c.code
                    (ClassResolver.resolve(((ViewConfiguration.getPressedStateDuration() shr 16) + 19057).toChar(),
                        40 - Color.red(0), 975 - (Process.myTid() shr 22)) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // The cause is rethrown so the helper's own exception surfaces instead of the
                    // reflection wrapper.
                    throw e.cause ?: e
                }
                // XOR with a fixed mask can be undone, so each decoded value maps back to exactly
                // one helper output.
                decodedValues[index] = value xor (mask xor 0x1528a372e925856cL)

                // Advances the cursor
                try {
                    // cursor.position changes only through this helper, so the loop ends only if
                    // the helper moves the position forward.
                    val args = arrayOf<Any?>(cursor, cursor)
                    (ClassResolver.resolve(View.MeasureSpec.getSize(0).toChar(),
                        KeyEvent.keyCodeFromString("") + 31, 888 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(encoded.size)
            cursor.position = 0
            // Starting from the initial state, one first-pass iteration leaves stateB at 67, so
            // stateA becomes (67 + 117) % 128 = 56.
            stateA = (stateB + 117) % 128
            while (true) {
                if (cursor.position >= encoded.size) {
                    result[0] = String(chars)
                    return
                }
                // stateB does not change in this loop, so the parity of step stays the same for
                // every position; for example, a stateB of 67 gives 74, which is even, and the
                // else branch runs.
                val step = stateB + 7
                stateA = step % 128
                if (step % 2 != 0) {
                    // Both branches store the same narrowed character and differ only in the
                    // arguments passed to resolve and in what follows the advance.
                    chars[cursor.position] = decodedValues[cursor.position].toInt().toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        (ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0).toChar(),
                            32 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            888 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Opaque branch: throws a NullPointerException when taken
                    (null as KotlinKeySerializers?)!!.hashCode()
                } else {
                    // The low 16 bits of the stored long become the character at the current
                    // position.
                    chars[cursor.position] = decodedValues[cursor.position].toInt().toChar()
                    try {
                        // The cursor is passed twice, as in the first pass, so that the helper can
                        // advance its position.
                        val args = arrayOf<Any?>(cursor, cursor)
                        (ClassResolver.resolve(View.MeasureSpec.getSize(0).toChar(),
                            31 - View.getDefaultSize(0, 0), 887 - MotionEvent.axisFromString("")) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }
    }

}
