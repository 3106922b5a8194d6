/*
 * Implements the login page of event activation, where the user enters an email and a password,
 * ticks any policy check boxes, and is sent on to the sync screen. Before the fragment's own
 * creation, onCreate may run up to five cached integrity checks. Each check reads a stored pair of
 * integers or recomputes it, stores the result with a clock stamp, and reacts when the two
 * integers differ. The UI part follows a view/presenter split: text watchers and clicks go to the
 * LoginContract presenter, and the presenter calls back into the show/display/add methods to fill
 * the layout. The presenter is built in onCreate and first called in onCreateView, so those two
 * lifecycle steps must keep their order.
 */
package com.prirero.android.activation.eventlogin

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import o.LoginContract
import o.ClassResolver
import o.DecoderState
import shared.IntegrityReport
import o.ServiceLocator
import o.ActivationPagePresenter
import java.util.ArrayList

/**
 * Acts as the LoginContract view for the presenter and also listens for policy check box clicks.
 * The fields titleTextView, descriptionTextView, button, progressBar and isButtonEnabled are
 * inherited from ActivationPageFragment.
 */
class ActivationEventLoginFragment : ActivationPageFragment(),
    LoginContract.View, PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Assigned at the end of onCreate, so any use before that, including from the text watchers,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoginContract.Presenter

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var noticesHtml: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout

    /**
     * Sends the whole current email text to the presenter after every edit. The before and after
     * callbacks are deliberate no-ops.
     */
    private val emailTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The full text is passed, not the changed range, so the presenter never has to
            // rebuild the value from deltas.
            presenter.onEmailChanged(s.toString())
        }
    }
    /**
     * Same as the email watcher, but it feeds the password text to the presenter.
     */
    private val passwordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    /**
     * Runs the integrity checks first, then the fragment's own creation, then builds the
     * presenter. Any exception thrown by a check leaves onCreate before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (typeNameBytes.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Integrity checks: each compares a cached pair of values, recomputing and caching it once its timestamp has expired
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(1 - Color.alpha(0), charArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(SystemClock.elapsedRealtime().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 }, charArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // Each check ends with an array whose element 0 and element 1 are one-slot IntArrays
        // holding the expected value and the actual value.
        val firstResult: Array<*>
        // The pair counts as cached only while the stamp is not -1 and stamp + window >= now. For
        // example, with stamp 10_000 and a window of 2003, the pair is reused while now <= 12_003
        // and recomputed from 12_004 on.
        val firstCached = try {
            val stamp = (ClassResolver.resolve((TextUtils.indexOf("", "", 0) + 6330).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 3,
                ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 62) as Class<*>)
                .getField(decodeMemberName((-memberNameBytes[3]).toByte().toShort(), memberNameBytes[6].toInt(), memberNameBytes[9].toInt()))
                .getLong(null)
            stamp != -1L && stamp + 2003L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure while reading the stamp or the clock becomes a
            // RuntimeException with no message.
            throw RuntimeException()
        }
        // Cached path: the stored result array is read back from a static field of a resolved
        // class.
        if (firstCached) {
            val holder = ClassResolver.resolve((ExpandableListView.getPackedPositionType(0L) + 6330).toChar(),
                TextUtils.lastIndexOf("", '0') + 4, KeyEvent.keyCodeFromString("") + 63) as Class<*>
            val bytes = memberNameBytes
            firstResult = holder.getField(decodeMemberName(bytes[9].toShort(), bytes[1].toInt(), 27)).get(null) as Array<*>
        } else {
            // Fresh path: a resolved class is created with its no-argument constructor, and the
            // instance is passed to a static method that returns the actual value.
            val instance = try {
                (ClassResolver.resolve((Drawable.resolveOpacity(0, 0) + 50165).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 8,
                    130 - ExpandableListView.getPackedPositionType(0L)) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps a failure of the called code, so its cause is rethrown when
                // present and the original exception is used otherwise.
                throw e.cause ?: e
            }
            val checksum = try {
                (ClassResolver.resolve((6330 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 3, TextUtils.lastIndexOf("", '0', 0) + 64) as Class<*>)
                    .getMethod(decodeMemberName(memberNameBytes[11].toShort(), memberNameBytes[63].toInt(), (-memberNameBytes[34]).toByte().toInt()),
                        ClassResolver.resolve(((ViewConfiguration.getDoubleTapTimeout() shr 16) + 32695).toChar(),
                            Color.alpha(0) + 24, 65 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>)
                    .invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The fresh pair stores 0 as the expected value and the returned checksum as the
            // actual value, so this check matches only when that checksum is 0.
            val fresh = arrayOf<Any?>(IntArray(1), IntArray(1))
            (fresh[0] as IntArray)[0] = 0
            (fresh[1] as IntArray)[0] = checksum
            val holder = ClassResolver.resolve(((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6330).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 3, 63 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
            val bytes = memberNameBytes
            // The result is stored before the stamp is written. A later check inside the window
            // therefore reads a complete array.
            holder.getField(decodeMemberName(bytes[9].toShort(), bytes[1].toInt(), 27)).set(null, fresh)
            // The stamp records the time the pair was computed, which opens a new reuse window.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(((ViewConfiguration.getScrollBarSize() shr 8) + 6330).toChar(),
                4 - SystemClock.uptimeMillis().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 },
                63 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>
            val stampBytes = memberNameBytes
            stampHolder.getField(decodeMemberName((-stampBytes[3]).toByte().toShort(), stampBytes[6].toInt(), stampBytes[9].toInt())).set(null, now)
            firstResult = fresh
        }
        // Slot 1 holds the actual value and slot 0 holds the expected value.
        val firstActual = (firstResult[1] as IntArray)[0]
        val firstExpected = (firstResult[0] as IntArray)[0]
        if (firstExpected != firstActual) {
            // A report is built with both values and the tag 4096. The other checks use the tags
            // 512 and 4.
            IntegrityReport(firstExpected, firstActual, 4096)
            Toast.makeText(null, firstExpected / ((firstExpected - 1) * firstExpected % 2), 0).show()
        }

        // Set inside the second check and read again by the fourth and fifth checks when they
        // decode member names. The second check must therefore run before them.
        var memberSeed: Byte = 0
        // The labelled run block lets a missing context skip just this check with
        // return@secondCheck while the later checks still run.
        run secondCheck@{
            val secondResult: Array<*>
            val secondCached = try {
                val holder = ClassResolver.resolve(TextUtils.getOffsetAfter("", 0).toChar(),
                    16 - (ViewConfiguration.getFadingEdgeLength() shr 16), 90 - Color.argb(0, 0, 0, 0)) as Class<*>
                // Assigned before the stamp lookup and before any early return, so memberSeed is
                // set whenever this block is reached.
                memberSeed = 54
                val stamp = holder.getField(decodeMemberName(memberSeed.toShort(), memberNameBytes[61].toInt(), (-memberNameBytes[6]).toByte().toInt()))
                    .getLong(null)
                // Same cache test as the first check, with a window of 2046.
                stamp != -1L && stamp + 2046L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (secondCached) {
                val holder = ClassResolver.resolve((1 - SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 }).toChar(),
                    16 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    90 - View.MeasureSpec.getMode(0)) as Class<*>
                val bytes = memberNameBytes
                secondResult = holder.getField(decodeMemberName(bytes[9].toShort(), bytes[1].toInt(), 27)).get(null) as Array<*>
            } else {
                // The fresh path first gets a Context from a static method whose class and method
                // names are decoded here.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(1 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(Color.rgb(0, 0, 0) + 16777217, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is used in place of the returned one so that no
                    // short-lived context is passed on.
                    context = context.applicationContext
                }
                // Without a context, the check is skipped entirely: nothing is computed, stored or
                // compared.
                if (context == null) {
                    return@secondCheck
                }
                // The checksum comes from a static method of a class whose name is decoded from
                // the lookup table. That method is called with this fragment as its only Any
                // argument. The second, third, fourth and fifth checks build this value in the
                // same way.
                val checksum = try {
                    val lookupSeed = lookupNameBytes[7]
                    val lookupOffset = lookupNameBytes[32]
                    val lookupClassOut = arrayOfNulls<Any>(1)
                    decodeLookupName(lookupSeed, lookupOffset.toInt(), (lookupOffset.toInt() shl 2).toByte().toInt(), lookupClassOut)
                    val lookupClass = Class.forName(lookupClassOut[0] as String)
                    val methodSeed = lookupNameBytes[7]
                    val methodValue = (LOOKUP_NAME_MASK and 0x18).toByte()
                    val methodOffset = (lookupNameBytes[35] - 1).toByte()
                    val lookupMethodOut = arrayOfNulls<Any>(1)
                    decodeLookupName(methodSeed, methodValue.toInt(), methodOffset.toInt(), lookupMethodOut)
                    lookupClass.getMethod(lookupMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The context and the checksum go to a static method that returns the whole result
                // array, expected value included.
                val fresh = try {
                    (ClassResolver.resolve((SystemClock.elapsedRealtimeNanos().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } - 1).toChar(),
                        16 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 90) as Class<*>)
                        .getMethod(decodeMemberName(memberSeed.toShort(), memberNameBytes[61].toInt(), (-memberNameBytes[6]).toByte().toInt()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, checksum) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0).toChar(),
                    17 - SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 },
                    90 - Drawable.resolveOpacity(0, 0)) as Class<*>
                val bytes = memberNameBytes
                // The result field is written first and the stamp field second, just as in the
                // first check.
                holder.getField(decodeMemberName(bytes[9].toShort(), bytes[1].toInt(), 27)).set(null, fresh)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    16 - TextUtils.indexOf("", "", 0),
                    90 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(decodeMemberName(memberSeed.toShort(), stampBytes[61].toInt(), (-stampBytes[6]).toByte().toInt())).set(null, now)
                secondResult = fresh
            }
            val secondActual = (secondResult[1] as IntArray)[0]
            val secondExpected = (secondResult[0] as IntArray)[0]
            // On a mismatch, a report with the tag 512 is built from the two values.
            if (secondExpected != secondActual) {
                IntegrityReport(secondExpected, secondActual, 512)
                val slots = IntArray(secondExpected)
                val last = secondExpected - 1
                slots[last] = 1
                Toast.makeText(null, slots[secondExpected * last % 2 - 1], 1).show()
            }
        }

        // Same flow as the second check, with its own result and stamp fields and a window of
        // 1998.
        run thirdCheck@{
            val thirdResult: Array<*>
            val thirdCached = try {
                val stamp = (ClassResolver.resolve(View.resolveSize(0, 0).toChar(),
                    16 - (ViewConfiguration.getEdgeSlop() shr 16),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 90) as Class<*>)
                    .getField(decodeMemberName((memberNameBytes[66] - 1).toByte().toShort(), (-memberNameBytes[106]).toByte().toInt(), memberNameBytes[108].toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 1998L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (thirdCached) {
                val holder = ClassResolver.resolve((-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                    15 - MotionEvent.axisFromString(""), 90 - KeyEvent.normalizeMetaState(0)) as Class<*>
                val bytes = memberNameBytes
                thirdResult = holder.getField(decodeMemberName(bytes[11].toShort(), bytes[63].toInt(), (-bytes[34]).toByte().toInt())).get(null) as Array<*>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars((android.os.Process.myTid() shr 22) + 1, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.getOffsetBefore("", 0) + 1, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A missing context skips this check and goes on to the fourth.
                if (context == null) {
                    return@thirdCheck
                }
                val checksum = try {
                    val lookupSeed = lookupNameBytes[7]
                    val lookupOffset = lookupNameBytes[32]
                    val lookupClassOut = arrayOfNulls<Any>(1)
                    decodeLookupName(lookupSeed, lookupOffset.toInt(), (lookupOffset.toInt() shl 2).toByte().toInt(), lookupClassOut)
                    val lookupClass = Class.forName(lookupClassOut[0] as String)
                    val methodSeed = lookupNameBytes[7]
                    val methodValue = (LOOKUP_NAME_MASK and 0x18).toByte()
                    val methodOffset = (lookupNameBytes[35] - 1).toByte()
                    val lookupMethodOut = arrayOfNulls<Any>(1)
                    decodeLookupName(methodSeed, methodValue.toInt(), methodOffset.toInt(), lookupMethodOut)
                    lookupClass.getMethod(lookupMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both the fresh pair and the result field here are keyed by the same decoded
                // member name.
                val fresh = try {
                    (ClassResolver.resolve((ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                        (android.os.Process.myTid() shr 22) + 16,
                        ViewConfiguration.getGlobalActionKeyTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } + 89) as Class<*>)
                        .getMethod(decodeMemberName(memberNameBytes[11].toShort(), memberNameBytes[63].toInt(), (-memberNameBytes[34]).toByte().toInt()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, checksum) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L).toChar(),
                    64 - AndroidCharacter.getMirror('0').code, 90 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                val bytes = memberNameBytes
                holder.getField(decodeMemberName(bytes[11].toShort(), bytes[63].toInt(), (-bytes[34]).toByte().toInt())).set(null, fresh)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve((android.os.Process.myPid() shr 22).toChar(),
                    15 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 90) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(decodeMemberName((stampBytes[66] - 1).toByte().toShort(), (-stampBytes[106]).toByte().toInt(), stampBytes[108].toInt()))
                    .set(null, now)
                thirdResult = fresh
            }
            val thirdActual = (thirdResult[1] as IntArray)[0]
            val thirdExpected = (thirdResult[0] as IntArray)[0]
            // This check reports with the tag 4, then throws a RuntimeException whose message is
            // the expected value, so onCreate ends here.
            if (thirdExpected != thirdActual) {
                IntegrityReport(thirdExpected, thirdActual, 4)
                throw RuntimeException(thirdExpected.toString())
            }
        }

        // The fourth check needs no Context, so it has no early exit. Its window is 1890.
        val fourthResult: Array<*>
        val fourthCached = try {
            val stamp = (ClassResolver.resolve((ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 16,
                90 - TextUtils.indexOf("", "")) as Class<*>)
                .getField(decodeMemberName((-memberNameBytes[3]).toByte().toShort(), memberNameBytes[6].toInt(), memberNameBytes[9].toInt()))
                .getLong(null)
            stamp != -1L && stamp + 1890L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (fourthCached) {
            val holder = ClassResolver.resolve(View.resolveSize(0, 0).toChar(),
                16 - (ViewConfiguration.getPressedStateDuration() shr 16), Color.alpha(0) + 90) as Class<*>
            val bytes = memberNameBytes
            val valueSeed = bytes[9]
            // The result field name takes its second argument from the seed byte OR 0x52, which is
            // computed again on the fresh path so that both paths use the same field.
            fourthResult = holder.getField(decodeMemberName(valueSeed.toShort(), (valueSeed.toInt() or 0x52).toByte().toInt(), (-bytes[106]).toByte().toInt()))
                .get(null) as Array<*>
        } else {
            // The checksum is built exactly as in the second check.
            val checksum = try {
                val lookupSeed = lookupNameBytes[7]
                val lookupOffset = lookupNameBytes[32]
                val lookupClassOut = arrayOfNulls<Any>(1)
                decodeLookupName(lookupSeed, lookupOffset.toInt(), (lookupOffset.toInt() shl 2).toByte().toInt(), lookupClassOut)
                val lookupClass = Class.forName(lookupClassOut[0] as String)
                val methodSeed = lookupNameBytes[7]
                val methodValue = (LOOKUP_NAME_MASK and 0x18).toByte()
                val methodOffset = (lookupNameBytes[35] - 1).toByte()
                val lookupMethodOut = arrayOfNulls<Any>(1)
                decodeLookupName(methodSeed, methodValue.toInt(), methodOffset.toInt(), lookupMethodOut)
                lookupClass.getMethod(lookupMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Here the static method takes only the checksum. memberSeed, set by the second check,
            // selects its name.
            val fresh = try {
                (ClassResolver.resolve((1 - SystemClock.currentThreadTimeMillis().let { if (it < -1L) -1 else if (it == -1L) 0 else 1 }).toChar(),
                    17 - android.os.Process.getElapsedCpuTime().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 },
                    90 - TextUtils.indexOf("", "")) as Class<*>)
                    .getMethod(decodeMemberName(memberSeed.toShort(), memberNameBytes[61].toInt(), (-memberNameBytes[6]).toByte().toInt()),
                        Int::class.javaPrimitiveType)
                    .invoke(null, checksum) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holder = ClassResolver.resolve(TextUtils.indexOf("", "").toChar(),
                TextUtils.indexOf("", '0') + 17, 89 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
            val bytes = memberNameBytes
            val valueSeed = bytes[9]
            holder.getField(decodeMemberName(valueSeed.toShort(), (valueSeed.toInt() or 0x52).toByte().toInt(), (-bytes[106]).toByte().toInt()))
                .set(null, fresh)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar(),
                16 - KeyEvent.getDeadChar(0, 0), TextUtils.getOffsetAfter("", 0) + 90) as Class<*>
            val stampBytes = memberNameBytes
            stampHolder.getField(decodeMemberName((-stampBytes[3]).toByte().toShort(), stampBytes[6].toInt(), stampBytes[9].toInt())).set(null, now)
            fourthResult = fresh
        }
        val fourthActual = (fourthResult[1] as IntArray)[0]
        val fourthExpected = (fourthResult[0] as IntArray)[0]
        if (fourthExpected != fourthActual) {
            // On a mismatch, element 2 of the result must be a String; the array therefore has at
            // least three elements on this path.
            ArrayList<Any?>().add(fourthResult[2] as String)
            Toast.makeText(null, fourthExpected + (null as Int?)!!, 1).show()
        }

        // Same flow as the second check, with a window of 1969 and a fresh step through a
        // type-name-decoded target.
        run fifthCheck@{
            val fifthResult: Array<*>
            val fifthCached = try {
                val stamp = (ClassResolver.resolve((Color.argb(0, 0, 0, 0) + 64500).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 24,
                    View.resolveSizeAndState(0, 0, 0) + 106) as Class<*>)
                    .getField(decodeMemberName(memberNameBytes[11].toShort(), memberNameBytes[63].toInt(), (-memberNameBytes[34]).toByte().toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 1969L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fifthCached) {
                val holder = ClassResolver.resolve((64500 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 24, Color.green(0) + 106) as Class<*>
                val bytes = memberNameBytes
                fifthResult = holder.getField(decodeMemberName(memberSeed.toShort(), bytes[61].toInt(), (-bytes[6]).toByte().toInt())).get(null) as Array<*>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }, charArrayOf(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(Drawable.resolveOpacity(0, 0) + 1, charArrayOf(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A missing context skips the fifth check, and onCreate goes on to super.onCreate.
                if (context == null) {
                    return@fifthCheck
                }
                val checksum = try {
                    val lookupSeed = lookupNameBytes[7]
                    val lookupOffset = lookupNameBytes[32]
                    val lookupClassOut = arrayOfNulls<Any>(1)
                    decodeLookupName(lookupSeed, lookupOffset.toInt(), (lookupOffset.toInt() shl 2).toByte().toInt(), lookupClassOut)
                    val lookupClass = Class.forName(lookupClassOut[0] as String)
                    val methodSeed = lookupNameBytes[7]
                    val methodValue = (LOOKUP_NAME_MASK and 0x18).toByte()
                    val methodOffset = (lookupNameBytes[35] - 1).toByte()
                    val lookupMethodOut = arrayOfNulls<Any>(1)
                    decodeLookupName(methodSeed, methodValue.toInt(), methodOffset.toInt(), lookupMethodOut)
                    lookupClass.getMethod(lookupMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The target class and method names come from decodeTypeName, and the first
                // parameter type comes from decodeLookupName.
                val fresh = try {
                    val targetClass = Class.forName(decodeTypeName(typeNameBytes[60].toInt(), (-typeNameBytes[67]).toByte(), typeNameBytes[60]))
                    val targetMethod = decodeTypeName((-typeNameBytes[67]).toByte().toInt(), typeNameBytes[60], (-typeNameBytes[67]).toByte())
                    // The signature is (decoded type, int, int), and the call passes the context,
                    // the checksum and 4 to match it.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterSeed = lookupNameBytes[25]
                    val parameterOffset = lookupNameBytes[9]
                    val parameterClassOut = arrayOfNulls<Any>(1)
                    decodeLookupName(parameterSeed, parameterSeed.toInt(), parameterOffset.toInt(), parameterClassOut)
                    parameterTypes[0] = Class.forName(parameterClassOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethod, *parameterTypes).invoke(null, context, checksum, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassResolver.resolve((View.MeasureSpec.makeMeasureSpec(0, 0) + 64500).toChar(),
                    24 - ExpandableListView.getPackedPositionForGroup(0).let { if (it < 0L) -1 else if (it == 0L) 0 else 1 },
                    106 - Color.green(0)) as Class<*>
                val bytes = memberNameBytes
                holder.getField(decodeMemberName(memberSeed.toShort(), bytes[61].toInt(), (-bytes[6]).toByte().toInt())).set(null, fresh)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve((ViewConfiguration.getZoomControlsTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } + 64499).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 24,
                    106 - ExpandableListView.getPackedPositionType(0L)) as Class<*>
                val stampBytes = memberNameBytes
                stampHolder.getField(decodeMemberName(stampBytes[11].toShort(), stampBytes[63].toInt(), (-stampBytes[34]).toByte().toInt())).set(null, now)
                fifthResult = fresh
            }
            val fifthActual = (fifthResult[1] as IntArray)[0]
            val fifthExpected = (fifthResult[0] as IntArray)[0]
            // On a mismatch, two static methods of a resolved class are called with the result
            // array, and their return values are collected in reports.
            if (fifthExpected != fifthActual) {
                val reports: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    (ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0).toChar(),
                        36 - TextUtils.indexOf("", ""), 1145 - android.os.Process.getGidForName("")) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, fifthResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ClassResolver.resolve((MotionEvent.axisFromString("") + 1).toChar(),
                        KeyEvent.keyCodeFromString("") + 36, 1146 - TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, fifthResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                Toast.makeText(null, fifthExpected + (null as Int?)!!, 1).show()
            }
        }

        }
        // The fragment's own creation runs only after every check that did not skip has passed or
        // reported without throwing.
        super.onCreate(savedInstanceState)

        // The presenter is created here and not at declaration, because it receives this view and
        // onCreateView calls it next.
        presenter = ActivationPagePresenter(view = this)
    }

    /**
     * Inflates the layout, binds each view, then lets the presenter fill them in.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null parent means the layout's root layout parameters are not applied from a container
        // here. The fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_activation_event_login, null)
        prireRoPolicyContainer = view.requireViewById(R.id.prireRoPolicyContainer)
        // titleTextView, descriptionTextView, button and progressBar are inherited fields that the
        // parent page logic uses.
        titleTextView = view.requireViewById(R.id.titleTextView)
        descriptionTextView = view.requireViewById(R.id.descriptionTextView)
        emailTextInput = view.requireViewById(R.id.emailTextInput)
        passwordTextInput = view.requireViewById(R.id.passwordTextInput)
        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)
        noticesHtml = view.requireViewById(R.id.noticesHtml)

        // Called only after every lateinit view is bound, because the presenter's callbacks such
        // as displayEmailInputHint write to them at once.
        presenter.onStart()
        return view
    }

    /**
     * Listeners are attached on each start instead of once in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
}

    /**
     * Wires the button and both text fields to the presenter.
     */
    private fun initListeners() {
        // Clicks are passed on only while isButtonEnabled is true, so a disabled-looking button
        // never starts a login.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onLoginClicked()
            }
        }
        // Each watcher is removed before it is added, so repeated onStart calls leave exactly one
        // registration per field and no duplicate presenter calls.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
    }


    /**
     * Shows the notices text as HTML with clickable links.
     */
    override fun showNoticesHtml(html: String) {
        noticesHtml.apply {
            visibility = View.VISIBLE
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) // Nougat
                // Compact mode is passed on API 24 and above. Older versions fall back to the
                // one-argument overload.
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(html)

            // Without a LinkMovementMethod, links in the HTML would render but not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Sets the hint on the TextInputLayout, not on its inner EditText, so the layout's floating
     * label shows it.
     */
    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    /**
     * Builds one view from the whole requirement list and appends it to the container. Each call
     * adds another view and never replaces the old one.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    /**
     * Reads the live text from the inner EditText when the presenter asks for it.
     */
    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()

    /**
     * A policy check box change is treated as an input change, so the presenter can recheck
     * whether login is allowed.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onInputChanged()
    }

    /**
     * Goes to the sync screen with the activation code, null sync params and the ActivationPlus
     * data.
     */
    override fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus) {
        // When offline, the helper has already shown the no-internet dialog and navigation is
        // skipped.
        if (!internetDialogIsShown(parentFragmentManager)) {
            findNavController().navigate(
                SyncFragment.syncFragmentDirections(
                    activationCode,
                    null,
                    activationPlus
                )
            )
        }
    }

    /** Once the event's policy is accepted, the activation goes on as without one: through the attendee's check. */
    override fun openEvent(activationCode: String) = presenter.onEmailEntered(activationCode)

    /**
     * Shows the dialog on the parent fragment manager under the same tag that
     * internetDialogIsShown uses.
     */
    override fun showNoInternetDialog() {
        NoInternetDialog().show(parentFragmentManager, "no_internet_dialog")
    }

    /**
     * Returns true only when the device is offline and the dialog was shown. It returns false when
     * online and also when offline with no fragment manager, so callers then go on as if online.
     */
    private fun internetDialogIsShown(fragmentManager: FragmentManager?): Boolean {
        if (!ServiceLocator.connectivityMonitor().isOnline()) {
            if (fragmentManager == null) return false // Could not show the dialog
            NoInternetDialog().show(fragmentManager, "no_internet_dialog")
            return true
        }

        return false
    }

    /**
     * Asks whether to reopen the event. The positive button starts the sync and the negative
     * button reports a failed check.
     */
    override fun showReopenEventDialog(activationCode: String, title: String, message: String) {

        // Yes navigates to sync with params marked as not opened from the event list and not an
        // invitation, and with no ActivationPlus.
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
            findNavController().navigate(SyncFragment.syncFragmentDirections(activationCode, params, null))
        }

        // No hands control back to the presenter through onCheckFailed.
        val negativeListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onCheckFailed()
        }

        // The child fragment manager ties the dialog's lifetime to this fragment.
        YesNoDialog().showSelf(childFragmentManager, title, message, positiveListener, negativeListener)
    }

    /**
     * Detaches the watchers and then clears both fields when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        // The watchers are removed before the fields are cleared. Clearing the text therefore does
        // not send empty values to the presenter.
        emailTextInput.editText?.setText(null)
        passwordTextInput.editText?.setText(null)
    }

    /**
     * Holds the byte tables and the key read by the decoders in onCreate, along with the decoders
     * themselves.
     */
    companion object {
        @JvmField
        val typeNameBytes: ByteArray = byteArrayOf()

        const val TYPE_NAME_MASK: Int = 176

        @JvmField
        val memberNameBytes: ByteArray = byteArrayOf()

        const val MEMBER_NAME_MASK: Int = 83

        /**
         * Read by decodeLookupName. The checks take seeds and offsets for that decoder from this
         * table as well.
         */
        private var lookupNameBytes: ByteArray = byteArrayOf()

        const val LOOKUP_NAME_MASK: Int = 238

        /**
         * Read by decodeChars, always after being XORed with a fixed 64-bit constant.
         */
        private var charKey: Long = 0L

        /**
         * Sets charKey when the companion is initialised, before any decodeChars call from
         * onCreate.
         */
        init {
            initCharKey()
        }

        // Decodes the given chars with the char key; the first four decoded chars seed the rest
        private fun decodeChars(seed: Int, chars: CharArray, out: Array<Any?>) {
            // Holds the loop index and offset, so both can be read after each step.
            val state = DecoderState()
            // The key passed to prepare and the key used in the loop below are the same XORed
            // value.
            val decoded = DecoderState.prepare(charKey xor 0x91bf7b011c2f2c45uL.toLong(), chars, seed)
            // The first four decoded chars are only used as a rotating key and never appear in the
            // output.
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                // Each char from position 4 on is XORed with one of the first four chars, chosen
                // by index % 4, and with (index - 4) times the key. The result is truncated to a
                // 32-bit Int and then to a 16-bit Char.
                decoded[state.index] = ((decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                    xor (state.offset.toLong() * (charKey xor 0x91bf7b011c2f2c45uL.toLong()))).toInt().toChar()
                state.index++
            }
            // The output drops the four key chars. A decoded array of size 6, for example, yields
            // a 2-character string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a name from running differences over the member name table
        private fun decodeMemberName(valueSeed: Short, offset: Int, length: Int): String {
            // The table is read from offset + 5, because index is incremented before the first
            // read.
            var index = offset + 4
            // The first output byte is valueSeed + 65, truncated to a byte when it is written.
            var value = valueSeed + 65
            // The output has length + 4 bytes and uses length + 3 table bytes. For example, length
            // 2 gives 6 bytes from 5 table reads.
            val count = length + 4
            val table = memberNameBytes
            val out = ByteArray(count)
            var position = 0
            if (table == null) {
                value = count + -index + 2
            }
            while (true) {
                // index moves forward on every pass, including the last one, whose table byte is
                // never read.
                index++
                val next = position + 1
                out[position] = value.toByte()
                // The count check comes after the write and before the next read, so the table is
                // never read past what the output needs.
                if (next == count) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // A table byte is signed, so a negative step raises the next value.
                val step = table[index]
                position = next
                // Each next byte is the previous value minus the step plus 2. For example, 70 with
                // a step of 5 gives 67.
                value = value + -step + 2
            }
        }

        // Builds a name from running sums over the type name table
        private fun decodeTypeName(offset: Int, lengthSeed: Byte, valueSeed: Byte): String {
            // The starting value is 99 minus 34 times the seed, truncated to a byte when it is
            // written.
            var value = 99 - valueSeed * 34
            // The output has lengthSeed * 9 + 31 bytes. For example, a seed of 0 gives 31 bytes
            // and a seed of 1 gives 40. The count must be at least 1, or writing the first byte
            // throws.
            val count = lengthSeed * 9 + 31
            // Offsets step through the table in strides of 39, starting at offset * 39 + 4.
            var index = offset * 39 + 4
            val table = typeNameBytes
            val out = ByteArray(count)
            var position = 0
            if (table == null) {
                var next = index
                next++
                value = value + index + 3
                index = next
            }
            while (true) {
                // The current value is written before the length check, so the first byte is
                // always the seed-derived value.
                out[position] = value.toByte()
                if (++position == count) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // The table is read from offset * 39 + 4 and then onward. Each next byte is the
                // previous value plus the step plus 3, and count - 1 bytes are read in all.
                val step = table[index]
                index++
                value = value + step + 3
            }
        }

        // Builds a name from running sums over the lookup name table
        private fun decodeLookupName(lengthSeed: Byte, valueSeed: Int, offset: Int, out: Array<Any?>) {
            // The table is read from offset + 5, because index is incremented before each write.
            var index = offset + 4
            // The output has 23 - 7 * lengthSeed bytes. For example, a seed of 1 gives 16 and a
            // seed of 3 gives 2. The count must be at least 1, or the first write throws.
            val count = 23 - lengthSeed * 7
            val table = lookupNameBytes
            // The first output byte is valueSeed + 97, truncated to a byte.
            var value = valueSeed + 97
            val bytes = ByteArray(count)
            // The loop stops after writing the byte at position last, so a table byte is never
            // read for a value that is not written.
            val last = count - 1
            var position = 0
            if (table == null) {
                value = value + index - 4
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                // The result goes out through out[0] instead of a return value, the same way
                // decodeChars returns its result.
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + table[index] - 4
            }
        }

        /**
         * Sets the key field read by decodeChars. Calling it again sets the same value once more.
         */
        internal fun initCharKey() {
            charKey = 4006752765402052914L
        }
    }
}
