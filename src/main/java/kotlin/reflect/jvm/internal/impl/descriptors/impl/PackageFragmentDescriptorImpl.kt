package kotlin.reflect.jvm.internal.impl.descriptors.impl

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName
import support.ClassResolver
import support.DecodeState

public abstract class PackageFragmentDescriptorImpl(module: ModuleDescriptor, fqName: FqName) :
DeclarationDescriptorNonRootImpl(module, Annotations.EMPTY, fqName.shortNameOrSpecial(), SourceElement.NO_SOURCE), PackageFragmentDescriptor  {
    // Before returning the name, the two values of a stored check result are compared; a mismatch throws.
    final override val fqName: FqName = fqName
        get() {
            val results: Array<Any?>
            // The stored result is reused unless its timestamp is unset or stale.
            val refresh = try {
                val holder = ClassResolver.resolveClass((Color.green(0) + 64500).toChar(),
                        24 - (android.os.Process.myPid() shr 22),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 106) as Class<*>
                val seed = fieldNameData[14]
                val negated = (-seed).toByte()
                val stamp = holder.getField(decodeFieldName(seed.toShort(), negated, negated.toShort())).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val clockChars = charArrayOf()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clockShift = (30 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
                    val clockLength = Color.blue(0) + 22
                    val clockClassOut = arrayOfNulls<Any>(1)
                    decodeTableName(clockChars, clockShift, clockLength, clockClassOut)
                    val clockClass = Class.forName(clockClassOut[0] as String)
                    val methodChars = charArrayOf()
                    val methodShift = (68 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte()
                    val methodLength = 15 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeTableName(methodChars, methodShift, methodLength, methodOut)
                    stamp + 1888L < (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!refresh) {
                val holder = ClassResolver.resolveClass((64500 - Color.red(0)).toChar(),
                        TextUtils.indexOf("", '0') + 25, ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 106) as Class<*>
                val seed = (fieldNameData[14] + 1).toByte()
                @Suppress("UNCHECKED_CAST")
                results = holder.getField(decodeFieldName(26.toShort(), seed, seed.toShort())).get(null) as Array<Any?>
            } else {
                val appChars = charArrayOf()
                val appShift = (123 - TextUtils.indexOf("", "", 0, 0)).toByte()
                val appLength = 26 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val appClassOut = arrayOfNulls<Any>(1)
                decodeTableName(appChars, appShift, appLength, appClassOut)
                val appClass = Class.forName(appClassOut[0] as String)
                val contextChars = charArrayOf()
                val contextShift = (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 36).toByte()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val contextLength = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 17
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeTableName(contextChars, contextShift, contextLength, contextMethodOut)
                var context = appClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return field
                }
                val intValue = try {
                    val args = arrayOf<Any?>(this)
                    val classStart = lookupNameData[32]
                    val classOffset = lookupNameData[25]
                    val classLength = lookupNameData[7]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookupName(classStart, classOffset.toInt(), classLength.toShort(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val methodStart = (LOOKUP_NAME_SEED and 0x2e).toByte()
                    val methodOffset = lookupNameData[31]
                    val methodLength = lookupNameData[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupName(methodStart, methodOffset.toInt(), methodLength.toShort(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = intValue
                    args[0] = context
                    val classStart: Byte = 0
                    val classLength = (classStart + 1).toByte()
                    val checkClass = Class.forName(decodeMemberName(classStart.toShort(), classLength, (classLength - 1).toByte().toInt()))
                    val methodStart = (METHOD_NAME_SEED and 1).toByte()
                    val methodLength = (methodStart - 1).toByte()
                    val methodName = decodeMemberName(methodStart.toShort(), methodLength, (methodLength + 1).toByte().toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeStart = lookupNameData[25]
                    val typeLength = lookupNameData[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeLookupName(typeStart, (typeStart.toInt() or 0x25).toByte().toInt(), typeLength.toShort(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    checkClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolder = ClassResolver.resolveClass((64500
                        - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                        24 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 106) as Class<*>
                val resultSeed = (fieldNameData[14] + 1).toByte()
                resultHolder.getField(decodeFieldName(26.toShort(), resultSeed, resultSeed.toShort())).set(null, results)
                val longValue = try {
                    val clockChars = charArrayOf()
                    val clockShift = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 29).toByte()
                    val clockLength = 22 - KeyEvent.normalizeMetaState(0)
                    val clockClassOut = arrayOfNulls<Any>(1)
                    decodeTableName(clockChars, clockShift, clockLength, clockClassOut)
                    val clockClass = Class.forName(clockClassOut[0] as String)
                    val methodChars = charArrayOf()
                    val methodShift = ((android.os.Process.myPid() shr 22) + 68).toByte()
                    val methodLength = Color.red(0) + 15
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeTableName(methodChars, methodShift, methodLength, methodOut)
                    clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stamp: Long? = longValue
                val stampKind = (TextUtils.indexOf("", "") + 64500).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val stampHolder = ClassResolver.resolveClass(stampKind,
                        24 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), 106 - View.MeasureSpec.getSize(0)) as Class<*>
                val stampSeed = fieldNameData[14]
                val negatedSeed = (-stampSeed).toByte()
                stampHolder.getField(decodeFieldName(stampSeed.toShort(), negatedSeed, negatedSeed.toShort())).set(null, stamp)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(results)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolveClass((if (packedPositionForGroup < 0L) -1
                            else if (packedPositionForGroup == 0L) 0 else 1).toChar(), KeyEvent.normalizeMetaState(0) + 36,
                            1145 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(first)
                val second = try {
                    val args = arrayOf<Any?>(results)
                    val kind = TextUtils.getCapsMode("", 0, 0).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolveClass(kind,
                            37 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            1146 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>)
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
            return field
        }

    override fun getContainingDeclaration(): ModuleDescriptor {
        return super.getContainingDeclaration() as ModuleDescriptor
    }

    override fun getSource(): SourceElement {
        return SourceElement.NO_SOURCE
    }

    public override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R, D>, data: D): R {
        return visitor.visitPackageFragmentDescriptor(this, data)
    }

    override fun toString(): String {
        return debugString
    }

    private val debugString: String = "package " + fqName + "" + module
    companion object {
        @JvmField
        val methodNameData: ByteArray = byteArrayOf()
        const val METHOD_NAME_SEED: Int = 167
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()
        const val FIELD_NAME_SEED: Int = 46
        private var lookupNameData: ByteArray = byteArrayOf()
        const val LOOKUP_NAME_SEED: Int = 153
        private var charTable: CharArray = charArrayOf()
        private var charTableKey: Char = '\u5720'

        // Decodes a name from pairs of characters looked up in the decoded character table.
        private fun decodeTableName(chars: CharArray, shift: Byte, length: Int, out: Array<Any?>) {
            val state = DecodeState()
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    decoded[i] = (table[i].code.toLong() xor 0x5abf5cb8ddb95725L).toInt().toChar()
                }
                table = decoded
            }
            val width = (0x5abf5cb8ddb95725L xor charTableKey.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairEnd: Int
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = chars[state.index].code
                    state.second = chars[state.index + 1].code
                    if (state.first == state.second) {
                        result[state.index] = (state.first - shift).toChar()
                        result[state.index + 1] = (state.second - shift).toChar()
                    } else {
                        state.firstRow = state.first / width
                        state.firstColumn = state.first % width
                        state.secondRow = state.second / width
                        state.secondColumn = state.second % width
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + width - 1) % width
                            state.secondRow = (state.secondRow + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.index] = table[firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.index] = table[firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            result[state.index] = table[firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Decodes a field name from the running sums of fieldNameData; each byte becomes one char.
        private fun decodeFieldName(start: Short, length: Byte, seed: Short): String {
            val data = fieldNameData
            val size = length * 23 + 5
            var index = start + 4
            var value = 119 - seed * 37
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                position = -1
                value = index + value
            }
            while (true) {
                index++
                position++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, 0, result.size, Charsets.ISO_8859_1)
                }
                value = data[index] + value
            }
        }

        // Decodes a class or method name from the running sums of methodNameData; each byte becomes one char.
        private fun decodeMemberName(start: Short, length: Byte, seed: Int): String {
            var value = seed * 20 + 99
            val size = length * 37 + 5
            val data = methodNameData
            var index = start * 41 + 4
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                var next = index
                next++
                position = 0
                value = value + -index + 3
                index = next
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, 0, result.size, Charsets.ISO_8859_1)
                }
                val step = data[index]
                position++
                index++
                value = value + -step + 3
            }
        }

        // Decodes a name from the running sums of lookupNameData; each byte becomes one char.
        private fun decodeLookupName(start: Byte, offset: Int, length: Short, out: Array<Any?>) {
            val size = 23 - length * 7
            val data = lookupNameData
            var index = 41 - offset
            var value = start + 97
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                val next = value + index
                index++
                value = next - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, 0, result.size, Charsets.ISO_8859_1)
                    return
                }
                val step = data[index]
                position++
                index++
                value = value + step - 4
            }
        }
    }
}
