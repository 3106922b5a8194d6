/*
 * Hosts the video player screen: it takes a stream uri, a video id and a sound-controls flag from
 * saved state or arguments, attaches itself as a listener to the shared player from
 * Utils.getPlayer() in onStart, and detaches in onStop. Before super.onCreate, onCreate runs up to
 * five reflective integrity checks, but only when stringTable is non-empty. Each check caches a
 * result array and a timestamp in static fields reached through ClassResolver. onStop puts back
 * the mute state recorded in onCreate unless the activity is changing configuration.
 * sendStatistics turns player statistics into LiveStreamEvent analytics, and the companion holds
 * argument keys, bundle builders and the table-driven name decoders the checks use.
 */
package com.prirero.android.ui.player

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.utils.analytics.events.LiveStreamEvent

import java.util.ArrayList

import kotlin.math.sign

import app.AnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import common.NetworkUtils
import common.PlayerListener
import common.Utils
import o.ClassResolver
import o.DebugCheck
import o.DecoderState
import o.ViewTargetObserver

/**
 * Of the PlayerListener callbacks in this class, only onMutedStateChanged and sendStatistics do
 * any work; the loading, metadata, subtitle and first-frame callbacks are empty.
 */
class PlayerFragment : CoreFragment(R.layout.fragment_player), ViewTargetObserver,
    PlayerListener {

    /**
     * Non-null only between onViewCreated and onDestroyView; it is set by bind and cleared as the
     * last step of onDestroyView.
     */
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws a NullPointerException outside the view lifecycle, so onStop and onDestroyView must
     * touch it before _binding is cleared.
     */
    private val binding: FragmentPlayerBinding get() = _binding!!

    /**
     * Restored in onViewCreated, where saved state takes precedence over fragment arguments;
     * passed to play() on every onStart when non-null.
     */
    private var uri: String? = null
    /**
     * When null, sendStatistics returns at once and no analytics event is sent.
     */
    private var videoId: String? = null
    /**
     * Chooses which mute control is shown: the fragment's own button when true, the player view's
     * sound button when false.
     */
    private var showSoundControls: Boolean = false

    /**
     * Mute state as it stood when the fragment was first created, taken from the player volume
     * being exactly 0f. It is saved and restored through INITIAL_MUTED_KEY so a recreated fragment
     * keeps the original value rather than the current one, and onStop writes it back to the
     * player.
     */
    private var initialMutedValue: Boolean = false

    /**
     * Only dismissed and cleared in onDestroyView.
     */
    private var snackbar: Snackbar? = null

    /**
     * Each check builds its result as a two-element array of one-slot IntArrays, index 0 holding
     * the actual value and index 1 the expected one, and acts only when the two differ. Checks run
     * in a fixed order because seeds assigned in early checks (timeFieldSeed, resultSeedA,
     * resultSeedB) are reused to build field and method names in later ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each check stores its result and the time it was computed in static fields
        // and reuses the stored result while it is recent enough
        if (stringTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Class and method names used by every freshness test and timestamp store below;
        // decodeString returns its string through out[0].
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 128, null, null, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), 127 - (ViewConfiguration.getDoubleTapTimeout() shr 16), null, null, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // Assigned 83 inside the try below. Any exception there is rethrown, so the value is
        // always 83 when the first, fourth and timestamp-store steps reuse it.
        var timeFieldSeed: Byte = 0
        // A stored timestamp of -1 means nothing is cached. Otherwise the cache counts as fresh
        // while the timestamp plus 1919 is at least the value returned by the reflected clock
        // method, e.g. stored 5000 against clock 6000 passes, against clock 7000 fails.
        val firstCacheValid = try {
            val holder = ClassResolver.resolve(
                (ExpandableListView.getPackedPositionGroup(0L) + 6330).toChar(),
                3 - KeyEvent.normalizeMetaState(0),
                (android.os.Process.myTid() shr 22) + 63
            ) as Class<*>
            val first = (-stringTable[106]).toByte()
            val second = (-stringTable[62]).toByte()
            timeFieldSeed = 83
            val timestamp = holder.getField(decodeName(first.toInt(), second.toInt(), timeFieldSeed)).getLong(null)
            timestamp != -1L && timestamp + 1919L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any lookup or reflection failure becomes a bare RuntimeException, which ends
            // onCreate before super.onCreate runs.
            throw RuntimeException()
        }
        val firstResult: Array<*>
        if (firstCacheValid) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val holder = ClassResolver.resolve(
                (6331 - elapsedRealtime.sign).toChar(),
                TextUtils.indexOf("", '0', 0) + 4,
                63 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            ) as Class<*>
            val first = stringTable[63]
            val second = stringTable[9]
            // The field name comes from stringTable[63] and stringTable[9], with the seed being
            // the second value ORed with 0x1e. The store step uses the same expression, so the
            // cached array is read from the field name it was written to.
            firstResult = holder.getField(decodeName(first.toInt(), second.toInt(), (second.toInt() or 0x1e).toByte()))
                .get(null) as Array<*>
        } else {
            // A fresh checker instance is built with its no-arg constructor. Unwrapping the cause
            // surfaces the constructor's own exception instead of the reflection wrapper.
            val checker: Any? = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ClassResolver.resolve(
                    (elapsedRealtimeNanos.sign + 50164).toChar(),
                    8 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    130 - TextUtils.getTrimmedLength("")
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The expected value comes from a static method that takes the checker and returns an
            // Int.
            val expected: Int = try {
                (ClassResolver.resolve(
                    (6330 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                    2 - TextUtils.indexOf("", '0', 0, 0),
                    63 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>).getMethod(
                    decodeName(stringTable[30].toInt(), stringTable[11].toInt(), 80),
                    ClassResolver.resolve(
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 32695).toChar(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 24,
                        66 - View.resolveSizeAndState(0, 0, 0)
                    ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The actual slot is fixed at 0, so this check matches only when the method above
            // returns 0; for example a returned 3 gives actual 0 against expected 3, which counts
            // as a mismatch.
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = expected
            val uptimeMillis = SystemClock.uptimeMillis()
            val holder = ClassResolver.resolve(
                (6331 - uptimeMillis.sign).toChar(),
                View.resolveSize(0, 0) + 3,
                63 - (android.os.Process.myTid() shr 22)
            ) as Class<*>
            val first = stringTable[63]
            val second = stringTable[9]
            // The result is stored before the timestamp, so a timestamp is written only once a
            // result array exists for it.
            holder.getField(decodeName(first.toInt(), second.toInt(), (second.toInt() or 0x1e).toByte()))
                .set(null, firstResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassResolver.resolve(
                (6329 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                3 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                TextUtils.lastIndexOf("", '0', 0, 0) + 64
            ) as Class<*>
            // The timestamp field name is built from the same arguments as the freshness test
            // above, so the next onCreate finds this value.
            timeHolder.getField(
                decodeName((-stringTable[106]).toByte().toInt(), (-stringTable[62]).toByte().toInt(), timeFieldSeed)
            ).set(null, now)
        }
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        // Only a mismatch between the two slots triggers DebugCheck, here with 4096 as its third
        // argument.
        if (firstActual != firstExpected) {
            DebugCheck(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Set to 28 and 54 inside the next try. The fourth and fifth checks reuse both to name
        // their result field and method, so this check must keep running before them.
        var resultSeedA: Byte = 0
        var resultSeedB: Byte = 0
        // Same freshness rule as the first check, but with 2040 added to the stored timestamp.
        val secondCacheValid = try {
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(
                (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1).toChar(),
                TextUtils.lastIndexOf("", '0', 0, 0) + 17,
                90 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>
            resultSeedA = 28
            resultSeedB = 54
            val timestamp = holder.getField(
                decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte())
            ).getLong(null)
            timestamp != -1L && timestamp + 2040L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Left null when no Context can be obtained, in which case the comparison below is
        // skipped.
        val secondResult: Array<*>?
        if (secondCacheValid) {
            val length = PointF.length(0.0f, 0.0f)
            val holder = ClassResolver.resolve(
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                16 - (ViewConfiguration.getTouchSlop() shr 8),
                90 - (android.os.Process.myTid() shr 22)
            ) as Class<*>
            val first = stringTable[63]
            val second = stringTable[9]
            secondResult = holder.getField(decodeName(first.toInt(), second.toInt(), (second.toInt() or 0x1e).toByte()))
                .get(null) as Array<*>
        } else {
            // A Context is obtained from a static no-arg method of a decoded class and narrowed to
            // its application context when present.
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), (ViewConfiguration.getTapTimeout() shr 16) + 127, null, null, contextClassOut)
            val contextClass = Class.forName(contextClassOut[0] as String)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), TextUtils.indexOf("", "") + 127, null, null, contextMethodOut)
            var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                secondResult = null
            } else {
                // The check value comes from a static method whose class and name are decoded
                // through decodeLookup and which receives this fragment as its single Any
                // argument. The third, fourth and fifth checks repeat the same block.
                val checkValue: Int = try {
                    val first = lookupTable[25]
                    val second = lookupTable[7]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookup(first.toShort(), first, second.toShort(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val third = lookupTable[7]
                    val fourth = lookupTable[31]
                    val fifth = lookupTable[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookup(third.toShort(), fourth, fifth.toShort(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result array comes from a static method taking the Context and the check
                // value.
                secondResult = try {
                    (ClassResolver.resolve(
                        ExpandableListView.getPackedPositionType(0L).toChar(),
                        16 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        TextUtils.getCapsMode("", 0, 0) + 90
                    ) as Class<*>).getMethod(
                        decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // As in the first check, the result is stored first and the timestamp second, both
                // under names derived from the same seeds as the cached reads.
                val holderChar = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                val holder = ClassResolver.resolve(
                    holderChar,
                    17 - uptimeMillis.sign,
                    ExpandableListView.getPackedPositionGroup(0L) + 90
                ) as Class<*>
                val first = stringTable[63]
                val second = stringTable[9]
                holder.getField(decodeName(first.toInt(), second.toInt(), (second.toInt() or 0x1e).toByte()))
                    .set(null, secondResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0).toChar(),
                    Color.rgb(0, 0, 0) + 16777232,
                    Gravity.getAbsoluteGravity(0, 0) + 90
                ) as Class<*>).getField(
                    decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte())
                ).set(null, now)
            }
        }
        // A null result means the check was skipped for lack of a Context.
        if (secondResult != null) {
            val secondExpected = (secondResult[1] as IntArray)[0]
            val secondActual = (secondResult[0] as IntArray)[0]
            // On a mismatch DebugCheck receives 512 as its third argument.
            if (secondActual != secondExpected) {
                DebugCheck(secondActual, secondExpected, 512)
                val values = IntArray(secondActual)
                val last = secondActual - 1
                values[last] = 1
                Toast.makeText(null, values[secondActual * last % 2 - 1], 1).show()
            }
        }

        // Assigned 53 inside the try below and reused when the third timestamp is stored.
        var thirdTimeSeed: Byte = 0
        // The timestamp field name comes from stringTable[15] and that value minus 5, and the
        // stored time gets 1850 added before the comparison.
        val thirdCacheValid = try {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val holderChar = (1 - elapsedCpuTime.sign).toChar()
            val holderLength = 16 - Color.red(0)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val holder = ClassResolver.resolve(holderChar, holderLength, 91 - elapsedRealtime.sign) as Class<*>
            val first = stringTable[15]
            thirdTimeSeed = 53
            val timestamp = holder.getField(decodeName(first.toInt(), (first - 5).toByte().toInt(), thirdTimeSeed))
                .getLong(null)
            timestamp != -1L && timestamp + 1850L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val thirdResult: Array<*>?
        if (thirdCacheValid) {
            val holder = ClassResolver.resolve(
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                View.MeasureSpec.getSize(0) + 16,
                Color.green(0) + 90
            ) as Class<*>
            // Read under the name built from stringTable[30], stringTable[11] and seed 80, which
            // is also the name of the method invoked when recomputing.
            thirdResult = holder.getField(decodeName(stringTable[30].toInt(), stringTable[11].toInt(), 80))
                .get(null) as Array<*>
        } else {
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), ImageFormat.getBitsPerPixel(0) + 128, null, null, contextClassOut)
            val contextClass = Class.forName(contextClassOut[0] as String)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), 127 - Color.red(0), null, null, contextMethodOut)
            var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                thirdResult = null
            } else {
                val checkValue: Int = try {
                    val first = lookupTable[25]
                    val second = lookupTable[7]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookup(first.toShort(), first, second.toShort(), classOut)
                    val checkClass = Class.forName(classOut[0] as String)
                    val third = lookupTable[7]
                    val fourth = lookupTable[31]
                    val fifth = lookupTable[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookup(third.toShort(), fourth, fifth.toShort(), methodOut)
                    checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Set to 80 inside the try; a failure there is rethrown, so the store below always
                // uses 80.
                var methodSeed: Byte = 0
                thirdResult = try {
                    val holder = ClassResolver.resolve(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        16 - (KeyEvent.getMaxKeyCode() shr 16),
                        90 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    ) as Class<*>
                    val first = stringTable[30]
                    val second = stringTable[11]
                    methodSeed = 80
                    holder.getMethod(
                        decodeName(first.toInt(), second.toInt(), methodSeed),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holderChar = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val holder = ClassResolver.resolve(
                    holderChar,
                    17 - elapsedRealtimeNanos.sign,
                    90 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>
                holder.getField(decodeName(stringTable[30].toInt(), stringTable[11].toInt(), methodSeed))
                    .set(null, thirdResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassResolver.resolve(
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 16,
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 90
                ) as Class<*>
                val first = stringTable[15]
                timeHolder.getField(decodeName(first.toInt(), (first - 5).toByte().toInt(), thirdTimeSeed))
                    .set(null, now)
            }
        }
        // Unlike the other checks, a mismatch here throws a RuntimeException whose message is the
        // actual value, after DebugCheck gets 4 as its third argument.
        if (thirdResult != null) {
            val thirdExpected = (thirdResult[1] as IntArray)[0]
            val thirdActual = (thirdResult[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                DebugCheck(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // The timestamp field name is built with the first check's expression and timeFieldSeed,
        // and 2022 is added before comparing.
        val fourthCacheValid = try {
            val holderChar = TextUtils.indexOf("", "").toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val timestamp = (ClassResolver.resolve(
                holderChar,
                packedPositionForGroup.sign + 16,
                89 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>).getField(
                decodeName((-stringTable[106]).toByte().toInt(), (-stringTable[62]).toByte().toInt(), timeFieldSeed)
            ).getLong(null)
            timestamp != -1L && timestamp + 2022L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<*>
        if (fourthCacheValid) {
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ClassResolver.resolve(
                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                (ViewConfiguration.getTouchSlop() shr 8) + 16,
                90 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            ) as Class<*>
            val seed = stringTable[9]
            // The field name is decoded with stringTable[9] passed as all three arguments.
            fourthResult = holder.getField(decodeName(seed.toInt(), seed.toInt(), seed)).get(null) as Array<*>
        } else {
            val checkValue: Int = try {
                val first = lookupTable[25]
                val second = lookupTable[7]
                val classOut = arrayOfNulls<Any>(1)
                decodeLookup(first.toShort(), first, second.toShort(), classOut)
                val checkClass = Class.forName(classOut[0] as String)
                val third = lookupTable[7]
                val fourth = lookupTable[31]
                val fifth = lookupTable[7]
                val methodOut = arrayOfNulls<Any>(1)
                decodeLookup(third.toShort(), fourth, fifth.toShort(), methodOut)
                checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This check's static method takes only the check value, with no Context.
            fourthResult = try {
                val holderChar = (MotionEvent.axisFromString("") + 1).toChar()
                val holderLength = TextUtils.lastIndexOf("", '0', 0, 0) + 17
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(holderChar, holderLength, 89 - packedPositionForChild.sign) as Class<*>)
                    .getMethod(
                        decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte()),
                        Int::class.javaPrimitiveType
                    ).invoke(null, checkValue) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holder = ClassResolver.resolve(
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                16 - TextUtils.getOffsetAfter("", 0),
                90 - (ViewConfiguration.getTapTimeout() shr 16)
            ) as Class<*>
            val seed = stringTable[9]
            holder.getField(decodeName(seed.toInt(), seed.toInt(), seed)).set(null, fourthResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val timeHolder = ClassResolver.resolve(
                (1 - elapsedCpuTime.sign).toChar(),
                16 - Color.red(0),
                android.os.Process.getGidForName("") + 91
            ) as Class<*>
            timeHolder.getField(
                decodeName((-stringTable[106]).toByte().toInt(), (-stringTable[62]).toByte().toInt(), timeFieldSeed)
            ).set(null, now)
        }
        // Besides the two IntArray slots, this result array is expected to hold a String at index
        // 2, read only on a mismatch.
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthResult[2] as String?)
            val missing: Int? = null
            Toast.makeText(null, fourthActual + missing!!, 1).show()
        }

        // Set to 80 inside the try below and reused when the fifth timestamp is stored.
        var fifthTimeSeed: Byte = 0
        // The holder's field is named with the same arguments as the third check's result field,
        // and 1940 is added before comparing.
        val fifthCacheValid = try {
            val holder = ClassResolver.resolve(
                (64500 - Color.blue(0)).toChar(),
                Color.alpha(0) + 24,
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 106
            ) as Class<*>
            val first = stringTable[30]
            val second = stringTable[11]
            fifthTimeSeed = 80
            val timestamp = holder.getField(decodeName(first.toInt(), second.toInt(), fifthTimeSeed)).getLong(null)
            timestamp != -1L && timestamp + 1940L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fifthResult: Array<*>
        if (fifthCacheValid) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The cached array is read under the name built from resultSeedA and resultSeedB, so
            // the second check must have run first.
            fifthResult = (ClassResolver.resolve(
                (64501 - elapsedRealtime.sign).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 25,
                106 - (ViewConfiguration.getScrollBarSize() shr 8)
            ) as Class<*>).getField(
                decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte())
            ).get(null) as Array<*>
        } else {
            val contextClassOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), 127 - (ViewConfiguration.getDoubleTapTimeout() shr 16), null, null, contextClassOut)
            val contextClass = Class.forName(contextClassOut[0] as String)
            val contextMethodOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), ImageFormat.getBitsPerPixel(0) + 128, null, null, contextMethodOut)
            var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                super.onCreate(savedInstanceState)
                initialMutedValue = savedInstanceState?.getBoolean(INITIAL_MUTED_KEY)
                    ?: (Utils.getPlayer().internalPlayer.getVolume() == 0f)
                return
            }
            val checkValue: Int = try {
                val first = lookupTable[25]
                val second = lookupTable[7]
                val classOut = arrayOfNulls<Any>(1)
                decodeLookup(first.toShort(), first, second.toShort(), classOut)
                val checkClass = Class.forName(classOut[0] as String)
                val third = lookupTable[7]
                val fourth = lookupTable[31]
                val fifth = lookupTable[7]
                val methodOut = arrayOfNulls<Any>(1)
                decodeLookup(third.toShort(), fourth, fifth.toShort(), methodOut)
                checkClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The class and method name come from decodeClassName. The type of the first parameter
            // is decoded through decodeLookup, and the method is invoked with the Context, the
            // check value and 4.
            fifthResult = try {
                val checkClass = Class.forName(
                    decodeClassName(classNameTable[15].toShort(), classNameTable[27], classNameTable[7].toShort())
                )
                val methodName = decodeClassName(
                    (classNameSeed and 0x1d3).toByte().toShort(),
                    classNameTable[7],
                    classNameTable[27].toShort()
                )
                val first = lookupTable[32]
                val second = lookupTable[25]
                val typeOut = arrayOfNulls<Any>(1)
                decodeLookup(first.toShort(), 37, second.toShort(), typeOut)
                checkClass.getMethod(
                    methodName,
                    Class.forName(typeOut[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, checkValue, 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 64500).toChar(),
                23 - TextUtils.indexOf("", '0', 0),
                106 - Color.blue(0)
            ) as Class<*>).getField(
                decodeName(resultSeedA.toInt(), resultSeedB.toInt(), (-stringTable[102]).toByte())
            ).set(null, fifthResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassResolver.resolve(
                (TextUtils.indexOf("", "", 0, 0) + 64500).toChar(),
                TextUtils.indexOf("", '0', 0) + 25,
                106 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>
            timeHolder.getField(decodeName(stringTable[30].toInt(), stringTable[11].toInt(), fifthTimeSeed))
                .set(null, now)
        }
        val fifthExpected = (fifthResult[1] as IntArray)[0]
        val fifthActual = (fifthResult[0] as IntArray)[0]
        // On a mismatch two static report methods each receive the whole result array, and their
        // return values are collected into reports.
        if (fifthActual != fifthExpected) {
            val reports = ArrayList<Any?>()
            val firstReport = try {
                val holderChar = TextUtils.indexOf("", "", 0, 0).toChar()
                val holderLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 36
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(holderChar, holderLength, 1147 - elapsedRealtime.sign) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, fifthResult)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                val holderChar = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    holderChar,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 36,
                    ExpandableListView.getPackedPositionType(0L) + 1146
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, fifthResult)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            val missing: Int? = null
            Toast.makeText(null, fifthActual + missing!!, 1).show()
        }
        }

        // Runs after all checks pass or are skipped. If a saved bundle exists but lacks
        // INITIAL_MUTED_KEY, getBoolean yields false and the current volume is not consulted.
        super.onCreate(savedInstanceState)
        initialMutedValue = savedInstanceState?.getBoolean(INITIAL_MUTED_KEY)
            ?: (Utils.getPlayer().internalPlayer.getVolume() == 0f)
    }

    /**
     * Binds the layout and restores the launch parameters, with saved state taking precedence over
     * arguments. showSoundControls falls back to false only when there is neither saved state nor
     * an arguments bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentPlayerBinding.bind(view)

        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        videoId = savedInstanceState?.getString(VIDEO_ID_KEY) ?: arguments?.getString(VIDEO_ID_KEY)
        showSoundControls =
            if (savedInstanceState != null) savedInstanceState.getBoolean(SOUND_KEY) else arguments?.getBoolean(
                SOUND_KEY
            ) ?: false

        // Hidden here. initViews shows it again only when showSoundControls is false, and
        // onDestroyView always makes it visible again.
        binding.playerView.soundButton?.visibility = View.GONE
    }

    /**
     * Keeps the fragment's mute button selection in step with the player, whatever caused the
     * change.
     */
    override fun onMutedStateChanged(muted: Boolean) {
        binding.buttonMutePlayer.isSelected = muted
    }

    /**
     * Called from every onStart, so each start replays uri and re-registers this fragment as a
     * listener. onStop removes that registration, keeping the add and remove calls paired.
     */
    private fun initViews() {
        binding.run {
            val player = Utils.getPlayer().also {
                uri?.let { uri ->
                    it.play(uri)
                }
            }

            // This registration lets the player deliver mute and statistics callbacks to this
            // fragment while it is started.
            player.listeners.add(this@PlayerFragment)
            playerView.setController(player)
            playerView.setShowControls(true)

            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // Initial state
            val muted = player.internalPlayer.getVolume() == 0f
            buttonMutePlayer.isVisible = showSoundControls
            buttonMutePlayer.isSelected = muted

            buttonMutePlayer.setOnClickListener {
                togglePlayerSound()
            }

            // Exactly one mute control is visible at a time: the fragment's button when
            // showSoundControls is true, the player view's own button otherwise.
            playerView.soundButton?.visibility =
                if (showSoundControls) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * The current state is read from the player volume rather than the button, so toggling stays
     * correct even if something else changed the volume.
     */
    private fun togglePlayerSound() {
        val player = Utils.getPlayer()
        val muted = player.internalPlayer.getVolume() == 0f

        player.setMuted(!muted)
    }

    override fun onStart() {
        super.onStart()

        initViews()
    }

    /**
     * Detaches this fragment and the controller before anything else. A null activity counts as a
     * configuration change, so in that case the mute state and playback are left untouched.
     */
    override fun onStop() {
        super.onStop()

        binding.playerView.controller?.listeners?.remove(this)
        binding.playerView.setController(null)

        val isChangingConfig: Boolean = activity?.isChangingConfigurations ?: true
        if (isChangingConfig) return
        val player = Utils.getPlayer()
        // Returns the player to the mute state it had when this fragment was first created.
        player.setMuted(initialMutedValue)

        // A player that is not playing has its source cleared and is stopped, while one still
        // playing is left running.
        if (!player.isPlaying()) {
            player.source = null
            player.stop()
        }
    }

    /**
     * Saves the launch parameters and the original mute state so a recreated fragment restores
     * them instead of reading the arguments or the volume again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        uri?.let { outState.putString(URI_KEY, it) }
        videoId?.let { outState.putString(VIDEO_ID_KEY, it) }
        outState.putBoolean(
            SOUND_KEY,
            showSoundControls
        )
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMetaData(metaData: Map<String, String>) {}

    override fun onSubtitlesTracksInfoChanged(tracks: List<common.TextTrack>) {}

    /**
     * Sends nothing when videoId is null. Otherwise the parameters map to LiveStreamEvent fields:
     * type becomes the source reason, bufferCount the status number, bitrate minSpeed, codec
     * broadcasting and resolution quality, with playlistUri wrapped in a one-element list.
     */
    override fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        currentPosition: Long,
        playlistUri: String
    ) {
        val videoId = videoId ?: return
        val carrier: String = NetworkUtils.getCarrierName()
        val event = LiveStreamEvent(
            streamId = videoId,
            streamType = "video",
            playerEvent = LiveStreamEvent.PlayerEvent(
                source = LiveStreamEvent.PlayerEvent.Source(
                    url = uri,
                    reason = type
                ),
                statusNumber = bufferCount,
                playbackTime = currentPosition
            ),
            networkInfo = LiveStreamEvent.NetworkInfo(
                carrier = carrier
            ),
            groupId = playlistId,
            sid = sessionId,
            minSpeed = bitrate,
            broadcasting = codec,
            quality = resolution,
            livestreamPlaylist = listOf(playlistUri)
        )
        val tracker = AnalyticsTracker.instance()
        // The event is tracked only if the tracker accepts it as valid and do-not-track is off.
        if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
            tracker.track(event)
        }
    }

    override fun onRenderedFirstFrame() {}
    /**
     * Clears the snackbar and the view listeners, and shows the player view's sound button again.
     * All of this uses binding, so it must run before _binding is set to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null
        binding.playerView.soundButton?.visibility = View.VISIBLE
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)
        _binding = null
    }

    companion object {
        /**
         * Bundle keys shared by playerArgs, onViewCreated and onSaveInstanceState.
         */
        const val URI_KEY = "com.prirero.android.ui.player.uri"
        const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"
        const val SOUND_KEY = "com.prirero.android.ui.player.sound"
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"

        // Data for the decoders below
        @JvmField
        val classNameTable: ByteArray = byteArrayOf()

        @JvmField
        val classNameSeed: Int = 109

        @JvmField
        val stringTable: ByteArray = byteArrayOf()

        @JvmField
        val stringSeed: Int = 238

        private var lookupTable: ByteArray = byteArrayOf()

        @JvmField
        val lookupSeed: Int = 219

        /**
         * Decoder state set once by initDecoder when the companion is initialised.
         */
        private var charTable: CharArray? = null
        private var decodeFromBytes: Boolean = false
        private var decodeFromChars: Boolean = false
        private var charKey: Int = 0

        /**
         * Runs initDecoder when the companion is loaded, so the flags and charTable are set before
         * onCreate calls decodeString.
         */
        init {
            initDecoder()
        }

        @JvmStatic
        fun playerArgs(uri: String, videoId: String?): Bundle {
            return playerArgs(uri, videoId, false)
        }

        @JvmStatic
        fun playerArgs(uri: String, videoId: String?, sound: Boolean): Bundle {
            return bundleOf(URI_KEY to uri, VIDEO_ID_KEY to videoId, SOUND_KEY to sound)
        }

        /**
         * Sets decodeFromBytes, so decodeString always returns from its byte branch; the char and
         * int branches are not reached while this flag stays true.
         */
        private fun initDecoder() {
            decodeFromBytes = true
            charTable = charArrayOf()
            decodeFromChars = true
            charKey = -1125217390
        }

        // Decodes a string through the character table, reading the indices in reverse order
        private fun decodeString(bytes: ByteArray?, offset: Int, chars: CharArray?, ints: IntArray?, out: Array<Any?>) {
            // Holds only the loop length and index for the branch taken.
            val state = DecoderState()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (i in 0 until length) {
                    decoded[i] = (table[i].code.toLong() xor 0x2151ec62bcee8a8aL).toInt().toChar()
                }
                table = decoded
            }
            // The key is charKey XORed with the same 64-bit constant, keeping the low 32 bits.
            val key = (0x2151ec62bcee8a8aL xor charKey.toLong()).toInt()
            if (decodeFromBytes) {
                state.length = bytes!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // A byte plus offset that falls outside the table throws
                    // ArrayIndexOutOfBoundsException.
                    result[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                    state.index++
                }
                out[0] = String(result)
                return
            }
            if (decodeFromChars) {
                state.length = chars!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - key).toChar()
                    state.index++
                }
                out[0] = String(result)
                return
            }
            state.length = ints!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                result[state.index] = (table!![ints[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index++
            }
            out[0] = String(result)
        }

        // Decodes a name from the string table
        private fun decodeName(lengthSeed: Int, valueSeed: Int, indexSeed: Byte): String {
            val table = stringTable
            var index = 87 - indexSeed
            var value = valueSeed + 65
            val length = 33 - lengthSeed
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                val next = value + -index
                index++
                value = next + 2
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to one character, so the string length equals the
                    // byte count.
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = table[index]
                index++
                value = value + -delta + 2
                position = next
            }
        }

        // Decodes a name from the class name table
        private fun decodeClassName(indexSeed: Short, lengthSeed: Byte, valueSeed: Short): String {
            var index = indexSeed + 4
            val table = classNameTable
            val length = lengthSeed * 36 + 31
            var value = 107 - valueSeed * 42
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                value = length + -value - 3
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + -table[index] - 3
                position = next
            }
        }

        // Decodes a name from the lookup table
        private fun decodeLookup(valueSeed: Short, indexSeed: Byte, lengthSeed: Short, out: Array<Any?>) {
            var index = 40 - indexSeed
            val table = lookupTable
            var value = 106 - valueSeed
            val length = 23 - lengthSeed * 7
            val result = ByteArray(length)
            var position = 0
            if (table == null) {
                value = value + length - 4
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + table[index] - 4
                position = next
            }
        }
    }

}
