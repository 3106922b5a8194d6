/*
 * Sets up the activation flow's account-login landing screen, but first gates onCreate behind five
 * checks that run only when the encodedBytesA table is non-empty. Each check looks up classes and
 * members by reflection from keys decoded through the companion's byte tables. It reads a stored
 * timestamp, reuses a stored two-slot result array while that timestamp is recent, and otherwise
 * recomputes the array and stores both array and time. It then compares slot 0 against slot 1 and
 * stops creation on a mismatch. After the checks, the presenter is created, onCreateView binds
 * views and starts it, onStart routes clicks to it, and the presenter calls back the display and
 * navigation methods.
 */
package com.prirero.android.activation.accountlogin.landing

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast

import com.samsara.beyond23.R
import com.google.android.material.button.MaterialButton
import com.prirero.android.activation.activationpage.ActivationPageFragment

import shared.ActivationAccountLoginLandingContract
import shared.ActivationAccountLoginLandingPresenter
import o.ClassResolver
import o.DecoderState
import shared.IntegrityReport

/**
 * Implements the contract's View side, so the presenter only ever reaches the screen through
 * displayLoginManuallyText and the two show methods.
 */
class ActivationAccountLoginLandingFragment : ActivationPageFragment(), ActivationAccountLoginLandingContract.View {

    /**
     * Assigned at the end of onCreate; onCreateView calls start on it, so it depends on the
     * fragment lifecycle running onCreate first and on none of the checks throwing.
     */
    private lateinit var presenter: ActivationAccountLoginLandingContract.Presenter
    /**
     * Bound in onCreateView; initListeners, displayLoginManuallyText and onDestroyView all assume
     * it was bound, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var loginManuallyTextView: TextView

    /**
     * Every check runs before super.onCreate, so an exception from any of them ends creation
     * before the base fragment or the presenter is set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (encodedBytesA.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Integrity checks: each one reads a cached pair of values (recomputed when the cache is stale)
        // and aborts when the two values differ.
        val clockClassKey = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 42677
        // The input array has no elements, so decodeChars runs both of its loops zero times for
        // this call.
        val clockClassChars = charArrayOf()
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(clockClassKey, clockClassChars, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        // The length of the zero vector is 0, so the sign expression below yields 0 and the method
        // key is 63367.
        val zeroLength = PointF.length(0.0f, 0.0f)
        val clockMethodKey = (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1) + 63367
        val clockMethodChars = charArrayOf()
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(clockMethodKey, clockMethodChars, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // The cached state counts as valid only when a timestamp was stored (not the -1 sentinel)
        // and it is no more than 2035 clock units behind now; for example a stored 1000 against a
        // now of 3000 is valid (3035 >= 3000) while a now of 3100 is stale.
        val firstCacheValid: Boolean = try {
            // resolveSize with an unspecified measure spec returns the requested size, 0, so the
            // key is 64; makeMeasureSpec(0, 0) is also 0, giving the character 15222 below.
            val resolveKey = 64 - View.resolveSize(0, 0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // Elapsed realtime since boot is positive on a running device, so the third argument
            // is 4 - 1 = 3; the triple (15222, 64, 3) is also the one used at the store steps
            // below, so reads and writes meet on one class.
            val holderClass = ClassResolver.resolve((15222 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(), resolveKey,
                    4 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)) as Class<*>
            // Indexes 43 and 33 need encodedBytesA to hold at least 44 bytes; an out-of-range
            // index throws inside this try and surfaces as the bare RuntimeException below.
            val nameKey = encodedBytesA[43]
            val timestamp = holderClass.getField(decodeMemberName(nameKey, nameKey.toInt(), encodedBytesA[33].toInt()))
                    .getLong(null)
            timestamp != -1L &&
                    timestamp + 2035L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure, from a missing class, field or method to a wrong type, is
            // turned into a RuntimeException with no message, so the cause is not visible to the
            // caller.
            throw RuntimeException()
        }
        val firstResult: Array<Any?>
        if (firstCacheValid) {
            // Thread ids, the key repeat delay shifted by 16 and the packed type of position 0 (a
            // group, 0) all give zero here, so this resolves the same (15222, 64, 3) triple as the
            // timestamp read.
            val holderClass = ClassResolver.resolve((15222 - (android.os.Process.myTid() shr 22)).toChar(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 64,
                    ExpandableListView.getPackedPositionType(0L) + 3) as Class<*>
            val nameKey: Byte = 54
            // nameKey 54 masked with 0xd is 4; the same three name arguments are used for the
            // method call and the field store in the recompute branch, so a cache hit reads back
            // exactly the array stored there.
            firstResult = holderClass.getField(decodeMemberName(nameKey, nameKey.toInt() and 0xd,
                    encodedBytesA[4].toInt())).get(null) as Array<Any?>
        } else {
            // Recompute path: an instance of a resolved class is built with its no-argument
            // constructor and handed to a static method whose Int result becomes the checksum.
            val instance: Any? = try {
                val resolveKey = View.MeasureSpec.getMode(0) + 119
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() shr 16).toChar(), resolveKey,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 13) as Class<*>)
                        .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the constructor in an
                // InvocationTargetException; rethrowing its cause lets the original error
                // propagate, and the throwable itself is rethrown when there is no cause.
                throw e.cause ?: e
            }
            val nameKey: Byte = 54
            val nameMask = (nameKey.toInt() and 0xd).toByte()
            val checksum: Int = try {
                val args = arrayOf<Any?>(instance)
                // The tap timeout shifted by 16, Color.green(0) and getDefaultSize(0, 0) are all
                // 0, so this is again the (15222, 64, 3) class.
                val holderClass = ClassResolver.resolve((15222 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(), Color.green(0) + 64, View.getDefaultSize(0, 0) + 3) as Class<*>
                holderClass.getMethod(decodeMemberName(nameKey, nameMask.toInt(), encodedBytesA[4].toInt()),
                        ClassResolver.resolve((View.resolveSize(0, 0) + 38540).toChar(), TextUtils.getCapsMode("", 0, 0) + 67,
                                34 - ImageFormat.getBitsPerPixel(0)) as Class<*>)
                        .invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds the expected value 0 and slot 1 the computed checksum, so this check
            // passes only when the checksum method returns 0; each slot is a one-element IntArray.
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = checksum
            // The result array is written to the static field that the cache-hit branch reads,
            // before the timestamp is written, so a reader that sees a fresh time also finds an
            // array in place.
            val resolveKey = 64 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val zeroLength1 = PointF.length(0.0f, 0.0f)
            (ClassResolver.resolve((15222 - (if (zeroLength1 > 0.0f) 1 else if (zeroLength1 == 0.0f) 0 else -1)).toChar(), resolveKey,
                    3 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>)
                    .getField(decodeMemberName(nameKey, nameMask.toInt(), encodedBytesA[4].toInt()))
                    .set(null, firstResult)
            // The clock is read after the work is done, so the stored time marks when the result
            // became available and the 2035-unit window starts from there.
            val now: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val maxVolume = AudioTrack.getMaxVolume()
            // An empty string found in an empty string is at index 0, a positive zoom timeout
            // makes the second argument 65 - 1 = 64, and a maximum volume above 0 makes the third
            // 1 + 2 = 3, so the time goes to the same class.
            val timeClass = ClassResolver.resolve((TextUtils.indexOf("", "", 0) + 15222).toChar(), 65
                    - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2) as Class<*>
            val timeData = encodedBytesA
            val timeKey = timeData[43]
            // The field name here uses the same arguments as the timestamp read at the top of the
            // check, which is what lets the next onCreate find this time.
            timeClass.getField(decodeMemberName(timeKey, timeKey.toInt(), timeData[33].toInt())).set(null, now)
        }
        val firstActual = (firstResult[1] as IntArray)[0]
        val firstExpected = (firstResult[0] as IntArray)[0]
        // A mismatch builds an IntegrityReport tagged 4096, keeps no reference to it, and then
        // throws with the expected value as the message.
        if (firstExpected != firstActual) {
            IntegrityReport(firstExpected, firstActual, 4096)
            throw RuntimeException(firstExpected.toString())
        }

        // The labeled run block lets return@secondCheck leave only this check, without returning
        // from onCreate, when no Context can be obtained.
        run secondCheck@{
            val secondCacheValid: Boolean = try {
                // getGidForName of an empty name returns -1 and keyCodeFromString of an empty
                // string returns 0, giving 102 and 11 as the second and third resolve arguments;
                // the window for this check is 1968 units.
                val timestamp = (ClassResolver.resolve((-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(), android.os.Process.getGidForName("") + 103,
                        KeyEvent.keyCodeFromString("") + 11) as Class<*>)
                        .getField(decodeMemberName((tableOffset - 4).toByte(), (encodedBytesA[8] + 1).toByte().toInt(),
                                encodedBytesA[9].toInt())).getLong(null)
                // Same rule as the first check: -1 means nothing stored yet, and a timestamp older
                // than the window forces a recompute.
                timestamp != -1L &&
                        timestamp + 1968L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondResult: Array<Any?>
            if (secondCacheValid) {
                // combineMeasuredStates(0, 0), the shifted fade duration and argb(0, 0, 0, 0) are
                // all 0, giving the (0, 102, 11) triple that the store steps of this check also
                // reach.
                val holderClass = ClassResolver.resolve(View.combineMeasuredStates(0, 0).toChar(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 102,
                        Color.argb(0, 0, 0, 0) + 11) as Class<*>
                val nameData = encodedBytesA
                secondResult = holderClass.getField(decodeMemberName(nameData[6], nameData[0].toInt(),
                        (tableOffset shl 1).toByte().toInt())).get(null) as Array<Any?>
            } else {
                // A maximum volume above 0 gives a provider key of 53987; the third and fifth
                // checks arrive at the same provider key and the same getter key 43753, so all
                // three obtain their Context the same way.
                val maxVolume = AudioTrack.getMaxVolume()
                val providerKey = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 53986
                val providerChars = charArrayOf()
                val providerOut = arrayOfNulls<Any>(1)
                decodeChars(providerKey, providerChars, providerOut)
                val providerClass = Class.forName(providerOut[0] as String)
                val getterKey = 43753 - Color.red(0)
                val getterChars = charArrayOf()
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(getterKey, getterChars, getterOut)
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is taken so that the fragment's own context is not
                    // passed on to the methods called below.
                    context = context.applicationContext
                }
                // Without a Context this check is skipped silently: nothing is computed, stored or
                // compared.
                if (context == null) {
                    return@secondCheck
                }
                // The fragment itself is passed to a static method of a decoded class, which
                // returns an Int code; checks two through five compute this code with identical
                // arguments.
                val fragmentCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = decodeTable[9]
                    val classOffset = decodeTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classKey.toInt(), classOffset, (classOffset.toInt() or 0x25).toByte(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodKey = decodeTable[9]
                    val methodOffset = (-decodeTable[35]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(methodKey.toInt(), methodKey, methodOffset, methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The Context and the fragment code are passed to a static method taking (Context,
                // int), and its return value is used as the result array.
                secondResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = fragmentCode
                    args[0] = context
                    val resolveKey = 102 - View.resolveSize(0, 0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassResolver.resolve((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(), resolveKey,
                            12 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)) as Class<*>)
                            .getMethod(decodeMemberName(encodedBytesA[6], encodedBytesA[0].toInt(),
                                    (tableOffset shl 1).toByte().toInt()), Context::class.java,
                                    Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val maxVolume1 = AudioTrack.getMaxVolume()
                // The shifted pressed-state duration is 0 and a volume above 0 makes 103 - 1 =
                // 102, so the array is stored on the (0, 102, 11) class under the field name read
                // by the cache-hit branch.
                val storeClass = ClassResolver.resolve((ViewConfiguration.getPressedStateDuration() shr 16).toChar(), 103
                        - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1),
                        11 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>
                val nameData = encodedBytesA
                storeClass.getField(decodeMemberName(nameData[6], nameData[0].toInt(),
                        (tableOffset shl 1).toByte().toInt())).set(null, secondResult)
                val now: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The packed type of position 0 and resolveSizeAndState(0, 0, 0) are both 0, so
                // the time lands on the (0, 102, 11) class under the name the validity test reads.
                val timeResolveKey = 102 - ExpandableListView.getPackedPositionType(0L)
                val timeLengthKey = View.resolveSizeAndState(0, 0, 0) + 11
                val zeroLength1 = PointF.length(0.0f, 0.0f)
                val timeClass = ClassResolver.resolve((if (zeroLength1 > 0.0f) 1 else if (zeroLength1 == 0.0f) 0 else -1).toChar(), timeResolveKey, timeLengthKey) as Class<*>
                val timeKey = (tableOffset - 4).toByte()
                val timeData = encodedBytesA
                timeClass.getField(decodeMemberName(timeKey, (timeData[8] + 1).toByte().toInt(), timeData[9].toInt()))
                        .set(null, now)
            }
            val secondActual = (secondResult[1] as IntArray)[0]
            val secondExpected = (secondResult[0] as IntArray)[0]
            // On a mismatch an IntegrityReport tagged 512 is built, then the !! on a null Int
            // throws NullPointerException before makeText runs, so no Toast is ever shown and
            // onCreate ends there.
            if (secondExpected != secondActual) {
                IntegrityReport(secondExpected, secondActual, 512)
                Toast.makeText(null, secondExpected + (null as Int?)!!, 1).show()
            }
        }

        // 54 and 54 and 0xd (which is 4) feed the member names used by the third, fourth and fifth
        // checks.
        val checkKey: Byte = 54
        val checkMask = (checkKey.toInt() and 0xd).toByte()
        run thirdCheck@{
            // The window here is 1855 units; TextUtils.lastIndexOf finds no '0' in an empty string
            // and returns -1, so the second resolve argument is 102.
            val thirdCacheValid: Boolean = try {
                val holderClass = ClassResolver.resolve(KeyEvent.normalizeMetaState(0).toChar(), TextUtils.lastIndexOf("", '0') + 103,
                        Color.argb(0, 0, 0, 0) + 11) as Class<*>
                val timestamp = holderClass.getField(decodeMemberName(checkKey, checkMask.toInt(),
                        encodedBytesA[4].toInt())).getLong(null)
                timestamp != -1L &&
                        timestamp + 1855L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdResult: Array<Any?>
            if (thirdCacheValid) {
                val resolveKey = Color.red(0) + 102
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                // The thread's CPU time is above -1, so the third argument is 1 + 10 = 11.
                val holderClass = ClassResolver.resolve(View.combineMeasuredStates(0, 0).toChar(), resolveKey,
                        (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 10) as Class<*>
                val nameData = encodedBytesA
                val nameKey = nameData[43]
                thirdResult = holderClass.getField(decodeMemberName(nameKey, nameKey.toInt(), nameData[33].toInt()))
                        .get(null) as Array<Any?>
            } else {
                // A positive timeout makes the provider key 53988 - 1 = 53987, matching the second
                // check.
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val providerKey = 53988
                        - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                val providerChars = charArrayOf()
                val providerOut = arrayOfNulls<Any>(1)
                decodeChars(providerKey, providerChars, providerOut)
                val providerClass = Class.forName(providerOut[0] as String)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val getterKey = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 43753
                val getterChars = charArrayOf()
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(getterKey, getterChars, getterOut)
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val fragmentCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = decodeTable[9]
                    val classOffset = decodeTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classKey.toInt(), classOffset, (classOffset.toInt() or 0x25).toByte(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodKey = decodeTable[9]
                    val methodOffset = (-decodeTable[35]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(methodKey.toInt(), methodKey, methodOffset, methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The packed position for child (0, 0) carries the child flag in the sign bit, so
                // it is negative and the third argument is -1 + 12 = 11; the other two parts give
                // 0 and 102.
                thirdResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = fragmentCode
                    args[0] = context
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ClassResolver.resolve(TextUtils.getOffsetBefore("", 0).toChar(), (if (quartSecDegrees > 0.0) 1
                            else if (quartSecDegrees == 0.0) 0 else -1) + 102,
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 12) as Class<*>)
                            .getMethod(decodeMemberName((tableOffset - 4).toByte(), (encodedBytesA[8] + 1).toByte().toInt(),
                                    encodedBytesA[9].toInt()), Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // TextUtils.indexOf finds no '0' in an empty range and returns -1, so the second
                // argument is 102.
                val storeClass = ClassResolver.resolve(Color.green(0).toChar(), TextUtils.indexOf("", '0', 0, 0) + 103,
                        View.MeasureSpec.getSize(0) + 11) as Class<*>
                val nameData = encodedBytesA
                val nameKey = nameData[43]
                storeClass.getField(decodeMemberName(nameKey, nameKey.toInt(), nameData[33].toInt()))
                        .set(null, thirdResult)
                val now: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(TextUtils.getOffsetAfter("", 0).toChar(), (ViewConfiguration.getEdgeSlop() shr 16) + 102,
                        MotionEvent.axisFromString("") + 12) as Class<*>)
                        .getField(decodeMemberName(checkKey, checkMask.toInt(), encodedBytesA[4].toInt())).set(null, now)
            }
            val thirdActual = (thirdResult[1] as IntArray)[0]
            val thirdExpected = (thirdResult[0] as IntArray)[0]
            // Same reaction as the second check, tagged 4: the report is built, then the null
            // dereference throws NullPointerException before any Toast appears.
            if (thirdExpected != thirdActual) {
                IntegrityReport(thirdExpected, thirdActual, 4)
                Toast.makeText(null, thirdExpected + (null as Int?)!!, 1).show()
            }
        }

        // 83 feeds the name of the fourth check's timestamp field, and the window is 1863 units.
        val staleKey: Byte = 83
        val fourthCacheValid: Boolean = try {
            // indexOf returns -1 for an empty string, so the character is -1 - (-1) = 0 and the
            // triple is (0, 102, 11).
            val holderClass = ClassResolver.resolve((-1 - TextUtils.indexOf("", '0')).toChar(), 102
                    - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    11 - TextUtils.getTrimmedLength("")) as Class<*>
            val nameKey = (encodedBytesA[13] + 1).toByte()
            val timestamp = holderClass.getField(decodeMemberName(nameKey, staleKey.toInt(), encodedBytesA[43].toInt()))
                    .getLong(null)
            timestamp != -1L &&
                    timestamp + 1863L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                    .invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<Any?>
        // Unlike checks two, three and five, this one needs no Context and never skips: it always
        // ends with a comparison.
        if (fourthCacheValid) {
            fourthResult = (ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0).toChar(), 102 - Color.blue(0), 11 - Color.red(0)) as Class<*>)
                    .getField(decodeMemberName(tableOffset.toByte(), 53, encodedBytesA[33].toInt()))
                    .get(null) as Array<Any?>
        } else {
            val fragmentCode: Int = try {
                val args = arrayOf<Any?>(this)
                val classKey = decodeTable[9]
                val classOffset = decodeTable[25]
                val classOut = arrayOfNulls<Any>(1)
                decodeClassName(classKey.toInt(), classOffset, (classOffset.toInt() or 0x25).toByte(), classOut)
                val codeClass = Class.forName(classOut[0] as String)
                val methodKey = decodeTable[9]
                val methodOffset = (-decodeTable[35]).toByte()
                val methodOut = arrayOfNulls<Any>(1)
                decodeClassName(methodKey.toInt(), methodKey, methodOffset, methodOut)
                codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Only the fragment code is passed, to a static method taking a single int; a positive
            // scroll friction gives 101 + 1 = 102, and a positive elapsed time gives 12 - 1 = 11.
            fourthResult = try {
                val args = arrayOf<Any?>(fragmentCode)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(KeyEvent.keyCodeFromString("").toChar(), (if (scrollFriction > 0.0f) 1
                        else if (scrollFriction == 0.0f) 0 else -1) + 101,
                        12 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)) as Class<*>)
                        .getMethod(decodeMemberName(checkKey, checkMask.toInt(), encodedBytesA[4].toInt()),
                                Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val resolveKey = (ViewConfiguration.getLongPressTimeout() shr 16) + 102
            val uptimeMillis = SystemClock.uptimeMillis()
            (ClassResolver.resolve((ViewConfiguration.getEdgeSlop() shr 16).toChar(), resolveKey, (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 10) as Class<*>)
                    .getField(decodeMemberName(tableOffset.toByte(), 53, encodedBytesA[33].toInt())).set(null, fourthResult)
            val now: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The maximum key code shifted by 16 is 0 for any code below 65536, and indexOf
            // returns -1, giving (0, 102, 11) for the time store.
            val timeClass = ClassResolver.resolve(Color.red(0).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 102,
                    TextUtils.indexOf("", '0', 0, 0) + 12) as Class<*>
            val timeData = encodedBytesA
            timeClass.getField(decodeMemberName((timeData[13] + 1).toByte(), staleKey.toInt(), timeData[43].toInt()))
                    .set(null, now)
        }
        val fourthActual = (fourthResult[1] as IntArray)[0]
        val fourthExpected = (fourthResult[0] as IntArray)[0]
        // On a mismatch the block always throws before the Toast: with fourthExpected = 3, codes
        // has 3 slots, codes[2] = 1, and the index 3 * 2 % 2 - 1 is -1, because n * (n - 1) is
        // always even; 0 fails at codes[-1] and a negative value fails at the allocation.
        if (fourthExpected != fourthActual) {
            // Reading slot 2 requires the result array to have at least three elements on this
            // path, and the list holding it is discarded at once.
            ArrayList<String?>().add(fourthResult[2] as String?)
            val codes = IntArray(fourthExpected)
            val lastIndex = fourthExpected - 1
            codes[lastIndex] = 1
            Toast.makeText(null, codes[fourthExpected * lastIndex % 2 - 1], 1).show()
        }

        run fifthCheck@{
            // The window for this check is 1915 units; a positive zoom timeout gives 112 + 1 =
            // 113, and the zero-length sign gives 6 - 0 = 6, so this check works on a (0, 113, 6)
            // class.
            val fifthCacheValid: Boolean = try {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val zeroLength1 = PointF.length(0.0f, 0.0f)
                val timestamp = (ClassResolver.resolve((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(), (if (zoomControlsTimeout < 0L) -1
                        else if (zoomControlsTimeout == 0L) 0 else 1) + 112,
                        6 - (if (zeroLength1 > 0.0f) 1 else if (zeroLength1 == 0.0f) 0 else -1)) as Class<*>)
                        .getField(decodeMemberName(checkKey, checkMask.toInt(), encodedBytesA[4].toInt())).getLong(null)
                timestamp != -1L &&
                        timestamp + 1915L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthResult: Array<Any?>
            if (fifthCacheValid) {
                val holderClass = ClassResolver.resolve(Color.green(0).toChar(), 113 - TextUtils.getOffsetAfter("", 0),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 6) as Class<*>
                val nameKey = (tableOffset - 4).toByte()
                val nameData = encodedBytesA
                fifthResult = holderClass.getField(decodeMemberName(nameKey, (nameData[8] + 1).toByte().toInt(),
                        nameData[9].toInt())).get(null) as Array<Any?>
            } else {
                val providerKey = 53987 - Color.argb(0, 0, 0, 0)
                val providerChars = charArrayOf()
                val providerOut = arrayOfNulls<Any>(1)
                decodeChars(providerKey, providerChars, providerOut)
                val providerClass = Class.forName(providerOut[0] as String)
                val getterKey = KeyEvent.normalizeMetaState(0) + 43753
                val getterChars = charArrayOf()
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(getterKey, getterChars, getterOut)
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val fragmentCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = decodeTable[9]
                    val classOffset = decodeTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classKey.toInt(), classOffset, (classOffset.toInt() or 0x25).toByte(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodKey = decodeTable[9]
                    val methodOffset = (-decodeTable[35]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(methodKey.toInt(), methodKey, methodOffset, methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Three arguments are passed: the Context, the fragment code and the constant 4;
                // the parameter list (decoded class, int, int) has to match the target method's
                // signature exactly, or getMethod throws NoSuchMethodException.
                fifthResult = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = fragmentCode
                    args[0] = context
                    // The class and method names here come from decodeLookupName over
                    // encodedBytesJ, not encodedBytesA, so this call needs both tables filled.
                    val classKey = (-encodedBytesJ[19]).toByte()
                    val classOffset = classKey
                    val targetClass = Class.forName(decodeLookupName(classKey.toInt(), classOffset.toShort(),
                            classOffset.toShort()))
                    val methodKey = encodedBytesJ[20]
                    val methodOffset = methodKey
                    val methodName = decodeLookupName(methodKey.toInt(), methodOffset.toShort(), methodOffset.toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = decodeTable[25]
                    val typeStart = (-decodeTable[32]).toByte()
                    val typeOffset = decodeTable[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeClassName(typeKey.toInt(), typeStart, typeOffset, typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // getDefaultSize(0, 0) returns 0 under an unspecified spec, resolveOpacity of two
                // equal values returns that value, 0, and alpha of 0 is 0, giving (0, 113, 6).
                val storeClass = ClassResolver.resolve(View.getDefaultSize(0, 0).toChar(), Drawable.resolveOpacity(0, 0) + 113, 6 - Color.alpha(0)) as Class<*>
                val nameKey = (tableOffset - 4).toByte()
                val nameData = encodedBytesA
                storeClass.getField(decodeMemberName(nameKey, (nameData[8] + 1).toByte().toInt(), nameData[9].toInt()))
                        .set(null, fifthResult)
                val now: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve((-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(), (ViewConfiguration.getPressedStateDuration() shr 16) + 113,
                        6 - TextUtils.getTrimmedLength("")) as Class<*>)
                        .getField(decodeMemberName(checkKey, checkMask.toInt(), encodedBytesA[4].toInt())).set(null, now)
            }
            val fifthActual = (fifthResult[1] as IntArray)[0]
            val fifthExpected = (fifthResult[0] as IntArray)[0]
            // On a mismatch the result array is passed to two static methods of one class (the
            // index lookup finds no '0' and returns -1, so both calls resolve the character 65325
            // with 929 and 33); their return values go into a local list, and the check then
            // throws with the expected value as the message.
            if (fifthExpected != fifthActual) {
                val reports: MutableList<Any?> = ArrayList()
                val firstReport: Any? = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve((65324 - TextUtils.indexOf("", '0')).toChar(), 929
                            - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1),
                            33 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>)
                            .getMethod("write", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport: Any? = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val resolveKey = (ViewConfiguration.getScrollBarSize() shr 8) + 929
                    val zeroLength1 = PointF.length(0.0f, 0.0f)
                    (ClassResolver.resolve((65325 - TextUtils.getOffsetBefore("", 0)).toChar(), resolveKey,
                            33 - (if (zeroLength1 > 0.0f) 1 else if (zeroLength1 == 0.0f) 0 else -1)) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(fifthExpected.toString())
            }
        }

        }
        // The base onCreate runs only after every check has passed or been skipped.
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its View; it must exist before onCreateView calls
        // start.
        presenter = ActivationAccountLoginLandingPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null root ignores any layout parameters on the layout's root; the
        // fragment framework attaches the returned view itself.
        val view = inflater.inflate(com.samsara.beyond23.R.layout.fragment_activation_account_login_landing, null)

        // requireViewById throws instead of returning null when the id is missing from the layout,
        // so a missing id fails here rather than later on first use.
        titleTextView = view.requireViewById(R.id.title)
        descriptionTextView = view.requireViewById(com.samsara.beyond23.R.id.description)
        loginManuallyTextView = view.requireViewById(com.samsara.beyond23.R.id.loginManually)
        button = view.requireViewById<MaterialButton>(com.samsara.beyond23.R.id.button)

        // start is called only after all four views are bound, so any callback into the View
        // methods finds them assigned.
        presenter.start()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners are set on every start; setOnClickListener replaces the previous listener, so
        // repeated starts do not stack handlers.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener { presenter.onButtonClicked() }
        loginManuallyTextView.setOnClickListener { presenter.onLoginManuallyClicked() }
    }

    /**
     * Called by the presenter; it only sets text and assumes onCreateView has already bound the
     * view.
     */
    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    /**
     * The email-login route receives the caller's bundle, while the account-login route below
     * passes null; both use the same two flags.
     */
    override fun showActivationEmailFragment(bundle: Bundle) {
        showFragment(
                com.samsara.beyond23.R.id.to_fragment_email_login,
                bundle,
                true,
                false)
    }

    override fun showActivationAccountLoginFragment() {
        showFragment(
                com.samsara.beyond23.R.id.to_fragment_account_login,
                null,
                true,
                false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown and detaches the presenter callback from the login-manually
        // text.
        loginManuallyTextView.setOnClickListener(null)
    }

    companion object {
        /**
         * Set in the companion init through initSeed before any decoder can run; decodeChars mixes
         * it into every character it produces.
         */
        private var seed: Long = 0L

        val encodedBytesJ: ByteArray = byteArrayOf()

        val keyCount: Int = 245

        val encodedBytesA: ByteArray = byteArrayOf()

        val tableOffset: Int = 12

        private var decodeTable: ByteArray = byteArrayOf()

        val writeKey: Int = 152

        /**
         * Runs once when the companion is first used, so the seed is in place before any onCreate
         * calls a decoder.
         */
        init {
            initSeed()
        }

        internal fun initSeed() {
            seed = -7933805125146934444L
        }

        // XOR-decodes the characters with a position-dependent key and the seed.
        private fun decodeChars(key: Int, chars: CharArray, result: Array<Any?>) {
            // DecoderState carries the key and the loop index; each character's code is XORed with
            // index times key and with the seed combined with a fixed mask, then truncated to 16
            // bits; at index 0 the index-times-key term is 0, so only the seed-derived mask
            // applies.
            val state = DecoderState()
            state.seed = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                        (state.index.toLong() * state.seed) xor
                        (seed xor 0xb7e9c465edcd60b3uL.toLong())
                state.index++
            }
            // A second pass narrows each Long to its low 16 bits to form a Char; the string is
            // returned through result[0] because the method returns Unit.
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            result[0] = String(decoded)
        }

        // Builds a name from running sums over encodedBytesA.
        private fun decodeMemberName(start: Byte, offsetKey: Int, lengthKey: Int): String {
            // The first byte is start + 65 and each later byte adds table[index] - 14 to the
            // previous value, with index starting at 87 - offsetKey; for example offsetKey 80 and
            // lengthKey 0 give 4 bytes read from table indexes 7, 8 and 9; toByte wraps every
            // value modulo 256.
            var index = 87 - offsetKey
            val length = lengthKey + 4
            var value = start + 65
            val table: ByteArray? = encodedBytesA
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = index + value - 14
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to a
                    // character from 0 to 255, so no charset is involved.
                    return java.lang.String(decoded, 0) as String
                }
                position++
                value = value + table!![index] - 14
                index++
            }
        }

        // Builds a name from running sums over encodedBytesJ.
        private fun decodeLookupName(lengthKey: Int, startKey: Short, offsetKey: Short): String {
            // Length is lengthKey * 29 + 31 and must be at least 1 (lengthKey 0 gives 31), or the
            // first write fails; index is incremented before each read, so the first table byte
            // used is at 63 - offsetKey * 59.
            val length = lengthKey * 29 + 31
            var index = 62 - offsetKey * 59
            var value = startKey * 34 + 65
            val table: ByteArray? = encodedBytesJ
            val decoded = ByteArray(length)
            var position: Int
            if (table == null) {
                value = length + value - 5
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                decoded[position] = value.toByte()
                if (next == length) {
                    return java.lang.String(decoded, 0) as String
                }
                index++
                value = value + table!![index] - 5
                position = next
            }
        }

        // Builds a name from running differences over decodeTable.
        private fun decodeClassName(lengthKey: Int, startKey: Byte, offsetKey: Byte, result: Array<Any?>) {
            // The running value starts at 106 - startKey and each step subtracts table[index] + 4;
            // the length 23 - lengthKey * 7 is positive only for lengthKey up to 3 (lengthKey 3
            // gives 2 bytes), and lengthKey 4 gives -5, which throws NegativeArraySizeException.
            var value = 106 - startKey
            val length = 23 - lengthKey * 7
            val table: ByteArray? = decodeTable
            var index = offsetKey + 4
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = index - last - 4
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    // The name is returned through result[0] rather than as a return value,
                    // matching how decodeChars reports its result.
                    result[0] = java.lang.String(decoded, 0) as String
                    return
                }
                position++
                val step = table!![index]
                index++
                value = value - step - 4
            }
        }
    }
}
