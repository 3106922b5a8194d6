/*
 * Returns the members a Kotlin class declares itself, after a reflective check on a shared table
 * held in static fields of classes found through ClassResolver. Class, field and method names are
 * rebuilt at run time by the companion's decode helpers from masked byte and short tables, then
 * resolved with Class.forName, getField and getMethod. invoke either reuses the stored table, when
 * the stored long passes a comparison, or builds a new table from an application Context and an
 * int derived from this lambda, then stores that table and a fresh long. If the first ints of
 * table entries 1 and 0 differ, it throws; otherwise it returns declaredMembers.
 */
package kotlin.reflect.jvm.internal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import runtime.ClassResolver
import runtime.UriCursor

/**
 * Zero-argument function whose normal result is declaredMembers; everything invoke does before
 * that only decides whether to return that collection or throw.
 */
internal class DeclaredNonStaticMembersLambda(private val kClass: KClassImpl<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Any throwable from the body, including causes unwrapped from reflective calls, goes
        // through rethrow, which throws it unchanged, so callers see the original exception type
        // rather than a wrapper.
        try {
            var table: Array<Any?>
            // The stored table is reused unless the stored value is -1 or falls behind the current reading.
            val cached: Boolean = try {
                // The holder class is looked up from a char and two ints built from platform
                // getters; similar lookups recur wherever the stored table or stamp fields are
                // read or written.
                val c = (64500 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                val i = (ViewConfiguration.getEdgeSlop() shr 16) + 24
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val c1 = ClassResolver.findClass(c, i,
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 106) as Class<*>
                val b = tableA[14]
                val b1 = b
                // Reads a static long field whose name decodeName rebuilds from tableA[14]; a
                // stored -1 forces the rebuild path.
                val l = c1.getField(decodeName(b.toShort(), b1, b1.toInt())).getLong(null)
                if (l == -1L) {
                    false
                } else {
                    // The stored value plus 1868 must be at least the long returned by a static
                    // no-arg method of a run-time-named class; for example a stored 1000 is reused
                    // while that method returns at most 2868, and 2869 forces a rebuild.
                    val l1 = l + 1868L
                    val i1 = Color.rgb(0, 0, 0) - 1321646811
                    val i2 = (ViewConfiguration.getEdgeSlop() shr 16) + 943553834
                    val i3 = TextUtils.indexOf("", "", 0) + 14
                    val s = (AndroidCharacter.getMirror('0').code - 48).toShort()
                    val b2 = (TextUtils.getOffsetBefore("", 0) - 60).toByte()
                    val os1 = arrayOfNulls<Any>(1)
                    // decodeWithCursor writes the class name into os1[0]; the method name is then
                    // decoded the same way into os2[0].
                    decodeWithCursor(i1, i2, i3, s, b2, os1)
                    val c2 = Class.forName(os1[0] as String)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val i4 = -1338424006 -
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                    val i5 = (android.os.Process.myTid() shr 22) + 943553838
                    val i6 = TextUtils.getOffsetBefore("", 0) + 7
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val s1 = ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1).toShort()
                    val b3 = (97 - View.MeasureSpec.getSize(0)).toByte()
                    val os2 = arrayOfNulls<Any>(1)
                    decodeWithCursor(i4, i5, i6, s1, b3, os2)
                    l1 >= (c2.getDeclaredMethod(os2[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure during the check becomes a bare RuntimeException with no message or
                // cause.
                throw RuntimeException()
            }
            // Reuse path: the table is read from a static field whose name is seeded by tableA[14]
            // minus one, so it differs from the stamp field seeded by tableA[14] itself.
            if (cached) {
                val c = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 64500).toChar()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val c1 = ClassResolver.findClass(c,
                    25 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                    106 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
                val b = (tableA[14] - 1).toByte()
                val b1 = b
                table = c1.getField(decodeName(b.toShort(), b1, b1.toInt())).get(null) as Array<Any?>
            } else {
                // Rebuild path: a Context is first obtained by invoking a static no-arg method on
                // a class whose name is decoded at run time.
                val maxVolume = AudioTrack.getMaxVolume()
                val i = -1338423991 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val i1 = 943553833 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                val i2 = 18 - KeyEvent.getDeadChar(0, 0)
                val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
                val s = (-1 - (if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1)).toShort()
                val b = (-113 - View.resolveSizeAndState(0, 0, 0)).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeWithCursor(i, i1, i2, s, b, os1)
                val c = Class.forName(os1[0] as String)
                val i3 = (KeyEvent.getMaxKeyCode() shr 16) - 1338423967
                val i4 = 943553836 - TextUtils.indexOf("", "")
                val i5 = 10 - View.resolveSize(0, 0)
                val s1 = (ExpandableListView.getPackedPositionChild(0L) + 1).toShort()
                val packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0)
                val b1 = (-77 - (if (packedPositionForChild2 < 0L) -1 else if (packedPositionForChild2 == 0L) 0 else 1)).toByte()
                val os2 = arrayOfNulls<Any>(1)
                decodeWithCursor(i3, i4, i5, s1, b1, os2)
                var context = c.getMethod(os2[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no Context available, the members are returned at once; nothing is stored
                // and no table comparison takes place.
                if (context == null) {
                    return declaredMembers()
                }
                // The int is produced by a static method that takes one Object and is called with
                // this lambda. When a reflective call fails with a wrapped cause, the cause is
                // rethrown so the underlying exception surfaces.
                val intValue: Int = try {
                    val os3 = arrayOf<Any?>(this)
                    val b2 = byteTable!![25]
                    val b3 = b2
                    val os4 = arrayOfNulls<Any>(1)
                    decodeWithTable(b2.toShort(), b3.toShort(), b3.toInt(), os4)
                    val c1 = Class.forName(os4[0] as String)
                    val b4 = byteTable!![25]
                    val b5 = byteTable!![31]
                    val b6 = byteTable!![7]
                    val os5 = arrayOfNulls<Any>(1)
                    decodeWithTable(b4.toShort(), b5.toShort(), b6.toInt(), os5)
                    c1.getMethod(os5[0] as String, Any::class.java).invoke(null, *os3) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new table comes from a static three-argument method called with the Context,
                // the int above and 4. Its parameter types are a decoded class and two ints, and
                // its result is cast to an array.
                table = try {
                    val os3 = arrayOfNulls<Any>(3)
                    os3[2] = 4
                    os3[1] = intValue
                    os3[0] = context
                    val b2: Byte = 1
                    val b3 = b2
                    val c1 = Class.forName(decodeLabel(b2, b3, (b3 - 1).toShort()))
                    val b4: Byte = 0
                    val b5 = b4
                    val s2 = decodeLabel(b4, b5, (b5 + 1).toShort())
                    val cs = arrayOfNulls<Class<*>>(3)
                    val b6 = byteTable!![7]
                    val b7 = byteTable!![32]
                    val os4 = arrayOfNulls<Any>(1)
                    decodeWithTable(b6.toShort(), (b6.toInt() or 0x24).toByte().toShort(), b7.toInt(), os4)
                    cs[0] = Class.forName(os4[0] as String)
                    cs[1] = Int::class.java
                    cs[2] = Int::class.java
                    c1.getMethod(s2, *cs).invoke(null, *os3) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val c1 = ((ViewConfiguration.getEdgeSlop() shr 16) + 64500).toChar()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val c2 = ClassResolver.findClass(c1,
                    25 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                    (KeyEvent.getMaxKeyCode() shr 16) + 106) as Class<*>
                val b2 = (tableA[14] - 1).toByte()
                val b3 = b2
                // The new table goes into the same field the reuse path reads, so later calls can
                // reuse it once the stamp is written too.
                c2.getField(decodeName(b2.toShort(), b3, b3.toInt())).set(null, table)
                // A fresh long from a decoded static no-arg method becomes the new stamp; as in
                // the check, any failure becomes a bare RuntimeException.
                val longValue: Long = try {
                    val packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0)
                    val i6 = (if (packedPositionForChild3 < 0L) -1 else if (packedPositionForChild3 == 0L) 0 else 1) - 1338424026
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val i7 = 943553835 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val i8 = TextUtils.indexOf("", '0', 0) + 15
                    val s2 = (ViewConfiguration.getPressedStateDuration() shr 16).toShort()
                    val b4 = (Color.green(0) - 60).toByte()
                    val os3 = arrayOfNulls<Any>(1)
                    decodeWithCursor(i6, i7, i8, s2, b4, os3)
                    val c3 = Class.forName(os3[0] as String)
                    val i9 = -1338424006 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val i10 = Drawable.resolveOpacity(0, 0) + 943553838
                    val i11 = MotionEvent.axisFromString("") + 8
                    val s3 = (ViewConfiguration.getScrollBarSize() shr 8).toShort()
                    val b5 = (TextUtils.indexOf("", "", 0, 0) + 97).toByte()
                    val os5 = arrayOfNulls<Any>(1)
                    decodeWithCursor(i9, i10, i11, s3, b5, os5)
                    c3.getDeclaredMethod(os5[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val l: Long = longValue
                val c3 = ClassResolver.findClass(((ViewConfiguration.getJumpTapTimeout() shr 16) + 64500).toChar(),
                    24 - ExpandableListView.getPackedPositionGroup(0L),
                    106 - View.MeasureSpec.getMode(0)) as Class<*>
                val b4 = tableA[14]
                val b5 = b4
                // The stamp is written only after the table, so a failure in between leaves the
                // previous stamp in place.
                c3.getField(decodeName(b4.toShort(), b5, b5.toInt())).set(null, l)
            }
            // Entries 1 and 0 of the table must each be an IntArray with at least one element, or
            // the cast or index throws; only their first values are compared.
            val i = (table[1] as IntArray)[0]
            val i1 = (table[0] as IntArray)[0]
            // On a mismatch, two static methods on a resolved class each receive the whole table
            // and their results are added to a local list. A RuntimeException whose message is
            // entry 0's first int is then thrown.
            if (i1 != i) {
                val list: MutableList<Any?> = ArrayList()
                val o1: Any? = try {
                    val os1 = arrayOf<Any?>(table)
                    val c = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassResolver.findClass(c,
                        36 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                        1146 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *os1)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(o1)
                val o2: Any? = try {
                    val os1 = arrayOf<Any?>(table)
                    (ClassResolver.findClass(Color.green(0).toChar(),
                        TextUtils.getCapsMode("", 0, 0) + 36,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1146) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *os1)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(o2)
                throw RuntimeException(i1.toString())
            }
            return declaredMembers()
        } catch (undeclared: Throwable) {
            throw rethrow(undeclared)
        }
    }

    /**
     * Asks kClass for the members of its memberScope filtered to DECLARED belonginess, the members
     * the class declares itself as opposed to those it inherits.
     */
    fun declaredMembers(): Collection<*> =
        kClass.getMembers(kClass.memberScope, KDeclarationContainerImpl.MemberBelonginess.DECLARED)

    companion object {
        // Equals 0x88a6b17638715708 read as a signed long.
        private const val MASK: Long = -0x77594e89c78ea8f8L

        // Read by decodeWithCursor only when readTable is null. Its elements are unmasked the same
        // way as readTable's, but kept at short width.
        private var shortTable: ShortArray? = null

        // Source bytes for decodeLabel.
        @JvmField
        val fallbackTableD: ByteArray = byteArrayOf()

        @JvmField
        val tableSizeE: Int = 86

        // Source bytes for decodeName; element 14 also seeds the names of the stamp field and,
        // minus one, of the stored-table field.
        @JvmField
        val tableA: ByteArray = byteArrayOf()

        @JvmField
        val tableSizeB: Int = 162

        // Source bytes for decodeWithTable; invoke also indexes it directly to build that helper's
        // arguments.
        private var byteTable: ByteArray? = byteArrayOf()

        @JvmField
        val tableSizeC: Int = 60

        // keyI, keyW and keyR are held masked; each use XORs the value with MASK and keeps the low
        // 32 bits to get the working offset.
        private var keyI: Int = 2008542675

        private var keyW: Int = -4991937

        // Preferred source for decodeWithCursor; each element is XORed with MASK and truncated to
        // a byte before use.
        private var readTable: ByteArray? = byteArrayOf()

        private var keyR: Int = 946951936

        // Builds a string char by char from the masked tables and stores it in out[0].
        private fun decodeWithCursor(i: Int, i1: Int, i2: Int, s: Short, b: Byte, out: Array<Any?>) {
            val uriCursor = UriCursor()
            val builder = StringBuilder()
            // i3 is the character count: i2 plus the unmasked keyR, unless that sum equals -1.
            var i3 = i2 + (keyR.toLong() xor MASK).toInt()
            val i4: Int
            if (i3 == -1) {
                i4 = 1
            } else {
                i4 = 0
            }
            // A count of -1 is replaced by the table entry at i plus the unmasked keyI, unmasked
            // and added to the unmasked keyR. i4 becomes 1, which shifts the later start index by
            // one.
            if (i4 != 0) {
                var read = readTable
                if (read != null) {
                    val length = read.size
                    val bs = ByteArray(length)
                    for (i5 in 0 until length) {
                        // This unmasked copy only decides which table branch runs; the reads below
                        // index readTable directly and unmask each element themselves.
                        bs[i5] = (read[i5].toLong() xor MASK).toInt().toByte()
                    }
                    read = bs
                }
                if (read != null) {
                    i3 = ((readTable!![i + (keyI.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toByte() +
                        (keyR.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    i3 = ((shortTable!![i + (keyI.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                        (keyR.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less leaves the builder empty, so out[0] receives an empty
            // string.
            if (i3 > 0) {
                // Reading starts at i + count - 2 + the unmasked keyI + i4 and moves back one
                // element per character after the first.
                uriCursor.index = i + i3 - 2 + (keyI.toLong() xor MASK).toInt() + i4
                // The first char is i1 plus the unmasked keyW, taken with no table read.
                uriCursor.out = (i1 + (keyW.toLong() xor MASK).toInt()).toChar()
                builder.append(uriCursor.out)
                uriCursor.previous = uriCursor.out
                var read = readTable
                if (read != null) {
                    val length = read.size
                    val bs = ByteArray(length)
                    for (i5 in 0 until length) {
                        bs[i5] = (read[i5].toLong() xor MASK).toInt().toByte()
                    }
                    read = bs
                }
                val i5 = if (read != null) 1 else 0
                uriCursor.count = 1
                // Each later char is the previous code plus ((element + s), truncated to the
                // table's width, XOR b). For example, previous 'a' (97), element 3, s 0 and b 1
                // give 97 + (3 xor 1) = 99, which is 'c'.
                while (uriCursor.count < i3) {
                    if (i5 != 0) {
                        val b1 = (readTable!![uriCursor.index--].toLong() xor MASK).toInt().toByte()
                        uriCursor.out = (uriCursor.previous.code + ((b1 + s).toByte().toInt() xor b.toInt())).toChar()
                    } else {
                        val s1 = (shortTable!![uriCursor.index--].toLong() xor MASK).toInt().toShort()
                        uriCursor.out = (uriCursor.previous.code + ((s1 + s).toShort().toInt() xor b.toInt())).toChar()
                    }
                    builder.append(uriCursor.out)
                    uriCursor.previous = uriCursor.out
                    uriCursor.count++
                }
            }
            out[0] = builder.toString()
        }

        private fun decodeName(s: Short, b: Byte, i: Int): String {
            // The first read index is 31 - s*27, the output length is b*23 + 5 and the first byte
            // is 119 - i*37; for example b = 0 gives five bytes.
            var i1 = 30 - s * 27
            val bs: ByteArray? = tableA
            val i2 = b * 23 + 5
            var i3 = 119 - i * 37
            val bs1 = ByteArray(i2)
            var i4 = -1
            val i5 = i2 - 1
            if (bs == null) {
                i3 = i1 + -i3
            }
            // Each step stores the running value as a byte and then subtracts the next tableA
            // element, so every output byte is the previous byte minus one table entry.
            while (true) {
                i4++
                i1++
                bs1[i4] = i3.toByte()
                if (i4 == i5) {
                    // The java.lang.String(bytes, hibyte) constructor with hibyte 0 maps each byte
                    // b to the char b & 0xFF, so truncated values above 127 become U+0080 to
                    // U+00FF.
                    return java.lang.String(bs1, 0).toString()
                }
                i3 += -bs!![i1]
            }
        }

        private fun decodeLabel(b: Byte, b1: Byte, s: Short): String {
            // The length is 42 - s*37, so invoke's calls with s = 0 and s = 1 produce 42 and 5
            // bytes. Reading begins at index 45 - b*41, and the first byte is 119 - b1*20.
            var i = 119 - b1 * 20
            var i1 = 44 - b * 41
            val bs: ByteArray? = fallbackTableD
            val i2 = 42 - s * 37
            val bs1 = ByteArray(i2)
            val i3 = i2 - 1
            var i4: Int
            if (bs == null) {
                i = i1 + -i3 + 3
                i4 = 0
            } else {
                i4 = 0
            }
            // Each next byte is the current value minus the next fallbackTableD element plus 3,
            // truncated when stored.
            while (true) {
                i1++
                bs1[i4] = i.toByte()
                if (i4 == i3) {
                    return java.lang.String(bs1, 0).toString()
                }
                i4++
                i = i + -bs!![i1] + 3
            }
        }

        private fun decodeWithTable(s: Short, s1: Short, i: Int, out: Array<Any?>) {
            var i1 = 106 - i
            val bs: ByteArray? = byteTable
            // The length is s*7 + 16 and the first byte is 106 - i. Each later byte adds the next
            // byteTable element minus 4, with reads starting at index 41 - s1.
            val i2 = s * 7 + 16
            var i3 = 40 - s1
            val bs1 = ByteArray(i2)
            var i4: Int
            if (bs == null) {
                i4 = 0
                i1 = i1 + i3 - 4
            } else {
                i4 = 0
            }
            while (true) {
                val i5 = i4 + 1
                bs1[i4] = i1.toByte()
                i3++
                if (i5 == i2) {
                    // Uses the same hibyte-0 String constructor as decodeName, so every byte maps
                    // to a char in U+0000 to U+00FF.
                    out[0] = java.lang.String(bs1, 0).toString()
                    return
                }
                val b = bs!![i3]
                i4 = i5
                i1 = i1 + b - 4
            }
        }

        // It is declared to return RuntimeException so that call sites can write throw rethrow(e),
        // but it always throws its argument itself, checked or unchecked, and never returns.
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
