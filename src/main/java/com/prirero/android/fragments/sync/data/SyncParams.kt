/*
 * Holds three process-wide flags (invitation, opened from the event list, load offline data) that
 * callers set through chainable setters and read back through getters. Reading the invitation flag
 * first runs a reflective state check: a stored timestamp decides whether a cached state array is
 * reused or rebuilt from an application context, a checksum of this object and a checker method,
 * and a rebuilt state is stored with a fresh timestamp. Every class, method and field name used by
 * that check is produced at run time by one of the four private decoders from the byte tables, the
 * XOR keys or the seed arithmetic passed in. If the first ints of the state's first two slots
 * differ, the call ends in an exception instead of returning the flag.
 */
package com.prirero.android.fragments.sync.data

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.ArrayList
import o.ClassResolver
import o.DecoderState

/**
 * A single shared instance: each setter mutates this object and returns it, so a value set by one
 * caller is seen by every later caller, with no synchronization around the fields.
 */
object SyncParams {
    /**
     * Source bytes for decodeNameFromTableB; its entries at 7, 25, 32 and 35 are also read
     * directly as seeds for the hash and context names.
     */
    private var encodedTableB: ByteArray

    init {
        encodedTableB = byteArrayOf()
    }

    val writeValue: Int

    init {
        writeValue = 193
    }

    /**
     * Source bytes for decodeStringFromTableD; its entry at 19 seeds both the checker class name
     * and the checker method name.
     */
    val encodedTableD: ByteArray

    init {
        encodedTableD = byteArrayOf()
    }

    /**
     * These three keys are set by initKeys and each is XORed with the same 64-bit mask inside
     * decodeWithKeystream, so changing any of them changes every character it decodes.
     */
    private var xorCharKey: Char = '\u0000'

    private var xorLongKey: Long = 0L

    private var xorIntKey: Int = 0

    val tableOffset: Int

    init {
        tableOffset = 120
    }

    /**
     * Only its low two bits are used: 205 is 0b11001101, so tableMask and 3 gives value seed 1 for
     * the checker method name.
     */
    val tableMask: Int

    init {
        tableMask = 205
    }

    private var isInvitation = false
    private var isOpenFromEventList = false

    /**
     * Starts true and the last init block sets it true again, so offline loading stays on until
     * withLoadOfflineData(false) is called.
     */
    private var loadOfflineData = true

    val encodedTableA: ByteArray

    init {
        encodedTableA = byteArrayOf()
    }

    /**
     * Init blocks run in declaration order, so this one runs after every table above has been
     * assigned and sets the XOR keys before any decode can run.
     */
    init {
        initKeys()

        loadOfflineData = true
    }

    /**
     * Chainable setters: each stores its argument on the shared object and returns that same
     * object.
     */
    fun openedFromEventList(isOpenFromEventList: Boolean): SyncParams {
        this.isOpenFromEventList = isOpenFromEventList
        return this
    }

    fun isAnInvitation(isInvitation: Boolean): SyncParams {
        this.isInvitation = isInvitation
        return this
    }

    fun withLoadOfflineData(shouldLoadOfflineData: Boolean): SyncParams {
        this.loadOfflineData = shouldLoadOfflineData
        return this
    }

    fun shouldLoadOfflineData(): Boolean {
        return loadOfflineData
    }

    fun isOpenedFromTheEventList(): Boolean {
        return isOpenFromEventList
    }

    /**
     * Returns the stored invitation flag, but only after the state check below passes or finds no
     * context; any reflective failure becomes an exception.
     */
    fun isInvitation(): Boolean {
        // The stored state is reused while its timestamp plus 1922 is not behind the clock value
        val cacheIsFresh = try {
            // These platform values only feed the arithmetic that forms the three ClassResolver
            // arguments; the resolved class owns the static timestamp field read next.
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val uptimeMillis = SystemClock.uptimeMillis()
            val holderClass = ClassResolver.resolve(
                (packedPositionForChild.compareTo(0L) + 64501).toChar(),
                25 - uptimeMillis.compareTo(0L),
                106 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            ) as Class<*>
            val tableByte = encodedTableA[14]
            val negated = (-tableByte).toByte()
            val timestamp = holderClass.getField(
                decodeStringFromTableA(tableByte.toShort(), negated, (negated + 1).toByte().toInt())
            ).getLong(null)
            // A timestamp of -1 counts as never set and forces the rebuild branch.
            if (timestamp == -1L) {
                false
            } else {
                // For example, a stored timestamp of 10000 keeps the state reusable while the
                // clock method returns at most 11922.
                val expiry = timestamp + 1922L
                // A one-slot array serves as an out parameter, since decodeWithKeystream returns
                // nothing and writes the decoded name into slot 0.
                val clockClassName = arrayOfNulls<Any>(1)
                decodeWithKeystream(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 1,
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeWithKeystream(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1007).toChar(),
                    AndroidCharacter.getMirror('0').code + 1983955617,
                    clockMethodName
                )
                expiry >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure while judging freshness is rethrown as a bare
            // RuntimeException, dropping the original cause.
            throw RuntimeException()
        }

        val state: Array<Any?>
        if (cacheIsFresh) {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val holderClass = ClassResolver.resolve(
                (ExpandableListView.getPackedPositionChild(0L) + 64501).toChar(),
                24 - TextUtils.indexOf("", "", 0, 0),
                107 - elapsedCpuTime.compareTo(0L)
            ) as Class<*>
            val positionSeed = (encodedTableA[14] - 1).toByte()
            state = holderClass.getField(
                decodeStringFromTableA(
                    positionSeed.toShort(),
                    (positionSeed.toInt() or 0x1a).toByte(),
                    encodedTableA[14].toInt()
                )
            ).get(null) as Array<Any?>
        } else {
            val providerClassName = arrayOfNulls<Any>(1)
            decodeWithKeystream(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (51329 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                ViewConfiguration.getKeyRepeatTimeout() shr 16,
                providerClassName
            )
            val providerClass = Class.forName(providerClassName[0] as String)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeWithKeystream(
                charArrayOf(), charArrayOf(), charArrayOf(),
                (View.resolveSize(0, 0) + 61258).toChar(),
                ViewConfiguration.getScrollDefaultDelay() shr 16,
                providerMethodName
            )
            // The application context is preferred over the one returned, so the checker receives
            // a process-lifetime context.
            var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // With no context available, the state check is skipped and the flag is returned
                // as is.
                return isInvitation
            }

            val checksum = try {
                val hashClassName = arrayOfNulls<Any>(1)
                decodeNameFromTableB(encodedTableB[7].toShort(), encodedTableB[32], 37.toByte(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeNameFromTableB(
                    encodedTableB[7].toShort(),
                    (encodedTableB[32] - 1).toByte(),
                    encodedTableB[35],
                    hashMethodName
                )
                // The checksum is computed over this object by a static method that takes any
                // object and returns an Int.
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps thrown errors in InvocationTargetException, so the cause is
                // rethrown to surface the original error.
                throw e.cause ?: e
            }

            state = try {
                // These arguments line up with the parameter types built at 205: a context type,
                // then two ints.
                val args = arrayOf<Any?>(context, checksum, 4)
                val classSeed = encodedTableD[19]
                val checkerClass = Class.forName(
                    decodeStringFromTableD(classSeed, (classSeed + 1).toByte().toInt(), encodedTableD[19].toShort())
                )
                val nameSeed = encodedTableD[19]
                val checkerMethodName = decodeStringFromTableD(
                    (tableMask and 3).toByte(),
                    nameSeed.toInt(),
                    (nameSeed + 1).toByte().toShort()
                )
                val typeSeed = encodedTableB[25]
                val contextClassName = arrayOfNulls<Any>(1)
                // The same byte from table B serves as length, value and position seed for the
                // context class name.
                decodeNameFromTableB(typeSeed.toShort(), typeSeed, typeSeed, contextClassName)
                val parameterTypes = arrayOf<Class<*>?>(
                    Class.forName(contextClassName[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // The checker's result is used as the state array; slots 0 and 1 must hold
                // IntArrays for the comparison below.
                checkerClass.getMethod(checkerMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val stateHolderClass = ClassResolver.resolve(
                (TextUtils.indexOf("", "", 0, 0) + 64500).toChar(),
                25 - currentThreadTimeMillis.compareTo(-1L),
                106 - TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>
            val statePositionSeed = (encodedTableA[14] - 1).toByte()
            // Storing the rebuilt state in the shared static field lets later calls reuse it while
            // the timestamp stays fresh.
            stateHolderClass.getField(
                decodeStringFromTableA(
                    statePositionSeed.toShort(),
                    (statePositionSeed.toInt() or 0x1a).toByte(),
                    encodedTableA[14].toInt()
                )
            ).set(null, state)

            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeWithKeystream(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    ViewConfiguration.getLongPressTimeout() shr 16,
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeWithKeystream(
                    charArrayOf(), charArrayOf(), charArrayOf(),
                    (Color.alpha(0) + 1007).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 1983955665,
                    clockMethodName
                )
                // This clock value becomes the new timestamp, so calls within the next 1922 clock
                // units take the cached branch.
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val scrollFriction = ViewConfiguration.getScrollFriction()
            // Reduces the friction to -1, 0 or 1, matching the sign convention of compareTo used
            // in the other resolve arguments.
            val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
            val timestampHolderClass = ClassResolver.resolve(
                (Color.alpha(0) + 64500).toChar(),
                24 - Color.blue(0),
                frictionSign + 105
            ) as Class<*>
            val tableByte = encodedTableA[14]
            val negated = (-tableByte).toByte()
            timestampHolderClass.getField(
                decodeStringFromTableA(tableByte.toShort(), negated, (negated + 1).toByte().toInt())
            ).set(null, now)
        }

        // Differing values in the state abort with an exception
        val expected = (state[1] as IntArray)[0]
        // Only element 0 of each IntArray is compared; the rest of the arrays is ignored.
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // Before throwing, the state is passed to two reflectively resolved static methods and
            // their results are gathered here.
            val collected: MutableList<Any?> = ArrayList()
            val first = try {
                val args = arrayOf<Any?>(state)
                (ClassResolver.resolve(
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                    36 - Color.green(0),
                    KeyEvent.getDeadChar(0, 0) + 1146
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            collected.add(first)
            val second = try {
                val args = arrayOf<Any?>(state)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(
                    (globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                    TextUtils.indexOf("", '0', 0) + 37,
                    1145 - TextUtils.lastIndexOf("", '0', 0, 0)
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            collected.add(second)
            // The exception message is the actual value written in decimal.
            throw RuntimeException(actual.toString())
        }
        return isInvitation
    }

    /**
     * Clones the seeds so the caller's arrays stay untouched, XORs tweak into key 0 and adds salt
     * to carry 2, then for each index i sets key slot (i+3)%4 to (keys[i%4]*32718 +
     * carries[(i+2)%4]) mod 65535 and carry slot (i+3)%4 to the integer quotient of the same
     * formula over keys[(i+3)%4]; output char i is that key XOR data[i] XOR the three masked keys.
     * For example, key 2 and carry 5 give (65436+5) mod 65535 = 65441.
     */
    private fun decodeWithKeystream(
        data: CharArray,
        carrySeed: CharArray,
        keySeed: CharArray,
        tweak: Char,
        salt: Int,
        outName: Array<Any?>
    ) {
        val cursor = DecoderState()
        val keys = keySeed.clone()
        val carries = carrySeed.clone()
        keys[0] = (tweak.code xor keys[0].code).toChar()
        carries[2] = (carries[2].code + salt.toChar().code).toChar()
        val length = data.size
        val out = CharArray(length)
        // Each key is XORed with this mask separately; the Int result is cut to 32 bits and the
        // Char result to 16 bits, so only the mask's low bits reach those two terms.
        val mask = 0xD17FA6706CB3E88CuL.toLong()
        cursor.index = 0
        while (cursor.index < length) {
            val carryIndex = (cursor.index + 2) % 4
            val keyIndex = (cursor.index + 3) % 4
            cursor.current = ((keys[cursor.index % 4].code * 32718 + carries[carryIndex].code) % 65535).toChar()
            carries[keyIndex] = ((keys[keyIndex].code * 32718 + carries[carryIndex].code) / 65535).toChar()
            keys[keyIndex] = cursor.current
            val outIndex = cursor.index
            val encoded = data[cursor.index]
            out[outIndex] = ((keys[keyIndex].code xor encoded.code).toLong()
                    xor (xorLongKey xor mask)
                    xor (xorIntKey.toLong() xor mask).toInt().toLong()
                    xor (xorCharKey.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
            cursor.index++
        }
        outName[0] = String(out)
    }

    /**
     * The first byte is valueSeed*8+111 and each later byte subtracts table[position], reading
     * upward from positionSeed*36+4; the length is lengthSeed*32+5. For example, seeds 1, 0, 0
     * give first byte 119, length 5 and reads starting at index 4.
     */
    private fun decodeStringFromTableD(valueSeed: Byte, lengthSeed: Int, positionSeed: Short): String {
        var value = valueSeed * 8 + 111
        val table: ByteArray? = encodedTableD
        var position = positionSeed * 36 + 4
        val length = lengthSeed * 32 + 5
        val out = ByteArray(length)
        var index = -1
        val last = length - 1
        if (table == null) {
            val next = position + 1
            value += -position
            position = next
            index = -1
        }
        while (true) {
            index++
            out[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to exactly one char, so the string length equals the
                // byte count.
                return String(out, Charsets.ISO_8859_1)
            }
            val current = table!![position]
            position++
            value += -current
        }
    }

    /**
     * Length is lengthSeed*23+5 and the first byte is valueSeed*37+82; position is incremented
     * before each subtraction, so the first table byte read is at positionSeed+5, not
     * positionSeed+4.
     */
    private fun decodeStringFromTableA(lengthSeed: Short, positionSeed: Byte, valueSeed: Int): String {
        val table: ByteArray? = encodedTableA
        var position = positionSeed + 4
        val length = lengthSeed * 23 + 5
        var value = valueSeed * 37 + 82
        val out = ByteArray(length)
        var index = -1
        val last = length - 1
        if (table == null) {
            value = position + -value
            index = -1
        }
        while (true) {
            index++
            out[index] = value.toByte()
            position++
            if (index == last) {
                return String(out, Charsets.ISO_8859_1)
            }
            value += -table!![position]
        }
    }

    /**
     * Length shrinks as the seed grows, 23 - lengthSeed*7: seed 0 gives 23 and seed 1 gives 16.
     * The first byte is valueSeed+97, and each later byte adds table[position] minus 4, reading
     * upward from positionSeed+4.
     */
    private fun decodeNameFromTableB(lengthSeed: Short, valueSeed: Byte, positionSeed: Byte, outName: Array<Any?>) {
        val table: ByteArray? = encodedTableB
        val length = 23 - lengthSeed * 7
        var value = valueSeed + 97
        var position = positionSeed + 4
        val out = ByteArray(length)
        var index = -1
        val last = length - 1
        if (table == null) {
            value = value + position - 4
            position++
            index = -1
        }
        while (true) {
            index++
            out[index] = value.toByte()
            if (index == last) {
                outName[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            value = value + table!![position] - 4
            position++
        }
    }

    /**
     * Called once from the last init block, before any decode that reads these keys.
     */
    private fun initKeys() {
        xorCharKey = '\u42b5'
        xorLongKey = -3350776595950081908L
        xorIntKey = 1823729804
    }
}
