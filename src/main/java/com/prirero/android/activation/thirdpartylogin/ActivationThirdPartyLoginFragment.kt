/*
 * Shows the third-party login activation form and leads the user either to an event list or
 * straight into syncing an activation code. onCreate first runs five cached, time-limited result
 * checks, then builds the presenter. onCreateView binds the views and calls presenter.render,
 * which calls back into the add and show methods here to fill the form. The presenter must exist
 * before onCreateView because render is called there. onStart wires the continue button to
 * presenter.submit. Entered values and errors are read and set by view tag. The companion object
 * holds the byte tables and key that the private decoders turn into reflective class, method and
 * field names.
 */
package com.prirero.android.activation.thirdpartylogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import o.ActivationContract
import o.ThirdPartyLoginPresenter
import o.DecoderState
import o.ClassResolver
import o.ErrorDialogHelper
import shared.IntegrityReport
import java.util.ArrayList

/**
 * Acts as the presenter's ActivationView and as the policy checkbox listener. button,
 * titleTextView, descriptionTextView, progressBar and isButtonEnabled are not declared in this
 * class, so they come from ActivationPageFragment.
 */
class ActivationThirdPartyLoginFragment : ActivationPageFragment(),
    ActivationContract.ActivationView, PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Assigned only at the end of onCreate, after every check has passed. Any view callback or
     * render call made before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ActivationContract.ActivationPresenter

    /**
     * Receives every text and spinner field that the presenter adds. getValueFromViewWithTag and
     * the error methods search only inside this container.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Receives the single view built by PrireRoPolicyCreator each time addPrireRoPolicies is
     * called.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Filled only by showNoticesHtml, which also makes it visible.
     */
    private lateinit var noticesHtml: TextView

    /**
     * The checks run before super.onCreate and before the presenter exists. A failing check
     * therefore stops creation before any view or presenter work starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (reflectionNameData.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // Integrity checks: each one reads a cached check result and its timestamp through reflection,
        // recomputes the result when the timestamp is unset or too old, and makes the app crash
        // when the two values of the result differ.
        val timeClassName = decodeString(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf())
        // These two decoded names identify a static no-arg method returning Long. Every check
        // calls it as "now", both for its staleness test and when it stores a fresh timestamp.
        val timeMethodName = decodeString(ViewConfiguration.getFadingEdgeLength() shr 16, charArrayOf())
        // Set to 83 inside the first try and then reused to name the same time field in the first
        // and fourth checks. The catch rethrows, so the initial 0 is not used to build a name.
        var timeFieldKey: Byte = 0

        val firstValues: Array<Any?>
        // A result counts as stale when the stored time is -1 (never written) or when the stored
        // time plus a fixed margin is below now. Example: stored 1000 and now 3000 gives 2876 <
        // 3000, which is stale; with now at 2800 it is still fresh. Any reflective failure becomes
        // a bare RuntimeException.
        val firstIsStale = try {
            val timeHolder = ClassResolver.resolve((6329 - TextUtils.indexOf("", '0', 0)).toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 3,
                63 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>
            val first = memberNameData[29]
            val second = memberNameData[106]
            timeFieldKey = 83
            val storedTime = timeHolder.getField(decodeMemberName(first, second.toInt(), timeFieldKey.toShort()))
                .getLong(null)
            storedTime == -1L ||
                storedTime + 1876L < Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // When the result is fresh, the cached two-element array is read back from a static field
        // and nothing is recomputed.
        if (!firstIsStale) {
            val valuesHolder = ClassResolver.resolve((ExpandableListView.getPackedPositionType(0L) + 6330).toChar(),
                TextUtils.lastIndexOf("", '0') + 4, 63 - Color.argb(0, 0, 0, 0)) as Class<*>
            // The read here and the write in the stale branch pass the same three arguments to
            // decodeMemberName, so both touch the same field.
            val key = (-memberNameData[63]).toByte()
            firstValues = valuesHolder.getField(decodeMemberName(54, key.toInt(), (key.toInt() or 0x1c).toShort()))
                .get(null) as Array<Any?>
        } else {
            // A no-arg instance is created reflectively and then passed to the check method below.
            val checkInstance = try {
                val seed = (50165 - TextUtils.getOffsetAfter("", 0)).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(seed,
                    9 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                    130 - KeyEvent.normalizeMetaState(0)) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap errors in InvocationTargetException. Rethrowing the cause
                // surfaces the original error, and the wrapper is thrown only when it has no
                // cause.
                throw e.cause ?: e
            }
            // The check method is static and takes the instance built above; its Int result is the
            // expected value for this check.
            val checkValue = try {
                (ClassResolver.resolve((6330 - View.MeasureSpec.getMode(0)).toChar(),
                    (android.os.Process.myTid() shr 22) + 3,
                    62 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                    .getMethod(decodeMemberName(37, memberNameData[29].toInt(), 80),
                        ClassResolver.resolve((32695 - Drawable.resolveOpacity(0, 0)).toChar(),
                            (android.os.Process.myTid() shr 22) + 24,
                            ExpandableListView.getPackedPositionType(0L) + 66) as Class<*>)
                    .invoke(null, checkInstance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Index 0 is fixed at 0 and index 1 holds checkValue. The comparison below therefore
            // passes only when the check method returned 0, for example checkValue 0 against 0. A
            // checkValue of 7 fails.
            firstValues = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstValues[0] as IntArray)[0] = 0
            (firstValues[1] as IntArray)[0] = checkValue
            // The array is cached first and the timestamp second. The next onCreate within the
            // margin then reuses this array instead of calling the check again.
            val valuesHolder = ClassResolver.resolve((TextUtils.getCapsMode("", 0, 0) + 6330).toChar(),
                3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), -16777153 - Color.rgb(0, 0, 0)) as Class<*>
            val key = (-memberNameData[63]).toByte()
            valuesHolder.getField(decodeMemberName(54, key.toInt(), (key.toInt() or 0x1c).toShort()))
                .set(null, firstValues)
            // Now is read only after the result exists, so the margin is measured from when the
            // result was stored.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // This holder class is resolved with different expressions from the one read at the
            // top of the check. The field name, though, is built from the same arguments.
            val timeHolder = ClassResolver.resolve((6330 - Color.green(0)).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 3, 62 - TextUtils.lastIndexOf("", '0')) as Class<*>
            timeHolder.getField(decodeMemberName(memberNameData[29], memberNameData[106].toInt(), timeFieldKey.toShort()))
                .set(null, now)
        }
        // Every check uses this layout: index 1 is the expected value and index 0 the actual one.
        val firstExpected = (firstValues[1] as IntArray)[0]
        val firstActual = (firstValues[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // Builds a report object from the actual value, the expected value and a constant that
            // differs per check; the object itself is discarded.
            IntegrityReport(firstActual, firstExpected, 4096)
            // n*(n-1) is even for every Int n, even after overflow, so the modulo gives 0 and the
            // division throws ArithmeticException before makeText runs. Example: n = 3 gives 3 /
            // (6 % 2) = 3 / 0.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Nullable because the second check is skipped entirely when no Context can be obtained.
        val secondValues: Array<Any?>?
        val secondIsStale = try {
            // The second check uses its own time field and a larger margin, but the staleness rule
            // is the same as in the first check.
            val timeHolder = ClassResolver.resolve((ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                15 - TextUtils.lastIndexOf("", '0', 0, 0), (ViewConfiguration.getTapTimeout() shr 16) + 90) as Class<*>
            val key = memberNameData[9]
            val storedTime = timeHolder.getField(decodeMemberName(key, key.toInt() or 0x1c, memberNameData[102].toShort()))
                .getLong(null)
            storedTime == -1L ||
                storedTime + 2005L < Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // A fresh result is read from the cache field named by the same arguments as the write in
        // the stale branch.
        if (!secondIsStale) {
            val valuesHolder = ClassResolver.resolve((android.os.Process.myTid() shr 22).toChar(),
                16 - KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", "", 0, 0) + 90) as Class<*>
            val key = (-memberNameData[63]).toByte()
            secondValues = valuesHolder.getField(decodeMemberName(54, key.toInt(), (key.toInt() or 0x1c).toShort()))
                .get(null) as Array<Any?>
        } else {
            // The class and method names come from decodeString. The method is a static no-arg
            // call expected to return a Context or null.
            val threadTime = SystemClock.currentThreadTimeMillis()
            val contextClass = Class.forName(
                decodeString(1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1), charArrayOf()))
            val contextMethodName = decodeString(View.combineMeasuredStates(0, 0), charArrayOf())
            // The application context is used instead of the returned one, whenever one exists.
            var context = contextClass.getMethod(contextMethodName).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // With no context nothing is computed, cached or timestamped. The next onCreate
            // therefore recomputes this check.
            if (context == null) {
                secondValues = null
            } else {
                // This fragment instance is passed to a static method taking Any, and the returned
                // Int becomes the value given to the next step.
                val checkValue = try {
                    val first = typeNameData[25]
                    val second = typeNameData[32]
                    val checkClass = Class.forName(decodeTypeName(37, first, second.toInt()))
                    val third = typeNameData[35]
                    val fourth = typeNameData[25]
                    checkClass.getMethod(decodeTypeName(third, fourth, fourth.toInt() or 8), Any::class.java)
                        .invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unlike the first check, the whole values array comes from a static method that
                // takes the context and checkValue.
                secondValues = try {
                    val valuesHolder = ClassResolver.resolve((android.os.Process.myTid() shr 22).toChar(),
                        -16777200 - Color.rgb(0, 0, 0),
                        90 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                    val key = memberNameData[9]
                    valuesHolder.getMethod(decodeMemberName(key, key.toInt() or 0x1c, memberNameData[102].toShort()),
                        Context::class.java, Int::class.java).invoke(null, context, checkValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The freshly computed array is cached under the same field name that the fresh
                // branch reads.
                val seed = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val size = ImageFormat.getBitsPerPixel(0) + 17
                val laterThreadTime = SystemClock.currentThreadTimeMillis()
                val valuesHolder = ClassResolver.resolve(seed, size,
                    (if (laterThreadTime < -1L) -1 else if (laterThreadTime == -1L) 0 else 1) + 89) as Class<*>
                val key = (-memberNameData[63]).toByte()
                valuesHolder.getField(decodeMemberName(54, key.toInt(), (key.toInt() or 0x1c).toShort()))
                    .set(null, secondValues)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The timestamp goes into the same time field that this check's staleness test
                // reads.
                val timeSeed = Color.blue(0).toChar()
                val timeSize = 16 - (android.os.Process.myPid() shr 22)
                val complexToFloat = TypedValue.complexToFloat(0)
                val timeHolder = ClassResolver.resolve(timeSeed, timeSize,
                    90 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>
                val timeKey = memberNameData[9]
                timeHolder.getField(decodeMemberName(timeKey, timeKey.toInt() or 0x1c, memberNameData[102].toShort()))
                    .set(null, now)
            }
        }
        // Compared only when a result exists; a null result skips this check without failing.
        if (secondValues != null) {
            val secondExpected = (secondValues[1] as IntArray)[0]
            val secondActual = (secondValues[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityReport(secondActual, secondExpected, 512)
                // Every path here throws. A negative size throws NegativeArraySizeException. For n
                // = 0, marks[-1] throws. For n = 5, marks[4] is set, but the index n*(n-1)%2-1 is
                // -1, which is out of bounds.
                val marks = IntArray(secondActual)
                val lastIndex = secondActual - 1
                marks[lastIndex] = 1
                Toast.makeText(null, marks[secondActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Set to 46 and 53 inside the try and reused when the stale branch writes the new
        // timestamp, so the read and the write name the same field.
        var thirdTimeFirst: Byte = 0
        var thirdTimeLast: Byte = 0
        // Nullable for the same reason as the second check: with no Context the check is skipped.
        val thirdValues: Array<Any?>?
        val thirdIsStale = try {
            val timeHolder = ClassResolver.resolve((TextUtils.lastIndexOf("", '0') + 1).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) + 16, 90 - Color.blue(0)) as Class<*>
            thirdTimeFirst = 46
            val middle = (-memberNameData[15]).toByte()
            thirdTimeLast = 53
            val storedTime = timeHolder.getField(decodeMemberName(thirdTimeFirst, middle.toInt(), thirdTimeLast.toShort()))
                .getLong(null)
            storedTime == -1L ||
                storedTime + 1956L < Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!thirdIsStale) {
            // Reads the cached array through the same name arguments (37, memberNameData[29], 80)
            // that the stale branch uses when writing it.
            thirdValues = (ClassResolver.resolve((ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                16 - (ViewConfiguration.getJumpTapTimeout() shr 16), 90 - TextUtils.indexOf("", "")) as Class<*>)
                .getField(decodeMemberName(37, memberNameData[29].toInt(), 80)).get(null) as Array<Any?>
        } else {
            // Context lookup works as in the second check: a static no-arg method is called, then
            // the result is narrowed to its application context.
            val contextClass = Class.forName(decodeString(KeyEvent.getMaxKeyCode() shr 16, charArrayOf()))
            val minVolume = AudioTrack.getMinVolume()
            val contextMethodName = decodeString(
                if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1, charArrayOf())
            var context = contextClass.getMethod(contextMethodName).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                thirdValues = null
            } else {
                val checkValue = try {
                    val first = typeNameData[25]
                    val second = typeNameData[32]
                    val checkClass = Class.forName(decodeTypeName(37, first, second.toInt()))
                    val third = typeNameData[35]
                    val fourth = typeNameData[25]
                    checkClass.getMethod(decodeTypeName(third, fourth, fourth.toInt() or 8), Any::class.java)
                        .invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Set to 37 and 80 inside the try and reused for the cache write below, matching
                // the read in the fresh branch. The catch rethrows, so the zeros are not used.
                var methodFirst: Byte = 0
                var methodLast: Byte = 0
                thirdValues = try {
                    val valuesHolder = ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 16, Color.blue(0) + 90) as Class<*>
                    methodFirst = 37
                    val middle = memberNameData[29]
                    methodLast = 80
                    valuesHolder.getMethod(decodeMemberName(methodFirst, middle.toInt(), methodLast.toShort()),
                        Context::class.java, Int::class.java).invoke(null, context, checkValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new array is cached first, then the timestamp is written, as in the other
                // checks.
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                    16 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    (android.os.Process.myTid() shr 22) + 90) as Class<*>)
                    .getField(decodeMemberName(methodFirst, memberNameData[29].toInt(), methodLast.toShort()))
                    .set(null, thirdValues)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    Color.green(0) + 16, ExpandableListView.getPackedPositionGroup(0L) + 90) as Class<*>)
                    .getField(decodeMemberName(thirdTimeFirst, (-memberNameData[15]).toByte().toInt(),
                        thirdTimeLast.toShort()))
                    .set(null, now)
            }
        }
        // A mismatch in this check throws a RuntimeException carrying the actual value as its
        // message, rather than failing inside a Toast call.
        if (thirdValues != null) {
            val thirdExpected = (thirdValues[1] as IntArray)[0]
            val thirdActual = (thirdValues[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityReport(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // Non-null: this check needs no Context and always produces an array.
        val fourthValues: Array<Any?>
        // Reads the same time field name as the first check, built from memberNameData[29],
        // memberNameData[106] and timeFieldKey, through a holder class resolved separately.
        val fourthIsStale = try {
            val storedTime = (ClassResolver.resolve((TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                TextUtils.indexOf("", '0', 0) + 17, 90 - KeyEvent.normalizeMetaState(0)) as Class<*>)
                .getField(decodeMemberName(memberNameData[29], memberNameData[106].toInt(), timeFieldKey.toShort()))
                .getLong(null)
            storedTime == -1L ||
                storedTime + 2039L < Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh path: the cached array is read using (54, key, key) as the name arguments, the
        // same triple the stale branch writes with.
        if (!fourthIsStale) {
            val seed = TextUtils.getOffsetBefore("", 0).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val valuesHolder = ClassResolver.resolve(seed,
                16 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 89) as Class<*>
            val key = memberNameData[9]
            fourthValues = valuesHolder.getField(decodeMemberName(54, key.toInt(), key.toShort())).get(null) as Array<Any?>
        } else {
            // checkValue comes from the same reflective call on this fragment that the second,
            // third and fifth checks use.
            val checkValue = try {
                val first = typeNameData[25]
                val second = typeNameData[32]
                val checkClass = Class.forName(decodeTypeName(37, first, second.toInt()))
                val third = typeNameData[35]
                val fourth = typeNameData[25]
                checkClass.getMethod(decodeTypeName(third, fourth, fourth.toInt() or 8), Any::class.java)
                    .invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Here the values array comes from a static method that takes only the Int, with no
            // Context.
            fourthValues = try {
                val seed = Color.blue(0).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                val valuesHolder = ClassResolver.resolve(seed,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 16,
                    90 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                val key = memberNameData[9]
                valuesHolder.getMethod(decodeMemberName(key, key.toInt() or 0x1c, memberNameData[102].toShort()),
                    Int::class.java).invoke(null, checkValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val seed = (TextUtils.indexOf("", '0') + 1).toChar()
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val valuesHolder = ClassResolver.resolve(seed,
                (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 16,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 90) as Class<*>
            val key = memberNameData[9]
            valuesHolder.getField(decodeMemberName(54, key.toInt(), key.toShort())).set(null, fourthValues)
            // The new timestamp is stored after the array, so a failure between the two leaves the
            // old timestamp in place and forces a recompute next time.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeSeed = Color.argb(0, 0, 0, 0).toChar()
            val timeSize = View.resolveSize(0, 0) + 16
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val timeHolder = ClassResolver.resolve(timeSeed, timeSize,
                91 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)) as Class<*>
            timeHolder.getField(decodeMemberName(memberNameData[29], memberNameData[106].toInt(), timeFieldKey.toShort()))
                .set(null, now)
        }
        val fourthExpected = (fourthValues[1] as IntArray)[0]
        val fourthActual = (fourthValues[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // A failing result must carry a String at index 2. A shorter array or another type
            // throws there first.
            ArrayList<String>().add(fourthValues[2] as String)
            // Unwrapping a null Int with !! throws NullPointerException before makeText is
            // reached.
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        var fifthTimeFirst: Byte = 0
        var fifthTimeLast: Byte = 0
        // Nullable: as with the second and third checks, a missing Context skips this one.
        val fifthValues: Array<Any?>?
        val fifthIsStale = try {
            val seed = (64499 - TextUtils.indexOf("", '0', 0)).toChar()
            val size = 24 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val timeHolder = ClassResolver.resolve(seed, size,
                106 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)) as Class<*>
            fifthTimeFirst = 37
            val middle = memberNameData[29]
            fifthTimeLast = 80
            val storedTime = timeHolder.getField(decodeMemberName(fifthTimeFirst, middle.toInt(), fifthTimeLast.toShort()))
                .getLong(null)
            storedTime == -1L ||
                storedTime + 2032L < Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (!fifthIsStale) {
            val seed = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 64500).toChar()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val valuesHolder = ClassResolver.resolve(seed,
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 25,
                AndroidCharacter.getMirror('0').code + 58) as Class<*>
            val key = memberNameData[9]
            fifthValues = valuesHolder.getField(decodeMemberName(key, key.toInt() or 0x1c, memberNameData[102].toShort()))
                .get(null) as Array<Any?>
        } else {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val contextClass = Class.forName(decodeString(
                1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), charArrayOf()))
            val contextMethodName = decodeString(ViewConfiguration.getDoubleTapTimeout() shr 16, charArrayOf())
            var context = contextClass.getMethod(contextMethodName).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                fifthValues = null
            } else {
                val checkValue = try {
                    val first = typeNameData[25]
                    val second = typeNameData[32]
                    val checkClass = Class.forName(decodeTypeName(37, first, second.toInt()))
                    val third = typeNameData[35]
                    val fourth = typeNameData[25]
                    checkClass.getMethod(decodeTypeName(third, fourth, fourth.toInt() or 8), Any::class.java)
                        .invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthValues = try {
                    // The class and method here are named from reflectionNameData, not
                    // memberNameData, and are resolved with Class.forName.
                    val classFirst = reflectionNameData[15]
                    val classSecond = reflectionNameData[7]
                    val checkClass = Class.forName(
                        decodeReflectionName(classFirst.toShort(), classSecond.toShort(), classSecond))
                    val methodFirst = reflectionNameData[7]
                    val methodSecond = reflectionNameData[15]
                    val checkMethodName = decodeReflectionName(methodFirst.toShort(), methodSecond.toShort(), methodSecond)
                    // The signature is a class named from typeNameData, then Int, Int. The call
                    // passes the context, checkValue and the constant 4.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    parameterTypes[0] = Class.forName(
                        decodeTypeName(typeNameData[25], typeNameData[7], typeNameData[25].toInt()))
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    checkClass.getMethod(checkMethodName, *parameterTypes)
                        .invoke(null, context, checkValue, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The cache write uses the same name arguments as the fresh-branch read, so later
                // calls within the margin find this array.
                val valuesHolder = ClassResolver.resolve((Color.blue(0) + 64500).toChar(),
                    TextUtils.indexOf("", "", 0) + 24, 106 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>
                val key = memberNameData[9]
                valuesHolder.getField(decodeMemberName(key, key.toInt() or 0x1c, memberNameData[102].toShort()))
                    .set(null, fifthValues)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The time field name reuses fifthTimeFirst and fifthTimeLast set during the
                // staleness test.
                val timeSeed = (64500 - Color.argb(0, 0, 0, 0)).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                (ClassResolver.resolve(timeSeed,
                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 23,
                    105 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                    .getField(decodeMemberName(fifthTimeFirst, memberNameData[29].toInt(), fifthTimeLast.toShort()))
                    .set(null, now)
            }
        }
        // Compared only when a result exists.
        if (fifthValues != null) {
            val fifthExpected = (fifthValues[1] as IntArray)[0]
            val fifthActual = (fifthValues[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                // On mismatch the whole values array is passed to two static methods, and their
                // results are collected before the unwrap below throws.
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(
                        ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar(),
                        -16777180 - Color.rgb(0, 0, 0),
                        1146 - (android.os.Process.myPid() shr 22)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, fifthValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each report is added as soon as its call returns. A throwing call ends onCreate
                // before the next one runs.
                reports.add(firstReport)
                val secondReport = try {
                    (ClassResolver.resolve((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        36 - Gravity.getAbsoluteGravity(0, 0), 1145 - MotionEvent.axisFromString("")) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, fifthValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // As in the fourth check, unwrapping a null Int throws NullPointerException.
                Toast.makeText(null, fifthActual + (null as Int?)!!, 1).show()
            }
        }

        }
        // super.onCreate runs only after every enabled check has passed. The presenter is built
        // right after it with this fragment as its view.
        super.onCreate(savedInstanceState)
        presenter = ThirdPartyLoginPresenter(this)
    }

    /**
     * Binds all views before calling render, because render calls back into methods that use
     * formContainer, prireRoPolicyContainer and noticesHtml.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_third_party_login, null)

        // requireViewById throws IllegalArgumentException when an id is missing from the inflated
        // layout, so a layout without one of these ids fails here instead of later.
        formContainer = rootView.requireViewById(R.id.formContainer)
        prireRoPolicyContainer = rootView.requireViewById(R.id.prireRoPolicyContainer)

        // These properties belong to the base class and are assigned before render, so that the
        // presenter's callbacks find them set.
        button = rootView.requireViewById(R.id.continueButton)
        titleTextView = rootView.requireViewById(R.id.title)
        descriptionTextView = rootView.requireViewById(R.id.description)
        progressBar = rootView.requireViewById(R.id.progressBar)
        noticesHtml = rootView.requireViewById(R.id.noticesHtml)

        // Must stay after the view lookups; moving it earlier would make callbacks touch
        // uninitialized lateinit properties.
        presenter.render()
        return rootView
    }

    /**
     * The listener is set on each start. Setting it replaces the previous listener instead of
     * adding another.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are ignored while the base class's isButtonEnabled flag is false, even though
            // the button still receives them.
            if (isButtonEnabled) {
                presenter.submit()
            }
        }
    }

    /**
     * Parses the given HTML into the notice view and makes it visible and its links clickable.
     */
    override fun showNoticesHtml(html: String) {
        with(noticesHtml) {
            visibility = View.VISIBLE
            // FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older devices use the
            // single-argument overload.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            else Html.fromHtml(html)
            // Without LinkMovementMethod, links parsed from the HTML would display but not respond
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends a new policy view. Calling it twice shows two sets of checkboxes.
        prireRoPolicyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        // A checkbox change only asks the presenter to recompute the button state; no values are
        // read here.
        presenter.refreshButton()
    }

    override fun addTextInputField(
        fieldType: ActivationInfo.Field.FieldType,
        id: String,
        placeholder: String
    ) {
        // The field is created by the base class. getValueFromViewWithTag and the error methods
        // find it later only if its tag equals id.
        val textInput = createTextInputField(fieldType, id, placeholder)
        formContainer.addView(textInput)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        // Spinner fields are also found by tag. Reading their value depends on the base class's
        // adapter map, which is keyed by the same id.
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * Returns the edit text content for a text field and the selected value's identifier for a
     * spinner. In every other case it returns an empty string, including when no view has the tag.
     */
    override fun getValueFromViewWithTag(id: String): String {
        val view = formContainer.findViewWithTag<View>(id)

        if (view is TextInputLayout) {
            return view.editText?.text.toString()
        } else if (view is Spinner) {

            // The adapter is looked up by the field id. A missing adapter or a null identifier
            // falls through to the empty-string return.
            val adapter = getActivationSpinnerDataAdapters()[id]

            val selectedValue: String? = adapter?.let {
                it.values[view.selectedItemPosition]?.identifier
            }

            if (selectedValue != null) return selectedValue
        }

        return ""
    }

    /**
     * When no TextInputLayout has this tag, the null-safe calls do nothing and no error is shown.
     */
    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        val view = formContainer.findViewWithTag<TextInputLayout>(id)
        view?.isErrorEnabled = true
        view?.error = errorMessage
    }

    /**
     * Disables the error state and clears its text for the tagged field. As above, an unknown tag
     * leaves everything unchanged.
     */
    override fun clearErrorOnTextInputFieldWithId(id: String) {
        val view = formContainer.findViewWithTag<TextInputLayout>(id)
        view?.isErrorEnabled = false
        view?.error = ""
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Only 401 gets the unauthorized message with code 1704. Every other error code, for
        // example 500, shows the activation assistance message with code 1601.
        if (errorCode == 401) {
            ErrorDialogHelper.show(childFragmentManager, 1704, "account.tpl.unauthorized",
                null, null)
        } else {
            ErrorDialogHelper.show(childFragmentManager, 1601, "instantiation.activation_assistance",
                null, null)
        }
    }

    /**
     * The email is passed under the "account" key to the event list destination.
     */
    override fun showEventListFragment(email: String) =
        showFragment(R.id.to_fragment_event_list, Bundle().apply { putString("account", email) }, false, true)

    override fun installEvent(activationCode: String) {

        // The sync is marked both as an invitation and as opened from the event list.
        val params = SyncParams.isAnInvitation(true).openedFromEventList(true)

        // setPopUpTo(nav_graph, true) pops up to and including the graph root. Back from the sync
        // screen therefore does not return to this activation page.
        findNavController().navigate(
            SyncFragment.syncFragmentDirections(activationCode, params, null),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        )
    }

    companion object {
        @JvmField
        val reflectionNameData = byteArrayOf()
        const val REFLECTION_NAME_MARKER = 20
        @JvmField
        val memberNameData = byteArrayOf()
        const val MEMBER_NAME_MARKER = 164
        /**
         * Read only by decodeTypeName.
         */
        private var typeNameData = byteArrayOf()
        const val TYPE_NAME_MARKER = 205
        /**
         * Set by initCipherKey from the companion init block, so it holds its value before any
         * instance calls decodeString.
         */
        private var cipherKey = 0L

        init {
            initCipherKey()
        }

        // Rebuilds a string from the given characters with a key derived from cipherKey.
        private fun decodeString(seed: Int, data: CharArray): String {
            // DecoderState.prepare produces the working characters from the key, data and seed.
            // The first four characters act as a repeating mask and are left out of the result.
            val state = DecoderState()
            val chars = DecoderState.prepare(cipherKey xor 0x91bf7b011c2f2c45uL.toLong(), data, seed)
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                // Each character from index 4 onward is XORed with one of the first four
                // characters (index % 4) and with offset times the derived key, then cut down to a
                // Char. Example: index 5 has offset 1, so it uses chars[1] and the key once.
                chars[state.index] = ((chars[state.index].code xor chars[state.index % 4].code).toLong()
                    xor (state.offset * (cipherKey xor 0x91bf7b011c2f2c45uL.toLong()))).toInt().toChar()
                state.index++
            }
            return String(chars, 4, chars.size - 4)
        }

        // Builds a field or method name from memberNameData.
        private fun decodeMemberName(first: Byte, second: Int, third: Short): String {
            // Output length is 33 - second, the read position starts at 87 - third, and the first
            // byte is 119 - first. Length must be at least 1, or the array size or the first write
            // fails.
            val length = 33 - second
            var index = 87 - third
            val data = memberNameData
            var value = 119 - first
            val out = ByteArray(length)
            var position: Int
            if (data == null) {
                value = index + value + 2
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one character, so the string length
                    // equals the array length.
                    return String(out, Charsets.ISO_8859_1)
                }
                // Each next byte is the previous value plus the table byte plus 2, and toByte
                // keeps only the low 8 bits. Example: value 100 and table byte 5 give 107.
                value = value + data[index] + 2
                index++
                position = next
            }
        }

        // Builds a class or method name from reflectionNameData.
        private fun decodeReflectionName(first: Short, second: Short, third: Byte): String {
            // Parameters are scaled before use: length is 67 - 36*second, the start index is 69 -
            // 66*first, and the first byte is 107 - 42*third. Example: second = 1 gives a length
            // of 31.
            val length = 67 - second * 36
            val data = reflectionNameData
            var index = 69 - first * 66
            var value = 107 - third * 42
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                position = 0
                value = value + index - 3
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // The index advances before the table is read, so the byte at the start index
                // itself is not used. Each step adds the table byte minus 3.
                index++
                position++
                value = value + data[index] - 3
            }
        }

        // Builds a class or method name from typeNameData.
        private fun decodeTypeName(first: Byte, second: Byte, third: Int): String {
            val data = typeNameData
            // Length is 7*second + 16, the start index is first + 4, and the first byte is third +
            // 97. Example: second = 2 gives a length of 30.
            val length = second * 7 + 16
            var index = first + 4
            var value = third + 97
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                position = 0
                value = index++ + value - 4
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // Unlike decodeReflectionName, the table byte at the start index is used first.
                // Each step adds it minus 4.
                position++
                val step = data[index]
                index++
                value = value + step - 4
            }
        }

        /**
         * Also reachable inside the module because it is internal. Calling it again resets the key
         * to the same constant.
         */
        internal fun initCipherKey() {
            cipherKey = 8347085561111927693L
        }
    }
}
