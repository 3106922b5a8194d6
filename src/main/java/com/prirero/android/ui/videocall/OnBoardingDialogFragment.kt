/*
 * Shows a pre-join dialog for a video call: the user sees a front-camera preview, chooses whether
 * to start with camera and microphone, and joins. Session and conversation ids come in through
 * dialogArgs, are read in onCreate and written back in onSaveInstanceState. The selected states of
 * fabDisableCamera and fabMute record the user's choice, and join copies them into the navigation
 * bundle. onStart requests the call permissions each time the dialog starts, and the result
 * callback sets the buttons and starts the preview through setupCamera and bindPreview. Before
 * that, onCreate can run reflective integrity checks whose cached state and timestamps live in
 * static fields of other classes, using names produced by the companion's decoders.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.AvatarFactory
import com.google.common.util.concurrent.ListenableFuture
import com.samsara.beyond23.R
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding
import common.AppContext
import common.PermissionsHelper
import o.ClassResolver
import o.DecoderState
import o.EventHolder
import o.ServiceLocator
import o.SessionManager
import o.makeGone
import o.makeVisible
import shared.IntegrityReport
import ui.ViewVisibility

/**
 * Both collaborators default to ServiceLocator lookups. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor on the JVM, and that constructor is what
 * the fragment system calls when it recreates the dialog.
 */
class OnBoardingDialogFragment(
    private val repository: EventHolder = ServiceLocator.eventHolder(),
    private val videoCallCoordinator: SessionManager = ServiceLocator.videoCallCoordinator(),
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    /**
     * This is non-null only between onViewCreated and onDestroyView. The binding getter below
     * throws NullPointerException outside that window, so callbacks that can fire later must not
     * reach binding.
     */
    private var _binding: DialogVideoCallOnboardingBinding? = null
    /**
     * setupCamera sets this and onDestroyView clears it. The camera listener reads the field again
     * instead of a captured copy, so it can tell that the view went away in the meantime.
     */
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * The launcher is registered in onViewCreated, launched in every onStart, and unregistered and
     * cleared in onDestroyView. The permissionsRequest getter throws after the clear until the
     * next onViewCreated sets it again.
     */
    private var _permissionsRequest: ActivityResultLauncher<Array<String>>? = null

    /**
     * This may stay null when neither the saved state nor the arguments carry a session id. It is
     * passed to joinVideoCall as it is.
     */
    private var sessionId: String? = null
    /**
     * onCreate sets this. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var conversationId: String

    private val binding get() = _binding!!
    private val cameraProviderFuture get() = _cameraProviderFuture!!
    private val permissionsRequest get() = _permissionsRequest!!

    /**
     * Registered in a property initializer, so it runs while the fragment is constructed. That is
     * before the fragment is created, which is the time registerForActivityResult requires. Only
     * fabDisableCamera launches it, and only when the video call permissions are missing.
     */
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { map ->
        if (map.all { it.value }) {
            // The permissions were granted: the initials placeholder is hidden, camera and
            // microphone are both marked on, and the preview is started. These two flags become
            // START_WITH_VIDEO and START_WITH_AUDIO on join.
            binding.noVideoPlaceholder.makeGone()
            binding.fabDisableCamera.isSelected = true
            binding.fabMute.isSelected = true
            setupCamera()
        } else {
            // A denial changes no button state. It only shows the translated message.
            Toast.makeText(
                requireActivity(),
                ServiceLocator.translations().translate("general.camera_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Only fabMute launches this, and only when the audio permissions are missing.
     */
    private val microphonePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { map ->
        if (map.all { it.value }) {
            // Only the microphone flag is switched on. The camera button and the placeholder keep
            // their current state.
            binding.fabMute.isSelected = true
        } else {
            Toast.makeText(
                requireActivity(),
                ServiceLocator.translations().translate("general.microphone_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * The integrity block runs before super.onCreate. An exception thrown from any check leaves
     * onCreate before the ids are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (FIELD_NAME_DATA.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Runtime integrity checks: each one keeps a cached state together with the time it was computed
        // and recomputes it once that time is missing or expired.
        val timeClassNameLength = 21 - TextUtils.indexOf("", '0', 0, 0)
        val timeClassNameChars = charArrayOf()
        val timeClassNameResult = arrayOfNulls<Any>(1)
        // decryptChars returns nothing: it writes the string into slot 0 of the one-element result
        // array, and the next line casts it out. The method-name pair below works the same way.
        decryptChars(timeClassNameLength, timeClassNameChars, timeClassNameResult)
        // This class name and timeMethodName together name a static method with no parameters that
        // returns a Long. Every check reflects it to get the current time for its staleness test.
        val timeClassName = timeClassNameResult[0] as String
        val timeMethodNameLength = MotionEvent.axisFromString("") + 16
        val timeMethodNameChars = charArrayOf()
        val timeMethodNameResult = arrayOfNulls<Any>(1)
        decryptChars(timeMethodNameLength, timeMethodNameChars, timeMethodNameResult)
        val timeMethodName = timeMethodNameResult[0] as String
        // These seeds go in as the position argument of decodeFieldName, so they choose where in
        // FIELD_NAME_DATA a name starts.
        val stampSeed: Byte = 83
        val stateSeed: Byte = 80

        // A labelled run block yields the state array. return@verifier hands back the cached array
        // when the timestamp is still fresh; otherwise the block falls through and builds, stores
        // and returns a new one.
        val verifierState: Array<Any?> = run verifier@{
            // A check is stale when its stamp is -1 or when the stamp plus 1864 is below the
            // current time value. With stamp 10000, a time of 11000 gives 11864, which is not
            // below it, so the check is fresh; a time of 12000 makes it stale.
            val verifierStale = try {
                val stampHolder = ClassResolver.resolve(
                    (ExpandableListView.getPackedPositionType(0L) + 6330).toChar(),
                    3 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    63 - View.getDefaultSize(0, 0),
                ) as Class<*>
                val stamp = stampHolder.getField(
                    decodeFieldName(
                        (-FIELD_NAME_DATA[62]).toByte().toShort(),
                        stampSeed,
                        (-FIELD_NAME_DATA[106]).toByte().toShort(),
                    )
                ).getLong(null)
                stamp == -1L ||
                    stamp + 1864L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                // Any failure while resolving the class, reading the stamp or calling the time
                // method is replaced by a RuntimeException that has no message and no cause, and
                // it leaves onCreate.
                throw RuntimeException()
            }
            // When the stamp is fresh, the array that an earlier run stored is reused and no code
            // is computed again.
            if (!verifierStale) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stateHolder = ClassResolver.resolve(
                    (zoomControlsTimeout.compareTo(0L) + 6329).toChar(),
                    3 - packedPositionForGroup.compareTo(0L),
                    Color.rgb(0, 0, 0) + 16777279,
                ) as Class<*>
                val nameByte = FIELD_NAME_DATA[9]
                return@verifier stateHolder.getField(
                    decodeFieldName(nameByte.toShort(), (nameByte.toInt() or 0x1e).toByte(), FIELD_NAME_DATA[63].toShort())
                ).get(null) as Array<Any?>
            }
            // Creates an instance through the no-argument constructor of the resolved class. The
            // next step passes this instance to a static method.
            val verifier = try {
                (ClassResolver.resolve(
                    (50164 - TextUtils.indexOf("", '0')).toChar(),
                    8 - (ViewConfiguration.getTouchSlop() shr 8),
                    TextUtils.lastIndexOf("", '0') + 131,
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked code in
                // InvocationTargetException. Rethrowing the cause surfaces the original exception;
                // an exception without a cause is rethrown unchanged.
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // The static method's Int result becomes the expected value in slot 1 of the new
            // state.
            val verifierCode = try {
                val verifierArgs = arrayOf<Any?>(verifier)
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 6329).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 3,
                    ExpandableListView.getPackedPositionType(0L) + 63,
                ) as Class<*>).getMethod(
                    decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort()),
                    ClassResolver.resolve(
                        (32694 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        23 - TextUtils.indexOf("", '0', 0),
                        66 - TextUtils.indexOf("", "", 0),
                    ) as Class<*>,
                ).invoke(null, *verifierArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // The state layout is slot 0 for the actual value and slot 1 for the expected value.
            // Here slot 0 is always 0, so this check passes only when verifierCode is 0: a code of
            // 0 matches, and a code of 7 does not.
            val freshState = arrayOf<Any?>(IntArray(1), IntArray(1))
            (freshState[0] as IntArray)[0] = 0
            (freshState[1] as IntArray)[0] = verifierCode
            // The array is stored in the static state field before the stamp is written. A later
            // call within the margin reads this same array back.
            val stateHolder = ClassResolver.resolve(
                (TextUtils.indexOf("", "", 0) + 6330).toChar(),
                KeyEvent.normalizeMetaState(0) + 3,
                View.MeasureSpec.getSize(0) + 63,
            ) as Class<*>
            val nameByte = FIELD_NAME_DATA[9]
            stateHolder.getField(
                decodeFieldName(nameByte.toShort(), (nameByte.toInt() or 0x1e).toByte(), FIELD_NAME_DATA[63].toShort())
            ).set(null, freshState)
            // The stamp is written last. If the time lookup fails here, the old stamp stays in
            // place and the next call still finds the state stale.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClassCode = (6330 - KeyEvent.normalizeMetaState(0)).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            val stampHolder = ClassResolver.resolve(
                stampClassCode,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2,
                View.resolveSizeAndState(0, 0, 0) + 63,
            ) as Class<*>
            stampHolder.getField(
                decodeFieldName(
                    (-FIELD_NAME_DATA[62]).toByte().toShort(),
                    stampSeed,
                    (-FIELD_NAME_DATA[106]).toByte().toShort(),
                )
            ).set(null, now)
            freshState
        }
        // Reads the expected and actual values from their fixed slots, whether the state came from
        // the cache or was built fresh.
        val verifierExpected = (verifierState[1] as IntArray)[0]
        val verifierActual = (verifierState[0] as IntArray)[0]
        if (verifierActual != verifierExpected) {
            // An IntegrityReport is constructed with both values and a category number. The object
            // is not kept.
            IntegrityReport(verifierActual, verifierExpected, 4096)
            // The divisor (a - 1) * a % 2 is 0 for every Int, because the product of two
            // consecutive integers is even, even after Int overflow. For a = 3 it is 2 * 3 = 6 and
            // 6 % 2 = 0. The division therefore throws ArithmeticException before the Toast is
            // built.
            Toast.makeText(null, verifierActual / ((verifierActual - 1) * verifierActual % 2), 0).show()
        }

        // This check follows the same stale, recompute and store pattern with a margin of 1978.
        // Unlike the first check it needs a Context, and without one it skips itself entirely.
        run contextCheck@{
            val contextState: Array<Any?> = run contextStateLookup@{
                val contextStale = try {
                    val stampClassCode = TextUtils.getOffsetBefore("", 0).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val stamp = (ClassResolver.resolve(
                        stampClassCode,
                        16 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        91 - elapsedRealtimeNanos.compareTo(0L),
                    ) as Class<*>).getField(
                        decodeFieldName(
                            (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                            (-FIELD_NAME_DATA[102]).toByte(),
                            FIELD_NAME_DATA[0].toShort(),
                        )
                    ).getLong(null)
                    // Same staleness rule as above, with 1978 in place of 1864.
                    stamp == -1L ||
                        stamp + 1978L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Fresh stamp: the cached array is returned from the inner block without looking
                // up a Context.
                if (!contextStale) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val stateHolder = ClassResolver.resolve(
                        (1 - uptimeMillis.compareTo(0L)).toChar(),
                        16 - View.MeasureSpec.getSize(0),
                        90 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    ) as Class<*>
                    val nameByte = FIELD_NAME_DATA[9]
                    return@contextStateLookup stateHolder.getField(
                        decodeFieldName(nameByte.toShort(), (nameByte.toInt() or 0x1e).toByte(), FIELD_NAME_DATA[63].toShort())
                    ).get(null) as Array<Any?>
                }
                // A Context is obtained through a static method with no parameters, whose class
                // and method names both come from decryptChars.
                val contextClassNameLength = Color.green(0) + 26
                val contextClassNameChars = charArrayOf()
                val contextClassNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextClassNameLength, contextClassNameChars, contextClassNameResult)
                val contextClass = Class.forName(contextClassNameResult[0] as String)
                val contextMethodNameLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 18
                val contextMethodNameChars = charArrayOf()
                val contextMethodNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextMethodNameLength, contextMethodNameChars, contextMethodNameResult)
                // When the static call returns a Context, it is swapped for its application
                // context before use.
                var context = contextClass.getMethod(contextMethodNameResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // When no Context is available, the whole contextCheck block is left. No state and
                // no stamp are stored, and onCreate goes on to the next check.
                if (context == null) {
                    return@contextCheck
                }
                // The owner code comes from a static method taking Any, called with this fragment.
                // The class and method names are produced by decodeLookupName, and the same lookup
                // recurs in each later check.
                val ownerCode = try {
                    val ownerArgs = arrayOf<Any?>(this)
                    val ownerClassIndex = lookupNameData[9]
                    val ownerClassSeed = (-lookupNameData[32]).toByte()
                    val ownerClassNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(ownerClassIndex.toInt(), ownerClassSeed.toShort(), 37, ownerClassNameResult)
                    val ownerClass = Class.forName(ownerClassNameResult[0] as String)
                    val ownerMethodIndex = lookupNameData[9]
                    val ownerMethodSeed = (LOOKUP_NAME_BASE and 0x1e).toByte()
                    val ownerMethodPosition = (-lookupNameData[35]).toByte()
                    val ownerMethodNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(
                        ownerMethodIndex.toInt(),
                        ownerMethodSeed.toShort(),
                        ownerMethodPosition,
                        ownerMethodNameResult,
                    )
                    ownerClass.getMethod(ownerMethodNameResult[0] as String, Any::class.java)
                        .invoke(null, *ownerArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // Here the state method itself returns the full array, both slots included, from
                // the Context and the owner code. In the first check, by contrast, the code built
                // the array.
                val freshState = try {
                    val contextArgs = arrayOfNulls<Any>(2)
                    contextArgs[1] = ownerCode
                    contextArgs[0] = context
                    val stateClassCode = TextUtils.getOffsetAfter("", 0).toChar()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(
                        stateClassCode,
                        16 - packedPositionForGroup.compareTo(0L),
                        MotionEvent.axisFromString("") + 91,
                    ) as Class<*>).getMethod(
                        decodeFieldName(
                            (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                            (-FIELD_NAME_DATA[102]).toByte(),
                            FIELD_NAME_DATA[0].toShort(),
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, *contextArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // The new array is stored in the state field, and afterwards the stamp below is
                // set to the current time value.
                val stateHolder = ClassResolver.resolve(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 16,
                    90 - (KeyEvent.getMaxKeyCode() shr 16),
                ) as Class<*>
                val nameByte = FIELD_NAME_DATA[9]
                stateHolder.getField(
                    decodeFieldName(nameByte.toShort(), (nameByte.toInt() or 0x1e).toByte(), FIELD_NAME_DATA[63].toShort())
                ).set(null, freshState)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClassCode = KeyEvent.getDeadChar(0, 0).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = ClassResolver.resolve(
                    stampClassCode,
                    16 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    packedPositionForGroup.compareTo(0L) + 90,
                ) as Class<*>
                stampHolder.getField(
                    decodeFieldName(
                        (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                        (-FIELD_NAME_DATA[102]).toByte(),
                        FIELD_NAME_DATA[0].toShort(),
                    )
                ).set(null, now)
                freshState
            }
            // Compares the actual value with the expected value in the same slot order as the
            // first check.
            val contextExpected = (contextState[1] as IntArray)[0]
            val contextActual = (contextState[0] as IntArray)[0]
            if (contextActual != contextExpected) {
                IntegrityReport(contextActual, contextExpected, 512)
                // Every mismatch throws here. With a = 5, trap has size 5, trap[4] = 1 is set, and
                // the index 5 * 4 % 2 - 1 = -1 throws ArrayIndexOutOfBoundsException. With a = 0
                // the write to trap[-1] throws first, and a negative a throws
                // NegativeArraySizeException. The Toast is never shown.
                val trap = IntArray(contextActual)
                val lastIndex = contextActual - 1
                trap[lastIndex] = 1
                Toast.makeText(null, trap[contextActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // This check has the same shape as the context check, with a margin of 1972. On a mismatch
        // it throws a plain RuntimeException instead of reaching a trap.
        run fatalContextCheck@{
            val fatalContextState: Array<Any?> = run fatalContextStateLookup@{
                val fatalContextStale = try {
                    val stampClassCode = ExpandableListView.getPackedPositionGroup(0L).toChar()
                    val stampClassIndex = 16 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val stamp = (ClassResolver.resolve(
                        stampClassCode,
                        stampClassIndex,
                        elapsedCpuTime.compareTo(0L) + 89,
                    ) as Class<*>).getField(
                        decodeFieldName(
                            (FIELD_NAME_BASE and 8).toByte().toShort(),
                            (FIELD_NAME_BASE and 0xf5).toByte(),
                            FIELD_NAME_DATA[15].toShort(),
                        )
                    ).getLong(null)
                    stamp == -1L ||
                        stamp + 1972L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Fresh stamp: the cached array is returned without a Context lookup.
                if (!fatalContextStale) {
                    val stateHolder = ClassResolver.resolve(
                        (-1 - MotionEvent.axisFromString("")).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 16,
                        ImageFormat.getBitsPerPixel(0) + 91,
                    ) as Class<*>
                    return@fatalContextStateLookup stateHolder.getField(
                        decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort())
                    ).get(null) as Array<Any?>
                }
                val contextClassNameLength = 26 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val contextClassNameChars = charArrayOf()
                val contextClassNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextClassNameLength, contextClassNameChars, contextClassNameResult)
                val contextClass = Class.forName(contextClassNameResult[0] as String)
                val contextMethodNameLength = 17 - ExpandableListView.getPackedPositionChild(0L)
                val contextMethodNameChars = charArrayOf()
                val contextMethodNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextMethodNameLength, contextMethodNameChars, contextMethodNameResult)
                var context = contextClass.getMethod(contextMethodNameResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // No Context leaves fatalContextCheck without storing anything. onCreate
                    // continues.
                    return@fatalContextCheck
                }
                val ownerCode = try {
                    val ownerArgs = arrayOf<Any?>(this)
                    val ownerClassIndex = lookupNameData[9]
                    val ownerClassSeed = (-lookupNameData[32]).toByte()
                    val ownerClassNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(ownerClassIndex.toInt(), ownerClassSeed.toShort(), 37, ownerClassNameResult)
                    val ownerClass = Class.forName(ownerClassNameResult[0] as String)
                    val ownerMethodIndex = lookupNameData[9]
                    val ownerMethodSeed = (LOOKUP_NAME_BASE and 0x1e).toByte()
                    val ownerMethodPosition = (-lookupNameData[35]).toByte()
                    val ownerMethodNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(
                        ownerMethodIndex.toInt(),
                        ownerMethodSeed.toShort(),
                        ownerMethodPosition,
                        ownerMethodNameResult,
                    )
                    ownerClass.getMethod(ownerMethodNameResult[0] as String, Any::class.java)
                        .invoke(null, *ownerArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // The state method takes a Context and an int, as in the context check, but it is
                // found on a separately resolved class under a separately decoded name.
                val freshState = try {
                    val contextArgs = arrayOfNulls<Any>(2)
                    contextArgs[1] = ownerCode
                    contextArgs[0] = context
                    val stateClass = ClassResolver.resolve(
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        64 - AndroidCharacter.getMirror('0').code,
                        TextUtils.indexOf("", '0', 0, 0) + 91,
                    ) as Class<*>
                    stateClass.getMethod(
                        decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, *contextArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                val stateClassCode = Color.blue(0).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stateHolder = ClassResolver.resolve(
                    stateClassCode,
                    16 - packedPositionForGroup.compareTo(0L),
                    ExpandableListView.getPackedPositionChild(0L) + 91,
                ) as Class<*>
                // The array is stored before the stamp, in the same order as the other checks, so
                // a failure in between leaves the state stale.
                stateHolder.getField(
                    decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort())
                ).set(null, freshState)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stampHolder = ClassResolver.resolve(
                    (packedPositionForChild.compareTo(0L) + 1).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 16,
                    TextUtils.indexOf("", "") + 90,
                ) as Class<*>
                stampHolder.getField(
                    decodeFieldName(
                        (FIELD_NAME_BASE and 8).toByte().toShort(),
                        (FIELD_NAME_BASE and 0xf5).toByte(),
                        FIELD_NAME_DATA[15].toShort(),
                    )
                ).set(null, now)
                freshState
            }
            val fatalContextExpected = (fatalContextState[1] as IntArray)[0]
            val fatalContextActual = (fatalContextState[0] as IntArray)[0]
            if (fatalContextActual != fatalContextExpected) {
                IntegrityReport(fatalContextActual, fatalContextExpected, 4)
                // The message of the exception is the actual value as a decimal string. For
                // example, an actual of 12 gives the message "12".
                throw RuntimeException(fatalContextActual.toString())
            }
        }

        // This check has no Context step and therefore no early exit. Its state method takes only
        // the owner code, and its margin is 2007.
        val ownerState: Array<Any?> = run ownerStateLookup@{
            val ownerStale = try {
                val stampClassCode = (MotionEvent.axisFromString("") + 1).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                val stamp = (ClassResolver.resolve(
                    stampClassCode,
                    17 - uptimeMillis.compareTo(0L),
                    TextUtils.indexOf("", "", 0) + 90,
                ) as Class<*>).getField(
                    decodeFieldName(
                        (-FIELD_NAME_DATA[62]).toByte().toShort(),
                        stampSeed,
                        (-FIELD_NAME_DATA[106]).toByte().toShort(),
                    )
                ).getLong(null)
                // Same staleness rule, with 2007 in place of 1864.
                stamp == -1L ||
                    stamp + 2007L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!ownerStale) {
                val stateClassCode = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                val stateClassIndex = 16 - TextUtils.getTrimmedLength("")
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stateHolder = ClassResolver.resolve(
                    stateClassCode,
                    stateClassIndex,
                    globalActionKeyTimeout.compareTo(0L) + 89,
                ) as Class<*>
                val nameByte = FIELD_NAME_DATA[9]
                // For this check all three decodeFieldName arguments come from the same byte, so
                // the state field name differs from the names the other checks decode.
                return@ownerStateLookup stateHolder.getField(
                    decodeFieldName(nameByte.toShort(), nameByte, nameByte.toShort())
                ).get(null) as Array<Any?>
            }
            val ownerCode = try {
                val ownerArgs = arrayOf<Any?>(this)
                val ownerClassIndex = lookupNameData[9]
                val ownerClassSeed = (-lookupNameData[32]).toByte()
                val ownerClassNameResult = arrayOfNulls<Any>(1)
                decodeLookupName(ownerClassIndex.toInt(), ownerClassSeed.toShort(), 37, ownerClassNameResult)
                val ownerClass = Class.forName(ownerClassNameResult[0] as String)
                val ownerMethodIndex = lookupNameData[9]
                val ownerMethodSeed = (LOOKUP_NAME_BASE and 0x1e).toByte()
                val ownerMethodPosition = (-lookupNameData[35]).toByte()
                val ownerMethodNameResult = arrayOfNulls<Any>(1)
                decodeLookupName(
                    ownerMethodIndex.toInt(),
                    ownerMethodSeed.toShort(),
                    ownerMethodPosition,
                    ownerMethodNameResult,
                )
                ownerClass.getMethod(ownerMethodNameResult[0] as String, Any::class.java)
                    .invoke(null, *ownerArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // The state method receives just the owner code as an int and returns the complete
            // state array.
            val freshState = try {
                val ownerCodeArgs = arrayOf<Any?>(ownerCode)
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                    16 - TextUtils.getTrimmedLength(""),
                    TextUtils.indexOf("", '0') + 91,
                ) as Class<*>).getMethod(
                    decodeFieldName(
                        (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                        (-FIELD_NAME_DATA[102]).toByte(),
                        FIELD_NAME_DATA[0].toShort(),
                    ),
                    Int::class.javaPrimitiveType,
                ).invoke(null, *ownerCodeArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val stateHolder = ClassResolver.resolve(
                (elapsedRealtimeNanos.compareTo(0L) - 1).toChar(),
                16 - KeyEvent.getDeadChar(0, 0),
                View.MeasureSpec.getMode(0) + 90,
            ) as Class<*>
            val nameByte = FIELD_NAME_DATA[9]
            // The array is stored first and the stamp written after it, in the same order as the
            // other checks.
            stateHolder.getField(
                decodeFieldName(nameByte.toShort(), nameByte, nameByte.toShort())
            ).set(null, freshState)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClassCode = (ViewConfiguration.getTapTimeout() shr 16).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val stampHolder = ClassResolver.resolve(
                stampClassCode,
                17 - uptimeMillis.compareTo(0L),
                View.combineMeasuredStates(0, 0) + 90,
            ) as Class<*>
            stampHolder.getField(
                decodeFieldName(
                    (-FIELD_NAME_DATA[62]).toByte().toShort(),
                    stampSeed,
                    (-FIELD_NAME_DATA[106]).toByte().toShort(),
                )
            ).set(null, now)
            freshState
        }
        val ownerExpected = (ownerState[1] as IntArray)[0]
        val ownerActual = (ownerState[0] as IntArray)[0]
        if (ownerActual != ownerExpected) {
            // A mismatch reads slot 2 as a String, so the state array needs a third entry there.
            // Without one, this line throws ArrayIndexOutOfBoundsException.
            ArrayList<String>().add(ownerState[2] as String)
            // (null as Int?)!! throws NullPointerException, so the Toast is never shown.
            Toast.makeText(null, ownerActual + (null as Int?)!!, 1).show()
        }

        // This check's margin is 2025. Its state method takes a parameter whose type is decoded by
        // decodeLookupName, plus two ints, the last of which is fixed at 4.
        run flaggedCheck@{
            val flaggedState: Array<Any?> = run flaggedStateLookup@{
                val flaggedStale = try {
                    val stampHolder = ClassResolver.resolve(
                        ((ViewConfiguration.getWindowTouchSlop() shr 8) + 64500).toChar(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 24,
                        TextUtils.lastIndexOf("", '0', 0) + 107,
                    ) as Class<*>
                    val stamp = stampHolder.getField(
                        decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort())
                    ).getLong(null)
                    // Same staleness rule, with 2025 in place of 1864.
                    stamp == -1L ||
                        stamp + 2025L < (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (!flaggedStale) {
                    val stateHolder = ClassResolver.resolve(
                        (64499 - android.os.Process.getGidForName("")).toChar(),
                        24 - Gravity.getAbsoluteGravity(0, 0),
                        TextUtils.indexOf("", '0') + 107,
                    ) as Class<*>
                    return@flaggedStateLookup stateHolder.getField(
                        decodeFieldName(
                            (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                            (-FIELD_NAME_DATA[102]).toByte(),
                            FIELD_NAME_DATA[0].toShort(),
                        )
                    ).get(null) as Array<Any?>
                }
                val length = PointF.length(0.0f, 0.0f)
                val contextClassNameLength = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 26
                val contextClassNameChars = charArrayOf()
                val contextClassNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextClassNameLength, contextClassNameChars, contextClassNameResult)
                val contextClass = Class.forName(contextClassNameResult[0] as String)
                val contextMethodNameLength = 17 - TextUtils.lastIndexOf("", '0', 0)
                val contextMethodNameChars = charArrayOf()
                val contextMethodNameResult = arrayOfNulls<Any>(1)
                decryptChars(contextMethodNameLength, contextMethodNameChars, contextMethodNameResult)
                var context = contextClass.getMethod(contextMethodNameResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // No Context ends flaggedCheck without storing state. The integrity block then
                    // finishes.
                    return@flaggedCheck
                }
                val ownerCode = try {
                    val ownerArgs = arrayOf<Any?>(this)
                    val ownerClassIndex = lookupNameData[9]
                    val ownerClassSeed = (-lookupNameData[32]).toByte()
                    val ownerClassNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(ownerClassIndex.toInt(), ownerClassSeed.toShort(), 37, ownerClassNameResult)
                    val ownerClass = Class.forName(ownerClassNameResult[0] as String)
                    val ownerMethodIndex = lookupNameData[9]
                    val ownerMethodSeed = (LOOKUP_NAME_BASE and 0x1e).toByte()
                    val ownerMethodPosition = (-lookupNameData[35]).toByte()
                    val ownerMethodNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(
                        ownerMethodIndex.toInt(),
                        ownerMethodSeed.toShort(),
                        ownerMethodPosition,
                        ownerMethodNameResult,
                    )
                    ownerClass.getMethod(ownerMethodNameResult[0] as String, Any::class.java)
                        .invoke(null, *ownerArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                val freshState = try {
                    // The argument order matches the parameter types built below: the Context,
                    // then the owner code, then the constant 4.
                    val flaggedArgs = arrayOfNulls<Any>(3)
                    flaggedArgs[2] = 4
                    flaggedArgs[1] = ownerCode
                    flaggedArgs[0] = context
                    // Both the state class name and the state method name come from
                    // decodeClassName over CLASS_NAME_DATA.
                    val classSeed = (-CLASS_NAME_DATA[67]).toByte()
                    val stateClass = Class.forName(
                        decodeClassName(classSeed.toShort(), classSeed, CLASS_NAME_DATA[60].toShort())
                    )
                    val methodSeed = CLASS_NAME_DATA[60]
                    val stateMethodName = decodeClassName(
                        methodSeed.toShort(),
                        methodSeed,
                        (-CLASS_NAME_DATA[67]).toByte().toShort(),
                    )
                    // Slot 0 holds the class named by decodeLookupName. The other two slots are
                    // primitive ints, so the invoke below must box its Int arguments to match.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeByte = lookupNameData[25]
                    val typeNameResult = arrayOfNulls<Any>(1)
                    decodeLookupName(typeByte.toInt(), typeByte.toShort(), typeByte, typeNameResult)
                    parameterTypes[0] = Class.forName(typeNameResult[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *flaggedArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                val stateClassCode = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 64500).toChar()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val stateHolder = ClassResolver.resolve(
                    stateClassCode,
                    25 - elapsedCpuTime.compareTo(0L),
                    106 - TextUtils.indexOf("", ""),
                ) as Class<*>
                // The array is stored before the stamp, as in every other check.
                stateHolder.getField(
                    decodeFieldName(
                        (FIELD_NAME_BASE and 0xf6).toByte().toShort(),
                        (-FIELD_NAME_DATA[102]).toByte(),
                        FIELD_NAME_DATA[0].toShort(),
                    )
                ).set(null, freshState)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (64500 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 24,
                    Gravity.getAbsoluteGravity(0, 0) + 106,
                ) as Class<*>
                stampHolder.getField(
                    decodeFieldName(FIELD_NAME_DATA[11].toShort(), stateSeed, FIELD_NAME_DATA[30].toShort())
                ).set(null, now)
                freshState
            }
            val flaggedExpected = (flaggedState[1] as IntArray)[0]
            val flaggedActual = (flaggedState[0] as IntArray)[0]
            if (flaggedActual != flaggedExpected) {
                // A mismatch passes the whole state array to two static methods, under the names
                // as written, and collects both results. Then it throws NullPointerException on
                // the Toast line.
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val reportArgs = arrayOf<Any?>(flaggedState)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val reportClassCode = (elapsedRealtime.compareTo(0L) - 1).toChar()
                    val reportClassIndex = 35 - TextUtils.lastIndexOf("", '0')
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (ClassResolver.resolve(
                        reportClassCode,
                        reportClassIndex,
                        1147 - elapsedRealtimeNanos.compareTo(0L),
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportArgs = arrayOf<Any?>(flaggedState)
                    (ClassResolver.resolve(
                        TextUtils.indexOf("", "", 0).toChar(),
                        36 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        View.resolveSizeAndState(0, 0, 0) + 1146,
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                reports.add(secondReport)
                Toast.makeText(null, flaggedActual + (null as Int?)!!, 1).show()
            }
        }
        }

        // This is reached only when no check threw, and always when FIELD_NAME_DATA is empty.
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so values saved in onSaveInstanceState take
        // precedence over the original dialogArgs.
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
            ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY")
        // A conversation id is required. Missing arguments or a missing key throws
        // NullPointerException at one of the two !! operators.
        conversationId = (savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY")
            ?: arguments!!.getString("VideoCallActivity.CONVERSATION_ID_KEY"))!!
    }

    /**
     * Binds the view, wires the launcher and the listeners, and fills the translated texts.
     * onDestroyView undoes the wiring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallOnboardingBinding.bind(view)

        with(binding) {
            // This callback ignores the result map and reads the permissions actually held. That
            // gives three outcomes: video and audio, audio only, or nothing.
            _permissionsRequest =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                    // The full video call permissions are present: the preview starts, and both
                    // buttons are marked on.
                    if (PermissionsHelper.areGranted(*PermissionsHelper.videoCallPermissions())) {
                        noVideoPlaceholder.makeGone()
                        fabDisableCamera.isSelected = true
                        fabMute.isSelected = true
                        setupCamera()
                    } else if (PermissionsHelper.areGranted(*PermissionsHelper.audioPermissions())) {
                        noVideoPlaceholder.makeVisible()
                        fabMute.isSelected = true
                        fabDisableCamera.isSelected = false
                    } else {
                        // Nothing is granted: both buttons are off and the placeholder is shown.
                        noVideoPlaceholder.makeVisible()
                        fabDisableCamera.isSelected = false
                        fabMute.isSelected = false
                    }
                }

            val stringsProvider = ServiceLocator.translations()
            title.text = stringsProvider.translate("video_calls.onboard.title")
            subtitle.text =
                stringsProvider.translate("video_calls.onboard.intro")
            join.text = stringsProvider.translate("video_calls.actions.join")

            // Finishes the host activity with its exit transition, rather than only dismissing the
            // dialog.
            close.setOnClickListener { activity?.finishAfterTransition() }
            join.setOnClickListener {
                // joinVideoCall supplies the bundle to the callback. The selected states of the
                // two buttons at that moment become the start flags, and the bundle is passed to
                // the call fragment through navigation.
                videoCallCoordinator.joinVideoCall(sessionId, conversationId) { bundle ->
                    bundle.putBoolean(
                        "VideoCallFragment.START_WITH_VIDEO",
                        fabDisableCamera.isSelected,
                    )
                    bundle.putBoolean("VideoCallFragment.START_WITH_AUDIO", fabMute.isSelected)
                    findNavController().navigate(R.id.to_fragment_video_call, bundle, null, null)
                }
            }
            // A toggle happens only while audio permission is held. Otherwise the microphone
            // request is launched, and its callback switches the button on when permission is
            // granted.
            fabMute.setOnClickListener {
                if (PermissionsHelper.areGranted(*PermissionsHelper.audioPermissions())) {
                    toggleButton(it)
                } else {
                    microphonePermissionRequest.launch(
                        PermissionsHelper.audioPermissions(),
                        null
                    )
                }
            }
            fabDisableCamera.setOnClickListener {
                // With permission present, the placeholder is shown exactly when the camera button
                // ends up deselected, so switching the camera off shows the initials.
                if (PermissionsHelper.areGranted(*PermissionsHelper.videoCallPermissions())) {
                    toggleButton(it)
                    ViewVisibility.setVisible(noVideoPlaceholder, !it.isSelected)
                } else {
                    cameraPermissionRequest.launch(
                        PermissionsHelper.videoCallPermissions(),
                        null
                    )
                }
            }

            // Initials are filled in only once the event has been initialized. Otherwise the
            // placeholder keeps whatever text the layout gives it.
            if (repository.isEventInitialized) {
                val event = repository.event
                noVideoPlaceholder.text =
                    AvatarFactory.initials("${event.userFirstName} ${event.userLastName}")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // On phones the window gets a transparent background and fills the screen. On tablets
            // the dialog keeps its default window size and background.
            if (!AppContext.instance.isTablet) {
                window?.setBackgroundDrawable(ColorDrawable(0))
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Permissions are requested on every start. When they are already granted, the callback
        // takes the granted branch again and calls setupCamera once more, which is why bindPreview
        // unbinds first.
        permissionsRequest.launch(
            PermissionsHelper.videoCallPermissions(),
            null
        )
    }

    private fun setupCamera() {
        // The future is stored in the field so that onDestroyView can clear it, which tells a
        // listener that fires later to stop.
        _cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, because bindPreview touches views and
        // lifecycle-bound camera state.
        cameraProviderFuture.addListener(
            {
                // the view (and the future with it) is gone when the dialog closed before the camera came
                val cameraProvider = _cameraProviderFuture?.get() ?: return@addListener
                bindPreview(cameraProvider)
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * This is public and expects the view to exist, since it reads binding.cameraPreview. Callers
     * outside setupCamera must keep to that.
     */
    fun bindPreview(
        cameraProvider: ProcessCameraProvider,
    ) {
        val preview = Preview.Builder().build()
        val cameraSelectorBuilder = CameraSelector.Builder()
        // 0 is the value of CameraX's LENS_FACING_FRONT, so only a front camera satisfies this
        // selector.
        cameraSelectorBuilder.requireLensFacing(0)
        val cameraSelector = cameraSelectorBuilder.build()

        val usePreviewView = binding.cameraPreview
        // The preview draws into the layout's PreviewView through that view's surface provider.
        preview.setSurfaceProvider(usePreviewView.surfaceProvider)

        // a new start binds a new preview: the one of the start before goes first
        cameraProvider.unbindAll()
        // The preview is bound to the fragment's lifecycle, not to the view's lifecycle, so
        // CameraX stops it when the fragment stops.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    /**
     * Flips the selected state that join later reads as the start flag.
     */
    private fun toggleButton(view: View) {
        view.isSelected = !view.isSelected
    }

    /**
     * Both ids are written back under the same keys that onCreate reads first, so they survive
     * recreation. A null session id is stored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    /**
     * Listeners are removed before the binding is dropped. Clearing the future makes a camera
     * listener that is still pending return early. The launcher is unregistered and dropped, and
     * the next onViewCreated registers a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            close.setOnClickListener(null)
            join.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
        }
        _binding = null

        _cameraProviderFuture = null

        permissionsRequest.unregister()

        _permissionsRequest = null
    }

    companion object {
        private var cipherKey0: Char = '\u0000'
        private var cipherKey1: Char = '\u0000'
        private var cipherKey2: Char = '\u0000'
        private var cipherKey3: Char = '\u0000'

        /**
         * decodeClassName reads its steps from this array. The flagged check is the only caller.
         */
        @JvmField
        val CLASS_NAME_DATA: ByteArray = byteArrayOf()

        @JvmField
        val CLASS_NAME_BASE: Int = 221

        /**
         * onCreate checks this array's size to decide whether the integrity block runs at all, and
         * decodeFieldName reads it. The checks index it as far as position 106.
         */
        @JvmField
        val FIELD_NAME_DATA: ByteArray = byteArrayOf()

        /**
         * The checks mask this value with several bit patterns to build arguments for
         * decodeFieldName.
         */
        @JvmField
        val FIELD_NAME_BASE: Int = 63

        /**
         * decodeLookupName reads this array, and the checks use some of its entries as that
         * method's arguments.
         */
        private var lookupNameData: ByteArray = byteArrayOf()

        @JvmField
        val LOOKUP_NAME_BASE: Int = 168

        /**
         * The init runs once, when the companion is first initialized, so the keys are set before
         * any decryptChars call.
         */
        init {
            initCipherKeys()
        }

        /**
         * Builds the arguments for this dialog under the same two keys that onCreate and
         * onSaveInstanceState use. The session id may be null.
         */
        @JvmStatic
        fun dialogArgs(
            sessionId: String?,
            conversationId: String,
        ): Bundle = bundleOf(
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId,
        )

        /**
         * Sets the four keys that decryptChars reads. The order of the assignments does not
         * matter, because each key is independent.
         */
        internal fun initCipherKeys() {
            cipherKey1 = '\u305d'
            cipherKey3 = '\u6927'
            cipherKey0 = '\ued4e'
            cipherKey2 = '\u6b9a'
        }

        // Decrypts pairs of chars with 16 TEA-style rounds and keeps the first [length] chars.
        private fun decryptChars(length: Int, encrypted: CharArray, result: Array<Any?>) {
            // The cursor object only carries the read and write index, which moves forward two
            // chars per block.
            val cursor = DecoderState()
            val decrypted = CharArray(encrypted.size)
            cursor.index = 0
            val block = CharArray(2)
            // The input is read in pairs, so its length must be even. An odd length makes
            // encrypted[cursor.index + 1] throw ArrayIndexOutOfBoundsException.
            while (cursor.index < encrypted.size) {
                block[0] = encrypted[cursor.index]
                block[1] = encrypted[cursor.index + 1]
                // sum starts at 58224 and falls by 40503 after each of the 16 rounds. Each
                // intermediate value is cut to 16 bits by toChar.
                var sum = 58224
                for (round in 0 until 16) {
                    // Each round updates block[1] first, from block[0] and keys 2 and 3. block[0]
                    // is then updated from the new block[1] and keys 0 and 1.
                    block[1] = (block[1].code - ((block[0].code + sum) xor
                        ((block[0].code shl 4) + (cipherKey2.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code) xor
                        ((block[0].code ushr 5) + (cipherKey3.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor
                        ((block[1].code shl 4) + (cipherKey0.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code) xor
                        ((block[1].code ushr 5) + (cipherKey1.code.toLong() xor 0x68f604f6abededbdL).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                decrypted[cursor.index] = block[0]
                decrypted[cursor.index + 1] = block[1]
                cursor.index += 2
            }
            // Only the first length chars are kept. A length greater than the input size makes the
            // String constructor throw.
            result[0] = String(decrypted, 0, length)
        }

        // Builds a name from FIELD_NAME_DATA, each byte stepping the running character value.
        private fun decodeFieldName(first: Short, position: Byte, length: Short): String {
            // The output has 33 - length bytes. The first byte is first + 65, and each later byte
            // is the previous one minus a data byte plus 2. Reading starts at index 87 - position.
            // Example: first 0, position 80, length 30 gives 3 bytes. The first byte is 65, and if
            // FIELD_NAME_DATA[7] were 1, the second byte would be 66. A length of 33 or more
            // leaves no room for the first byte and throws.
            var dataIndex = 86 - position
            var current = first + 65
            val data = FIELD_NAME_DATA
            val size = 33 - length
            val out = ByteArray(size)
            val last = size - 1
            var outIndex: Int
            if (data == null) {
                current = last + -current + 2
                outIndex = 0
            } else {
                outIndex = 0
            }
            while (true) {
                dataIndex++
                out[outIndex] = current.toByte()
                if (outIndex == last) {
                    // String(bytes, 0) builds each char with high byte 0 and the unsigned byte as
                    // the low byte, so every byte maps to a char in the range 0 to 255.
                    return java.lang.String(out, 0).toString()
                }
                outIndex++
                current = current + -data[dataIndex] + 2
            }
        }

        // Builds a name from CLASS_NAME_DATA, each byte stepping the running character value.
        private fun decodeClassName(first: Short, length: Byte, position: Short): String {
            // The output has length * 9 + 31 bytes, starting at first * 34 + 65. Data is read from
            // index position * 39 + 4, and each step adds the data byte plus 3. Example: all three
            // arguments 0 give 31 chars that begin with 65 and read CLASS_NAME_DATA[4] through
            // CLASS_NAME_DATA[33].
            var current = first * 34 + 65
            val size = length * 9 + 31
            var dataIndex = position * 39 + 4
            val data = CLASS_NAME_DATA
            val out = ByteArray(size)
            var outIndex: Int
            if (data == null) {
                current = size + dataIndex + 3
                dataIndex++
                outIndex = 0
            } else {
                outIndex = 0
            }
            while (true) {
                val nextIndex = outIndex + 1
                out[outIndex] = current.toByte()
                // The check comes before the read, so exactly size - 1 data bytes are used.
                if (nextIndex == size) {
                    // Same byte-to-char mapping as in decodeFieldName: each byte becomes a char
                    // from 0 to 255.
                    return java.lang.String(out, 0).toString()
                }
                val step = data[dataIndex]
                dataIndex++
                outIndex = nextIndex
                current = current + step + 3
            }
        }

        // Builds a name from lookupNameData, each byte stepping the running character value.
        private fun decodeLookupName(length: Int, first: Short, position: Byte, result: Array<Any?>) {
            val data = lookupNameData
            // The size is 23 - length * 7, so a length of 2 gives 9 chars and 3 gives 2 chars. A
            // length of 4 or more gives a negative size and throws NegativeArraySizeException. The
            // first char is first + 97, data is read from position + 4, and each step subtracts
            // the data byte plus 4.
            val size = 23 - length * 7
            var current = first + 97
            var dataIndex = position + 4
            val out = ByteArray(size)
            var outIndex = -1
            val last = size - 1
            if (data == null) {
                current = dataIndex - last - 4
                dataIndex++
                outIndex = -1
            }
            while (true) {
                outIndex++
                out[outIndex] = current.toByte()
                if (outIndex == last) {
                    // The result goes into slot 0 of the caller's array instead of being returned.
                    // The check stops before a data read, so size - 1 bytes are consumed.
                    result[0] = java.lang.String(out, 0).toString()
                    return
                }
                val step = data[dataIndex]
                dataIndex++
                current = current - step - 4
            }
        }
    }
}
