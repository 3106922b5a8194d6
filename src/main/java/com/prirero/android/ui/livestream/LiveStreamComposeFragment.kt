/*
 * Hosts a live stream screen in a fragment: onCreateView builds a ComposeView whose content wires
 * a saveable player state, finish, redirect and picture-in-picture actions into LiveStreamScreen,
 * and enterPipMode and exitPipMode act on the view model, which is created lazily from the
 * fragment's arguments. Before the base onCreate runs, onCreate may run a chain of reflective
 * checks. Each check reuses a cached result array while its timestamp is recent, or else computes,
 * stores and stamps a fresh array. It then ends onCreate by throwing when the array's two int
 * slots differ. The companion builds the arguments bundle and holds the tables and routines that
 * rebuild the class, method and field names those reflective calls use.
 */
package com.prirero.android.ui.livestream

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.PrireRoTheme
import o.LiveStreamScreen
import o.PlayerScreenState
import common.Utils
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import shared.LiveStreamRoute
import app.LiveStreamViewModel
import o.ClassResolver
import o.DebugCheck
import o.DecoderState
import o.ServiceLocator
import java.util.ArrayList
import kotlin.math.sign

/**
 * Fragment that shows a live stream in a [ComposeView].
 * Use the [LiveStreamComposeFragment.liveStreamArgs] factory method to
 * create the arguments of this fragment.
 */
class LiveStreamComposeFragment : CoreFragment() {

    /**
     * View model created by its factory from this fragment and its arguments.
     */
    internal val viewModel: LiveStreamViewModel by viewModels {
        // Runs on the first access of viewModel, so the arguments are read at that moment; the
        // factory gets the bundle as it is, including null when the fragment was created without
        // arguments.
        LiveStreamViewModel.Factory(this, arguments)
    }

    override fun getViewName(): String = "livestream"

    override fun onCreate(savedInstanceState: Bundle?) {
        if (fieldNameTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Both names are rebuilt once here and shared by every readClock call in the checks below.
        val clockClassName = decodeString(intArrayOf(), false, byteArrayOf())
        val clockMethodName = decodeString(intArrayOf(), true, null)

        // Reads the current time through the decoded clock method
        fun readClock(): Long = try {
            // Invokes a static no-argument method through a null receiver; any failure, including
            // a result that is not a Long, is caught and replaced by a RuntimeException that
            // carries no cause.
            Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val firstCached = try {
            val stamp = (ClassResolver.resolve((6330 - TextUtils.getOffsetBefore("", 0)).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 3, View.MeasureSpec.getMode(0) + 63) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[106]).toByte(), fieldNameTable[6], fieldNameTable[30]))
                .getLong(null)
            // The cached array counts as fresh only when the stamp is set (not -1) and the stamp
            // plus 1958 reaches the current clock reading; a stamp of 10000 stays fresh until the
            // clock passes 11958, in the clock's own units.
            stamp != -1L && stamp + 1958L >= readClock()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstState: Array<*>?
        if (firstCached) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // Fresh cache: the array kept in a static field of the resolved class is reused
            // instead of being recomputed.
            firstState = (ClassResolver.resolve((6331 - zoomControlsTimeout.sign).toChar(),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3,
                ((Process.getThreadPriority(0) + 20) shr 6) + 63) as Class<*>)
                .getField(decodeFieldName(fieldNameTable[63], 52, 54)).get(null) as Array<*>?
        } else {
            // Stale or unset cache: a class is created through its no-argument constructor, and
            // rethrowCause lets the constructor's own exception propagate rather than the
            // reflective wrapper.
            val timerSource = rethrowCause {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve((50164 - packedPositionForChild.sign).toChar(),
                    8 - TextUtils.getCapsMode("", 0, 0), Color.green(0) + 130) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            }
            // The new instance goes to a static method, and that method's int result becomes the
            // expected value.
            val expectedValue = rethrowCause {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve((6330 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                    signOf(convertQuartSecToDecDegrees) + 3, (ViewConfiguration.getTapTimeout() shr 16) + 63) as Class<*>)
                    .getMethod(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()),
                        ClassResolver.resolve((32695 - View.resolveSize(0, 0)).toChar(),
                            24 - TextUtils.indexOf("", "", 0), 65 - ImageFormat.getBitsPerPixel(0)) as Class<*>)
                    .invoke(null, timerSource) as Int
            }
            // This is the layout every check compares: slot 0 holds the actual value and slot 1
            // the expected value, each boxed in a one-element IntArray. Here slot 0 is fixed at 0,
            // so this check passes only when the method returned 0.
            val created = arrayOf<Any>(IntArray(1), IntArray(1))
            (created[0] as IntArray)[0] = 0
            (created[1] as IntArray)[0] = expectedValue
            firstState = created
            // The new array is written to the static cache field before the time is stamped, so
            // the stamp is set only after its array is already in place.
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            (ClassResolver.resolve((6329 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 3, 62 - packedPositionForChild.sign) as Class<*>)
                .getField(decodeFieldName(fieldNameTable[63], 52, 54)).set(null, created)
            // The clock is read after the store, so the stamp marks when the cache was filled, and
            // the next freshness test measures from that point.
            val now = readClock()
            val complexToFloat = TypedValue.complexToFloat(0)
            val complexToFloat1 = TypedValue.complexToFloat(0)
            (ClassResolver.resolve((signOf(complexToFloat) + 6330).toChar(), signOf(complexToFloat1) + 3,
                63 - TextUtils.getOffsetAfter("", 0)) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[106]).toByte(), fieldNameTable[6], fieldNameTable[30]))
                .set(null, now)
        }
        // Both branches meet here, so the comparison reads the same two slots whether the array
        // came from the cache or was just built.
        val firstExpected = (firstState!![1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            DebugCheck(firstActual, firstExpected, 4096)
            // The divisor (n - 1) * n % 2 is 0 for every int n, because one of two consecutive
            // integers is even and overflow keeps that parity. The division therefore throws
            // ArithmeticException before Toast.makeText runs, which ends onCreate.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // The labelled run lets this check leave through return@secondCheck when no application
        // context is found, which skips only this check and not the rest of onCreate.
        run secondCheck@{
            val cached = try {
                val stamp = (ClassResolver.resolve((TextUtils.indexOf("", '0', 0) + 1).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 17,
                    90 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>)
                    .getField(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]))
                    .getLong(null)
                // Same freshness rule with a window of 2017: a stamp of 5000 counts as fresh while
                // the clock reads 7017 or less.
                stamp != -1L && stamp + 2017L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>?
            if (cached) {
                state = (ClassResolver.resolve(Color.green(0).toChar(), (Process.myPid() shr 22) + 16,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 90) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[63], 52, 54)).get(null) as Array<*>?
            } else {
                // A null context ends this check without comparing anything; the later checks
                // still run.
                val context = resolveApplicationContext() ?: return@secondCheck
                val code = identityCode()
                // In this check the computing method takes the context and the identity code and
                // returns the whole state array, rather than the code building the array itself.
                state = rethrowCause {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(Drawable.resolveOpacity(0, 0).toChar(), 16 - packedPositionForGroup.sign,
                        90 - Color.argb(0, 0, 0, 0)) as Class<*>)
                        .getMethod(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, code) as Array<*>?
                }
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(signOf(complexToFloat).toChar(),
                    16 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    90 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[63], 52, 54)).set(null, state)
                val now = readClock()
                (ClassResolver.resolve(TextUtils.getOffsetAfter("", 0).toChar(),
                    16 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    90 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>)
                    .getField(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]))
                    .set(null, now)
            }
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                DebugCheck(actual, expected, 512)
                val values = IntArray(actual)
                val lastIndex = actual - 1
                values[lastIndex] = 1
                // With slot 0 holding n, values has n elements and n * (n - 1) % 2 is 0, so the
                // read index is -1 and throws ArrayIndexOutOfBoundsException. A negative n already
                // throws when the array is built, and for n of 0 the write just before this
                // already throws.
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Follows the same pattern as the second check: a 2027 freshness window and a
        // context-based computation. A mismatch here throws a RuntimeException whose message is
        // the actual value.
        run thirdCheck@{
            val cached = try {
                val complexToFloat = TypedValue.complexToFloat(0)
                val stamp = (ClassResolver.resolve((-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    16 - TextUtils.getOffsetBefore("", 0), 90 - signOf(complexToFloat)) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[15], (-fieldNameTable[106]).toByte(),
                        (fieldNameTable[18] + 1).toByte()))
                    .getLong(null)
                stamp != -1L && stamp + 2027L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>?
            if (cached) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                state = (ClassResolver.resolve(View.MeasureSpec.getSize(0).toChar(), KeyEvent.keyCodeFromString("") + 16,
                    91 - currentThreadTimeMillis.compareTo(-1L).sign) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()))
                    .get(null) as Array<*>?
            } else {
                // As in the second check, a missing application context skips only this block.
                val context = resolveApplicationContext() ?: return@thirdCheck
                val code = identityCode()
                state = rethrowCause {
                    (ClassResolver.resolve((ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        15 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", "", 0) + 90) as Class<*>)
                        .getMethod(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, code) as Array<*>?
                }
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolve(Color.argb(0, 0, 0, 0).toChar(), 16 - (ViewConfiguration.getTapTimeout() shr 16),
                    uptimeMillis.sign + 89) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()))
                    .set(null, state)
                val now = readClock()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve((ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    15 - TextUtils.lastIndexOf("", '0', 0, 0), 91 - zoomControlsTimeout.sign) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[15], (-fieldNameTable[106]).toByte(),
                        (fieldNameTable[18] + 1).toByte()))
                    .set(null, now)
            }
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                DebugCheck(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // Uses the same field-name keys as the first check, with a window of 2015. Its computing
        // method needs no context, only the identity code.
        val fourthCached = try {
            val stamp = (ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16,
                90 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[106]).toByte(), fieldNameTable[6], fieldNameTable[30]))
                .getLong(null)
            stamp != -1L && stamp + 2015L >= readClock()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthState: Array<*>?
        if (fourthCached) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // fieldKey supplies two of the three name keys, the second one with bits 0x52 set.
            val fieldKey = fieldNameTable[9]
            fourthState = (ClassResolver.resolve((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                17 - elapsedRealtime.sign, View.MeasureSpec.getMode(0) + 90) as Class<*>)
                .getField(decodeFieldName(fieldKey, (fieldKey.toInt() or 0x52).toByte(), 54)).get(null) as Array<*>?
        } else {
            val code = identityCode()
            fourthState = rethrowCause {
                (ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(), ExpandableListView.getPackedPositionType(0L) + 16,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 90) as Class<*>)
                    .getMethod(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]),
                        Int::class.javaPrimitiveType)
                    .invoke(null, code) as Array<*>?
            }
            val fieldKey = fieldNameTable[9]
            (ClassResolver.resolve((ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 16, 89 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                .getField(decodeFieldName(fieldKey, (fieldKey.toInt() or 0x52).toByte(), 54)).set(null, fourthState)
            val now = readClock()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            (ClassResolver.resolve(Color.blue(0).toChar(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 16,
                currentThreadTimeMillis.compareTo(-1L).sign + 89) as Class<*>)
                .getField(decodeFieldName((-fieldNameTable[106]).toByte(), fieldNameTable[6], fieldNameTable[30]))
                .set(null, now)
        }
        val fourthExpected = (fourthState!![1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // On a mismatch, index 2 is read and cast to String, so the array must hold at least
            // three elements to get this far.
            ArrayList<String?>().add(fourthState[2] as String?)
            // (null as Int?)!! always throws NullPointerException, so the toast is never built.
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        run fifthCheck@{
            val cached = try {
                val stamp = (ClassResolver.resolve((64500 - Color.green(0)).toChar(), 24 - TextUtils.getOffsetAfter("", 0),
                    (ViewConfiguration.getTouchSlop() shr 8) + 106) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()))
                    .getLong(null)
                // Freshness window of 2008 for this check.
                stamp != -1L && stamp + 2008L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>?
            if (cached) {
                val uptimeMillis = SystemClock.uptimeMillis()
                state = (ClassResolver.resolve((Color.red(0) + 64500).toChar(), 24 - TextUtils.indexOf("", ""),
                    uptimeMillis.sign + 105) as Class<*>)
                    .getField(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]))
                    .get(null) as Array<*>?
            } else {
                val context = resolveApplicationContext() ?: return@fifthCheck
                val code = identityCode()
                state = rethrowCause {
                    // Here the owner class, the method name and the Context parameter class are
                    // all rebuilt from the companion's name tables. The method is called with a
                    // third int argument of 4.
                    val ownerClass = Class.forName(decodeLookupName(0, 1, 1))
                    val methodKey = (lookupNameMask and 5).toByte()
                    val methodKeyBelow = (methodKey - 1).toByte()
                    val methodName = decodeLookupName(methodKey, methodKeyBelow, methodKeyBelow)
                    val contextKey = classNameTable[9]
                    val contextClass = Class.forName(decodeClassName((-classNameTable[32]).toByte(), contextKey,
                        (contextKey.toInt() or 0x24).toByte()))
                    ownerClass.getMethod(methodName, contextClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, code, 4) as Array<*>?
                }
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassResolver.resolve((64500 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                    24 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), 106 - signOf(complexToFraction)) as Class<*>)
                    .getField(decodeFieldName((fieldNameMask and 0x3e).toByte(), fieldNameTable[61], fieldNameTable[9]))
                    .set(null, state)
                val now = readClock()
                (ClassResolver.resolve((MotionEvent.axisFromString("") + 64501).toChar(), 24 - TextUtils.indexOf("", ""),
                    105 - TextUtils.indexOf("", '0')) as Class<*>)
                    .getField(decodeFieldName(fieldNameTable[30], fieldNameTable[63], (fieldNameTable[12] - 1).toByte()))
                    .set(null, now)
            }
            val expected = (state!![1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, the state array goes to two static methods of resolved classes
                // and their results are collected, before the null unboxing below throws.
                val results = ArrayList<Any?>()
                val firstResult = rethrowCause {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve((-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(), View.MeasureSpec.getMode(0) + 36,
                        signOf(convertQuartSecToDecDegrees) + 1146) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                }
                results.add(firstResult)
                val secondResult = rethrowCause {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    (ClassResolver.resolve((1 - currentThreadTimeMillis.compareTo(-1L).sign).toChar(),
                        Color.green(0) + 36, AndroidCharacter.getMirror('0').code + 1098) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                }
                results.add(secondResult)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }
        }

        // Reached only when no check has thrown, so the base fragment restores its state only
        // after every check block has finished.
        super.onCreate(savedInstanceState)
        /**
         * Registers the video call entry in the picture-in-picture activities.
         */
        ServiceLocator.sessionState()
            .emit(
                PictureInPictureActivities.VideoCall
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        with(
            ComposeView(requireContext()).apply {
                // The composition is disposed when the fragment's view lifecycle is destroyed, not
                // when the view is detached. It therefore survives detaching during transitions
                // and ends with onDestroyView.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    PrireRoTheme {
                        // The screen's state is restored through its saver after recreation.
                        val state = rememberSaveable(saver = PlayerScreenState.saver) { PlayerScreenState() }
                        val fragment = this@LiveStreamComposeFragment
                        // The same onFinish instance is shared by the back handler, the observer
                        // effect and the screen, so all three finish through one action.
                        val onFinish = FinishAction(fragment)
                        // Opens the URI with an ACTION_VIEW intent from this fragment;
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the URI.
                        val onRedirect: (Uri) -> Unit = { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                        // Back from the screen stops the player and closes the live stream.
                        val onBackPressed = { Utils.getPlayer().stop(); onFinish() }
                        // Keyed on Unit, the observer starts once when entering composition and is
                        // removed only when leaving it.
                        DisposableEffect(Unit, effect = LiveStreamComposeFragmentObserverFactory(fragment, state, onFinish))
                        // The arguments are positional and must follow LiveStreamScreen's
                        // parameter order: view model, state, back, finish, picture-in-picture
                        // entry, redirect, URL action, then the third-party button action.
                        LiveStreamScreen(
                            viewModel,
                            state,
                            onBackPressed,
                            onFinish,
                            EnterPipModeAction(fragment),
                            onRedirect,
                            PrireRoUrlAction,
                            ThirdPartyButtonAction(fragment, onRedirect),
                        )
                    }
                }
            }) {
            // Inside with, this is the configured ComposeView, so onCreateView returns that view.
            return this
        }
    }

    /**
     * Delegates fully to the view model and returns its Boolean unchanged.
     */
    fun enterPipMode(): Boolean = viewModel.enterPipMode()

    /**
     * When picture-in-picture mode has been left, appends the live stream route to the view model's routes.
     */
    fun exitPipMode(isInPictureInPictureMode: Boolean) {

        // Passing true leaves the routes untouched. Each call with false appends the route again,
        // so two calls append it twice.
        if (! isInPictureInPictureMode)
            with(viewModel) {
                routes.value = routes.value + LiveStreamRoute
            }

    }

    // Passes this fragment to the decoded static method and returns its int result
    private fun identityCode(): Int = rethrowCause {
        // The class and method names are rebuilt from classNameTable on every call. The method is
        // invoked statically with this fragment as its only argument, and a non-Int result fails
        // the cast.
        val ownerClass = Class.forName(decodeClassName(classNameTable[25], classNameTable[25], classNameTable[25]))
        val methodName = decodeClassName(classNameTable[9], classNameTable[25], (-classNameTable[31]).toByte())
        ownerClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
    }

    companion object {

        /**
         * The arguments bundle is keyed by this name; liveStreamArgs writes the stream id under
         * it.
         */
        const val LIVE_STREAM_ID_KEY =
            "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        @JvmField
        val lookupNameTable = byteArrayOf()

        /**
         * Masked with 5 in the fifth check to give the key for the method name.
         */
        @JvmField
        val lookupNameMask = 107

        @JvmField
        val fieldNameTable = byteArrayOf()

        /**
         * Masked with 0x3e to give the length key of one field name.
         */
        @JvmField
        val fieldNameMask = 221

        private val classNameTable = byteArrayOf()

        @JvmField
        val checkConstant = 200

        /**
         * Filled once in the companion's init, so it is set before any decodeString call can read
         * it.
         */
        private var encodedChars: CharArray? = null

        init {
            initEncodedChars()
        }

        /**
         * Builds the arguments bundle with the live stream id, taken from the nav doc when it has one,
         * else from the given id, else empty, together with the nav doc itself.
         */
        @JvmStatic
        @JvmOverloads
        internal fun liveStreamArgs(
            navDoc: WebViewNavDoc?,
            id: String? = null
        ): Bundle {
            // The nav doc's id wins over the given id. With navDoc null and id "42" the bundle
            // holds "42"; with both null it holds the empty string.
            val streamId = navDoc?.liveStreamId ?: id ?: ""
            return bundleOf(
                LIVE_STREAM_ID_KEY to streamId,
                "nav_doc" to navDoc
            )
        }

        private fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        // Runs the block and rethrows the cause of a failure when it has one
        private fun <T> rethrowCause(block: () -> T): T = try {
            // Reflection wraps a target's exception in InvocationTargetException, so rethrowing
            // the cause brings up the underlying exception; a Throwable without a cause is
            // rethrown unchanged.
            block()
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        /**
         * NaN fails both comparisons and yields -1, while -0.0f equals 0.0f and yields 0; the
         * Double overload below behaves the same way.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        // Each byte becomes one char with a zero high byte
        private fun asciiString(bytes: ByteArray): String =
            String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

        /**
         * Loads a class by a rebuilt name and invokes a static no-argument method on it. A null
         * result gives null, which the checks take as having no context.
         */
        private fun resolveApplicationContext(): Context? {
            val holderClass = Class.forName(decodeString(intArrayOf(), true, byteArrayOf()))
            val context = holderClass.getMethod(decodeString(intArrayOf(), true, byteArrayOf())).invoke(null) as Context?
            return context?.applicationContext
        }

        /**
         * spec holds the offset, length, shift and rotation in that order. The steps run as XOR,
         * slice, bit unpacking, rotation, reversal and shift, each working on the output of the
         * one before.
         */
        private fun decodeString(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val counter = DecoderState()
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var source = encodedChars
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    // After the XOR with a 64-bit constant, toInt().toChar() keeps only the low 16
                    // bits of the result.
                    decoded[index] = (source[index].code.toLong() xor 0x39c7224f501569c7L).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            // Only the slice from offset to offset + length of the XOR result takes part in the
            // later steps.
            System.arraycopy(source, offset, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (counter.index < length) {
                    if (bits[counter.index].toInt() == 1) {
                        // Each output char is twice the slice char, plus the bit, minus the
                        // previous output char. Every char therefore depends on the one before it,
                        // and the first one uses a previous value of zero.
                        unpacked[counter.index] = ((chars[counter.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[counter.index] = ((chars[counter.index].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[counter.index]
                    counter.index++
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by rotation: for length 5 and rotation 2, the values a, b, c, d, e
                // at positions 0 to 4 become c, d, e, a, b.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    reversed[counter.index] = chars[length - counter.index - 1]
                    counter.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                counter.index = 0
                while (counter.index < length) {
                    // Subtracts spec[2], the same value as shift, from every char code.
                    chars[counter.index] = (chars[counter.index].code - spec[2]).toChar()
                    counter.index++
                }
            }
            return String(chars)
        }

        /**
         * Builds 33 - lengthKey bytes. The first byte is 119 - startKey, and each later byte is
         * the previous one minus a table byte plus 2. The table is read from offsetKey + 5 onward
         * because index is incremented before each read, so lengthKey 30 gives 3 bytes using
         * entries offsetKey + 5 and offsetKey + 6.
         */
        private fun decodeFieldName(lengthKey: Byte, offsetKey: Byte, startKey: Byte): String {
            var index = offsetKey + 4
            val length = 33 - lengthKey
            var current = 119 - startKey
            val table: ByteArray? = fieldNameTable
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                current = index + -last + 2
            }
            while (true) {
                index++
                out[position] = current.toByte()
                if (position == last) {
                    return asciiString(out)
                }
                position++
                current = current + -table!![index] + 2
            }
        }

        /**
         * The length is lengthKey * 37 + 5 and the first byte is startKey * 20 + 99; each later
         * byte adds a table byte plus 3. index starts at 44 - offsetKey * 41 and is incremented
         * before its first read, so offsetKey 0 makes the first read at index 45.
         */
        private fun decodeLookupName(startKey: Byte, offsetKey: Byte, lengthKey: Byte): String {
            val length = lengthKey * 37 + 5
            var index = 44 - offsetKey * 41
            var current = startKey * 20 + 99
            val table: ByteArray? = lookupNameTable
            val out = ByteArray(length)
            var position = 0
            if (table == null) {
                current = length + index + 3
            }
            while (true) {
                val next = position + 1
                index++
                out[position] = current.toByte()
                if (next == length) {
                    return asciiString(out)
                }
                val step = table!![index]
                position = next
                current = current + step + 3
            }
        }

        /**
         * The length is lengthKey * 7 + 16 and the first byte is 106 - startKey; each later byte
         * subtracts a table byte and 4. Unlike the other two builders, the table is read at 41 -
         * offsetKey before index is incremented, so the first read is at the starting index.
         */
        private fun decodeClassName(startKey: Byte, lengthKey: Byte, offsetKey: Byte): String {
            val length = lengthKey * 7 + 16
            var current = 106 - startKey
            var index = 41 - offsetKey
            val table: ByteArray? = classNameTable
            val out = ByteArray(length)
            // position starts at -1 because it is incremented before each write, so the first byte
            // lands at 0 and the loop returns after writing index length - 1.
            var position = -1
            val last = length - 1
            if (table == null) {
                current = index - last - 4
                index++
                position = -1
            }
            while (true) {
                position++
                out[position] = current.toByte()
                if (position == last) {
                    return asciiString(out)
                }
                val step = table!![index]
                index++
                current = current - step - 4
            }
        }
    }
}
