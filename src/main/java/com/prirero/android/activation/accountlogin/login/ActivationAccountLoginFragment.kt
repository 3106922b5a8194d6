/*
 * Runs the account-login activation page: it binds an email field, a notices text view and a
 * policy container, forwards edits and clicks to a presenter, and lets the presenter drive the UI
 * back through the View contract. Before anything else, onCreate runs up to five runtime checks,
 * gated on tableA being non-empty. Each check reads a stored timestamp through reflection and
 * reuses a cached two-int result array while the timestamp is recent; otherwise it recomputes the
 * array and stores both the array and a new timestamp. A mismatch between the two ints throws, so
 * super.onCreate and presenter creation are never reached. The presenter must exist before
 * onCreateView calls start, and onStart and onResume then attach listeners and push the current
 * email.
 */
package com.prirero.android.activation.accountlogin.login

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import o.AccountLoginContract
import o.AccountLoginPresenter
import o.MainApplication
import o.ClassResolver
import o.ErrorDialogHelper
import shared.IntegrityReport
import o.DecoderState
import o.ServiceLocator
import java.util.ArrayList

/**
 * Serves as the presenter's View and as the policy-checkbox listener, so presenter callbacks
 * update this screen and policy clicks loop back into presenter.refresh. button, progressBar,
 * isButtonEnabled and showFragment are used here but not declared in this class.
 */
class ActivationAccountLoginFragment : ActivationPageFragment(), AccountLoginContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Assigned in onCreateView; reading it earlier, for example through getEmailInputValue, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailTextInput: TextInputLayout
    /**
     * Holds the watcher added by the last initListeners call. onStart runs on every return to the
     * foreground, so without removing this one first, each start would stack another watcher and
     * onEmailChanged would fire several times per keystroke.
     */
    private var emailTextWatcher: TextWatcher? = null
    private lateinit var noticesHtml: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Built at the end of onCreate; onCreateView, onResume and every listener depend on it being
     * set by then.
     */
    private lateinit var presenter: AccountLoginContract.Presenter

    /**
     * Runs the checks before super.onCreate. Any failing check throws out of this method, so the
     * base fragment is never created and presenter stays unset.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (tableA.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Runtime integrity checks: each compares a stored value with a computed one, refreshing
        // the stored value when it is stale, and crashes on a mismatch
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // unscrambleInto writes its string into slot 0 of this one-element array instead of
        // returning it.
        val timeSourceClassOut = arrayOfNulls<Any>(1)
        unscrambleInto(if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1, charArrayOf(), timeSourceClassOut)
        val timeSourceClass = timeSourceClassOut[0] as String
        val timeSourceMethodOut = arrayOfNulls<Any>(1)
        // Paired with the class name above. The pair is invoked by reflection as a static
        // no-argument method returning Long, and serves as the clock for every staleness test and
        // timestamp below.
        unscrambleInto(ViewConfiguration.getMaximumFlingVelocity() shr 16, charArrayOf(), timeSourceMethodOut)
        val timeSourceMethod = timeSourceMethodOut[0] as String

        // The same seed and table entries name the timestamp field read and written here and again
        // in the fourth check, so those two checks use a field of the same name.
        val firstSeed: Byte = 83
        // Stale when the stored value is -1 or the window has passed. For example, with checkedAt
        // 1000, a now of 3000 is stale because 1000 + 1937 = 2937 < 3000, while a now of 2500
        // reuses the cache. Any reflective failure is replaced by a bare RuntimeException,
        // dropping the original exception.
        val firstStale = try {
            // ClassResolver.resolve takes a char and two ints; its result is cast to Class before
            // a field is looked up on it.
            val checkClass = ClassResolver.resolve(
                (6330 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                63 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>
            // Negating a table byte and converting back to Byte wraps the value into -128..127.
            val nameSeed = (-tableA[106]).toByte()
            val checkedAt = checkClass.getField(
                decodeA(nameSeed, firstSeed.toInt(), (-tableA[62]).toByte().toShort())
            ).getLong(null)
            checkedAt == -1L || checkedAt + 1937L <
                (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The fresh path reads the array cached in a static field. Its name arguments match the
        // store in the stale path, so this read returns whatever the last recompute saved.
        val firstResult: Array<Any?> = if (!firstStale) {
            val resultClass = ClassResolver.resolve(
                (6330 - KeyEvent.normalizeMetaState(0)).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3,
                KeyEvent.normalizeMetaState(0) + 63
            ) as Class<*>
            // One table byte feeds two arguments; or 0x1c sets bits 2 to 4, so a seed of 3 gives 3
            // or 28 = 31 for the index.
            val resultSeed = tableA[63]
            resultClass.getField(
                decodeA(resultSeed, (resultSeed.toInt() or 0x1c).toByte().toInt(), tableA[9].toShort())
            ).get(null) as Array<Any?>
        } else {
            // An instance made through the resolved class's no-argument constructor. It becomes
            // the only argument of the code method below.
            val generator: Any = try {
                val c = (50165 - TextUtils.getOffsetBefore("", 0)).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(
                    c,
                    9 - globalActionKeyTimeout.compareTo(0L),
                    130 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap thrown exceptions, so the cause is rethrown when there is
                // one, and the exception itself otherwise.
                throw e.cause ?: e
            }
            // A static method found on a resolved class, with a parameter type that is also
            // resolved, is called with the generator. Its boxed return is unboxed as the check
            // code.
            val code: Int = try {
                val args = arrayOf<Any?>(generator)
                (ClassResolver.resolve(
                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 6330).toChar(),
                    3 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    ExpandableListView.getPackedPositionGroup(0L) + 63
                ) as Class<*>).getMethod(
                    decodeA(tableA[30], 80, tableA[11].toShort()),
                    ClassResolver.resolve(
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 32695).toChar(),
                        24 - (android.os.Process.myPid() shr 22),
                        66 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds the actual value and slot 1 the expected one. Here the actual value is
            // fixed at 0, so this check passes only when code is 0: code 0 matches, code 7
            // mismatches.
            val computed = arrayOf<Any?>(IntArray(1), IntArray(1))
            (computed[0] as IntArray)[0] = 0
            (computed[1] as IntArray)[0] = code
            // Caches the new array in the static field the fresh path reads, so later onCreate
            // calls inside the window skip the recompute.
            val storeClass = ClassResolver.resolve(
                ((android.os.Process.myTid() shr 22) + 6330).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 3,
                63 - TextUtils.getOffsetAfter("", 0)
            ) as Class<*>
            val storeSeed = tableA[63]
            storeClass.getField(
                decodeA(storeSeed, (storeSeed.toInt() or 0x1c).toByte().toInt(), tableA[9].toShort())
            ).set(null, computed)
            // The clock is read only after the array is stored.
            val now = try {
                Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val maxVolume = AudioTrack.getMaxVolume()
            val timestampClass = ClassResolver.resolve(
                (6331 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                Color.red(0) + 3,
                62 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
            ) as Class<*>
            // The timestamp is written last. If any earlier step throws, the old timestamp stays
            // and the next onCreate recomputes.
            timestampClass.getField(
                decodeA((-tableA[106]).toByte(), firstSeed.toInt(), (-tableA[62]).toByte().toShort())
            ).set(null, now)
            computed
        }
        // The comparison is the same on both paths: cached arrays and fresh ones share the slot
        // layout.
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        // On a mismatch, the IntegrityReport object is created and not kept. The divisor is always
        // 0 because n(n-1) is even for every int, overflow included: actual 5 gives 4 * 5 = 20,
        // and 20 % 2 = 0. The division therefore throws ArithmeticException before the Toast is
        // created.
        if (firstActual != firstExpected) {
            IntegrityReport(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Reused to name fields in the second, fourth and fifth checks.
        val secondSeed: Byte = 28
        // The run block lets return@run leave this check when no Context is found while onCreate
        // goes on to the next check.
        run {
            val secondResult: Array<Any?>
            val secondStale = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val checkClass = ClassResolver.resolve(
                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    Color.blue(0) + 16,
                    90 - Color.green(0)
                ) as Class<*>
                val nameSeed = (-tableA[102]).toByte()
                val checkedAt = checkClass.getField(
                    decodeA(secondSeed, nameSeed.toInt(), (nameSeed.toInt() or 0x14).toByte().toShort())
                ).getLong(null)
                // Same staleness rule as the first check, with a window of 1900.
                checkedAt == -1L || checkedAt + 1900L <
                    (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh path: reads the cached array from the field whose name matches the store in
            // the stale path.
            if (!secondStale) {
                val resultClass = ClassResolver.resolve(
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                    16 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    90 - TextUtils.indexOf("", "", 0)
                ) as Class<*>
                val resultSeed = tableA[63]
                secondResult = resultClass.getField(
                    decodeA(resultSeed, (resultSeed.toInt() or 0x1c).toByte().toInt(), tableA[9].toShort())
                ).get(null) as Array<Any?>
            } else {
                // A Context is fetched from a static no-argument method named by two unscrambled
                // strings, then narrowed to its application context.
                val contextClassOut = arrayOfNulls<Any>(1)
                unscrambleInto(ViewConfiguration.getMaximumDrawingCacheSize() shr 24, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                unscrambleInto(View.combineMeasuredStates(0, 0), charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context, this check stops before compute, store and comparison; the
                // stale timestamp is left in place, so the next onCreate tries again.
                if (context == null) {
                    return@run
                }
                // The code comes from a static method that takes Any and receives this fragment.
                // Class and method names are produced by decodeInto from encodedTableB. The third,
                // fourth and fifth checks repeat this exact call.
                val code: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classValueSeed = encodedTableB[25]
                    val classLengthSeed = encodedTableB[9]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeInto(classValueSeed.toShort(), classValueSeed, classLengthSeed.toInt(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodValueSeed = encodedTableB[9]
                    val methodIndexSeed = (-encodedTableB[31]).toByte()
                    val methodLengthSeed = encodedTableB[9]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeInto(methodValueSeed.toShort(), methodIndexSeed, methodLengthSeed.toInt(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Int::class.javaPrimitiveType makes getMethod match an int parameter rather than
                // Integer; the method returns the two-slot result array.
                secondResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = code
                    args[0] = context
                    val computeClass = ClassResolver.resolve(
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        16 - View.MeasureSpec.getMode(0),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 90
                    ) as Class<*>
                    val nameSeed = (-tableA[102]).toByte()
                    computeClass.getMethod(
                        decodeA(secondSeed, nameSeed.toInt(), (nameSeed.toInt() or 0x14).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val storeClass = ClassResolver.resolve(
                    (elapsedCpuTime.compareTo(0L) - 1).toChar(),
                    android.os.Process.getGidForName("") + 17,
                    90 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>
                val storeSeed = tableA[63]
                // The store uses the same name arguments as the fresh-path read, so the cache
                // round-trips.
                storeClass.getField(
                    decodeA(storeSeed, (storeSeed.toInt() or 0x1c).toByte().toInt(), tableA[9].toShort())
                ).set(null, secondResult)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The timestamp field name matches the one read in this check's staleness test.
                val timestampClass = ClassResolver.resolve(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 90
                ) as Class<*>
                val timestampSeed = (-tableA[102]).toByte()
                timestampClass.getField(
                    decodeA(secondSeed, timestampSeed.toInt(), (timestampSeed.toInt() or 0x14).toByte().toShort())
                ).set(null, now)
            }
            val expected = (secondResult[1] as IntArray)[0]
            val actual = (secondResult[0] as IntArray)[0]
            // On a mismatch the code always throws. A negative actual value fails in IntArray with
            // NegativeArraySizeException. Otherwise actual * (actual - 1) is even, so the index is
            // 0 - 1 = -1; actual 3 gives 3 * 2 % 2 - 1 = -1. That index throws before the Toast,
            // as does actual 0.
            if (actual != expected) {
                IntegrityReport(actual, expected, 512)
                val marks = IntArray(actual)
                val lastIndex = actual - 1
                marks[lastIndex] = 1
                Toast.makeText(null, marks[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Third check, window 1916. The name argument seedB and 0x1c is 234 & 28 = 8.
        run {
            val thirdResult: Array<Any?>
            val thirdSeed: Byte = 53
            val thirdStale = try {
                val checkClass = ClassResolver.resolve(
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 17,
                    TextUtils.getOffsetAfter("", 0) + 90
                ) as Class<*>
                val nameSeed = tableA[15]
                val checkedAt = checkClass.getField(
                    decodeA(nameSeed, thirdSeed.toInt(), (seedB and 0x1c).toByte().toShort())
                ).getLong(null)
                checkedAt == -1L || checkedAt + 1916L <
                    (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The fresh-path read and the stale-path store use matching decodeA arguments, with
            // index seed 80.
            if (!thirdStale) {
                val resultClass = ClassResolver.resolve(
                    Color.alpha(0).toChar(),
                    16 - Color.alpha(0),
                    90 - Color.argb(0, 0, 0, 0)
                ) as Class<*>
                thirdResult = resultClass.getField(
                    decodeA(tableA[30], 80, tableA[11].toShort())
                ).get(null) as Array<Any?>
            } else {
                // currentThreadTimeMillis is never below -1, so the seed 1 - compareTo(-1) is 0.
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val contextClassOut = arrayOfNulls<Any>(1)
                unscrambleInto(1 - currentThreadTimeMillis.compareTo(-1L), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                unscrambleInto(-1 - TextUtils.lastIndexOf("", '0', 0), charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Same early exit as in the second check: no Context leaves the cache and
                // timestamp untouched.
                if (context == null) {
                    return@run
                }
                val code: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classValueSeed = encodedTableB[25]
                    val classLengthSeed = encodedTableB[9]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeInto(classValueSeed.toShort(), classValueSeed, classLengthSeed.toInt(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodValueSeed = encodedTableB[9]
                    val methodIndexSeed = (-encodedTableB[31]).toByte()
                    val methodLengthSeed = encodedTableB[9]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeInto(methodValueSeed.toShort(), methodIndexSeed, methodLengthSeed.toInt(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Shared by the compute-method name and the store field name.
                val storeIndexSeed: Byte = 80
                // The compute method takes a Context and the int code and returns the two-slot
                // array.
                thirdResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = code
                    args[0] = context
                    val minVolume = AudioTrack.getMinVolume()
                    val computeClass = ClassResolver.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        16 - (ViewConfiguration.getTouchSlop() shr 8),
                        90 - View.resolveSizeAndState(0, 0, 0)
                    ) as Class<*>
                    val nameSeed = tableA[30]
                    computeClass.getMethod(
                        decodeA(nameSeed, storeIndexSeed.toInt(), tableA[11].toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storeClass = ClassResolver.resolve(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    15 - TextUtils.indexOf("", '0', 0, 0),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 91
                ) as Class<*>
                storeClass.getField(
                    decodeA(tableA[30], storeIndexSeed.toInt(), tableA[11].toShort())
                ).set(null, thirdResult)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    Color.green(0) + 16,
                    KeyEvent.normalizeMetaState(0) + 90
                ) as Class<*>).getField(
                    decodeA(tableA[15], thirdSeed.toInt(), (seedB and 0x1c).toByte().toShort())
                ).set(null, now)
            }
            val expected = (thirdResult[1] as IntArray)[0]
            val actual = (thirdResult[0] as IntArray)[0]
            // Unlike the other checks, a mismatch here throws directly, with the actual value as
            // the message.
            if (actual != expected) {
                IntegrityReport(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // Fourth check, window 1856. It sits outside a run block and needs no Context, so it
        // always completes or throws.
        val fourthStale = try {
            val checkedAt = (ClassResolver.resolve(
                TextUtils.getOffsetAfter("", 0).toChar(),
                Color.green(0) + 16,
                TextUtils.indexOf("", "", 0) + 90
            ) as Class<*>).getField(
                decodeA((-tableA[106]).toByte(), firstSeed.toInt(), (-tableA[62]).toByte().toShort())
            ).getLong(null)
            checkedAt == -1L || checkedAt + 1856L <
                (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<Any?> = if (!fourthStale) {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val resultClass = ClassResolver.resolve(
                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                16 - (ViewConfiguration.getTouchSlop() shr 8),
                89 - TextUtils.lastIndexOf("", '0')
            ) as Class<*>
            // One table byte supplies all three decodeA arguments for both the read and the store.
            val resultSeed = tableA[9]
            resultClass.getField(decodeA(resultSeed, resultSeed.toInt(), resultSeed.toShort())).get(null) as Array<Any?>
        } else {
            val code: Int = try {
                val args = arrayOf<Any?>(this)
                val classValueSeed = encodedTableB[25]
                val classLengthSeed = encodedTableB[9]
                val classNameOut = arrayOfNulls<Any>(1)
                decodeInto(classValueSeed.toShort(), classValueSeed, classLengthSeed.toInt(), classNameOut)
                val codeClass = Class.forName(classNameOut[0] as String)
                val methodValueSeed = encodedTableB[9]
                val methodIndexSeed = (-encodedTableB[31]).toByte()
                val methodLengthSeed = encodedTableB[9]
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeInto(methodValueSeed.toShort(), methodIndexSeed, methodLengthSeed.toInt(), methodNameOut)
                codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The compute method here takes only the int code.
            val computed = try {
                val args = arrayOf<Any?>(code)
                val c = KeyEvent.normalizeMetaState(0).toChar()
                val count = 16 - Color.argb(0, 0, 0, 0)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val computeClass = ClassResolver.resolve(
                    c,
                    count,
                    89 - packedPositionForChild.compareTo(0L)
                ) as Class<*>
                val nameSeed = (-tableA[102]).toByte()
                computeClass.getMethod(
                    decodeA(secondSeed, nameSeed.toInt(), (nameSeed.toInt() or 0x14).toByte().toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val c = (TextUtils.indexOf("", '0') + 1).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val storeClass = ClassResolver.resolve(
                c,
                17 - elapsedRealtimeNanos.compareTo(0L),
                89 - TextUtils.lastIndexOf("", '0', 0, 0)
            ) as Class<*>
            val storeSeed = tableA[9]
            storeClass.getField(decodeA(storeSeed, storeSeed.toInt(), storeSeed.toShort())).set(null, computed)
            val now = try {
                Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampClass = ClassResolver.resolve(
                Color.red(0).toChar(),
                16 - ExpandableListView.getPackedPositionGroup(0L),
                89 - TextUtils.indexOf("", '0')
            ) as Class<*>
            timestampClass.getField(
                decodeA((-tableA[106]).toByte(), firstSeed.toInt(), (-tableA[62]).toByte().toShort())
            ).set(null, now)
            computed
        }
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        // On a mismatch, reading slot 2 requires the array to have a third element. Afterward, the
        // not-null assertion on a null Int always throws NullPointerException, so the Toast is
        // never shown.
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthResult[2] as String?)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // Fifth check, window 1852. The timestamp field uses the index-80 names, and the result
        // field uses secondSeed.
        run {
            val fifthResult: Array<Any?>
            val fifthSeed: Byte = 80
            val fifthStale = try {
                val c = (64500 - View.resolveSize(0, 0)).toChar()
                val count = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 24
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val checkClass = ClassResolver.resolve(
                    c,
                    count,
                    zoomControlsTimeout.compareTo(0L) + 105
                ) as Class<*>
                val nameSeed = tableA[30]
                val checkedAt = checkClass.getField(
                    decodeA(nameSeed, fifthSeed.toInt(), tableA[11].toShort())
                ).getLong(null)
                checkedAt == -1L || checkedAt + 1852L <
                    (Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!fifthStale) {
                val c = (64500 - KeyEvent.keyCodeFromString("")).toChar()
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the third argument is
                // -16777216 + 16777322 = 106. The store below passes 106 - 0 = 106 as well.
                val resultClass = ClassResolver.resolve(
                    c,
                    elapsedCpuTime.compareTo(0L) + 23,
                    Color.rgb(0, 0, 0) + 16777322
                ) as Class<*>
                val resultSeed = (-tableA[102]).toByte()
                fifthResult = resultClass.getField(
                    decodeA(secondSeed, resultSeed.toInt(), (resultSeed.toInt() or 0x14).toByte().toShort())
                ).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                unscrambleInto(AndroidCharacter.getMirror('0').code - 48, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                unscrambleInto(View.resolveSize(0, 0), charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val code: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classValueSeed = encodedTableB[25]
                    val classLengthSeed = encodedTableB[9]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeInto(classValueSeed.toShort(), classValueSeed, classLengthSeed.toInt(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodValueSeed = encodedTableB[9]
                    val methodIndexSeed = (-encodedTableB[31]).toByte()
                    val methodLengthSeed = encodedTableB[9]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeInto(methodValueSeed.toShort(), methodIndexSeed, methodLengthSeed.toInt(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The compute method takes three arguments: the Context, the code and the int 4.
                // Its first parameter type is loaded from a name decoded by decodeInto.
                fifthResult = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = code
                    args[0] = context
                    // The seeds derive from each other: decodeB receives (1, 0, 1) for the class
                    // name and (0, 1, 0) for the method name.
                    val classSeed: Byte = 1
                    val classShift = (classSeed - 1).toByte()
                    val targetClass = Class.forName(
                        decodeB(classSeed.toShort(), classShift, (classShift + 1).toByte().toShort())
                    )
                    val methodSeed: Byte = 0
                    val methodShift = (methodSeed + 1).toByte()
                    val targetMethod = decodeB(methodSeed.toShort(), methodShift, (methodShift - 1).toByte().toShort())
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    val typeValueSeed = (-encodedTableB[32]).toByte()
                    val typeLengthSeed = encodedTableB[25]
                    val typeNameOut = arrayOfNulls<Any>(1)
                    decodeInto(typeValueSeed.toShort(), 37, typeLengthSeed.toInt(), typeNameOut)
                    paramTypes[0] = Class.forName(typeNameOut[0] as String)
                    paramTypes[1] = Int::class.javaPrimitiveType
                    paramTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethod, *paramTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storeClass = ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 64501).toChar(),
                    TextUtils.indexOf("", '0') + 25,
                    106 - TextUtils.indexOf("", "", 0)
                ) as Class<*>
                val storeSeed = (-tableA[102]).toByte()
                storeClass.getField(
                    decodeA(secondSeed, storeSeed.toInt(), (storeSeed.toInt() or 0x14).toByte().toShort())
                ).set(null, fifthResult)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ClassResolver.resolve(
                    ((android.os.Process.myPid() shr 22) + 64500).toChar(),
                    24 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    105 - android.os.Process.getGidForName("")
                ) as Class<*>
                timestampClass.getField(
                    decodeA(tableA[30], fifthSeed.toInt(), tableA[11].toShort())
                ).set(null, now)
            }
            val expected = (fifthResult[1] as IntArray)[0]
            val actual = (fifthResult[0] as IntArray)[0]
            // On a mismatch, two static methods each receive the result array and their returns
            // are collected. The null assertion that follows always throws NullPointerException.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val firstReport: Any? = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    val count = 36 - Color.red(0)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(c, count, 1147 - uptimeMillis.compareTo(0L)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport: Any? = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val c = View.MeasureSpec.getSize(0).toChar()
                    val count = TextUtils.indexOf("", "", 0) + 36
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        c,
                        count,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1145
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        }
        // Reached only when every check either passed, was skipped for lack of a Context, or did
        // not run because tableA is empty.
        super.onCreate(savedInstanceState)
        // The presenter gets the application's scheme and this fragment as its View; it must exist
        // before onCreateView calls start.
        presenter = AccountLoginPresenter(MainApplication.instance.getScheme(), this)
    }

    /**
     * Inflating with a null parent ignores the root's layout_ attributes. requireViewById throws
     * IllegalArgumentException when an id is missing, so a layout change fails here rather than
     * later.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_login_activation, null)

        emailTextInput = view.requireViewById(R.id.emailTextInput)
        prireRoPolicyContainer = view.requireViewById(R.id.prireRoPolicyContainer)
        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)
        noticesHtml = view.requireViewById(R.id.noticesHtml)

        // Called only after every lateinit view is assigned, so View callbacks made from start can
        // reach the bound widgets.
        presenter.start()


        return view
    }

    /**
     * Listeners are rebuilt on each start; initListeners removes the old email watcher first.
     */
    override fun onStart() {
        super.onStart()

        initListeners()
    }

    override fun onResume() {
        super.onResume()

        // Sends whatever text the field holds at resume, including text the system restored, so
        // the presenter's state matches what is shown.
        presenter.onEmailChanged(getEmailInputValue())
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Taps are ignored while isButtonEnabled is false.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }

        // Removing the stored watcher before adding a new one keeps exactly one watcher per field
        // across repeated onStart calls.
        emailTextWatcher?.let { emailTextInput.editText?.removeTextChangedListener(it) }
        emailTextInput.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Every edit forwards the whole current text, not the changed range.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    presenter.onEmailChanged(s.toString())
                }
            }.also { emailTextWatcher = it }
        )
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.apply {
            visibility = View.VISIBLE
            // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
            // single-argument form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            // LinkMovementMethod makes links in the rendered HTML respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun getEmailInputValue(): String {
        // With no EditText, the safe call yields null and toString turns it into the text "null".
        return emailTextInput.editText?.text.toString()
    }


    /**
     * The same string serves as the visible hint and the accessibility description.
     */
    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun showNoInternetDialog() {
        ErrorDialogHelper.show(childFragmentManager, 1136, "general.no_internet_connection", null, null)
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        // The error display is enabled before the message is set, so the layout shows the error
        // text.
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    /**
     * Both navigation methods pass the email under "user_email"; only the destination differs.
     */
    override fun showExistingAccount(email: String) {
        showFragment(R.id.to_fragment_account_password, bundleOf("user_email" to email), true, false)
    }

    override fun showNewAccount(email: String) {
        showFragment(R.id.to_fragment_account_create, bundleOf("user_email" to email), true, false)
    }

    /**
     * The first listener passed to the dialog activates with the given code; the second tells the
     * presenter the check failed.
     */
    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        val listener = DialogInterface.OnClickListener { dialog, which ->
            activateWithActivationCode(activationCode)
        }
        YesNoDialog().showSelf(childFragmentManager, title, message, listener, DialogInterface.OnClickListener { dialog, which ->
            presenter.onCheckFailed()
        })
    }

    /**
     * The sync screen opens with params marking it as not from the event list and not an
     * invitation, and with null as the third argument.
     */
    fun activateWithActivationCode(activationCode: String) {
        val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
        findNavController().navigate(SyncFragment.syncFragmentDirections(activationCode, params, null))
    }

    /**
     * Each call appends one more policy view; existing children of the container are not removed.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    /**
     * A checkbox change makes the presenter re-evaluate the screen.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.refresh()
    }

    /**
     * The checks in onCreate read these tables and keys, and tableA's size decides whether they
     * run at all.
     */
    companion object {
        @JvmField
        val tableB: ByteArray = byteArrayOf()
        /**
         * Used in the third check as seedB and 0x1c, which is 8.
         */
        const val seedB: Int = 234

        @JvmField
        val tableA: ByteArray = byteArrayOf()
        const val seedA = 148
        /**
         * Read only by decodeInto; it is private and mutable, unlike the two public tables.
         */
        private var encodedTableB: ByteArray = byteArrayOf()
        const val radix: Int = 121
        /**
         * Set by initScrambleKey and read by unscrambleInto; it is XORed with a fixed constant
         * before use.
         */
        private var scrambleKey: Long = 0L

        /**
         * Runs when the companion is first loaded, so the key is set before any unscrambleInto
         * call.
         */
        init {
            initScrambleKey()
        }

        internal fun initScrambleKey() {
            scrambleKey = -730557314011485845L
        }

        // Restores a scrambled char table and stores the resulting string in out[0]
        private fun unscrambleInto(seed: Int, data: CharArray, out: Array<Any?>) {
            val state = DecoderState()
            val chars = DecoderState.prepare(scrambleKey xor -0x6e4084fee3d0d3bbL, data, seed)
            // Starting at 4 leaves the key chars unchanged and out of the result.
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                chars[state.index] = (chars[state.index].code.toLong()
                        xor chars[state.index % 4].code.toLong()
                        xor (state.offset * (scrambleKey xor -0x6e4084fee3d0d3bbL))).toInt().toChar()
                state.index++
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        // Decodes a string from tableA
        private fun decodeA(length: Byte, index: Int, value: Short): String {
            val size = 33 - length
            var position = 86 - index
            var current = value + 65
            val table = tableA
            val bytes = ByteArray(size)
            val last = size - 1
            var written: Int
            if (table == null) {
                current = position + -current + 2
                written = 0
            } else {
                written = 0
            }
            // The loop ends only through the return once the byte at index size - 1 is written.
            while (true) {
                bytes[written] = current.toByte()
                if (written == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                written++
                current = current + -table[position] + 2
            }
        }

        // Decodes a string from tableB
        private fun decodeB(index: Short, length: Byte, value: Short): String {
            val size = 42 - length * 37
            val table = tableB
            var current = 119 - value * 20
            var position = 44 - index * 41
            val bytes = ByteArray(size)
            var written: Int
            if (table == null) {
                written = 0
                current = current + -size + 3
            } else {
                written = 0
            }
            while (true) {
                position++
                val next = written + 1
                bytes[written] = current.toByte()
                // next counts bytes written, so the string is returned once size bytes are filled.
                if (next == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = table[position]
                written = next
                current = current + -delta + 3
            }
        }

        // Decodes a string from encodedTableB and stores it in out[0]
        private fun decodeInto(value: Short, index: Byte, length: Int, out: Array<Any?>) {
            var position = 40 - index
            val table = encodedTableB
            val size = 23 - length * 7
            var current = 106 - value
            val bytes = ByteArray(size)
            // Starting at -1 lets the pre-increment make the first write land at index 0.
            var written = -1
            val last = size - 1
            if (table == null) {
                current = current - last - 4
                written = -1
            }
            while (true) {
                written++
                position++
                bytes[written] = current.toByte()
                if (written == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                current = current - table[position] - 4
            }
        }

    }
}
