/*
 * Implements a two-argument function reference whose invoke passes a ProtoBuf.Property to
 * MemberDeserializer.loadProperty and returns the PropertyDescriptor, with getOwner and
 * getSignature describing that target. The name getter runs a check before returning
 * "loadProperty". It reads a stored long through a class from ReflectiveLoader, then either reuses
 * a stored results array or rebuilds it by reflective calls and writes the array and a fresh long
 * back. It then compares the first ints of two IntArrays in the results and throws when they
 * differ. Class, field and method names come from private decoders over the byte tables and the
 * char key set up in init.
 */
package kotlin.reflect.jvm.internal

import android.content.Context
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import guard.DecodeState
import guard.ReflectiveLoader

/**
 * As an object there is one shared instance, so charKey and charMask are state shared by every
 * decodeChars call; FunctionReference(2) matches the two parameters of invoke.
 */
internal object LoadPropertyReference : FunctionReference(2), (MemberDeserializer, ProtoBuf.Property) -> PropertyDescriptor {
    @JvmField
    val tableD: ByteArray = byteArrayOf()
    @JvmField
    val tableDKey: Int = 97
    /**
     * Read by decodeStringFromA; the name getter indexes tableA[14], so the table must hold at
     * least 15 bytes.
     */
    @JvmField
    val tableA: ByteArray = byteArrayOf()
    @JvmField
    val tableAKey: Int = 239
    /**
     * Read by decodeBytes and indexed directly in the name getter at 7, 9, 25 and 32, so it needs
     * at least 33 bytes.
     */
    private var keyTable: ByteArray = byteArrayOf()
    @JvmField
    val seed: Int = 42

    /**
     * Stored masked: decodeChars unmasks a copy on every call, so this array itself is never
     * changed after initTables.
     */
    private var charKey: CharArray? = null
    private var charMask: Char = '\u0000'

    /**
     * Runs once on first access of the object, so charKey and charMask are set before any name
     * lookup reaches decodeChars.
     */
    init {
        initTables()
    }

    /**
     * The owner is the class of MemberDeserializer because the referenced function is a member of
     * that class.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    /**
     * Forwards straight to loadProperty; none of the checks in the name getter run on this path.
     */
    override fun invoke(deserializer: MemberDeserializer, property: ProtoBuf.Property): PropertyDescriptor =
        deserializer.loadProperty(property)

    // Decodes a pair-substituted char sequence with the XOR-masked key table, then XORs every char.
    private fun decodeChars(src: CharArray, extra: Byte, xor: Int, out: Array<Any?>) {
        val state = DecodeState()
        // The unmasked key is written to a new array, so each call starts again from the masked
        // charKey.
        var key = charKey
        if (key != null) {
            val length = key.size
            val copy = CharArray(length)
            for (i in 0 until length) {
                copy[i] = (key[i].code.toLong() xor 0x5abf5cb8ddb95725L).toInt().toChar()
            }
            key = copy
        }
        // c is the width of a square grid over the key: a code maps to row code / c and column
        // code % c, so the key must hold at least c*c chars; with c = 5, code 7 lands on row 1,
        // column 2.
        val c = (0x5abf5cb8ddb95725L xor charMask.code.toLong()).toInt().toChar().code
        // xor is the output length; with an odd length the final char has no partner and is only
        // shifted down by extra, e.g. xor = 5 gives limit 4 and target[4] = src[4] - extra.
        val target = CharArray(xor)
        val limit: Int
        if (xor % 2 != 0) {
            limit = xor - 1
            target[limit] = (src[limit].code - extra).toChar()
        } else {
            limit = xor
        }
        // limit is always even here, so this holds whenever there is at least one full pair to
        // decode.
        if (limit > 1) {
            state.index = 0
            while (state.index < limit) {
                state.first = src[state.index].code
                state.second = src[state.index + 1].code
                // An equal pair gets no key lookup; both chars are just shifted down by extra.
                if (state.first == state.second) {
                    target[state.index] = (state.first - extra).toChar()
                    target[state.index + 1] = (state.second - extra).toChar()
                } else {
                    state.firstRow = state.first / c
                    state.firstCol = state.first % c
                    state.secondRow = state.second / c
                    state.secondCol = state.second % c
                    // Same column: each row steps back one with wraparound, so with c = 5 row 0
                    // becomes row 4.
                    if (state.firstCol == state.secondCol) {
                        state.firstRow = (state.firstRow + c - 1) % c
                        state.secondRow = (state.secondRow + c - 1) % c
                        val i0 = state.firstRow * c + state.firstCol
                        val i1 = state.secondRow * c + state.secondCol
                        target[state.index] = key!![i0]
                        target[state.index + 1] = key[i1]
                    } else if (state.firstRow == state.secondRow) {
                        state.firstCol = (state.firstCol + c - 1) % c
                        state.secondCol = (state.secondCol + c - 1) % c
                        val i0 = state.firstRow * c + state.firstCol
                        val i1 = state.secondRow * c + state.secondCol
                        target[state.index] = key!![i0]
                        target[state.index + 1] = key[i1]
                    } else {
                        val i0 = state.firstRow * c + state.secondCol
                        val i1 = state.secondRow * c + state.firstCol
                        target[state.index] = key!![i0]
                        target[state.index + 1] = key[i1]
                    }
                }
                state.index += 2
            }
        }
        // Applied to all xor chars, including the unpaired tail char, after the pair step.
        for (i in 0 until xor) {
            target[i] = (target[i].code xor 0x359a).toChar()
        }
        // The result goes back through out[0], which each caller reads and casts to String.
        out[0] = target.concatToString()
    }

    /**
     * Yields length*23+5 bytes: the first is 119 - keyArg*37 cut to a byte, and each next one
     * subtracts tableA[index], with reads starting at tableA[baseArg+5]. ISO_8859_1 maps each byte
     * to one char, so the string has that many chars; length 1 gives 28.
     */
    private fun decodeStringFromA(keyArg: Int, baseArg: Short, length: Byte): String {
        val src = tableA
        var value = 119 - keyArg * 37
        val size = length * 23 + 5
        var index = baseArg + 4
        val res = ByteArray(size)
        var i = -1
        val l = size - 1
        if (src == null) {
            value = index + -l
            i = -1
        }
        while (true) {
            i++
            res[i] = value.toByte()
            index++
            if (i == l) {
                return String(res, Charsets.ISO_8859_1)
            }
            value += -src[index]
        }
    }

    /**
     * Yields length*4+27 bytes starting at 111 - keyArg*46; each next byte is the previous minus
     * tableD[index] plus 6, reading from tableD[baseArg+5] onward.
     */
    private fun decodeStringFromD(baseArg: Int, keyArg: Byte, length: Byte): String {
        var value = 111 - keyArg * 46
        val size = length * 4 + 27
        var index = baseArg + 4
        val src = tableD
        val res = ByteArray(size)
        var i = -1
        val l = size - 1
        if (src == null) {
            i = -1
            value = value + -index + 6
        }
        while (true) {
            i++
            res[i] = value.toByte()
            if (i == l) {
                return String(res, Charsets.ISO_8859_1)
            }
            index++
            value = value + -src[index] + 6
        }
    }

    /**
     * Yields length*7+16 bytes starting at baseArg+97; each next byte is the previous minus
     * keyTable[index] minus 4, reading from keyTable[add+5]. The string comes back through out[0].
     */
    private fun decodeBytes(length: Byte, baseArg: Int, add: Int, out: Array<Any?>) {
        var value = baseArg + 97
        val size = length * 7 + 16
        var index = add + 4
        val src = keyTable
        val res = ByteArray(size)
        var i = -1
        val l = size - 1
        if (src == null) {
            value = l - index - 4
            i = -1
        }
        while (true) {
            i++
            res[i] = value.toByte()
            index++
            if (i == l) {
                out[0] = String(res, Charsets.ISO_8859_1)
                return
            }
            value = value - src[index] - 4
        }
    }

    /**
     * Sets the masked key and mask read by decodeChars; called only from init.
     */
    private fun initTables() {
        charKey = CharArray(0)
        charMask = '\u5720'
    }

    // Reads the cached check results or recomputes and stores them, and fails when the two values differ.
    override val name: String
        get() {
            // refresh is true when the stored long is -1, or when it plus 1941 is below the long
            // from a no-arg static method on a class resolved by name.
            val refresh: Boolean = try {
                val stampHolder = ReflectiveLoader.load(
                    (64499 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    24 - (KeyEvent.getMaxKeyCode() shr 16),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 106
                ) as Class<*>
                // The one byte tableA[14] is used as the key, the negated base and the length, so
                // this field name depends on that single byte.
                val b = tableA[14]
                val stamp = stampHolder.getField(decodeStringFromA(b.toInt(), (-b).toByte().toShort(), tableA[14])).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val cs = charArrayOf()
                    val b1 = (TextUtils.getCapsMode("", 0, 0) + 48).toByte()
                    val i = 22 - Gravity.getAbsoluteGravity(0, 0)
                    val os1 = arrayOfNulls<Any>(1)
                    decodeChars(cs, b1, i, os1)
                    val clockClass = Class.forName(os1[0] as String)
                    val cs1 = charArrayOf()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val b2 = (22 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toByte()
                    val i1 = (ViewConfiguration.getScrollBarSize() shr 8) + 15
                    val os2 = arrayOfNulls<Any>(1)
                    decodeChars(cs1, b2, i1, os2)
                    stamp + 1941L < (clockClass.getDeclaredMethod(os2[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure in this lookup is replaced by a RuntimeException with no message or
                // cause.
                throw RuntimeException()
            }
            val results: Array<Any?>
            // No refresh: the results array is read from a static field whose name is decoded from
            // tableA[14]-1, so its first byte differs by 37 from the long field name.
            if (!refresh) {
                val c = (64499 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                val i = KeyEvent.keyCodeFromString("") + 24
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val loaded = ReflectiveLoader.load(
                    c, i,
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 107
                ) as Class<*>
                val bs = tableA
                val b = (bs[14] - 1).toByte()
                @Suppress("UNCHECKED_CAST")
                results = loaded.getField(decodeStringFromA(b.toInt(), (b.toInt() or 0x1a).toByte().toShort(), (bs[14] - 1).toByte())).get(null) as Array<Any?>
            } else {
                // Refresh path: a Context is taken from a no-arg static method, and its
                // applicationContext is used when it is not null.
                val cs = charArrayOf()
                val b = (View.combineMeasuredStates(0, 0) + 7).toByte()
                val i = 25 - KeyEvent.getModifierMetaStateMask().toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeChars(cs, b, i, os1)
                val uCls = Class.forName(os1[0] as String)
                val cs1 = charArrayOf()
                val b1 = (5 - ExpandableListView.getPackedPositionType(0L)).toByte()
                val i1 = (ViewConfiguration.getEdgeSlop() shr 16) + 18
                val os2 = arrayOfNulls<Any>(1)
                decodeChars(cs1, b1, i1, os2)
                var context = uCls.getMethod(os2[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context the getter returns early and nothing is stored, so the next
                // access tries the refresh again.
                if (context == null) {
                    return "loadProperty"
                }
                // Passes this object to a static method that returns an int; errors from the
                // invoked method are unwrapped and rethrown by their cause.
                val intValue: Int = try {
                    val os3 = arrayOf<Any?>(this)
                    val b2 = keyTable[25]
                    val b3 = (-keyTable[32]).toByte()
                    val os4 = arrayOfNulls<Any>(1)
                    decodeBytes(b2, b3.toInt(), (b3.toInt() shl 2).toByte().toInt(), os4)
                    val c1 = Class.forName(os4[0] as String)
                    val b4 = keyTable[25]
                    val b5 = (seed ushr 1).toByte()
                    val os5 = arrayOfNulls<Any>(1)
                    decodeBytes(b4, (b4.toInt() or 8).toByte().toInt(), b5.toInt(), os5)
                    c1.getMethod(os5[0] as String, Any::class.java).invoke(null, *os3) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Calls a static method with (context, intValue, 4), declared as (decoded class,
                // int, int), and expects an Array<Any?> back.
                results = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = intValue
                    args[0] = context
                    val b2 = tableD[55]
                    val b3 = tableD[28]
                    val cls = Class.forName(decodeStringFromD(b2.toInt(), b3, b3))
                    val b4 = tableD[20]
                    val b5 = tableD[8]
                    val s = decodeStringFromD(b4.toInt(), b5, b5)
                    val types = arrayOfNulls<Class<*>>(3)
                    val b6 = keyTable[9]
                    val b7 = keyTable[25]
                    val b8 = keyTable[7]
                    val os4 = arrayOfNulls<Any>(1)
                    decodeBytes(b6, b7.toInt(), b8.toInt(), os4)
                    types[0] = Class.forName(os4[0] as String)
                    types[1] = Int::class.javaPrimitiveType
                    types[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    cls.getMethod(s, *types).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val loaded = ReflectiveLoader.load(
                    (64500 - TextUtils.getOffsetBefore("", 0)).toChar(),
                    24 - View.combineMeasuredStates(0, 0),
                    106 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>
                val bs = tableA
                val b2 = (bs[14] - 1).toByte()
                // The array is stored before the long below; if producing the long fails, the old
                // long stays and the next access refreshes again.
                loaded.getField(decodeStringFromA(b2.toInt(), (b2.toInt() or 0x1a).toByte().toShort(), (bs[14] - 1).toByte())).set(null, results)
                // A fresh long from a second no-arg static method becomes the stored value that
                // later calls compare against.
                val longValue: Long = try {
                    val cs2 = charArrayOf()
                    val b3 = (48 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte()
                    val i2 = 21 - MotionEvent.axisFromString("")
                    val os3 = arrayOfNulls<Any>(1)
                    decodeChars(cs2, b3, i2, os3)
                    val clockClass = Class.forName(os3[0] as String)
                    val cs3 = charArrayOf()
                    val b4 = ((ViewConfiguration.getEdgeSlop() shr 16) + 22).toByte()
                    val i3 = 15 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val os4 = arrayOfNulls<Any>(1)
                    decodeChars(cs3, b4, i3, os4)
                    clockClass.getDeclaredMethod(os4[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val c2 = (64500 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                val i2 = 24 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val loaded2 = ReflectiveLoader.load(
                    c2, i2,
                    107 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                ) as Class<*>
                val bs1 = tableA
                val b3 = bs1[14]
                // Writes the long to the field the start of the getter reads, closing the refresh
                // cycle.
                loaded2.getField(decodeStringFromA(b3.toInt(), (-b3).toByte().toShort(), bs1[14])).set(null, longValue)
            }
            // results[0] and results[1] must each be a non-empty IntArray, otherwise the cast or
            // the index throws here.
            val outA = (results[1] as IntArray)[0]
            val outB = (results[0] as IntArray)[0]
            // On a mismatch the results go to two static methods in turn before the throw; if
            // either fails, its unwrapped cause propagates instead of the message-carrying
            // exception.
            if (outB != outA) {
                val list: MutableList<Any?> = ArrayList()
                val first = try {
                    val args = arrayOf<Any?>(results)
                    (ReflectiveLoader.load(
                        View.MeasureSpec.getSize(0).toChar(),
                        Gravity.getAbsoluteGravity(0, 0) + 36,
                        1145 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(first)
                val second = try {
                    val args = arrayOf<Any?>(results)
                    (ReflectiveLoader.load(
                        ExpandableListView.getPackedPositionType(0L).toChar(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 36,
                        1146 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(second)
                // The message is outB as text.
                throw RuntimeException(outB.toString())
            }
            // Equal values leave the name as "loadProperty", the same name that getSignature
            // describes.
            return "loadProperty"
        }

    /**
     * JVM descriptor of the target: one ProtoBuf$Property parameter and a PropertyDescriptor
     * result.
     */
    override fun getSignature(): String =
        "loadProperty(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Property;)Lorg/jetbrains/kotlin/descriptors/PropertyDescriptor;"
}
