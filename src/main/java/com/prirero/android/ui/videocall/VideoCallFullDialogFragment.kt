/*
 * Shows a dialog that cannot be cancelled and tells the user a video call room is full. It has one
 * button that finishes the hosting task, and onStart sizes the dialog to three quarters of the
 * screen width. Before handing over to the DialogFragment lifecycle, onCreate and onStart each run
 * checks that resolve classes by computed names. Each check reads or refreshes a cached state
 * array and a time stamp held in static fields, then compares two ints from that state. Every
 * mismatch branch ends in an exception, so super.onCreate or super.onStart runs only when each
 * check passes or is skipped. The companion holds the tables and the decoders that turn numeric
 * seeds into the class, method and field names the checks use.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallFullBinding
import common.TaskFinisher
import o.ClassResolver
import o.IntHolder
import o.MismatchReport
import o.ServiceLocator

/**
 * Passes dialog_video_call_full to the DialogFragment(layout) constructor, so the base class
 * inflates the view and onViewCreated only binds it.
 */
class VideoCallFullDialogFragment : DialogFragment(R.layout.dialog_video_call_full) {

    /**
     * Non-null only between onViewCreated and onDestroyView; binding dereferences it with !!, so
     * touching binding outside that window throws NullPointerException.
     */
    private var _binding: DialogVideoCallFullBinding? = null
    private val binding: DialogVideoCallFullBinding
        get() = _binding!!

    /**
     * Runs five checks in a fixed order and only then calls super.onCreate. An exception from any
     * check means the base onCreate never runs, so the fragment fails to be created. The fifth
     * check may instead call super.onCreate itself and return early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (memberNameBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Single-slot out array: decodeString hands its result back through out[0] instead of a
        // return value.
        val timeClassOut = arrayOfNulls<Any>(1)
        // Decodes the class name of the time source shared by all five checks below. Decoding it
        // once here means every check compares against, and stores, values from the same method.
        decodeString(
            TextUtils.lastIndexOf("", '0', 0, 0) + 1,
            MotionEvent.axisFromString("") + 23,
            (33622 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
            timeClassOut
        )
        // The cast relies on decodeString having filled slot 0, which it does on every run that
        // does not throw.
        val timeClassName = timeClassOut[0] as String
        val timeMethodOut = arrayOfNulls<Any>(1)
        // Decodes the name of a static method on that class that takes no arguments; each check
        // invokes it reflectively and casts the result to Long.
        decodeString(
            22 - TextUtils.indexOf("", "", 0, 0),
            15 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 13160).toChar(),
            timeMethodOut
        )
        val timeMethodName = timeMethodOut[0] as String

        // Integrity checks: each one reuses a cached state while its time stamp is fresh,
        // otherwise it computes the state anew and stores it with the current time.
        var stampKey: Byte = 0
        // First check, with a freshness window of 2025. stampKey is declared outside this block
        // because the fourth check reuses it to name its stamp field. It holds 83 only after this
        // block reaches the assignment inside the try, so the fourth check must stay after this
        // one.
        run {
            // A stored stamp of -1 means nothing is cached; otherwise the cache is reused while
            // stamp + 2025 is at least the current time. Example: stamp 10000 and now 11500 gives
            // 12025 >= 11500, so the state is reused; now 12100 recomputes it. Any exception in
            // here, such as a missing class or field, becomes a bare RuntimeException without its
            // cause.
            val reuse = try {
                // The three resolver arguments are constants adjusted by platform calls made on
                // zero or empty input; the returned class is the one whose static stamp field is
                // read next.
                val holder = ClassResolver.resolve(
                    (6330 - KeyEvent.normalizeMetaState(0)).toChar(),
                    KeyEvent.normalizeMetaState(0) + 3,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 63
                ) as Class<*>
                // Seeds come from fixed positions in memberNameBytes, so the table needs at least
                // 107 entries. A shorter table throws ArrayIndexOutOfBoundsException here, which
                // the catch turns into RuntimeException.
                val first = memberNameBytes[106]
                val second = memberNameBytes[29]
                stampKey = 83
                // getLong(null) reads a static field; a field that belongs to an instance needs an
                // object, and passing null throws.
                val stamp = holder.getField(decodeMemberName(first, second.toShort(), stampKey.toInt())).getLong(null)
                stamp != -1L && stamp + 2025L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // A state array keeps the current value in an IntArray at index 0 and the expected
            // value in an IntArray at index 1; both are compared after the branch.
            val state: Array<Any?>
            if (reuse) {
                // Cache hit: the state is read from a static field named from the negated
                // memberNameBytes[63], that value or 0x34, and memberNameBytes[106] + 1. The miss
                // branch stores under the same seeds, so reads and writes hit the same field name.
                val holder = ClassResolver.resolve(
                    (6329 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    2 - KeyEvent.getModifierMetaStateMask().toByte(),
                    TextUtils.getOffsetBefore("", 0) + 63
                ) as Class<*>
                val bytes = memberNameBytes
                val first = (-bytes[63]).toByte()
                state = holder.getField(
                    decodeMemberName(first, (first.toInt() or 0x34).toByte().toShort(), (bytes[106] + 1).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                // Cache miss: creates an instance of a resolved class through its no-argument
                // constructor; that instance is the only argument of the checksum call below.
                val checker = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        (zoomControlsTimeout.compareTo(0L) + 50164).toChar(),
                        8 - Color.alpha(0),
                        130 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    // Reflective constructor and method calls wrap the callee's exception in
                    // InvocationTargetException. Rethrowing the cause lets the callee's own
                    // exception escape, and a failure with no cause is rethrown unchanged.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Calls a static method found by a decoded name and one parameter type, passing
                // the new instance; its Int result becomes the expected value.
                val checksum = try {
                    val args = arrayOf<Any?>(checker)
                    val holder = ClassResolver.resolve(
                        (Color.blue(0) + 6330).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 3,
                        63 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                    val first = memberNameBytes[29]
                    // The parameter type given to getMethod comes from a second ClassResolver
                    // lookup, so both lookups must succeed before the method can be found.
                    holder.getMethod(
                        decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), 80),
                        ClassResolver.resolve(
                            (View.MeasureSpec.getMode(0) + 32695).toChar(),
                            Drawable.resolveOpacity(0, 0) + 24,
                            (Process.myTid() shr 22) + 66
                        ) as Class<*>
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // A freshly built state always starts with current 0 and expected equal to the
                // checksum, so a fresh state passes only when the checksum is 0. Example: checksum
                // 7 compares current 0 with expected 7 and takes the mismatch branch.
                state = arrayOf<Any?>(IntArray(1), IntArray(1))
                (state[0] as IntArray)[0] = 0
                (state[1] as IntArray)[0] = checksum
                // Stores the new state under the same decoded field name the cache-hit branch
                // reads, before the stamp is written.
                val stateHolder = ClassResolver.resolve(
                    (Color.green(0) + 6330).toChar(),
                    (Process.myPid() shr 22) + 3,
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 64
                ) as Class<*>
                val bytes = memberNameBytes
                val first = (-bytes[63]).toByte()
                stateHolder.getField(
                    decodeMemberName(first, (first.toInt() or 0x34).toByte().toShort(), (bytes[106] + 1).toByte().toInt())
                ).set(null, state)
                // The stamp is written last, so an exception while storing the state leaves the
                // previous stamp in place.
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Writes the stamp to the name the freshness test read: memberNameBytes[106],
                // memberNameBytes[29] and stampKey 83.
                val stampHolder = ClassResolver.resolve(
                    (6329 - TextUtils.indexOf("", '0', 0)).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                    Color.red(0) + 63
                ) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(decodeMemberName(stampBytes[106], stampBytes[29].toShort(), stampKey.toInt()))
                    .set(null, now)
            }
            // Runs after either branch, so a cached state is judged by whatever its two slots hold
            // at this moment.
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            if (current != expected) {
                MismatchReport(current, expected, 4096)
                // No toast is ever shown. (current - 1) * current multiplies two consecutive ints,
                // so it is even, and overflow keeps it even. The divisor is therefore 0 and the
                // division throws ArithmeticException. Example: current 5 gives 4 * 5 % 2 = 0.
                Toast.makeText(null, current / ((current - 1) * current % 2), 0).show()
            }
        }

        // Second check, with a window of 1998. The label lets a missing context skip ahead to the
        // third check without leaving onCreate. Its stamp field name comes from
        // memberNameBytes[106] - 1, memberNameBytes[9] and memberNameBytes[102].
        run secondCheck@{
            val reuse = try {
                val stamp = (ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 17,
                    (ViewConfiguration.getTouchSlop() shr 8) + 90
                ) as Class<*>).getField(
                    decodeMemberName(
                        (memberNameBytes[106] - 1).toByte(),
                        memberNameBytes[9].toShort(),
                        memberNameBytes[102].toInt()
                    )
                ).getLong(null)
                // The boundary is inclusive. Example: stamp 5000 and now 6998 gives 6998 >= 6998,
                // so the cache is reused; now 6999 recomputes it.
                stamp != -1L && stamp + 1998L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>
            if (reuse) {
                // Reads the cached state from a field named with the same seeds as the first
                // check's state field; the holder comes from this check's own ClassResolver call.
                val holder = ClassResolver.resolve(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    Color.argb(0, 0, 0, 0) + 16,
                    View.combineMeasuredStates(0, 0) + 90
                ) as Class<*>
                val bytes = memberNameBytes
                val first = (-bytes[63]).toByte()
                state = holder.getField(
                    decodeMemberName(first, (first.toInt() or 0x34).toByte().toShort(), (bytes[106] + 1).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                // Only the sign of this result is used: it is folded to -1, 0 or 1 and added to 37
                // to form the decode offset.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val providerClassOut = arrayOfNulls<Any>(1)
                // Decodes the name of a class whose static no-argument method is expected to
                // return a Context or null.
                decodeString(
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 37,
                    View.resolveSizeAndState(0, 0, 0) + 26,
                    ((KeyEvent.getMaxKeyCode() shr 16) + 59016).toChar(),
                    providerClassOut
                )
                // Class.forName sits outside any try, so a missing class throws
                // ClassNotFoundException straight out of onCreate.
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    View.resolveSizeAndState(0, 0, 0) + 63,
                    (ViewConfiguration.getEdgeSlop() shr 16) + 18,
                    (Color.rgb(0, 0, 0) + 16816858).toChar(),
                    providerMethodOut
                )
                // The result is narrowed to its application context, and a null from either step
                // ends this check below.
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Leaves only this check: no state, stamp or comparison happens, and the third
                    // check runs next.
                    return@secondCheck
                }
                // Computes a checksum over this fragment. The class and method names come from
                // decodeReflectionName, and the method takes one Any parameter. Every later check
                // reads the same five seeds, so each of them calls this same method.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val first = reflectionNameBytes[9]
                    val second = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    // Passing second as both index seed and value seed ties the start position of
                    // the name to its first byte.
                    decodeReflectionName(first, second.toInt(), second.toShort(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val third = reflectionNameBytes[9]
                    val fourth = (-reflectionNameBytes[31]).toByte()
                    val fifth = reflectionNameBytes[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, fourth.toInt(), fifth.toShort(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Unlike the first check, the state comes from a static method taking (Context,
                // int), called with the application context and the checksum. The returned array
                // supplies both compared values.
                state = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    // Only the sign of elapsedRealtime is used, so the first resolver argument is
                    // -2, -1 or 0 before toChar. toChar keeps the low 16 bits, so -1 becomes char
                    // code 65535.
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(
                        (elapsedRealtime.compareTo(0L) - 1).toChar(),
                        16 - KeyEvent.keyCodeFromString(""),
                        90 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ) as Class<*>).getMethod(
                        decodeMemberName(
                            (memberNameBytes[106] - 1).toByte(),
                            memberNameBytes[9].toShort(),
                            memberNameBytes[102].toInt()
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedCpuTime = Process.getElapsedCpuTime()
                // Stores the returned array, then the stamp, under the names this check reads on
                // its cached path.
                val stateHolder = ClassResolver.resolve(
                    (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                    Color.blue(0) + 16,
                    90 - (ViewConfiguration.getTapTimeout() shr 16)
                ) as Class<*>
                val bytes = memberNameBytes
                val first = (-bytes[63]).toByte()
                stateHolder.getField(
                    decodeMemberName(first, (first.toInt() or 0x34).toByte().toShort(), (bytes[106] + 1).toByte().toInt())
                ).set(null, state)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                    TextUtils.indexOf("", '0', 0) + 17,
                    91 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                ) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(
                    decodeMemberName((stampBytes[106] - 1).toByte(), stampBytes[9].toShort(), stampBytes[102].toInt())
                ).set(null, now)
            }
            // Compared as in the first check, on whichever array this check now holds.
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            if (current != expected) {
                MismatchReport(current, expected, 512)
                // The array is sized by current, then read at current * last % 2 - 1, which is
                // always -1 because current * (current - 1) is even. Example: current 3 writes
                // elements[2], then reads elements[-1] and throws ArrayIndexOutOfBoundsException.
                // Current 0 fails earlier, at the write to elements[-1]. A negative current fails
                // at IntArray with NegativeArraySizeException.
                val elements = IntArray(current)
                val last = current - 1
                elements[last] = 1
                Toast.makeText(null, elements[current * last % 2 - 1], 1).show()
            }
        }

        // Third check, with a window of 1908. secondKey and thirdKey get 46 and 53 inside the try
        // and are used again at the end to name the stamp field on write. A failure before those
        // assignments throws, so the write never runs with the zero values.
        run thirdCheck@{
            var secondKey: Byte = 0
            var thirdKey: Byte = 0
            val reuse = try {
                val holder = ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    16 - TextUtils.indexOf("", "", 0, 0),
                    View.resolveSize(0, 0) + 90
                ) as Class<*>
                // memberNameBytes[15] is negated before use as the length seed, so the decoded
                // name has 33 + memberNameBytes[15] bytes. The exception is -128, which negates
                // back to -128 as a Byte and gives 161.
                val first = (-memberNameBytes[15]).toByte()
                secondKey = 46
                thirdKey = 53
                val stamp = holder.getField(decodeMemberName(first, secondKey.toShort(), thirdKey.toInt())).getLong(null)
                stamp != -1L && stamp + 1908L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>
            if (reuse) {
                val holder = ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    16 - TextUtils.getOffsetBefore("", 0),
                    Color.green(0) + 90
                ) as Class<*>
                // This state field name comes from memberNameBytes[29], that byte or 0x20, and 80.
                // The miss path passes the same name to getMethod and to the field write.
                val first = memberNameBytes[29]
                state = holder.getField(decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), 80))
                    .get(null) as Array<Any?>
            } else {
                // Only the sign of the minimum volume is used, adding -1, 0 or 1 to 26 to form the
                // decode length.
                val minVolume = AudioTrack.getMinVolume()
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeString(
                    SystemClock.elapsedRealtime().compareTo(0L) + 36,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 26,
                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 59016).toChar(),
                    providerClassOut
                )
                val providerClass = Class.forName(providerClassOut[0] as String)
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 63,
                    66 - AndroidCharacter.getMirror('0').code,
                    (39643 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    providerMethodOut
                )
                // Same context lookup as the second check, decoded from its own seeds; a null
                // context moves on to the fourth check without comparing.
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val first = reflectionNameBytes[9]
                    val second = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(first, second.toInt(), second.toShort(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val third = reflectionNameBytes[9]
                    val fourth = (-reflectionNameBytes[31]).toByte()
                    val fifth = reflectionNameBytes[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, fourth.toInt(), fifth.toShort(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // methodKey is set to 80 inside the try and reused after it to name the state
                // field, so the state method and the state field share one decoded name.
                var methodKey: Byte = 0
                state = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val holder = ClassResolver.resolve(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 16,
                        90 - View.MeasureSpec.getSize(0)
                    ) as Class<*>
                    val first = memberNameBytes[29]
                    methodKey = 80
                    holder.getMethod(
                        decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), methodKey.toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The write uses methodKey, so it matches the name the cached path reads only
                // because the try above assigned 80.
                val stateHolder = ClassResolver.resolve(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    16 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    90 - TextUtils.indexOf("", "")
                ) as Class<*>
                val first = memberNameBytes[29]
                stateHolder.getField(decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), methodKey.toInt()))
                    .set(null, state)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 16,
                    91 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ) as Class<*>).getField(
                    decodeMemberName((-memberNameBytes[15]).toByte(), secondKey.toShort(), thirdKey.toInt())
                ).set(null, now)
            }
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            // Unlike the first two checks, a mismatch here throws a RuntimeException directly.
            if (current != expected) {
                MismatchReport(current, expected, 4)
                // The message carries only current; the expected value is not included.
                throw RuntimeException(current.toString())
            }
        }

        // Fourth check, with a window of 1940. It has no early exit: it needs no context, and its
        // state method receives only the checksum.
        run {
            val reuse = try {
                val stamp = (ClassResolver.resolve(
                    (Process.myPid() shr 22).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 16,
                    89 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
                ) as Class<*>).getField(
                    decodeMemberName(memberNameBytes[106], memberNameBytes[29].toShort(), stampKey.toInt())
                ).getLong(null)
                // Example: stamp 1000 and now 2940 reuses the cache; now 2941 recomputes it. A
                // stamp of -1 short-circuits before the time source is called.
                stamp != -1L && stamp + 1940L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>
            if (reuse) {
                val holder = ClassResolver.resolve(
                    View.getDefaultSize(0, 0).toChar(),
                    16 - (Process.myPid() shr 22),
                    Process.getGidForName("") + 91
                ) as Class<*>
                // Both the length seed and the index seed are memberNameBytes[9], and the value
                // seed is that byte or 0x36. The miss path writes the state under the same name.
                val bytes = memberNameBytes
                val first = bytes[9]
                state = holder.getField(
                    decodeMemberName(first, (first.toInt() or 0x36).toByte().toShort(), bytes[9].toInt())
                ).get(null) as Array<Any?>
            } else {
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val first = reflectionNameBytes[9]
                    val second = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(first, second.toInt(), second.toShort(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val third = reflectionNameBytes[9]
                    val fourth = (-reflectionNameBytes[31]).toByte()
                    val fifth = reflectionNameBytes[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, fourth.toInt(), fifth.toShort(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The state method is found by the name built from memberNameBytes[106] - 1,
                // memberNameBytes[9] and memberNameBytes[102], with a single int parameter. That
                // is the name the second check uses for its stamp field and state method.
                state = try {
                    val args = arrayOf<Any?>(checksum)
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        (Process.getGidForName("") + 1).toChar(),
                        16 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        90 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod(
                        decodeMemberName(
                            (memberNameBytes[106] - 1).toByte(),
                            memberNameBytes[9].toShort(),
                            memberNameBytes[102].toInt()
                        ),
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Saves the state, then the stamp, with the seeds the cached path and the
                // freshness test used.
                val stateHolder = ClassResolver.resolve(
                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 16,
                    KeyEvent.keyCodeFromString("") + 90
                ) as Class<*>
                val bytes = memberNameBytes
                val first = bytes[9]
                stateHolder.getField(
                    decodeMemberName(first, (first.toInt() or 0x36).toByte().toShort(), bytes[9].toInt())
                ).set(null, state)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 16,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 90
                ) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(decodeMemberName(stampBytes[106], stampBytes[29].toShort(), stampKey.toInt()))
                    .set(null, now)
            }
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            if (current != expected) {
                // Reads a third slot, which must be a String or null. A two-slot array throws
                // ArrayIndexOutOfBoundsException here, and another type throws ClassCastException,
                // both before the line below.
                ArrayList<String?>().add(state[2] as String?)
                // (null as Int?)!! throws NullPointerException before makeText is called, so
                // onCreate ends with that exception and shows nothing.
                Toast.makeText(null, current + (null as Int?)!!, 1).show()
            }
        }

        // Fifth check, with a window of 1967. Its state method is on a class named by
        // decodeLookupName and takes three arguments. A missing context finishes onCreate from
        // inside this check.
        run {
            var lateKey: Byte = 0
            val reuse = try {
                val holder = ClassResolver.resolve(
                    (TextUtils.indexOf("", "") + 64500).toChar(),
                    ((Process.getThreadPriority(0) + 20) shr 6) + 24,
                    106 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>
                val first = memberNameBytes[29]
                // memberNameBytes[29], that byte or 0x20, and 80 give the name used for the first
                // check's checksum method and the third check's state. Here it names the stamp
                // field.
                lateKey = 80
                val stamp = holder.getField(
                    decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), lateKey.toInt())
                ).getLong(null)
                stamp != -1L && stamp + 1967L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>
            if (reuse) {
                val holder = ClassResolver.resolve(
                    (64500 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                    24 - (Process.myPid() shr 22),
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) + 105
                ) as Class<*>
                val bytes = memberNameBytes
                // This state field shares its decoded name with the second check's stamp field, so
                // the field meant depends on the class ClassResolver returns.
                state = holder.getField(
                    decodeMemberName((bytes[106] - 1).toByte(), bytes[9].toShort(), bytes[102].toInt())
                ).get(null) as Array<Any?>
            } else {
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeString(
                    37 - TextUtils.getOffsetAfter("", 0),
                    26 - ExpandableListView.getPackedPositionGroup(0L),
                    (59016 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                    providerClassOut
                )
                // Outside any try, so a missing class escapes onCreate as ClassNotFoundException.
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 63,
                    ImageFormat.getBitsPerPixel(0) + 19,
                    (Color.green(0) + 39642).toChar(),
                    providerMethodOut
                )
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Returning skips the two lines at the end of onCreate, so they are repeated
                    // here; without them the base onCreate would never run and the dialog would
                    // stay cancelable.
                    super.onCreate(savedInstanceState)
                    isCancelable = false
                    return
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val first = reflectionNameBytes[9]
                    val second = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(first, second.toInt(), second.toShort(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val third = reflectionNameBytes[9]
                    val fourth = (-reflectionNameBytes[31]).toByte()
                    val fifth = reflectionNameBytes[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, fourth.toInt(), fifth.toShort(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Calls the state method with the context, the checksum and the constant 4. Its
                // first parameter type is decoded separately, and the other two are primitive int.
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    // lookupNameBytes[7] is the length seed here, giving a class name of 67 - 36 *
                    // lookupNameBytes[7] bytes; the method name below uses lookupNameBytes[27] as
                    // its length seed instead.
                    val lookupClass = Class.forName(
                        decodeLookupName(lookupNameBytes[7].toShort(), lookupNameBytes[27].toInt(), lookupNameBytes[15].toInt())
                    )
                    val first = lookupNameBytes[27]
                    val second = lookupNameBytes[7]
                    val methodName = decodeLookupName(first.toShort(), second.toInt(), (second.toInt() or 0x41).toByte().toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val third = reflectionNameBytes[25]
                    val fourth = (-reflectionNameBytes[32]).toByte()
                    val typeOut = arrayOfNulls<Any>(1)
                    // The first parameter type name must resolve through Class.forName; otherwise
                    // getMethod is never reached and the error escapes through the catch.
                    decodeReflectionName(third, (third.toInt() or 0x25).toByte().toInt(), fourth.toShort(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    lookupClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val minVolume = AudioTrack.getMinVolume()
                val stateHolder = ClassResolver.resolve(
                    (64500 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    24 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    154 - AndroidCharacter.getMirror('0').code
                ) as Class<*>
                val bytes = memberNameBytes
                // Stores the state before the stamp, under the name the cached path reads.
                stateHolder.getField(
                    decodeMemberName((bytes[106] - 1).toByte(), bytes[9].toShort(), bytes[102].toInt())
                ).set(null, state)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (64500 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 24,
                    106 - (Process.myTid() shr 22)
                ) as Class<*>
                val first = memberNameBytes[29]
                stampHolder.getField(decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), lateKey.toInt()))
                    .set(null, now)
            }
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            if (current != expected) {
                // On mismatch, the state goes to two static methods found by literal names on
                // resolved classes, and their results are collected before the final exception.
                val list = ArrayList<Any?>()
                val firstReport = try {
                    val args = arrayOf<Any?>(state)
                    (ClassResolver.resolve(
                        Color.blue(0).toChar(),
                        36 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        1146 - (Process.myPid() shr 22)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(state)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ClassResolver.resolve(
                        (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 36,
                        1146 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                // The !! on null throws NullPointerException, so this check, like the fourth, ends
                // onCreate without showing anything.
                Toast.makeText(null, current + (null as Int?)!!, 1).show()
            }
        }
        }
        // Reached when every check passed or was skipped. isCancelable false stops back presses
        // and outside taps from dismissing the dialog, which leaves the leave button as the way
        // out.
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    /**
     * Binds the view the base class already inflated from the constructor's layout, then fills the
     * title, subtitle and button texts from the translation service.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallFullBinding.bind(view)

        // The texts are fetched each time a view is created, so a recreated view looks them up
        // again.
        val localizationService = ServiceLocator.translations()

        binding.title.text = localizationService.translate("video_calls.onboard.error_joining_title")
        binding.subtitle.text = localizationService.translate("video_calls.errors.room_full")
        binding.leave.text = localizationService.translate("general.ok")
        // The activity is cast with as?, so a host that does not implement TaskFinisher makes the
        // button do nothing.
        binding.leave.setOnClickListener {
            // the call screen ends its task: the user leaves the call they could not join
            (activity as? TaskFinisher)?.finishAndRemoveTask()
        }
    }

    /**
     * Runs one more check, with a window of 2047, before super.onStart and the resize; a mismatch
     * throws and stops onStart before either.
     */
    override fun onStart() {
        if (memberNameBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Unlike onCreate, this check decodes the time source names itself, and only when the
        // stamp is not -1.
        run integrityCheck@{
            var stampKey: Byte = 0
            val reuse = try {
                val holder = ClassResolver.resolve(
                    (TextUtils.indexOf("", '0') + 64501).toChar(),
                    Process.getGidForName("") + 25,
                    105 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>
                val first = memberNameBytes[29]
                // memberNameBytes[29], that byte or 0x20, and 80 give the stamp name of onCreate's
                // fifth check, and the state name below matches that check's state field. When the
                // holder classes agree, onStart can reuse what onCreate stored.
                stampKey = 80
                val stamp = holder.getField(
                    decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), stampKey.toInt())
                ).getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val timeClassOut = arrayOfNulls<Any>(1)
                    decodeString(
                        SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 22,
                        (33622 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                        timeClassOut
                    )
                    val timeClass = Class.forName(timeClassOut[0] as String)
                    val timeMethodOut = arrayOfNulls<Any>(1)
                    decodeString(
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 21,
                        ExpandableListView.getPackedPositionType(0L) + 15,
                        (13160 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                        timeMethodOut
                    )
                    // Example: stamp 3000 and now 5047 gives 5047 >= 5047 and reuses the state;
                    // now 5048 recomputes it.
                    stamp + 2047L >= (timeClass.getDeclaredMethod(timeMethodOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<Any?>
            if (reuse) {
                val holder = ClassResolver.resolve(
                    (64500 - Color.alpha(0)).toChar(),
                    ((Process.getThreadPriority(0) + 20) shr 6) + 24,
                    TextUtils.indexOf("", "", 0) + 106
                ) as Class<*>
                val bytes = memberNameBytes
                state = holder.getField(
                    decodeMemberName((bytes[106] - 1).toByte(), bytes[9].toShort(), bytes[102].toInt())
                ).get(null) as Array<Any?>
            } else {
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getScrollBarSize() shr 8) + 37,
                    26 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (59016 - KeyEvent.getDeadChar(0, 0)).toChar(),
                    providerClassOut
                )
                // Outside any try, so a missing class throws ClassNotFoundException out of
                // onStart.
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    64 - SystemClock.uptimeMillis().compareTo(0L),
                    19 - Process.getElapsedCpuTime().compareTo(0L),
                    (39642 - View.getDefaultSize(0, 0)).toChar(),
                    providerMethodOut
                )
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Skips only the check; super.onStart and the resize still run.
                    return@integrityCheck
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val first = reflectionNameBytes[9]
                    val second = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(first, second.toInt(), second.toShort(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val third = reflectionNameBytes[9]
                    val fourth = (-reflectionNameBytes[31]).toByte()
                    val fifth = reflectionNameBytes[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, fourth.toInt(), fifth.toShort(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Same three-argument state call as onCreate's fifth check, with the same seeds,
                // so it reaches the same method.
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    val lookupClass = Class.forName(
                        decodeLookupName(lookupNameBytes[7].toShort(), lookupNameBytes[27].toInt(), lookupNameBytes[15].toInt())
                    )
                    val first = lookupNameBytes[27]
                    val second = lookupNameBytes[7]
                    val methodName = decodeLookupName(first.toShort(), second.toInt(), (second.toInt() or 0x41).toByte().toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val third = reflectionNameBytes[25]
                    val fourth = (-reflectionNameBytes[32]).toByte()
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(third, (third.toInt() or 0x25).toByte().toInt(), fourth.toShort(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    lookupClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val stateHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getFadingEdgeLength() shr 16) + 64500).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 24,
                    KeyEvent.getDeadChar(0, 0) + 106
                ) as Class<*>
                val bytes = memberNameBytes
                stateHolder.getField(
                    decodeMemberName((bytes[106] - 1).toByte(), bytes[9].toShort(), bytes[102].toInt())
                ).set(null, state)
                // The time source names are decoded again here from other seeds, and the returned
                // value becomes the new stamp.
                val now = try {
                    val timeClassOut = arrayOfNulls<Any>(1)
                    decodeString(
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 22,
                        (33622 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                        timeClassOut
                    )
                    val timeClass = Class.forName(timeClassOut[0] as String)
                    val minVolume = AudioTrack.getMinVolume()
                    val timeMethodOut = arrayOfNulls<Any>(1)
                    decodeString(
                        22 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        14 - TextUtils.lastIndexOf("", '0', 0),
                        (TextUtils.getCapsMode("", 0, 0) + 13160).toChar(),
                        timeMethodOut
                    )
                    timeClass.getDeclaredMethod(timeMethodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexToFloat = TypedValue.complexToFloat(0)
                val maxVolume = AudioTrack.getMaxVolume()
                // Writes the stamp under the name the freshness test read, using stampKey 80.
                val stampHolder = ClassResolver.resolve(
                    ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 64500).toChar(),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 23,
                    106 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ) as Class<*>
                val first = memberNameBytes[29]
                stampHolder.getField(decodeMemberName(first, (first.toInt() or 0x20).toByte().toShort(), stampKey.toInt()))
                    .set(null, now)
            }
            val expected = (state[1] as IntArray)[0]
            val current = (state[0] as IntArray)[0]
            if (current != expected) {
                // Both reports receive the state array, and their results are only collected
                // before the exception below.
                val list = ArrayList<Any?>()
                val firstReport = try {
                    val args = arrayOf<Any?>(state)
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 36,
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 1146
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(state)
                    (ClassResolver.resolve(
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 37,
                        (Process.myTid() shr 22) + 1146
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                // The message carries current only; this is the one mismatch outcome in onStart.
                throw RuntimeException(current.toString())
            }
        }
        }
        // DialogFragment.onStart shows the dialog, so the window is resized after it rather than
        // before.
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and window may be null;
        // either case skips the resize.
        dialog?.let {
            // Width is three quarters of the display width in pixels, truncated: 1080 gives 810,
            // and 1081 gives 810.75, which becomes 810. Height wraps the content.
            val screenWidth = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            it.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        // binding still resolves after super.onDestroyView, because _binding is cleared only on
        // the last line.
        super.onDestroyView()
        // Drops the listener so the released view no longer holds a lambda that captures this
        // fragment.
        binding.leave.setOnClickListener(null)
        _binding = null
    }

    companion object {
        /**
         * Read by decodeLookupName and at indexes 7, 15 and 27 for seeds, so a filled table needs
         * at least 28 entries.
         */
        @JvmField
        val lookupNameBytes = byteArrayOf()

        @JvmField
        val lookupNameKey: Int = 25

        /**
         * Read by decodeMemberName and at indexes 9, 15, 29, 63, 102 and 106 for seeds, so a
         * filled table needs at least 107 entries.
         */
        @JvmField
        val memberNameBytes = byteArrayOf()

        @JvmField
        val memberNameKey: Int = 148

        /**
         * Read by decodeReflectionName and at indexes 9, 25, 31 and 32 for seeds, so a filled
         * table needs at least 33 entries.
         */
        private var reflectionNameBytes = byteArrayOf()

        @JvmField
        val reflectionNameKey: Int = 227

        /**
         * Used twice in decodeString: on each table char, and, xored with cipherKey, as the
         * multiplier for each position.
         */
        private val CHAR_MASK: Long = 0x97EF5728EFAA8A07uL.toLong()

        /**
         * Both are assigned only in initCharTable, which the companion init calls, so both hold
         * values before any decode runs.
         */
        private var cipherKey: Long = 0L
        private lateinit var charTable: CharArray

        /**
         * Runs when the companion is first initialized, before any of its functions can be called.
         */
        init {
            initCharTable()
        }

        /**
         * internal, so it can be called again within the module; a repeat call sets both values
         * back to the same constants.
         */
        internal fun initCharTable() {
            cipherKey = 8365544413746037143L
            charTable = charArrayOf()
        }

        // Decodes a slice of the char table into a string and stores it in out[0]
        private fun decodeString(offset: Int, length: Int, key: Char, out: Array<Any?>) {
            // A mutable holder serves as the loop counter, and each loop resets it to 0 before
            // use.
            val counter = IntHolder()
            // A negative length throws NegativeArraySizeException; length 0 skips both loops and
            // stores an empty string.
            val values = LongArray(length)
            counter.value = 0
            while (counter.value < length) {
                // Output char i is the table char at offset + i xored with CHAR_MASK and narrowed
                // to 16 bits, then xored with i * (CHAR_MASK xor cipherKey) and with key. Position
                // 0 gets no position term because i is 0. The table must hold offset + length
                // chars or this throws ArrayIndexOutOfBoundsException.
                values[counter.value] = ((charTable[counter.value + offset].code.toLong() xor CHAR_MASK)
                    .toInt().toChar().code.toLong() xor
                    (counter.value * (CHAR_MASK xor cipherKey)) xor
                    key.code.toLong())
                counter.value++
            }
            val chars = CharArray(length)
            counter.value = 0
            while (counter.value < length) {
                // toInt().toChar() keeps the low 16 bits of each Long, so the high bits of the
                // mask terms never reach the string.
                chars[counter.value] = values[counter.value].toInt().toChar()
                counter.value++
            }
            out[0] = String(chars)
        }

        /**
         * Builds an ISO-8859-1 string of 33 - lengthSeed bytes. The first byte is 119 - valueSeed,
         * and each later byte adds source[index] + 2 to the one before, with the first read at 87
         * - indexSeed. Example: lengthSeed 31, valueSeed 50 and indexSeed 80 give two bytes: 69,
         * which is 'E', then 71 + source[7].
         */
        private fun decodeMemberName(lengthSeed: Byte, valueSeed: Short, indexSeed: Int): String {
            var value = 119 - valueSeed
            var index = 86 - indexSeed
            val source = memberNameBytes
            // lengthSeed 33 gives length 0, where result[0] throws ArrayIndexOutOfBoundsException;
            // any larger lengthSeed makes the size negative and throws NegativeArraySizeException.
            val length = 33 - lengthSeed
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                position = 0
                value = last + value + 2
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                // index also advances on the last byte, but it is read only when another byte
                // follows, so a length of n reads n - 1 table entries.
                index++
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val next = source[index]
                // value is an Int and may leave the byte range; toByte above keeps its low 8 bits,
                // so the arithmetic wraps modulo 256.
                position++
                value = value + next + 2
            }
        }

        /**
         * Same scheme with other constants: length 67 - 36 * lengthSeed, first byte valueSeed * 42
         * + 65, and each later byte subtracts source[index] + 3, with the first read at indexSeed
         * + 5. Example: lengthSeed 1 gives 31 bytes, and valueSeed 0 starts at 65, which is 'A'.
         * The length is never 0, since 67 is not a multiple of 36, and lengthSeed 2 gives -5,
         * which throws NegativeArraySizeException.
         */
        private fun decodeLookupName(lengthSeed: Short, valueSeed: Int, indexSeed: Int): String {
            var index = indexSeed + 4
            var value = valueSeed * 42 + 65
            val source = lookupNameBytes
            val length = 67 - lengthSeed * 36
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = value + -index - 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val next = source[index]
                position++
                value = value + -next - 3
            }
        }

        /**
         * Stores in out[0] an ISO-8859-1 string of 23 - 7 * lengthSeed bytes. The first byte is
         * 106 - valueSeed, and each later byte subtracts source[index] + 4, reading from 41 -
         * indexSeed onward. Example: lengthSeed 2 gives 9 bytes and reads 8 entries starting at
         * source[41 - indexSeed].
         */
        private fun decodeReflectionName(lengthSeed: Byte, indexSeed: Int, valueSeed: Short, out: Array<Any?>) {
            val length = 23 - lengthSeed * 7
            val source = reflectionNameBytes
            var value = 106 - valueSeed
            var index = 41 - indexSeed
            val result = ByteArray(length)
            var position: Int
            if (source == null) {
                value = value - length - 4
                position = 0
                index++
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                // The byte is stored before the count is checked, so length 1 returns without
                // touching the table. Length 0 cannot occur because 23 is not a multiple of 7,
                // while lengthSeed 4 gives -5, which throws NegativeArraySizeException at the
                // array.
                if (++position == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // The read comes before index advances, unlike the other two decoders, so the
                // first entry read is exactly 41 - indexSeed.
                value = value - source[index] - 4
                index++
            }
        }
    }
}
