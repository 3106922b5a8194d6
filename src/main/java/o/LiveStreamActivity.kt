/*
 * Hosts a live stream screen whose content is a navigation graph fed by a WebViewNavDoc and a live
 * stream id. onCreate first runs a guarded block of cached-value checks, which is skipped when
 * reflectionNameTable is empty. It then builds the views, resolves the document and id from saved
 * state or intent extras, and sets the graph. onNewIntent rebuilds the graph only when either
 * value changed, and onSaveInstanceState writes both back so a restore reads them first. The
 * stopped flag, set in onStop and cleared in onResume, decides whether a picture-in-picture mode
 * change closes the screen. The companion builds launch intents and holds the tables and decoders
 * used by the guarded block.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Rational
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.lifecycleScope

import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.LiveStreamComposeFragment

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The class owns a single nav host whose graph is replaced whenever the document or id changes.
 * closeScreen is the one exit path, reached from onStop, from picture-in-picture changes and from
 * the session flow.
 */
class LiveStreamActivity : BaseActivity(), ScreenNameProvider {
    /**
     * Assigned in onCreate before the first updateNavHost call. onNewIntent also calls
     * updateNavHost, so it relies on onCreate having already run.
     */
    private lateinit var fragmentRouter: NavController

    /**
     * Stays null when neither the saved state nor the extras hold a WebViewNavDoc under
     * KEY_NAV_DOC. In that case it cannot supply the id fallback in resolveLiveStreamId.
     */
    private var navDoc: WebViewNavDoc? = null
    /**
     * Set in onCreate and never null once set, because resolveLiveStreamId ends with an
     * empty-string fallback. closeScreen and onSaveInstanceState read it, so they must not run
     * before that assignment.
     */
    private lateinit var liveStreamId: String
    /**
     * Fetched when the activity is constructed. onCreate reads its appearance only once, so a
     * later change of appearance does not recolour the container.
     */
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    private lateinit var videoCallContainer: ConstraintLayout
    private var pendingData: HashMap<String, Any>? = null
    override fun getViewName() = "livestream-screen"

    /**
     * The order of steps matters: the guarded block, then super.onCreate, then layout and views,
     * then navDoc before liveStreamId, then the graph, and only after that the session flow
     * subscription.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (reflectionNameTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Integrity checks: each block compares two stored values and reuses the cached pair
        // until the timestamp kept next to it has expired.
        val timeClassHolder = arrayOfNulls<Any>(1)
        // decodeKeyedChars writes its result into slot 0 of the one-element holder instead of
        // returning it. The cast on the next line reads that slot back.
        decodeKeyedChars(51383 - TextUtils.getOffsetAfter("", 0), charArrayOf(), timeClassHolder)
        // timeClassName and timeMethodName together name a static no-argument method that is
        // invoked reflectively and cast to Long. Every freshness test and every stored timestamp
        // in this block uses that same pair.
        val timeClassName = timeClassHolder[0] as String
        val timeMethodHolder = arrayOfNulls<Any>(1)
        decodeKeyedChars(packageName.codePointAt(11) + 13567, charArrayOf(), timeMethodHolder)
        val timeMethodName = timeMethodHolder[0] as String
        // Passed as the start seed to decodeReflectionName when naming the timestamp field that
        // the first and fourth checks read and write.
        val timestampFieldSeed: Byte = 83

        // Kotlin's definite-assignment rule means exactly one of the two branches below sets this
        // val.
        val firstCache: Array<*>
        // A cached pair counts as fresh when the stored stamp is not -1 and stamp + 2022 is at
        // least the current value of the time method. For example, stamp 1000 with now 3000 gives
        // 3022 >= 3000, so the pair is reused. With now 3100 the pair is rebuilt.
        val firstCacheValid = try {
            val holderKey = (View.resolveSizeAndState(0, 0, 0) + 6330).toChar()
            // The if chain turns the length into its sign (1, 0 or -1), and that sign is
            // subtracted from 3 to form the second argument for ClassResolver.resolve.
            val length = PointF.length(0.0f, 0.0f)
            // The result of ClassResolver.resolve is cast to Class<*>, so a non-Class result makes
            // the cast throw. That error lands in the catch below.
            val holder = ClassResolver.resolve(holderKey,
                    3 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 63) as Class<*>
            val stamp = holder.getField(decodeReflectionName(reflectionNameTable[106].toInt(),
                    timestampFieldSeed.toInt(), reflectionNameTable[29])).getLong(null)
            stamp != -1L && stamp + 2022L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure while testing freshness becomes a RuntimeException with no
            // cause and no message, so the original error is lost and onCreate aborts.
            throw RuntimeException()
        }
        // When fresh, the stored pair is read back from a static field instead of being rebuilt.
        // That skips both reflective constructor and checksum calls.
        if (firstCacheValid) {
            val holder = ClassResolver.resolve((KeyEvent.getModifierMetaStateMask().toByte() + 6331).toChar(),
                    3 - TextUtils.getCapsMode("", 0, 0), 63 - TextUtils.getTrimmedLength("")) as Class<*>
            firstCache = holder.getField(decodeReflectionName((-reflectionNameTable[63]).toByte().toInt(),
                    (-reflectionNameTable[3]).toByte().toInt(), 54)).get(null) as Array<*>
        } else {
            // The rebuild path creates an instance through the no-argument constructor of the
            // resolved class and then passes it to the checksum method.
            val instance = try {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve((zoomControlsTimeout.compareTo(0L) + 50164).toChar(),
                        56 - AndroidCharacter.getMirror('0').code,
                        130 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>)
                        .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective invocation wraps errors thrown by the target, so rethrowing the cause
                // surfaces the target's own exception. Without a cause, the original throwable is
                // rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The checksum comes from a static method looked up by decoded name, with a parameter
            // type that is resolved the same way. It is invoked with the instance built above and
            // cast to Int.
            val checksum = try {
                (ClassResolver.resolve((6329 - TextUtils.indexOf("", '0', 0)).toChar(), 3 - KeyEvent.normalizeMetaState(0),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 63) as Class<*>)
                        .getMethod(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37),
                                ClassResolver.resolve((32695 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                                        24 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                        66 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                        .invoke(null, instance) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The pair layout is slot 0 for the actual value and slot 1 for the expected value.
            // Here actual is fixed at 0, so the comparison below passes only when the checksum is
            // 0. For example, a checksum of 0 leaves them equal and nothing happens, while a
            // checksum of 7 takes the mismatch branch.
            val built = arrayOf<Any?>(IntArray(1), IntArray(1))
            (built[0] as IntArray)[0] = 0
            (built[1] as IntArray)[0] = checksum
            // The new pair is stored in a static field before the timestamp is written. A later
            // onCreate within the window then reads this pair instead of computing it again.
            firstCache = built
            (ClassResolver.resolve((Color.argb(0, 0, 0, 0) + 6330).toChar(), 3 - (android.os.Process.myPid() shr 22),
                    63 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>)
                    .getField(decodeReflectionName((-reflectionNameTable[63]).toByte().toInt(),
                            (-reflectionNameTable[3]).toByte().toInt(), 54)).set(null, built)
            // The timestamp is taken after the rebuild, so the freshness window starts when the
            // new pair is stored, not when the check began.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val holderKey = (6329 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val length = PointF.length(0.0f, 0.0f)
            (ClassResolver.resolve(holderKey, (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 3,
                    63 - View.getDefaultSize(0, 0)) as Class<*>)
                    .getField(decodeReflectionName(reflectionNameTable[106].toInt(), timestampFieldSeed.toInt(),
                            reflectionNameTable[29])).set(null, now)
        }
        // Both reads assume the stored array follows the pair layout, with IntArrays in slots 0
        // and 1. A differently shaped value in the static field would make these casts throw.
        val firstExpected = (firstCache[1] as IntArray)[0]
        val firstActual = (firstCache[0] as IntArray)[0]
        // The mismatch paths differ between blocks. This one calls DebugCheck with tag 4096, the
        // second uses 512 and the third uses 4, and the third then throws.
        if (firstActual != firstExpected) {
            DebugCheck(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // The labelled run lets return@secondCheck leave only this block when no Context can be
        // found, so the later checks and the rest of onCreate still run.
        run secondCheck@{
            val cache: Array<*>
            val cacheValid = try {
                val stamp = (ClassResolver.resolve((-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        16 - KeyEvent.getDeadChar(0, 0), 90 - View.resolveSize(0, 0)) as Class<*>)
                        .getField(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                reflectionNameTable[102].toInt(), reflectionNameTable[9])).getLong(null)
                // Uses the same freshness rule with a window of 1906, read from a holder and field
                // that are resolved separately from the first check's.
                stamp != -1L && stamp + 1906L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The reuse branch reads the pair from a static field on a class resolved with a
            // different key than the one used for the timestamp.
            if (cacheValid) {
                cache = (ClassResolver.resolve((ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                        16 - Drawable.resolveOpacity(0, 0), 90 - KeyEvent.keyCodeFromString("")) as Class<*>)
                        .getField(decodeReflectionName((-reflectionNameTable[63]).toByte().toInt(),
                                (-reflectionNameTable[3]).toByte().toInt(), 54)).get(null) as Array<*>
            } else {
                // The context comes from baseContext when present. Only when it is null does the
                // code fall back to a reflective static getter whose class name is decoded with a
                // key built from the app's targetSdkVersion.
                var context: Context? = baseContext
                if (context == null) {
                    val info = try {
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeSecondaryName((secondaryNameTable[59] + 1).toByte().toShort(),
                                secondaryNameTable[25].toShort(), secondaryNameTable[25].toInt(), classHolder)
                        val infoClass = Class.forName(classHolder[0] as String)
                        val methodHolder = arrayOfNulls<Any>(1)
                        decodeSecondaryName(secondaryNameTable[25].toShort(), secondaryNameTable[27].toShort(),
                                (-secondaryNameTable[5]).toByte().toInt(), methodHolder)
                        // The ApplicationInfo is obtained by invoking a decoded method name on
                        // this activity. Its targetSdkVersion then becomes part of the decoding
                        // key on the next lines.
                        infoClass.getMethod(methodHolder[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val contextClassHolder = arrayOfNulls<Any>(1)
                    decodeKeyedChars(info.targetSdkVersion + 34370, charArrayOf(), contextClassHolder)
                    val contextClass = Class.forName(contextClassHolder[0] as String)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val getterHolder = arrayOfNulls<Any>(1)
                    decodeKeyedChars(34841 - packedPositionForGroup.compareTo(0L), charArrayOf(), getterHolder)
                    context = contextClass.getMethod(getterHolder[0] as String).invoke(null) as Context?
                }
                // The context is narrowed to the application-wide context before it is used for
                // the cache lookup. applicationContext may itself be null, and the following test
                // catches that.
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context the block is left before any pair or stamp is written, so the
                // next onCreate tries the whole rebuild again.
                if (context == null) {
                    return@secondCheck
                }
                // The checksum method takes a single Any parameter and is invoked with this
                // activity. The same lookup is repeated in the third, fourth and fifth checks.
                val checksum = try {
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName(secondaryNameTable[31].toShort(), (-secondaryNameTable[30]).toByte().toShort(),
                            secondaryNameTable[32].toInt(), classHolder)
                    val checksumClass = Class.forName(classHolder[0] as String)
                    val lengthSeed = (-secondaryNameTable[30]).toByte()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName((secondaryNameTable[34] + 1).toByte().toShort(), lengthSeed.toShort(),
                            (lengthSeed + 1).toByte().toInt(), methodHolder)
                    checksumClass.getMethod(methodHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The pair is built by a static method taking a Context and an int, called with
                // the application context and the checksum. Its result is cast to Array<*>.
                cache = try {
                    val holderKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val holderIndex = TextUtils.lastIndexOf("", '0') + 17
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    (ClassResolver.resolve(holderKey, holderIndex, 91 - currentThreadTimeMillis.compareTo(-1L)) as Class<*>)
                            .getMethod(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                    reflectionNameTable[102].toInt(), reflectionNameTable[9]),
                                    Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, context, checksum) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The store order is the same as in the first check: the pair goes into its static
                // field first, then the timestamp from the shared time method.
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve((globalActionKeyTimeout.compareTo(0L) - 1).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 17, View.resolveSize(0, 0) + 90) as Class<*>)
                        .getField(decodeReflectionName((-reflectionNameTable[63]).toByte().toInt(),
                                (-reflectionNameTable[3]).toByte().toInt(), 54)).set(null, cache)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassResolver.resolve((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                        15 - TextUtils.lastIndexOf("", '0', 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 90) as Class<*>)
                        .getField(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                reflectionNameTable[102].toInt(), reflectionNameTable[9])).set(null, now)
            }
            // The same slot convention as the first check applies: slot 1 is expected and slot 0
            // is actual.
            val expected = (cache[1] as IntArray)[0]
            val actual = (cache[0] as IntArray)[0]
            if (actual != expected) {
                DebugCheck(actual, expected, 512)
                val values = IntArray(actual)
                val lastIndex = actual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The third check has the same shape as the second, with a window of 1945. On a mismatch
        // it throws instead of continuing.
        run thirdCheck@{
            val cache: Array<*>
            val cacheValid = try {
                val holder = ClassResolver.resolve(((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        ExpandableListView.getPackedPositionChild(0L) + 91) as Class<*>
                // The name of the timestamp field comes from a fixed start and length seed, plus
                // one negated table entry converted to a byte.
                val stamp = holder.getField(decodeReflectionName((-reflectionNameTable[15]).toByte().toInt(), 53, 46))
                        .getLong(null)
                stamp != -1L && stamp + 1945L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheValid) {
                val minVolume = AudioTrack.getMinVolume()
                cache = (ClassResolver.resolve((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 16, 90 - View.resolveSize(0, 0)) as Class<*>)
                        .getField(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37)).get(null) as Array<*>
            } else {
                var context: Context? = baseContext
                if (context == null) {
                    val info = try {
                        val classHolder = arrayOfNulls<Any>(1)
                        decodeSecondaryName((secondaryNameTable[59] + 1).toByte().toShort(),
                                secondaryNameTable[25].toShort(), secondaryNameTable[25].toInt(), classHolder)
                        val infoClass = Class.forName(classHolder[0] as String)
                        val methodHolder = arrayOfNulls<Any>(1)
                        decodeSecondaryName(secondaryNameTable[25].toShort(), secondaryNameTable[27].toShort(),
                                (-secondaryNameTable[5]).toByte().toInt(), methodHolder)
                        infoClass.getMethod(methodHolder[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val contextClassHolder = arrayOfNulls<Any>(1)
                    decodeKeyedChars(info.targetSdkVersion + 34370, charArrayOf(), contextClassHolder)
                    val contextClass = Class.forName(contextClassHolder[0] as String)
                    val getterHolder = arrayOfNulls<Any>(1)
                    // Unlike the second check, the getter's decoding key subtracts
                    // getPressedStateDuration shifted right by 16 instead of a packed-position
                    // comparison.
                    decodeKeyedChars(34841 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf(), getterHolder)
                    context = contextClass.getMethod(getterHolder[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val checksum = try {
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName(secondaryNameTable[31].toShort(), (-secondaryNameTable[30]).toByte().toShort(),
                            secondaryNameTable[32].toInt(), classHolder)
                    val checksumClass = Class.forName(classHolder[0] as String)
                    val lengthSeed = (-secondaryNameTable[30]).toByte()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName((secondaryNameTable[34] + 1).toByte().toShort(), lengthSeed.toShort(),
                            (lengthSeed + 1).toByte().toInt(), methodHolder)
                    checksumClass.getMethod(methodHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The pair comes from a static method with the same signature, Context and int, as
                // in the second check, but its name is decoded with different seeds.
                cache = try {
                    (ClassResolver.resolve((ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            15 - MotionEvent.axisFromString(""), 90 - (android.os.Process.myTid() shr 22)) as Class<*>)
                            .getMethod(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37),
                                    Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, context, checksum) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (ClassResolver.resolve(((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 16,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 90) as Class<*>)
                        .getField(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37)).set(null, cache)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 16,
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 90) as Class<*>)
                        .getField(decodeReflectionName((-reflectionNameTable[15]).toByte().toInt(), 53, 46))
                        .set(null, now)
            }
            val expected = (cache[1] as IntArray)[0]
            val actual = (cache[0] as IntArray)[0]
            if (actual != expected) {
                DebugCheck(actual, expected, 4)
                // Throwing here happens before super.onCreate, so activity creation fails with the
                // actual value as the exception message.
                throw RuntimeException(actual.toString())
            }
        }

        // The fourth check needs no Context. Its pair is built by a static method that takes only
        // the checksum.
        val fourthCache: Array<*>
        val fourthCacheValid = try {
            val stamp = (ClassResolver.resolve(KeyEvent.normalizeMetaState(0).toChar(), View.MeasureSpec.getSize(0) + 16,
                    89 - TextUtils.indexOf("", '0', 0)) as Class<*>)
                    .getField(decodeReflectionName(reflectionNameTable[106].toInt(), timestampFieldSeed.toInt(),
                            reflectionNameTable[29])).getLong(null)
            // The window is 1918. The field name is decoded with the same arguments as the first
            // check's timestamp, but the holder class is resolved with different arguments.
            stamp != -1L && stamp + 1918L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                    .invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (fourthCacheValid) {
            val holder = ClassResolver.resolve((ViewConfiguration.getWindowTouchSlop() shr 8).toChar(), Color.green(0) + 16,
                    android.os.Process.getGidForName("") + 91) as Class<*>
            val nameSeed = reflectionNameTable[9]
            // All three decoder arguments derive from one table entry: the length and start seeds
            // use it directly, and the value seed ORs it with 0x36 before narrowing to a byte.
            fourthCache = holder.getField(decodeReflectionName(nameSeed.toInt(), nameSeed.toInt(),
                    (nameSeed.toInt() or 0x36).toByte())).get(null) as Array<*>
        } else {
            val checksum = try {
                val classHolder = arrayOfNulls<Any>(1)
                decodeSecondaryName(secondaryNameTable[31].toShort(), (-secondaryNameTable[30]).toByte().toShort(),
                        secondaryNameTable[32].toInt(), classHolder)
                val checksumClass = Class.forName(classHolder[0] as String)
                val lengthSeed = (-secondaryNameTable[30]).toByte()
                val methodHolder = arrayOfNulls<Any>(1)
                decodeSecondaryName((secondaryNameTable[34] + 1).toByte().toShort(), lengthSeed.toShort(),
                        (lengthSeed + 1).toByte().toInt(), methodHolder)
                checksumClass.getMethod(methodHolder[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The builder is invoked with the checksum alone, and its signature declares a single
            // primitive int parameter.
            fourthCache = try {
                val holderKey = View.getDefaultSize(0, 0).toChar()
                val holderIndex = 16 - TextUtils.getCapsMode("", 0, 0)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(holderKey, holderIndex, globalActionKeyTimeout.compareTo(0L) + 89) as Class<*>)
                        .getMethod(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                reflectionNameTable[102].toInt(), reflectionNameTable[9]), Int::class.javaPrimitiveType)
                        .invoke(null, checksum) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val holder = ClassResolver.resolve((-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    16 - Drawable.resolveOpacity(0, 0), KeyEvent.getModifierMetaStateMask().toByte() + 91) as Class<*>
            val nameSeed = reflectionNameTable[9]
            holder.getField(decodeReflectionName(nameSeed.toInt(), nameSeed.toInt(), (nameSeed.toInt() or 0x36).toByte()))
                    .set(null, fourthCache)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val holderKey = View.MeasureSpec.getMode(0).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            (ClassResolver.resolve(holderKey, 17 - uptimeMillis.compareTo(0L),
                    90 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>)
                    .getField(decodeReflectionName(reflectionNameTable[106].toInt(), timestampFieldSeed.toInt(),
                            reflectionNameTable[29])).set(null, now)
        }
        // Same slot convention: slot 1 expected, slot 0 actual.
        val fourthExpected = (fourthCache[1] as IntArray)[0]
        val fourthActual = (fourthCache[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthCache[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The fifth check has the same shape as the second, with a window of 2025. Its context
        // fallback skips the ApplicationInfo step and its mismatch path calls two named static
        // methods.
        run fifthCheck@{
            val cache: Array<*>
            val cacheValid = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val uptimeMillis = SystemClock.uptimeMillis()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val holder = ClassResolver.resolve((elapsedRealtime.compareTo(0L) + 64499).toChar(),
                        uptimeMillis.compareTo(0L) + 23, elapsedCpuTime.compareTo(0L) + 105) as Class<*>
                // Here the timestamp field name uses the same decoder arguments that the third
                // check used for its pair field.
                val stamp = holder.getField(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37)).getLong(null)
                stamp != -1L && stamp + 2025L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                        .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cacheValid) {
                val holderKey = (64499 - MotionEvent.axisFromString("")).toChar()
                val holderIndex = 24 - (ViewConfiguration.getTapTimeout() shr 16)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                cache = (ClassResolver.resolve(holderKey, holderIndex, elapsedRealtimeNanos.compareTo(0L) + 105) as Class<*>)
                        .getField(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                reflectionNameTable[102].toInt(), reflectionNameTable[9])).get(null) as Array<*>
            } else {
                var context: Context? = baseContext
                if (context == null) {
                    val contextClassHolder = arrayOfNulls<Any>(1)
                    decodeKeyedChars(TextUtils.indexOf("", '0', 0) + 34404, charArrayOf(), contextClassHolder)
                    val contextClass = Class.forName(contextClassHolder[0] as String)
                    val getterHolder = arrayOfNulls<Any>(1)
                    // The getter key adds the length of the first four characters of a string
                    // resource. That length is 4 whenever substring succeeds, and substring throws
                    // when the resource is shorter than four characters.
                    decodeKeyedChars(resources.getString(2132017276).substring(0, 4).length + 34837, charArrayOf(),
                            getterHolder)
                    context = contextClass.getMethod(getterHolder[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val checksum = try {
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName(secondaryNameTable[31].toShort(), (-secondaryNameTable[30]).toByte().toShort(),
                            secondaryNameTable[32].toInt(), classHolder)
                    val checksumClass = Class.forName(classHolder[0] as String)
                    val lengthSeed = (-secondaryNameTable[30]).toByte()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName((secondaryNameTable[34] + 1).toByte().toShort(), lengthSeed.toShort(),
                            (lengthSeed + 1).toByte().toInt(), methodHolder)
                    checksumClass.getMethod(methodHolder[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The pair builder's class and method names come from decodeTertiaryName. The
                // first parameter type is decoded with decodeSecondaryName, and the method is
                // called with the context, the checksum and the constant 4.
                cache = try {
                    val classSeed = tertiaryNameTable[19]
                    val targetClass = Class.forName(decodeTertiaryName((tertiaryNameOffset - 2).toByte().toShort(),
                            classSeed.toShort(), (classSeed + 1).toByte().toShort()))
                    val methodSeed = tertiaryNameTable[19]
                    val methodName = decodeTertiaryName(methodSeed.toShort(), (methodSeed + 1).toByte().toShort(),
                            tertiaryNameTable[19].toShort())
                    val parameterHolder = arrayOfNulls<Any>(1)
                    decodeSecondaryName((secondaryNameTable[59] + 1).toByte().toShort(),
                            secondaryNameTable[25].toShort(), secondaryNameTable[25].toInt(), parameterHolder)
                    targetClass.getMethod(methodName, Class.forName(parameterHolder[0] as String),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, context, checksum, 4) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The store order matches the other checks: the pair first, then the timestamp
                // from the shared time method.
                val holderKey = (ImageFormat.getBitsPerPixel(0) + 64501).toChar()
                val holderIndex = Color.green(0) + 24
                val minVolume = AudioTrack.getMinVolume()
                (ClassResolver.resolve(holderKey, holderIndex,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 106) as Class<*>)
                        .getField(decodeReflectionName((reflectionNameTable[106] - 1).toByte().toInt(),
                                reflectionNameTable[102].toInt(), reflectionNameTable[9])).set(null, cache)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolve((uptimeMillis.compareTo(0L) + 64499).toChar(), ImageFormat.getBitsPerPixel(0) + 25,
                        106 - View.resolveSizeAndState(0, 0, 0)) as Class<*>)
                        .getField(decodeReflectionName(reflectionNameTable[29].toInt(), 80, 37)).set(null, now)
            }
            val expected = (cache[1] as IntArray)[0]
            val actual = (cache[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, two static methods looked up by literal names are each invoked
                // with the pair array. Any exception they throw is unwrapped and rethrown just
                // like the other reflective calls.
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val holderKey = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassResolver.resolve(holderKey, packedPositionForChild.compareTo(0L) + 37,
                            1147 - elapsedCpuTime.compareTo(0L)) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, cache)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult = try {
                    (ClassResolver.resolve(ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 36, 1146 - Color.red(0)) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, cache)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }
        }

        // super.onCreate runs only after the guarded block, so an exception thrown there ends
        // creation before any view or navigation setup.
        super.onCreate(savedInstanceState)

        setContentView(com.samsara.beyond23.R.layout.virtual_session_host_activity)
        // VideoCall is published before the session flow is collected. LiveSessionCollector only
        // passes LiveSession values, so a VideoCall value never triggers closeScreen.
        ServiceLocator.sessionState().emit(PictureInPictureActivities.VideoCall)
        // navDoc must be resolved before liveStreamId, because resolveLiveStreamId falls back to
        // navDoc?.liveStreamId. Swapping these lines would drop that fallback on the first
        // creation.
        navDoc = resolveNavDoc(intent.extras, savedInstanceState)
        liveStreamId = resolveLiveStreamId(intent.extras, savedInstanceState)

        // requireViewById throws when the layout lacks the container id, instead of returning
        // null.
        videoCallContainer = ActivityCompat.requireViewById(this, com.samsara.beyond23.R.id.virtual_session_container)

        // The cast fails if the fragment with that id is missing or is not a NavHostFragment.
        fragmentRouter = (supportFragmentManager.findFragmentById(com.samsara.beyond23.R.id.virtual_session_nav_host_fragment) as NavHostFragment).navController
        // The background is overridden only for a non-Default appearance. Otherwise the layout's
        // own background stays.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            videoCallContainer.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
        }
        // At this point the router, document and id are all set, as updateNavHost requires.
        updateNavHost()

        // Each LiveSession value closes and finishes the screen. Because the flow is launched in
        // lifecycleScope, collection is cancelled when that lifecycle is destroyed.
        LiveSessionCollector(ServiceLocator.sessionState().activityFlow).onEach {
            closeScreen(true)
        }.launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or an intent without extras leaves the current graph and values untouched.
        val newIntent = intent ?: return
        val extras = newIntent.extras ?: return

        // Passing null as saved state makes the extras the only source. The navDoc fallback inside
        // resolveLiveStreamId reads the field, which at this point still holds the previous
        // document.
        val newDoc = resolveNavDoc(extras, null)
        val newId = resolveLiveStreamId(extras, null)

        // Comparison uses WebViewNavDoc's equals and String equality. When nothing changed, the
        // graph is not reset and the current destination keeps its state.
        if (navDoc == newDoc && liveStreamId == newId) {
            return
        }
        navDoc = newDoc
        liveStreamId = newId
        updateNavHost()
    }

    /**
     * Saved state takes priority over the bundle. Because of the safe cast, a value of another
     * type under KEY_NAV_DOC yields null instead of throwing.
     */
    private fun resolveNavDoc(bundle: Bundle?, savedInstanceState: Bundle?): WebViewNavDoc? {
        val restored = savedInstanceState?.getSerializable(KEY_NAV_DOC) as? WebViewNavDoc
        if (restored != null) {
            return restored
        }
        return bundle?.getSerializable(KEY_NAV_DOC) as? WebViewNavDoc
    }

    /**
     * Sources are tried in order: saved state, then the bundle, then the current navDoc's id, then
     * an empty string. For example, with no saved state and extras lacking the key, a navDoc whose
     * id is "abc" gives "abc". Intents from createIntent always carry the key.
     */
    private fun resolveLiveStreamId(bundle: Bundle?, savedInstanceState: Bundle?): String {
        return savedInstanceState?.getString(KEY_LIVE_STREAM_ID)
                ?: bundle?.getString(KEY_LIVE_STREAM_ID)
                ?: navDoc?.liveStreamId
                ?: ""
    }

    /**
     * setGraph inflates the graph again and installs it with the arguments built from the current
     * document and id, replacing whatever graph was showing before.
     */
    private fun updateNavHost() {
        val arguments = LiveStreamComposeFragment.liveStreamArgs(navDoc, liveStreamId)
        fragmentRouter.setGraph(
                fragmentRouter.navInflater.inflate(NAV_GRAPH_ID),
                arguments
        )
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag on resume means a picture-in-picture change while the activity is
        // visible only forwards the mode and does not close the screen.
        stopped = false
    }

    /**
     * True from onStop until the next onResume. onPictureInPictureModeChanged reads it to decide
     * whether a mode change should end the screen.
     */
    private var stopped: Boolean = false


    /**
     * The mode is forwarded only when the nav host's primary navigation fragment is a
     * LiveStreamComposeFragment. If the activity has stopped since its last resume, the change
     * also closes and finishes the task.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val navHostFragment = supportFragmentManager.findFragmentById(com.samsara.beyond23.R.id.virtual_session_nav_host_fragment)
        val liveStreamComposeFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment as? LiveStreamComposeFragment
        liveStreamComposeFragment?.exitPipMode(isInPictureInPictureMode)

        if (stopped) {
            closeScreen(shouldFinish = true)
        }
    }

    /**
     * Picture-in-picture is entered only when the fragment's enterPipMode returns true. A missing
     * or differently typed fragment makes the comparison false, so nothing happens.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val navHostFragment = supportFragmentManager.findFragmentById(com.samsara.beyond23.R.id.virtual_session_nav_host_fragment)
        val liveStreamComposeFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment as? LiveStreamComposeFragment
        val shouldEnterPipMode = liveStreamComposeFragment?.enterPipMode() == true
        if (shouldEnterPipMode) {
            // The window requests a fixed 16:9 aspect ratio whatever the video's actual shape.
            val pipParams = PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(16, 9))
                    .build()
            enterPictureInPictureMode(pipParams)
        }
    }

    /**
     * During a configuration change closeScreen is skipped. Otherwise it runs without finishing,
     * so the activity instance stays alive and can still close itself later from
     * onPictureInPictureModeChanged.
     */
    override fun onStop() {
        super.onStop()
        stopped = true
        if (!isChangingConfigurations) {
            closeScreen(shouldFinish = false)
        }
    }

    /**
     * closeScreen opens liveStreamId through the navigator, clears the tracker's current value and
     * calls update on the tracker. The activity finishes and removes its task only when
     * shouldFinish is true. It can run more than once, for example from onStop and then again from
     * a picture-in-picture change.
     */
    private fun closeScreen(shouldFinish: Boolean) {
        ServiceLocator.navigator().open(liveStreamId)
        val tracker = liveStreamTracker()
        tracker.current = null
        tracker.update()
        if (shouldFinish) finishAndRemoveTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is always written and the document only when it is non-null. resolveNavDoc and
        // resolveLiveStreamId read these keys from saved state before the extras.
        outState.putString(KEY_LIVE_STREAM_ID, liveStreamId)
        val doc = navDoc
        if (doc != null) {
            outState.putSerializable(KEY_NAV_DOC, doc)
        }
        val data = pendingData
        if (data != null) {
            outState.putSerializable("", data)
        }
        outState.putLong("", 0)
    }

    companion object {
        @JvmField
        val tertiaryNameTable = byteArrayOf()
        @JvmField
        val tertiaryNameOffset = 3
        @JvmField
        val reflectionNameTable = byteArrayOf()
        @JvmField
        val reflectionNameConstant = 97
        private var secondaryNameTable = byteArrayOf()
        @JvmField
        val secondaryNameConstant = 219
        /**
         * The companion's init assigns this value, so it is set before any decodeKeyedChars call.
         */
        private var charKey: Long = 0L

        private const val KEY_FULLSCREEN = "fullscreen"
        private const val KEY_NAV_DOC = "nav_doc"
        /**
         * One key serves the intent extras, the saved state and the fragment arguments, which
         * keeps all three sources readable by the same lookups.
         */
        private const val KEY_LIVE_STREAM_ID = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"
        private const val NAV_GRAPH_ID = com.samsara.beyond23.R.xml.virtual_session_navigation

        init {
            initCharKey()
        }

        /**
         * Delegates with a null id, so the id in the bundle comes from navDoc or falls back to an
         * empty string.
         */
        @JvmStatic
        fun newIntent(context: Context, navDoc: WebViewNavDoc?): Intent =
                createIntent(context, navDoc, null)

        @JvmStatic
        fun createIntent(context: Context, navDoc: WebViewNavDoc?, liveStreamId: String?): Intent =
                Intent(context, LiveStreamActivity::class.java).putExtras(bundleFor(navDoc, liveStreamId))

        /**
         * The id in the bundle prefers the document's id over the explicit argument. For example,
         * a navDoc id "A" with an argument "B" gives "A", and both null gives "". KEY_FULLSCREEN
         * is always set to true.
         */
        private fun bundleFor(navDoc: WebViewNavDoc?, liveStreamId: String?): Bundle = bundleOf(
                KEY_LIVE_STREAM_ID to (navDoc?.liveStreamId ?: liveStreamId ?: ""),
                KEY_NAV_DOC to navDoc,
                KEY_FULLSCREEN to true
        )

        /**
         * Each encoded char is XORed with index times seed and with charKey XORed with a fixed
         * constant. Only the low 16 bits survive the conversion to Char. The decoded string is
         * returned through out[0], whose caller casts it to String.
         */
        private fun decodeKeyedChars(key: Int, encoded: CharArray, out: Array<Any?>) {
            // DecoderState carries the seed and the loop index as fields rather than locals, and
            // both loops reuse that same index after resetting it to 0.
            val state = DecoderState()
            state.seed = key
            val length = encoded.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                mixed[state.index] = encoded[state.index].code.toLong() xor
                        (state.index.toLong() * state.seed) xor
                        (charKey xor 0x1528a372e925856cL)
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                decoded[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * The first byte is 119 - valueSeed, and the length is 33 - lengthSeed. Each further byte
         * adds table[position] + 2, with position incremented before each read, so the first read
         * is at 87 - startSeed. For example, lengthSeed 31 gives two bytes: 119 - valueSeed, then
         * that value plus the table entry plus 2. A lengthSeed of 33 or more makes the array empty
         * or negative in size and throws.
         */
        private fun decodeReflectionName(lengthSeed: Int, startSeed: Int, valueSeed: Byte): String {
            var current = 119 - valueSeed
            val table = reflectionNameTable
            val length = 33 - lengthSeed
            var position = 86 - startSeed
            val decoded = ByteArray(length)
            val lastIndex = length - 1
            var index = 0
            if (table == null) {
                current = current + position + 2
            }
            while (true) {
                position++
                decoded[index] = current.toByte()
                if (index == lastIndex) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string has length
                    // chars. Only the low 8 bits of current are kept per byte.
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val step = table[position]
                index++
                current = current + step + 2
            }
        }

        /**
         * The length is lengthSeed * 32 + 5, the start position is 40 - startSeed * 36, and the
         * first byte is valueSeed * 8 + 111. Each later byte adds table[position] before position
         * advances. For example, lengthSeed 0 gives five bytes built from four consecutive table
         * entries. A negative start position throws on the first read.
         */
        private fun decodeTertiaryName(lengthSeed: Short, valueSeed: Short, startSeed: Short): String {
            val length = lengthSeed * 32 + 5
            var position = 40 - startSeed * 36
            val table = tertiaryNameTable
            var current = valueSeed * 8 + 111
            val decoded = ByteArray(length)
            var index = -1
            val lastIndex = length - 1
            if (table == null) {
                current += position
                position++
                index = -1
            }
            while (true) {
                index++
                decoded[index] = current.toByte()
                if (index == lastIndex) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                current += table[position]
                position++
            }
        }

        /**
         * The first byte is valueSeed + 97 and the length is 23 - lengthSeed. Each later byte adds
         * table[position] - 4, starting at 56 - startSeed. For example, lengthSeed 21 gives two
         * bytes: valueSeed + 97, then that value plus the table entry minus 4. The string is
         * returned through out[0].
         */
        private fun decodeSecondaryName(startSeed: Short, lengthSeed: Short, valueSeed: Int, out: Array<Any?>) {
            var current = valueSeed + 97
            val table = secondaryNameTable
            var position = 56 - startSeed
            val length = 23 - lengthSeed
            val decoded = ByteArray(length)
            val lastIndex = length - 1
            var index = 0
            if (table == null) {
                position++
                current = current + lastIndex - 4
            }
            while (true) {
                decoded[index] = current.toByte()
                if (index == lastIndex) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                index++
                val step = table[position]
                position++
                current = current + step - 4
            }
        }

        /**
         * Called only from the companion's init block, which fixes the key that decodeKeyedChars
         * mixes into every char.
         */
        private fun initCharKey() {
            charKey = -1320501274897490528L
        }
    }
}
