package kotlin.io

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.BufferedReader
import java.util.ArrayList
import java.util.NoSuchElementException
import kotlin.sequences.Sequence
import support.CipherState
import support.ClassResolver

private class LinesSequence(private val reader: BufferedReader) : Sequence<String> {
    public override fun iterator(): Iterator<String> = LinesIterator(reader)
}

private class LinesIterator(private val reader: BufferedReader) : Iterator<String> {

    companion object {
        private var seedChar: Char = '\ue88c'
        private var seedLong: Long = 7751177427619008845L
        private var seedInt: Int = 1823729804
        private val mask: Long = 0xd17fa6706cb3e88cUL.toLong()
        private val stringTableA: ByteArray = byteArrayOf()
        private val tableLimitB: Int = 0xf5
        private var stringTableC: ByteArray = byteArrayOf()
        private val tableLimitC: Int = 0x14
        private val stringTableD: ByteArray = byteArrayOf()
        private val tableLimitD: Int = 0x92

        // Builds a string with one char per byte, the high byte of every char being zero.
        private fun latin1String(bs: ByteArray): String {
            return String(CharArray(bs.size) { bs[it].toInt().and(0xff).toChar() })
        }

        // Decodes the chars of input with a key stream derived from the seeds and writes the result to outArray[0].
        private fun decodeChars(
            input: CharArray,
            carrySeed: CharArray,
            keySeed: CharArray,
            keyMask: Char,
            carryOffset: Int,
            outArray: Array<Any?>,
        ) {
            val state = CipherState()

            val key = keySeed.clone()
            val carry = carrySeed.clone()
            key[0] = (keyMask.code xor key[0].code).toChar()
            carry[2] = (carry[2].code + carryOffset.toChar().code).toChar()

            val length = input.size

            val resultCharArray = CharArray(length)
            state.index = 0
            while (state.index < length) {

                val carryIndex = (state.index + 2) % 4
                val slot = (state.index + 3) % 4
                state.value =
                    (((key[state.index % 4].code * 32718 + carry[carryIndex].code).rem(65535)).toChar())
                carry[slot] =
                    (((key[slot].code * 32718 + carry[carryIndex].code) / 65535).toChar())
                key[slot] = state.value
                resultCharArray[state.index] =
                    (key[slot].code.toLong() xor input[state.index].code.toLong() xor (seedLong.xor(mask)) xor (seedInt.toLong() xor mask).toInt().toLong() xor ((seedChar.code.toLong() xor mask).toInt().toChar()).code.toLong()).toInt().toChar()
                state.index++
            }

            outArray[0] = String(resultCharArray)

        }

        private fun decodeStringA(lengthSeed: Int, valueSeed: Int, indexSeed: Short): String {
            val table = stringTableA
            var value = valueSeed * 37 + 82
            val length = lengthSeed * 23 + 5
            val bytes = ByteArray(length)
            var index = 31 - indexSeed * 27
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = -last + index++
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    return latin1String(bytes)
                }
                pos++
                value += -table[index++]
            }
        }

        private fun decodeStringD(lengthSeed: Int, indexSeed: Int, valueSeed: Short): String {
            val table = stringTableD
            val length = 37 - lengthSeed * 32
            var index = 40 - indexSeed * 36
            var value = 119 - valueSeed * 8
            val bytes = ByteArray(length)
            val last = length - 1
            if (table == null) {
                value = -index + value
                index++
            }

            var pos = 0
            while (true) {
                bytes[pos] = value.toByte()
                val nextPos = pos + 1
                if (pos == last) {
                    return latin1String(bytes)
                }
                value += -table[index++]
                pos = nextPos
            }

        }

        private fun decodeStringC(indexSeed: Int, valueSeed: Short, lengthSeed: Int, outArray: Array<Any?>) {
            val table: ByteArray = stringTableC
            var index = 40 - indexSeed
            var value = valueSeed + 97
            val length = 23 - lengthSeed * 7
            val bytes = ByteArray(length)
            val last = length - 1

            if (table == null) {
                value = index - last - 4
            }
            var pos = 0
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    outArray[0] = latin1String(bytes)
                    return
                }
                value = value - table[++index] - 4
                pos++
            }

        }
    }

    private var nextValue: String? = null
    private var done: Boolean = false

    override fun hasNext(): Boolean {

        if (nextValue == null && !done) {
            nextValue = reader.readLine()
            if (nextValue == null) done = true
        }
        return nextValue != null
    }

    override fun next(): String {

        run check@{
            val values: Array<Any?>
            // The stored values are looked up again when no time stamp is stored or it has expired.
            val stale: Boolean = try {
                val clazz = ClassResolver.resolve(
                    (View.getDefaultSize(0, 0) + 64500).toChar(),
                    24 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 106
                ) as Class<*>
                val fieldByte = stringTableA[14]
                val stamp: Long = clazz.getField(
                    decodeStringA(
                        fieldByte.toInt(),
                        (fieldByte - 1).toByte().toInt(),
                        stringTableA[14].toShort()
                    )
                ).getLong(null)

                if (stamp == -1L) {
                    true
                } else {
                    val time = stamp + 1916L
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        charArrayOf(),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        Drawable.resolveOpacity(0, 0),
                        className
                    )
                    val cls: Class<*> = Class.forName(className[0] as String)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        charArrayOf(),
                        (55762 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                        ExpandableListView.getPackedPositionChild(0L) - 293337701,
                        methodName
                    )
                    val longTime = cls.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    time < longTime
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            if (!stale) {
                val cls2 = ClassResolver.resolve(
                    (64500 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 24,
                    106 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>

                val bArr = stringTableA
                val firstByte = (bArr[14] - 1).toByte()
                val secondByte = bArr[14]
                values = cls2.getField(
                    decodeStringA(
                        firstByte.toInt(),
                        secondByte.toInt(),
                        (secondByte - 1).toByte().toShort(),
                    )
                ).get(null) as Array<Any?>
            } else {
                val providerName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    charArrayOf(),
                    charArrayOf(),
                    (12169 - KeyEvent.normalizeMetaState(0)).toChar(),
                    TextUtils.indexOf("", "", 0),
                    providerName
                )
                val providerClass: Class<*> = Class.forName(providerName[0] as String)
                val getterName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    charArrayOf(),
                    charArrayOf(),
                    (30120 - TextUtils.indexOf("", "", 0)).toChar(),
                    Color.argb(0, 0, 0, 0),
                    getterName
                )
                var context = providerClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without an application context the check is skipped.
                if (context == null) {
                    return@check
                }

                val code: Int = try {
                    val args = arrayOf<Any?>(this@LinesIterator)
                    val className = arrayOfNulls<Any>(1)
                    decodeStringC(
                        stringTableC[25].toInt(),
                        (-stringTableC[32]).toByte().toShort(),
                        stringTableC[9].toInt(),
                        className
                    )
                    val cls: Class<*> = Class.forName(className[0] as String)
                    val indexByte = (-stringTableC[31]).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringC(
                        indexByte.toInt(),
                        (indexByte.toInt() and 0x38).toByte().toShort(),
                        stringTableC[9].toInt(),
                        methodName
                    )
                    cls.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                values = try {
                    val args = arrayOf<Any?>(context, code, 4)
                    val nameByte = stringTableD[19]
                    val lengthByte = (nameByte + 1).toByte()
                    val cls: Class<*> = Class.forName(
                        decodeStringD(
                            nameByte.toInt(),
                            lengthByte.toInt(),
                            lengthByte.toShort()
                        )
                    )
                    val methodName = decodeStringD(
                        (stringTableD[6] - 1).toByte().toInt(),
                        stringTableD[19].toInt(),
                        stringTableD[19].toShort()
                    )
                    val typeByte = stringTableC[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeStringC(37, typeByte.toShort(), typeByte.toInt(), typeName)
                    val types = arrayOf<Class<*>?>(
                        Class.forName(typeName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    cls.getMethod(methodName, *types).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val valuesHolder = ClassResolver.resolve(
                    (64500 - TextUtils.indexOf("", "", 0)).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 25,
                    Color.red(0) + 106
                ) as Class<*>
                val firstByte = (stringTableA[14] - 1).toByte()
                val secondByte = stringTableA[14]
                valuesHolder.getField(
                    decodeStringA(
                        firstByte.toInt(),
                        secondByte.toInt(),
                        (secondByte - 1).toByte().toShort()
                    )
                ).set(null, values)

                val longTime: Long = try {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        charArrayOf(),
                        View.MeasureSpec.getSize(0).toChar(),
                        -1 - TextUtils.indexOf("", '0', 0),
                        className
                    )
                    val cls: Class<*> = Class.forName(className[0] as String)
                    val keyMask = (55762 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        charArrayOf(),
                        keyMask,
                        -293337702 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        methodName
                    )
                    cls.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                val timeHolder = ClassResolver.resolve(
                    (64500 - View.getDefaultSize(0, 0)).toChar(),
                    24 - Color.green(0),
                    106 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>
                val timeByte = stringTableA[14]
                timeHolder.getField(
                    decodeStringA(
                        timeByte.toInt(),
                        (timeByte - 1).toByte().toInt(),
                        stringTableA[14].toShort()
                    )
                ).set(null, longTime)
            }

            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first: Any? = try {
                    val args = arrayOf<Any?>(values)
                    (ClassResolver.resolve(
                        (android.os.Process.myPid() shr 22).toChar(),
                        36 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1146
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(first)
                val second: Any? = try {
                    val args = arrayOf<Any?>(values)
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 36,
                        (android.os.Process.myTid() shr 22) + 1146
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(second)
                throw RuntimeException(actual.toString())
            }
        }

        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextValue
        nextValue = null
        return answer!!
    }
}
