package com.prirero.android.modules.feed

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.fasterxml.jackson.core.type.TypeReference

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector

import core.ClassTable
import core.MapperProvider
import core.PairState

class AppScriptFlowCollector<T>(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val typeRef: TypeReference<*>
) : FlowCollector<T> {

    companion object {

        const val offsetBase: Int = 90

        const val lookupOffset: Int = 244

        private var xorKey: Char = '\u5720'

        private var lookupChars: CharArray? = charArrayOf()

        val constantBytes: ByteArray = byteArrayOf()

        private var readBytes: ByteArray = byteArrayOf()

        // Decodes character pairs through the grid in lookupChars, then unmasks every char.
        @JvmStatic
        private fun decodeChars(target: CharArray, startingIndex: Byte, loadOffset: Int, decodedResult: Array<Any?>) {
            val handler = PairState()
            val localLookupChars: CharArray? = lookupChars
            val chars: CharArray?
            if (localLookupChars != null) {
                val workingChars = CharArray(localLookupChars.size)
                for (i in localLookupChars.indices) {
                    workingChars[i] = (localLookupChars[i].code.toLong() xor 0x5abf5cb8ddb95725L).toInt().toChar()
                }
                chars = workingChars
            } else {
                chars = null
            }
            val workingLookupKey: Int = (0x5abf5cb8ddb95725L xor xorKey.code.toLong()).toInt().toChar().code
            val resultCharArray = CharArray(loadOffset)
            var altLoadOffset: Int = loadOffset
            if (loadOffset % 2 != 0) {
                altLoadOffset--
                resultCharArray[altLoadOffset] = (target[altLoadOffset].code - startingIndex).toChar()
            }
            if (altLoadOffset > 1) {
                handler.index = 0
                while (handler.index < altLoadOffset) {
                    handler.first = target[handler.index]
                    handler.second = target[handler.index + 1]
                    if (handler.first == handler.second) {
                        resultCharArray[handler.index] = (handler.first.code - startingIndex).toChar()
                        resultCharArray[handler.index + 1] = (handler.second.code - startingIndex).toChar()
                    } else {
                        handler.firstRow = handler.first.code / workingLookupKey
                        handler.firstColumn = handler.first.code % workingLookupKey
                        handler.secondRow = handler.second.code / workingLookupKey
                        handler.secondColumn = handler.second.code % workingLookupKey
                        if (handler.firstColumn == handler.secondColumn) {
                            handler.firstRow = (handler.firstRow + workingLookupKey - 1) % workingLookupKey
                            handler.secondRow = (handler.secondRow + workingLookupKey - 1) % workingLookupKey
                            val decodeCharIndex = handler.firstRow * workingLookupKey + handler.firstColumn
                            val nextIndex = handler.secondRow * workingLookupKey + handler.secondColumn
                            resultCharArray[handler.index] = chars!![decodeCharIndex]
                            resultCharArray[handler.index + 1] = chars[nextIndex]
                        } else if (handler.firstRow == handler.secondRow) {
                            handler.firstColumn = (handler.firstColumn + workingLookupKey - 1) % workingLookupKey
                            handler.secondColumn = (handler.secondColumn + workingLookupKey - 1) % workingLookupKey
                            val decodeCharIndex = handler.firstRow * workingLookupKey + handler.firstColumn
                            val nextIndex = handler.secondRow * workingLookupKey + handler.secondColumn
                            resultCharArray[handler.index] = chars!![decodeCharIndex]
                            resultCharArray[handler.index + 1] = chars[nextIndex]
                        } else {
                            val decodeCharIndex = handler.firstRow * workingLookupKey + handler.secondColumn
                            val nextIndex = handler.secondRow * workingLookupKey + handler.firstColumn
                            resultCharArray[handler.index] = chars!![decodeCharIndex]
                            resultCharArray[handler.index + 1] = chars[nextIndex]
                        }
                    }
                    handler.index += 2
                }
            }
            for (i in 0 until loadOffset) {
                resultCharArray[i] = (resultCharArray[i].code xor 0x359a).toChar()
            }
            decodedResult[0] = String(resultCharArray)
        }

        @JvmStatic
        private fun decodeName(
            loadIndex: Byte,
            loadMultiplier: Int,
            targetBytes: Int,
            decodedResult: Array<Any?>
        ) {
            val target = ByteArray(targetBytes * 2 + 16)
            var readIndex = loadMultiplier * 15 + 4
            var index = loadIndex + 105
            val last = target.size - 1
            var i = 0
            while (true) {
                target[i] = index.toByte()
                if (i == last) {
                    decodedResult[0] = String(target, Charsets.ISO_8859_1)
                    return
                }
                val next = readBytes[readIndex]
                i++
                readIndex++
                index = index - next + 2
            }
        }

        @JvmStatic
        private fun decodeLookupName(loadIndex: Byte, subtractThis: Int, targetBytes: Int): String {
            val target = ByteArray(33 - subtractThis)
            var index = loadIndex + 65
            var readIndex = 10 - targetBytes
            val last = target.size - 1
            var i = 0
            while (true) {
                target[i] = index.toByte()
                readIndex++
                if (i == last) {
                    return String(target, Charsets.ISO_8859_1)
                }
                val next = constantBytes[readIndex]
                i++
                index = index - next + 3
            }
        }
    }

    override suspend fun emit(value: T) {
        val decoded = decode(value)
        thisUnsafeFlow.emit(decoded)
    }

    private fun decode(value: T): Any? {
        val table: Array<*>

        // The cached table is recomputed when its stored timestamp is unset or older than 2044.
        val stale = try {
            val clazz = ClassTable.lookup(
                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                16 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                KeyEvent.keyCodeFromString("") + 90
            ) as Class<*>
            val checkedAt = clazz.getField(
                decodeLookupName(constantBytes[15], 29, constantBytes[5].toInt())
            ).getLong(null)
            if (checkedAt == -1L) {
                true
            } else {
                val timeClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    (29 - Drawable.resolveOpacity(0, 0)).toByte(),
                    21 - KeyEvent.getModifierMetaStateMask().toByte(),
                    timeClassName
                )
                val timeClass = Class.forName(timeClassName[0] as String)
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    (33 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(),
                    15 - View.resolveSizeAndState(0, 0, 0),
                    timeMethodName
                )
                checkedAt + 2044L < (timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (!stale) {
            val clazz = ClassTable.lookup(
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar(),
                16 - View.MeasureSpec.makeMeasureSpec(0, 0),
                Drawable.resolveOpacity(0, 0) + 90
            ) as Class<*>
            table = clazz.getField(
                decodeLookupName(constantBytes[6], constantBytes[6].toInt(), constantBytes[6].toInt())
            ).get(null) as Array<*>
        } else {
            val checksum = try {
                val className = arrayOfNulls<Any>(1)
                decodeName(readBytes[5], readBytes[5].toInt(), (readBytes[5] - 1).toByte().toInt(), className)
                val checker = Class.forName(className[0] as String)
                val methodSeed = (readBytes[5] - 1).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodSeed, methodSeed.toInt(), methodSeed.toInt(), methodName)
                checker.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }

            table = try {
                val clazz = ClassTable.lookup(
                    View.MeasureSpec.getMode(0).toChar(),
                    16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    View.MeasureSpec.getSize(0) + 90
                ) as Class<*>
                clazz.getMethod(
                    decodeLookupName(54, (-constantBytes[30]).toByte().toInt(), constantBytes[22].toInt()),
                    Int::class.java
                ).invoke(null, checksum) as Array<*>
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }

            val tableHolder = ClassTable.lookup(
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                16 - (ViewConfiguration.getEdgeSlop() shr 16),
                90 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>
            tableHolder.getField(
                decodeLookupName(constantBytes[6], constantBytes[6].toInt(), constantBytes[6].toInt())
            ).set(null, table)

            val now = try {
                val timeClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    (29 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toByte(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 22,
                    timeClassName
                )
                val timeClass = Class.forName(timeClassName[0] as String)
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    (TextUtils.indexOf("", '0', 0, 0) + 34).toByte(),
                    14 - TextUtils.lastIndexOf("", '0', 0, 0),
                    timeMethodName
                )
                timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val timeHolder = ClassTable.lookup(
                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar(),
                ((Process.getThreadPriority(0) + 20) shr 6) + 16,
                90 - PointF.length(0.0f, 0.0f).compareTo(0.0f)
            ) as Class<*>
            timeHolder.getField(
                decodeLookupName(constantBytes[15], 29, constantBytes[5].toInt())
            ).set(null, now)
        }

        val expected = (table[1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(table[2] as String)
            Toast.makeText(null, actual + (null as Int?)!!, Toast.LENGTH_LONG).show()
        }

        return MapperProvider.getMapper().convertValue(value, typeRef)
    }
}
