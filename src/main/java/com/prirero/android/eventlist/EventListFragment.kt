/*
 * Shows installed events and pending invitations in a grid, with a collapsible card for the
 * selected event, a slide-in search bar, filter controls and a toolbar menu for accounts, search
 * and a legal document. EventListViewModel publishes rows, the selected event, one-shot actions
 * and error messages as LiveData; subscribe() routes each one to a view method, and user input
 * goes back to the view model or straight to navigation. Set-up must follow the lifecycle:
 * onCreate reads arguments and the stored legal link, onViewCreated builds the binding and then
 * the views, adapter, listeners and observers, and onCreateOptionsMenu fills the menu item fields
 * that later code uses. Before super.onCreate and super.onStop, guarded blocks read cached pairs
 * of ints from static fields by reflection, refresh them when their timestamp is stale, and take a
 * failure path, such as throwing a RuntimeException, when the two ints differ.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.samsara.beyond23.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import org.joda.time.format.DateTimeFormat
import app.AnalyticsTracker
import app.BrandProvider
import app.DeviceUtils
import app.EventListAdapter
import app.ImageUrls
import common.AppConfig
import common.toBrandCode
import o.DebugCheck
import o.DecoderState
import o.ErrorMessage
import o.EventListAction
import o.EventRows
import o.ImageLoader
import o.InstalledEventsDialog
import o.ReflectionHelper
import o.ServiceLocator
import o.makeGone
import o.makeVisible
import o.showSyncErrorDialog
import o.watchText
import shared.ErrorLogger

/**
 * Hands R.layout.fragment_events to CoreFragment. All view access goes through the binding, which
 * exists only from onViewCreated until onDestroyView.
 */
class EventListFragment : CoreFragment(R.layout.fragment_events) {
    /**
     * Lazily created on first access and scoped to this fragment, so it outlives view re-creation.
     * SavedStateFactory gets both the fragment and its arguments, so the first access must come
     * after arguments are set.
     */
    private val viewModel: EventListViewModel by viewModels {
        EventListViewModel.SavedStateFactory(this, arguments)
    }

    /**
     * Backing field for binding. It is set in onViewCreated and cleared in onDestroyView so the
     * destroyed view hierarchy is not held after the view goes away.
     */
    private var _binding: FragmentEventsBinding? = null
    /**
     * The getter uses !!, so any read before onViewCreated or after onDestroyView throws a
     * NullPointerException. Listeners and observers touch it only while the view is alive because
     * they are removed or tied to viewLifecycleOwner.
     */
    val binding: FragmentEventsBinding get() = _binding!!
    /**
     * Looked up in the activity's layout, not in this fragment's binding, so it may be null;
     * hideWatermark and showWatermark use safe calls for that reason.
     */
    private var watermark: View? = null

    /**
     * Read from arguments in onCreate and used by initToolbar for setDisplayHomeAsUpEnabled. It
     * defaults to true when the argument is absent.
     */
    private var showBackIcon: Boolean = false

    /**
     * Assigned in initAdapter during onViewCreated. search, refreshEventList, removeEventRow, the
     * filter listener and the span lookup all read it, so none of them may run before the view is
     * created.
     */
    private lateinit var adapter: EventListAdapter

    /**
     * Resting Y position of the search bar, captured once in initViews. animateSearch slides the
     * bar back to this value when showing it, and above the screen by its height when hiding it.
     */
    private var searchLayoutShownY: Float = 0f

    /**
     * Kept so onDestroyView can remove exactly this watcher from the search field.
     */
    private lateinit var searchTextWatcher: TextWatcher

    /**
     * The menu items and backButton are lateinit. setToolbarMenu assigns the items when the
     * options menu is created, and initToolbar assigns backButton. updateLayout and animateSearch
     * write to the items, so a call to either before the menu exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    lateinit var legalButton: MenuItem
    lateinit var backButton: Drawable

    /**
     * init() replaces this value only with a non-null, non-empty stored link. The legal menu item
     * opens it, and showLegalDocumentButtonIfNeeded decides from it whether that item is visible.
     */
    private var eventListLegalDocumentUrl: String = FROM_ACTIVATION // empty by default

    /**
     * All guarded checks run before super.onCreate. A thrown exception therefore ends fragment
     * creation before any base class state, arguments or options menu are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both names are decoded by decodeChars and resolved later with Class.forName and
        // getDeclaredMethod. Every staleness test in this method compares a cached stamp against
        // the Long that this static method returns.
        val clockClass = decodeChars(31643 - TextUtils.getOffsetBefore("", 0), charArrayOf())
        val clockMethod = decodeChars(Color.argb(0, 0, 0, 0) + 62383, charArrayOf())
        // resultSeed and resultOffset are arguments to decodeName for field and method names. 54
        // and 0xd is 4 (binary 110110 and 001101 gives 000100), so resultOffset is 4.
        val resultSeed: Byte = 54
        val resultOffset = (resultSeed.toInt() and 0xd).toByte()

        // Integrity checks; each result is cached in a hidden class together with a timestamp
        if (NAME_TABLE.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        // First check. It reads a cached stamp; if the stamp is fresh, it reuses a cached results
        // array, and if it is stale, it computes a new value, stores the array and then the stamp.
        // It then compares element 0 of results[0] with element 0 of results[1].
        run {
            // Any exception while locating the class, the field or the reference method is turned
            // into a bare RuntimeException with no cause, so a missing member stops onCreate here.
            val stale = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // The arguments to ReflectionHelper.write are small constants shifted by platform
                // values that come to 0 here. signOf(0.0) is 0, and a timeout of a few hundred
                // milliseconds shifted right by 16 is 0, so with those values this call gets 64
                // and 3.
                val holder = ReflectionHelper.write(
                    64 - signOf(degrees),
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (15222 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                ) as Class<*>
                // A stamp of -1 means no result has been cached yet.
                val stamp = holder.getField(decodeName(NAME_TABLE[43], NAME_TABLE[43], NAME_TABLE[33])).getLong(null)
                // The cache is stale when the stamp is -1 or when stamp plus 1965 is below the
                // reference value. For example, a stamp of 10000 and a reference of 12000 give
                // 11965 < 12000, so the value is recomputed; a reference of 11000 keeps the cached
                // array.
                stamp == -1L ||
                    stamp + 1965L < (Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val maxVolume = AudioTrack.getMaxVolume()
                val holder = ReflectionHelper.write(
                    65 - signOf(maxVolume),
                    ExpandableListView.getPackedPositionChild(0L) + 4,
                    (15222 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                ) as Class<*>
                // Fresh path: the whole results array comes from a static field, so the comparison
                // below runs on values stored by an earlier stale pass.
                results = holder.getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).get(null) as Array<*>
            } else {
                // Stale path: builds an instance of a reflected class through its no-argument
                // constructor. The instance is the only argument to the static method invoked
                // below.
                val signer = try {
                    (ReflectionHelper.write(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 119,
                        View.MeasureSpec.getMode(0) + 13,
                        Color.alpha(0).toChar()
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown by the target in InvocationTargetException.
                    // Rethrowing the cause makes the original error surface, and the throwable
                    // itself is rethrown when it has no cause.
                    throw e.cause ?: e
                }
                val computed = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val holder = ReflectionHelper.write(
                        64 - signOf(degrees),
                        2 - signOf(packed),
                        (TextUtils.indexOf("", "", 0) + 15222).toChar()
                    ) as Class<*>
                    // The method name comes from the same decodeName arguments as the results
                    // field name; its single parameter type is a second class from
                    // ReflectionHelper.write. The Int it returns becomes the computed value.
                    holder.getMethod(
                        decodeName(resultSeed, resultOffset, NAME_TABLE[4]),
                        ReflectionHelper.write(
                            67 - (ViewConfiguration.getTapTimeout() shr 16),
                            TextUtils.getTrimmedLength("") + 35,
                            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 38540).toChar()
                        ) as Class<*>
                    ).invoke(null, signer) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The expected entry is fixed at 0, so this check passes only when the computed
                // value is 0. A computed value of 0 matches; any other value fails.
                results = arrayOf<Any?>(intArrayOf(0), intArrayOf(computed))
                (ReflectionHelper.write(
                    64 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    Gravity.getAbsoluteGravity(0, 0) + 3,
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 15222).toChar()
                ) as Class<*>).getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).set(null, results)
                // The results field is written first and the stamp second, so a later pass that
                // sees a fresh stamp always finds the matching array already stored.
                val now = try {
                    Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complex = TypedValue.complexToFloat(0)
                (ReflectionHelper.write(
                    64 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    3 - TextUtils.getOffsetBefore("", 0),
                    (15222 - signOf(complex)).toChar()
                ) as Class<*>).getField(decodeName(NAME_TABLE[43], NAME_TABLE[43], NAME_TABLE[33])).set(null, now)
            }
            // Each side is wrapped in a one-element IntArray, and only index 0 is compared.
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                // On mismatch, a DebugCheck is built from the expected value, the computed value
                // and 4096, and a RuntimeException carrying the expected value as its message then
                // ends onCreate.
                DebugCheck(expectedValue, computedValue, 4096)
                throw RuntimeException(expectedValue.toString())
            }
        }

        // Second check, labelled so it can return early. Its window is 2025 instead of 1965, and
        // its results come entirely from a reflected method that takes a Context and the value
        // from integrityValue().
        run secondCheck@{
            val stale = try {
                val stamp = (ReflectionHelper.write(
                    TextUtils.getCapsMode("", 0, 0) + 102,
                    TextUtils.indexOf("", '0') + 12,
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).getLong(null)
                // Same staleness rule as the first check, with a window of 2025.
                stamp == -1L ||
                    stamp + 2025L < (Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val holder = ReflectionHelper.write(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 102,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
                    View.MeasureSpec.getSize(0).toChar()
                ) as Class<*>
                // Fresh path: reads this check's cached array from a field whose name is built
                // from different table entries than the first check's field.
                results = holder.getField(
                    decodeName(NAME_TABLE[6], (NAME_SEED - 5).toByte(), (NAME_TABLE[85] - 1).toByte())
                ).get(null) as Array<*>
            } else {
                // Gets a Context from a static method on a class resolved by name and takes its
                // applicationContext.
                val contextSource = Class.forName(
                    decodeChars(21247 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), charArrayOf())
                )
                // When that method returns null, return@secondCheck skips the rest of this check.
                // Nothing is cached and the stamp stays stale, so the next onCreate tries again.
                val context = (contextSource.getMethod(
                    decodeChars((ViewConfiguration.getScrollDefaultDelay() shr 16) + 43627, charArrayOf())
                ).invoke(null) as Context?)?.applicationContext ?: return@secondCheck
                // integrityValue() is invoked with this fragment as its argument.
                val computed = integrityValue()
                // Unlike the first check, the reflected method returns the full array, including
                // the expected side, from the Context and the computed Int.
                results = try {
                    (ReflectionHelper.write(
                        TextUtils.indexOf("", "") + 102,
                        11 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                    ) as Class<*>).getMethod(
                        decodeName(NAME_TABLE[6], (NAME_SEED - 5).toByte(), (NAME_TABLE[85] - 1).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, computed) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val complex = TypedValue.complexToFloat(0)
                (ReflectionHelper.write(
                    TextUtils.lastIndexOf("", '0') + 103,
                    signOf(complex) + 11,
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                ) as Class<*>).getField(
                    decodeName(NAME_TABLE[6], (NAME_SEED - 5).toByte(), (NAME_TABLE[85] - 1).toByte())
                ).set(null, results)
                // As in the first check, the stamp is stored after the results so that the two
                // stay consistent.
                val now = try {
                    Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexAgain = TypedValue.complexToFloat(0)
                (ReflectionHelper.write(
                    101 - KeyEvent.getModifierMetaStateMask().toByte(),
                    11 - signOf(complexAgain),
                    KeyEvent.getDeadChar(0, 0).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).set(null, now)
            }
            // Same comparison of index 0 of results[0] and results[1]. On mismatch, DebugCheck is
            // built with 512 as its third argument.
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                DebugCheck(expectedValue, computedValue, 512)
                Toast.makeText(null, expectedValue + (null as Int?)!!, Toast.LENGTH_LONG).show()
            }
        }

        // Third check, with a window of 1954. It uses the same field names as the first check, but
        // on the class picked by its own ReflectionHelper.write arguments, and with the stamp and
        // results roles swapped between the two names.
        run thirdCheck@{
            val stale = try {
                val holder = ReflectionHelper.write(
                    Color.green(0) + 102,
                    10 - TextUtils.lastIndexOf("", '0', 0, 0),
                    View.MeasureSpec.getMode(0).toChar()
                ) as Class<*>
                val stamp = holder.getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).getLong(null)
                // Stale when the stamp is -1 or when stamp plus 1954 is below the reference value.
                stamp == -1L ||
                    stamp + 1954L < (Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ReflectionHelper.write(
                    102 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    signOf(packed) + 12,
                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                ) as Class<*>
                // Fresh path: the cached array is read from the field name that the first check
                // uses for its stamp.
                results = holder.getField(decodeName(NAME_TABLE[43], NAME_TABLE[43], NAME_TABLE[33])).get(null) as Array<*>
            } else {
                val contextSource = Class.forName(decodeChars(Gravity.getAbsoluteGravity(0, 0) + 21247, charArrayOf()))
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val context = (contextSource.getMethod(
                    decodeChars(43627 - signOf(degrees), charArrayOf())
                ).invoke(null) as Context?)?.applicationContext ?: return@thirdCheck
                val computed = integrityValue()
                // Same call shape as the second check: a static method taking a Context and an Int
                // that returns the results array.
                results = try {
                    (ReflectionHelper.write(
                        102 - View.MeasureSpec.getSize(0),
                        Drawable.resolveOpacity(0, 0) + 11,
                        ExpandableListView.getPackedPositionGroup(0L).toChar()
                    ) as Class<*>).getMethod(
                        decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, computed) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.write(
                    TextUtils.indexOf("", '0', 0) + 103,
                    TextUtils.indexOf("", "", 0, 0) + 11,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ) as Class<*>).getField(decodeName(NAME_TABLE[43], NAME_TABLE[43], NAME_TABLE[33])).set(null, results)
                val now = try {
                    Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val cpuTime = Process.getElapsedCpuTime()
                (ReflectionHelper.write(
                    signOf(cpuTime) + 101,
                    11 - TextUtils.indexOf("", "", 0, 0),
                    Color.alpha(0).toChar()
                ) as Class<*>).getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).set(null, now)
            }
            // On mismatch, DebugCheck is built with 4 as its third argument.
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                DebugCheck(expectedValue, computedValue, 4)
                Toast.makeText(null, expectedValue + (null as Int?)!!, Toast.LENGTH_LONG).show()
            }
        }

        // Fourth check, with a window of 1902. It needs no Context: the reflected method takes
        // only the computed Int. On a mismatch it also reads results[2], so the array stored here
        // must hold at least three elements.
        run {
            val stale = try {
                val stamp = (ReflectionHelper.write(
                    ImageFormat.getBitsPerPixel(0) + 103,
                    TextUtils.getOffsetAfter("", 0) + 11,
                    (-16777216 - Color.rgb(0, 0, 0)).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[13] + 1).toByte(), (NAME_SEED - 2).toByte(), NAME_TABLE[43])
                ).getLong(null)
                stamp == -1L ||
                    stamp + 1902L < (Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val holder = ReflectionHelper.write(
                    TextUtils.indexOf("", "", 0, 0) + 102,
                    View.combineMeasuredStates(0, 0) + 11,
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                ) as Class<*>
                // Fresh path: the field name comes from decodeName with a negated table byte as
                // its offset argument.
                results = holder.getField(
                    decodeName(NAME_TABLE[20], (-NAME_TABLE[2]).toByte(), NAME_TABLE[33])
                ).get(null) as Array<*>
            } else {
                val computed = integrityValue()
                // The result array comes from a static method with a single int parameter, named
                // with the same decodeName arguments used for the first check's field.
                results = try {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val classId = signOf(nanos) + 101
                    val variant = TextUtils.getOffsetAfter("", 0) + 11
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ReflectionHelper.write(classId, variant, (1 - signOf(zoomTimeout)).toChar()) as Class<*>)
                        .getMethod(decodeName(resultSeed, resultOffset, NAME_TABLE[4]), Int::class.javaPrimitiveType)
                        .invoke(null, computed) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.write(
                    102 - KeyEvent.getDeadChar(0, 0),
                    11 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                ) as Class<*>).getField(
                    decodeName(NAME_TABLE[20], (-NAME_TABLE[2]).toByte(), NAME_TABLE[33])
                ).set(null, results)
                val now = try {
                    Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.write(
                    Color.rgb(0, 0, 0) + 16777318,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 11,
                    TextUtils.indexOf("", "", 0).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[13] + 1).toByte(), (NAME_SEED - 2).toByte(), NAME_TABLE[43])
                ).set(null, now)
            }
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                ArrayList<String?>().add(results[2] as String?)
                val markers = IntArray(expectedValue)
                val last = expectedValue - 1
                markers[last] = 1
                Toast.makeText(null, markers[expectedValue * last % 2 - 1], Toast.LENGTH_LONG).show()
            }
        }

        // Fifth check, with a window of 2050. Its reflected method takes a Context, the computed
        // Int and the constant 4. On mismatch it sends the results array to two reporting methods
        // before throwing.
        run fifthCheck@{
            val stale = try {
                val classId = 113 - KeyEvent.keyCodeFromString("")
                val uptime = SystemClock.elapsedRealtime()
                val length = PointF.length(0.0f, 0.0f)
                // PointF.length(0, 0) is 0.0 and elapsedRealtime is positive, so the second
                // argument is 7 - 1 = 6 and the third is the char with code 0.
                val stamp = (ReflectionHelper.write(classId, 7 - signOf(uptime), signOf(length).toChar()) as Class<*>)
                    .getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).getLong(null)
                stamp == -1L ||
                    stamp + 2050L < (Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val length = PointF.length(0.0f, 0.0f)
                val holder = ReflectionHelper.write(
                    Drawable.resolveOpacity(0, 0) + 113,
                    6 - signOf(length),
                    TextUtils.indexOf("", "").toChar()
                ) as Class<*>
                results = holder.getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).get(null) as Array<*>
            } else {
                val contextSource = Class.forName(
                    decodeChars(21247 - ExpandableListView.getPackedPositionGroup(0L), charArrayOf())
                )
                val context = (contextSource.getMethod(
                    decodeChars(ImageFormat.getBitsPerPixel(0) + 43628, charArrayOf())
                ).invoke(null) as Context?)?.applicationContext ?: return@fifthCheck
                val computed = integrityValue()
                results = try {
                    // The class, the method name and the Context parameter type are all resolved
                    // by name at run time. The method takes an extra int, fixed at 4 here and in
                    // onStop.
                    val checker = Class.forName(decodeLongName(LONG_NAME_TABLE[5], LONG_NAME_TABLE[5], LONG_NAME_TABLE[5]))
                    val seed = LONG_NAME_TABLE[149]
                    // The method name's length argument is the table seed OR 0xc, so it depends on
                    // that table byte.
                    val methodName = decodeLongName(seed, (seed.toInt() or 0xc).toByte(), LONG_NAME_TABLE[152])
                    val targetType = Class.forName(decodeBytes(byteTable[32], byteTable[25], byteTable[9]))
                    checker.getMethod(methodName, targetType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, computed, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.write(
                    View.MeasureSpec.getMode(0) + 113,
                    6 - View.resolveSize(0, 0),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).set(null, results)
                val now = try {
                    Class.forName(clockClass).getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.write(
                    113 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    6 - Drawable.resolveOpacity(0, 0),
                    (-16777216 - Color.rgb(0, 0, 0)).toChar()
                ) as Class<*>).getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).set(null, now)
            }
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                // The two reports go into a local list that is not read afterwards. Each comes
                // from a static method named "write" or "IconCompatParcelizer" that receives the
                // whole results array.
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ReflectionHelper.write(
                        signOf(zoomTimeout) + 928,
                        32 - TextUtils.lastIndexOf("", '0', 0),
                        (65325 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.write(
                        929 - (Process.myTid() shr 22),
                        32 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (65325 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // After both reports, onCreate ends with a RuntimeException whose message is the
                // expected value.
                throw RuntimeException(expectedValue.toString())
            }
        }
        }

        // The base onCreate runs only once every check above has either passed or skipped itself.
        super.onCreate(savedInstanceState)
        // its layout holds its own toolbar (events_toolbar), as the sync screen's does
        hasToolbar = false
        // The key is the same SHOW_BACK_ICON constant that buildArguments writes. Missing
        // arguments or a missing key both give true.
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true
        // Loads the stored legal document link before any view or menu reads
        // eventListLegalDocumentUrl.
        init()

        // Makes the host call onCreateOptionsMenu, which runs setToolbarMenu and assigns the menu
        // item fields.
        setHasOptionsMenu(true)
    }

    // Value produced by a hidden method for this fragment, compared against the cached results
    private fun integrityValue(): Int {
        try {
            val holder = Class.forName(decodeBytes(byteTable[25], byteTable[7], (BYTE_TABLE_SEED and 0xf6).toByte()))
            val seed = byteTable[7]
            val methodName = decodeBytes(seed, seed, (seed.toInt() or 0x14).toByte())
            return holder.getMethod(methodName, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * The stored link replaces the FROM_ACTIVATION default only when it is non-null and non-empty;
     * ?.isNotEmpty() == true is false for null.
     */
    fun init() {
        val storedEventListLegalDocumentUrl = ServiceLocator.legalRequirementsManager().getStoredEventListLegalDocumentLink()

        if (storedEventListLegalDocumentUrl?.isNotEmpty() == true) {
            eventListLegalDocumentUrl = storedEventListLegalDocumentUrl
        }
    }

    /**
     * Order matters: the binding must exist before any init method, the adapter must exist before
     * observers deliver rows to it, and subscribe runs last so the first emissions find a complete
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentEventsBinding.bind(view)
        // Looked up in the activity's view hierarchy because the watermark is not part of this
        // fragment's layout.
        watermark = requireActivity().findViewById(R.id.watermark)

        initViews()
        initAdapter()
        initListeners()
        // The image's content description is set only when an event is installed, because the
        // event holder's event is read only after that test.
        if (ServiceLocator.eventHolder().isEventInitialized()) {
            binding.currentEventImage.contentDescription = ServiceLocator.eventHolder().event.eventName
        }
        subscribe()
    }

    /**
     * Called once per view creation. It sets up the toolbar, search field, current-event card
     * width, refresh indicator, add-button colours and translated labels.
     */
    private fun initViews() {
        initToolbar()

        val trHelper = ServiceLocator.translations()

        // The position is captured here, before the search bar has ever been animated, and is
        // reused as the show target in animateSearch.
        searchLayoutShownY = binding.searchLayout.y
        // With no extract UI and no full-screen mode, the keyboard never covers the screen with
        // its own editor in landscape, and the action key shows Done.
        binding.searchText.imeOptions = (binding.searchText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            or EditorInfo.IME_FLAG_NO_FULLSCREEN
            or EditorInfo.IME_ACTION_DONE)
        binding.searchText.hint = trHelper.translate("eventslist.search.placeholder")

        updateCurrentEventWidth()

        // The pull gesture is turned off; the refresh indicator is still shown and hidden from
        // code by showRefreshingProgress and hideRefreshingProgress.
        binding.eventListRefresh.isEnabled = false

        applyFabThemeColor()
        binding.currentEventLabel.text = trHelper.translate("eventslist.sections.current_event")
        binding.noInstanceError.text = trHelper.translate("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        // The arrow drawable is tinted with mainTextColor so it matches the toolbar text.
        // getDrawable returning null would throw here.
        backButton = ResourcesCompat.getDrawable(resources, R.drawable.arrow_left, null)!!.apply {
            setTint(ContextCompat.getColor(requireContext(), R.color.mainTextColor))
        }
        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.navigationContentDescription = "Back"

        (activity as? PrireRoActivity)?.setSupportActionBar(binding.eventsToolbar)
        (activity as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        // The navigation click goes to the view model only when hasNavIcon is set, so it shares
        // the back-press path with the dispatcher callback.
        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.handleOnBackPressed(this)
            }
        }
    }

    /**
     * The progress indicator stays visible until the first row list or error message arrives.
     */
    private fun subscribe() {
        showRefreshingProgress()

        viewModel.eventsRowList.observe(viewLifecycleOwner) { state ->
            hideRefreshingProgress()
            // A null row state navigates to the landing screen and pops everything up to and
            // including nav_graph, so back cannot return to this list.
            if (state != null) {
                refreshEventList(state)
            } else {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_landing,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build(),
                    null
                )
            }
        }

        viewModel.selectedEvent.observe(viewLifecycleOwner) { event -> showCurrentEvent(event) }
        // Actions carry their argument untyped, and each branch casts it with !!, so an action
        // sent with the wrong or a missing argument throws. A null action or an unlisted type does
        // nothing.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action?.type) {
                EventListActionType.POP_FRAGMENT -> popFragmentEventually()
                EventListActionType.SWITCH_EVENT -> switchEvent(action.arg!! as PrireRoEvent)
                EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                EventListActionType.UPDATE_LAYOUT -> updateLayout(action.arg!! as Boolean)
                EventListActionType.HIDE_WATERMARK -> hideWatermark()
                EventListActionType.SHOW_WATERMARK -> showWatermark()
                EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(action.arg!! as String)
                else -> Unit
            }
        }

        // Each message ends the refresh indicator before showing the sync error dialog, so failed
        // loads do not leave the indicator running.
        viewModel.messages.observe(viewLifecycleOwner) { error ->
            hideRefreshingProgress()
            showErrorDialog(error)
        }
    }

    /**
     * Reads background_color and title.font_color under the theme's button node. parseColor
     * receives screens_accent_default and white as defaults for the button background and the icon
     * tint.
     */
    private fun applyFabThemeColor() {
        val button = themeHelper.currentTheme().activationScreens.path("button")

        val fabBackgroundColorHex = button
            .path("background_color")
            .asText()

        val fabBackgroundColor = themeHelper.parseColor(fabBackgroundColorHex, ContextCompat.getColor(requireContext(), R.color.screens_accent_default))
        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(fabBackgroundColor)

        val fabIconColorHex = button
            .path("title")
            .path("font_color")
            .asText()

        val fabIconColor = themeHelper.parseColor(fabIconColorHex, ContextCompat.getColor(requireContext(), android.R.color.white))
        ImageViewCompat.setImageTintList(binding.eventListAdd, ColorStateList.valueOf(fabIconColor))
    }

    private fun updateCurrentEventWidth() {
        // Tablet only: the current-event card is set to 70% of its container's width. The work is
        // posted so the container has been measured; a 1000 px container gives a 700 px card.
        if (AppConfig.getInstance().isTablet()) {
            binding.llCurrentEvent.post {
                val layoutParams = binding.currentEventCard.layoutParams
                layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
                binding.currentEventCard.layoutParams = layoutParams
            }
        }
    }

    private fun initListeners() {
        // A tap only navigates up, back to the installed event, when one exists; otherwise it does
        // nothing.
        binding.currentEventCard.setOnClickListener {
            if (ServiceLocator.eventHolder().isEventInitialized()) {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }
        // A long press opens the removal dialog for the installed event. Returning true consumes
        // the press so no click follows.
        binding.currentEventCard.setOnLongClickListener {
            val removeInstalledEventDialog =
                RemoveInstalledEventDialog(viewModel, ServiceLocator.eventHolder().event)
            removeInstalledEventDialog.show(childFragmentManager, "remove_installed_event_dialog")
            true
        }

        binding.filterControls.setListener(object : EventListFilterLayout.OnFilterSelectedListener {
            override fun onFilterSelected(type: EventListFilterLayout.FilterType) {
                adapter.setFilterType(type)
            }
        })

        binding.eventListAdd.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.to_fragment_landing, null, null, null)
        }

        // Search runs only after typing pauses for SEARCH_DEBOUNCE milliseconds, and only while
        // isActive holds, so delayed callbacks after the fragment is inactive are dropped.
        searchTextWatcher = binding.searchText.watchText(SEARCH_DEBOUNCE.toLong()) { query ->
            if (isActive) {
                search(query)
            }
        }

        binding.searchBack.setOnClickListener {
            DeviceUtils.hideKeyboard(context, it)
            // While the search bar is visible, back closes it, restores the current-event card and
            // clears the text; otherwise back navigates up.
            if (binding.searchLayout.visibility == View.VISIBLE) {
                animateSearch(false)
                showCurrentEvent()

                binding.searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }

        binding.searchClose.setOnClickListener {
            // With text present, close only clears the field, so a second tap is needed to close
            // the bar.
            if (TextUtils.isEmpty(binding.searchText.text.toString())) {
                animateSearch(false)
                showCurrentEvent()
                DeviceUtils.hideKeyboard(context, binding.searchText)
            } else {
                binding.searchText.setText(null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. While it is active, every system back press goes to the view model instead of
        // default navigation.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    private fun backPressed() {
        viewModel.handleOnBackPressed(this)
    }

    /**
     * Opens the sync screen for the chosen event's actCode and pops the whole nav_graph, so the
     * list is not left on the back stack.
     */
    fun switchEvent(event: PrireRoEvent) {
        NavHostFragment.findNavController(this).navigate(
            SyncFragment.syncFragmentDirections(event.actCode, null, null),
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
        )
    }

    /**
     * One UsageEvent is tracked on each start, and onStop tracks another, provided the event is
     * valid and do-not-track is off.
     */
    override fun onStart() {
        super.onStart()
        val tracker = AnalyticsTracker.instance()
        val usageEvent: TimedEvent = UsageEvent()
        if (AnalyticsTracker.isValidEvent(usageEvent) && !AnalyticsTracker.isDoNotTrack) {
            tracker.track(usageEvent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent through the actions LiveData so hiding happens in the observer that subscribe set
        // up; setValue must be called on the main thread.
        viewModel.actions.setValue(EventListAction(EventListActionType.HIDE_WATERMARK, null))
        // Passes every PictureInPictureActivities value to the session state while this list is
        // showing.
        ServiceLocator.sessionState().emitActivities(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        // The legal item is visible only for a non-empty link.
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    override fun onPause() {
        super.onPause()

        val model = viewModel
        // The watermark is requested again on pause only when an event is installed and the
        // selected event's watermark state is VISIBLE.
        if (ServiceLocator.eventHolder().isEventInitialized() &&
            WatermarkViewModel(EventListViewModel.currentSelectedEvent()).getWatermarkState() == WatermarkViewModel.WatermarkState.VISIBLE
        ) {
            model.actions.setValue(EventListAction(EventListActionType.SHOW_WATERMARK, null))
        }
    }

    private fun popFragmentEventually() {
        // Pops only when the activity's back stack has an entry, and restores the action bar first
        // so the screen below gets its own toolbar back.
        activity?.let { activity ->
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                (activity as? PrireRoActivity)?.restoreActionBar()
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    private fun initAdapter() {
        // Row callbacks send their results to the view model's actions or to the invitation
        // install flow instead of navigating directly.
        adapter = EventListAdapter(object : EventListAdapter.Callbacks {
            override fun onItemClick(view: View, info: EventRowInfo) {
                DeviceUtils.hideKeyboard(view.context, view)

                when (info.type) {
                    EventRowInfo.Type.INVITATION -> {
                        // Invitation rows must carry an invitation; !! throws for one that does
                        // not.
                        val invitation = info.invitation!!
                        val activationCode = invitation.actcode
                        installInvitationOrShowLegalRequirements(activationCode)
                    }
                    EventRowInfo.Type.EVENT -> {
                        val model = viewModel
                        val prireRoEvent = info.event
                        // A tap on the event that is already selected just pops this screen; any
                        // other event starts a switch through SWITCH_EVENT.
                        if (ServiceLocator.eventHolder().isEventInitialized() && EventListViewModel.currentSelectedEvent() == prireRoEvent) {
                            model.actions.setValue(EventListAction(EventListActionType.POP_FRAGMENT, null))
                        } else {
                            model.actions.setValue(EventListAction(EventListActionType.SWITCH_EVENT, prireRoEvent))
                        }
                    }
                    else -> ErrorLogger.warn(info.toString())
                }
            }

            override fun onItemLongClick(view: View, info: EventRowInfo) {
                // Only event rows can be removed, so long presses on other row types are ignored.
                if (info.type != EventRowInfo.Type.EVENT) return

                val model = viewModel
                val prireRoEvent = info.event
                val removeInstalledEventDialog =
                    RemoveInstalledEventDialog(model, prireRoEvent!!)
                removeInstalledEventDialog.show(childFragmentManager, "remove_installed_event_dialog")
            }

            override fun onSelectionChanged() {
                (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
                invalidateAdapterDecorations()
            }
        })

        setLayoutManager()

        // Spacing is 16 dp converted with the system display density; at density 2.0 that is 32 px
        // on each side.
        val px = (Resources.getSystem().displayMetrics.density * 16.0f).toInt()
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(px, px, true)
        )
        binding.recyclerView.adapter = adapter
    }

    private fun refreshEventList(it: EventRows) {
        // The rows are changed in place before the adapter sees them, so the adapter receives the
        // TESTING status, and the returned count decides whether the testing filter is shown.
        val listOfEventInfos = it.rows
        val numOfTestingEvents = listOfEventInfos.changeStatusToTestingForAllNonProductionEvents()
        showTestingFilterEventually(numOfTestingEvents)

        adapter.setData(listOfEventInfos, it.options)
    }

    /**
     * Every row whose status is not PRODUCTION is set to TESTING, including rows already TESTING,
     * and all of them are counted. For three rows where one is PRODUCTION, two rows are set and 2
     * is returned; map is used only for its side effect.
     */
    private fun List<EventRowInfo>.changeStatusToTestingForAllNonProductionEvents(): Int {
        return this.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
            .map { it.stageStatus = EventRowInfo.StageStatus.TESTING }
            .toList()
            .size
    }

    @Suppress("MagicNumber")
    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        // The testing filter control is found by its tag; if it is missing, the safe calls leave
        // nothing to change.
        val testingTextView = binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)
        if (numOfTestingEvents > 0) {
            testingTextView?.visibility = View.VISIBLE
        } else {
            testingTextView?.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu is inflated into the events toolbar, not into the menu passed in.
        setToolbarMenu()
    }

    /**
     * Fills the three lateinit menu items and wires their clicks. The accounts observer is tied to
     * viewLifecycleOwner, so this must run while the view exists.
     */
    private fun setToolbarMenu() {
        (binding.eventsToolbar).title = trHelper.translate("section_title.other_events")
        (binding.eventsToolbar).inflateMenu(R.menu.menu_toolbar)
        accountsButton = (binding.eventsToolbar).menu.findItem(R.id.menu_accounts)
        accountsButton.setOnMenuItemClickListener {
            // Opens the dialog listing installed events, built with the view model so it can act
            // on them.
            InstalledEventsDialog(viewModel, requireContext()).show()
            true
        }
        searchButton = (binding.eventsToolbar).menu.findItem(R.id.search)
        searchButton.setOnMenuItemClickListener {
            // Opens the search bar, focuses the field and shows the keyboard; returning true marks
            // the click as handled.
            animateSearch(true)
            binding.searchText.requestFocus()
            DeviceUtils.showKeyboard(context, binding.searchText)
            true
        }
        legalButton = (binding.eventsToolbar).menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }
        // Hides the accounts button while there are no accounts
        viewModel.accounts.observe(viewLifecycleOwner) { accounts -> accountsButton.isVisible = accounts.isNotEmpty() }

        // Applies the legal item's visibility once the item exists, using the link loaded in
        // init().
        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    /**
     * Wraps the link in a LegalRequirement whose label is FROM_ACTIVATION and hands it to the
     * policy creator, which is built with this activity and a listener.
     */
    fun openPolicyLink(legalDocumentUrl: String?) {
        val legalManager = PrireRoPolicyCreator(
            requireActivity(),
            EventListFragmentPolicyListener()
        )
        val linkArray = LegalRequirement()
        linkArray.linkLabel = FROM_ACTIVATION
        linkArray.link = legalDocumentUrl
        legalManager.openPolicyLink(linkArray)
    }

    fun setLayoutManager() {
        // Two columns on tablets and one otherwise. Items of view type 2 take one span; every
        // other type takes the whole row, so on a tablet type-2 items sit two per row while other
        // rows stay full width.
        val spanCount = if (AppConfig.getInstance().isTablet()) 2 else 1
        binding.recyclerView.layoutManager = GridLayoutManager(activity, spanCount).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 2) {
                        1
                    } else {
                        spanCount
                    }
                }
            }
        }
    }

    fun search(query: String?) {
        // Filters first and then scrolls to the top, so results are shown from their first match.
        adapter.setFilterText(query)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    fun onRemoveEventCancel() {
        // nothing to do here
    }

    /**
     * Brand code and short code select the legal requirements. If requirements exist, the policy
     * dialog must be accepted before install; if they are missing, install starts at once; a
     * failed download is logged and shows error 1721 with the general failure key.
     */
    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        val shortCode = toBrandCode(activationCode)
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(BrandProvider.getInstance().value(),
            shortCode,
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    showPolicyDialog(activationCode, legalRequirements)
                }

                override fun onDownloadFailed(error: Throwable) {
                    ErrorLogger.logError(error.toString())
                    childFragmentManager.showSyncErrorDialog(1721, "general.operation_failed", null) {}
                }

                override fun onDownloadMissing() {
                    installInvitation(activationCode)
                }
            },
            "EventListFragment")
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    /**
     * The requirements travel as a Serializable ArrayList under "legal_requirements", so every
     * LegalRequirement must be serializable. Accepting the dialog runs installInvitation with the
     * same activation code.
     */
    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        val eventPolicyDialog =
            EventPolicyDialog.newInstance { installInvitation(activationCode) }
        eventPolicyDialog.arguments = Bundle().apply {
            putSerializable("legal_requirements", legalRequirements)
        }
        eventPolicyDialog.show(childFragmentManager, "event_policy_dialog")
    }

    fun installInvitation(activationCode: String) {
        // Marks the sync as an invitation opened from this list.
        val params = SyncParams
            .isAnInvitation(true)
            .openedFromEventList(true)

        // Unlike switchEvent there is no popUpTo, so this list stays on the back stack under the
        // sync screen.
        NavHostFragment.findNavController(this).navigate(
            SyncFragment.syncFragmentDirections(activationCode, params, null)
        )
    }

    fun onRemoveEventConfirm(event: PrireRoEvent) {
        viewModel.removeEventClicked(event)
    }

    fun removeEventRow(eventToRemove: PrireRoEvent) {
        // The row to remove is found through EventListAdapter.fromEvent for the given event.
        adapter.removeEvent(EventListAdapter.fromEvent(eventToRemove))
    }

    /**
     * The default argument reads the view model's current selection, so the no-argument calls from
     * search close redraw whatever is selected now.
     */
    private fun showCurrentEvent(event: PrireRoEvent? = viewModel.selectedEvent.value) {
        if (event != null) {
            // When the event cannot be turned into a row, the card is hidden rather than showing
            // partial data.
            val info = EventListAdapter.fromEvent(event) ?: run {
                hideCurrentEvent()
                return
            }

            binding.llCurrentEvent.makeVisible()
            // The image URL is the event's nodeUrl followed by /api/v1/, combined with the event
            // id.
            ImageLoader.load(
                path = ImageUrls.forEvent("${info.event!!.nodeUrl}/api/v1/", info.event!!.eid),
                view = (binding.currentEventImage),
                placeholder = R.drawable.event_placeholder,
            )
            binding.currentEventTitle.text = info.title

            var dateTimeFormat = DateTimeFormat.shortDate()
            var dateTimeText: String?
            if (info.startDate === PrireRoEvent.UNKNOWN_DATE_TIME || info.endDate === PrireRoEvent.UNKNOWN_DATE_TIME) {
                dateTimeText = FROM_ACTIVATION
            } else {
                // Dates are printed in the event's own time zone when it has one, otherwise in the
                // formatter's default zone, joined as start - end.
                info.timeZone?.let { dateTimeFormat = dateTimeFormat.withZone(it) }
                dateTimeText = "${dateTimeFormat.print(info.startDate)} - ${dateTimeFormat.print(info.endDate)}"
            }
            binding.currentEventDates.text = dateTimeText

            var location: String? = FROM_ACTIVATION
            try {
                // A venue that is missing or not a string map makes the cast throw; the error is
                // logged and the location stays FROM_ACTIVATION. A venue without a city gives null
                // text.
                val venue: LinkedHashMap<String, String> = info.event!!.eventDescription["venue"] as LinkedHashMap<String, String>
                location = venue["city"]
            } catch (e: Exception) {
                ErrorLogger.logError("Couldn't get venue location")
            }
            binding.currentEventLocation.text = location
            // Expanding the app bar with animation brings the current-event card into view after
            // it has been filled.
            binding.appBarLayout.setExpanded(true, true)
        } else {
            hideCurrentEvent()
        }
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.makeGone()
        // Collapsing the app bar keeps the hidden card's space from staying open above the list.
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun updateLayout(isListEmpty: Boolean) {
        // An empty list hides the card and the list, shows the no-invite message and removes the
        // search item, since there is nothing to search.
        if (isListEmpty) {
            hideCurrentEvent()
            binding.recyclerView.makeGone()
            binding.noInstanceError.makeVisible()
            searchButton.isVisible = false
        } else {
            binding.recyclerView.makeVisible()
            binding.noInstanceError.makeGone()
            searchButton.isVisible = true
        }
    }

    private fun animateSearch(show: Boolean) {
        // The bar starts transparent when showing and opaque when hiding, so the alpha animation
        // always fades from the opposite state.
        binding.searchLayout.alpha = if (show) 0f else 1f

        if (show) {
            // Before showing, the bar is placed its own height above the top; with a height of 120
            // px it starts at y = -120 and slides down to searchLayoutShownY.
            binding.searchLayout.y = (0 - binding.searchLayout.height).toFloat()
            binding.searchLayout.makeVisible()
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
            accountsButton.isVisible = true
        }
        // While search is open, the back drawable and all three toolbar items are hidden; closing
        // shows them again.
        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        accountsButton.isVisible = !show
        legalButton.isVisible = !show

        // Now run the animations
        val nextY = if (show) searchLayoutShownY else (0 - binding.searchLayout.height).toFloat()
        val nextAlpha = if (show) 1f else 0f
        // Fades and slides over SEARCH_ANIMATION_DURATION milliseconds with ease-in-out. Each call
        // sets a new listener on the view's animator, replacing the previous one.
        binding.searchLayout.animate()
            .alpha(nextAlpha)
            .y(nextY)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // The search field gets focus only after a show animation ends, so focus does
                    // not jump while the bar is still moving.
                    if (show) {
                        (binding.searchLayout.findViewById<View>(R.id.search_text) as EditText).run {
                            requestFocus()
                        }
                    }
                }
            })
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    private fun showErrorDialog(error: ErrorMessage) {
        // The dialog uses the message's code and translation key and has an empty callback.
        childFragmentManager.showSyncErrorDialog(error.code, error.messageKey, null) {}
    }

    private fun hideWatermark() {
        watermark?.makeGone()
    }

    private fun showWatermark() {
        watermark?.makeVisible()
    }

    /**
     * The guarded check runs before super.onStop, following the fifth onCreate check with a window
     * of 1953 and the same reflected method called with a Context, the computed value and 4.
     */
    override fun onStop() {
        // Same seeds as onCreate, so resultOffset is again 4.
        val resultSeed: Byte = 54
        val resultOffset = (resultSeed.toInt() and 0xd).toByte()

        // Integrity check; the result is cached in a hidden class together with a timestamp
        if (NAME_TABLE.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
        run stopCheck@{
            val stale = try {
                val minVolume = AudioTrack.getMinVolume()
                val classId = signOf(minVolume) + 113
                val variant = 5 - TextUtils.lastIndexOf("", '0', 0)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val stamp = (ReflectionHelper.write(classId, variant, signOf(packed).toChar()) as Class<*>)
                    .getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).getLong(null)
                // Unlike onCreate, the reference method is looked up only when a stamp exists; a
                // stamp of -1 counts as stale without it.
                if (stamp == -1L) {
                    true
                } else {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clock = Class.forName(decodeChars(signOf(degrees) + 31643, charArrayOf()))
                    val degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clockMethod = decodeChars(signOf(degreesAgain) + 62383, charArrayOf())
                    // Stale when stamp plus 1953 is below the reference value.
                    stamp + 1953L < (clock.getDeclaredMethod(clockMethod).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val results: Array<*>
            if (!stale) {
                val holder = ReflectionHelper.write(
                    View.MeasureSpec.getSize(0) + 113,
                    6 - TextUtils.indexOf("", "", 0),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                ) as Class<*>
                results = holder.getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).get(null) as Array<*>
            } else {
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val contextSource = Class.forName(decodeChars(signOf(packed) + 21247, charArrayOf()))
                val context = (contextSource.getMethod(
                    decodeChars(43627 - Drawable.resolveOpacity(0, 0), charArrayOf())
                ).invoke(null) as Context?)?.applicationContext ?: return@stopCheck
                val computed = integrityValue()
                results = try {
                    // Class and method name come from different LONG_NAME_TABLE entries than the
                    // fifth onCreate check; the Context type is resolved with the same decodeBytes
                    // arguments.
                    val checker = Class.forName(decodeLongName(LONG_NAME_TABLE[5], LONG_NAME_TABLE[15], LONG_NAME_TABLE[1]))
                    val methodName = decodeLongName(LONG_NAME_TABLE[141], (LONG_NAME_SEED and 0xea).toByte(), LONG_NAME_TABLE[115])
                    val targetType = Class.forName(decodeBytes(byteTable[32], byteTable[25], byteTable[9]))
                    checker.getMethod(methodName, targetType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, computed, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val nanos = SystemClock.elapsedRealtimeNanos()
                (ReflectionHelper.write(
                    signOf(nanos) + 112,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6,
                    Drawable.resolveOpacity(0, 0).toChar()
                ) as Class<*>).getField(
                    decodeName((NAME_TABLE[83] - 1).toByte(), (NAME_TABLE[8] + 1).toByte(), NAME_TABLE[9])
                ).set(null, results)
                val now = try {
                    val clock = Class.forName(decodeChars(MotionEvent.axisFromString("") + 31644, charArrayOf()))
                    val clockMethod = decodeChars(KeyEvent.getDeadChar(0, 0) + 62383, charArrayOf())
                    clock.getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.write(
                    113 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                ) as Class<*>).getField(decodeName(resultSeed, resultOffset, NAME_TABLE[4])).set(null, now)
            }
            // On mismatch, the results array is sent to the "write" and "IconCompatParcelizer"
            // reporting methods before the failure path.
            val computedValue = (results[1] as IntArray)[0]
            val expectedValue = (results[0] as IntArray)[0]
            if (expectedValue != computedValue) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    (ReflectionHelper.write(
                        TextUtils.lastIndexOf("", '0') + 930,
                        32 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (65325 - View.resolveSize(0, 0)).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.write(
                        Color.rgb(0, 0, 0) + 16778145,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 33,
                        ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 65325).toChar()
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, results)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                Toast.makeText(null, expectedValue + (null as Int?)!!, Toast.LENGTH_LONG).show()
            }
        }
        }

        // The base onStop runs after the check, and then the stop usage event is tracked under the
        // same conditions as in onStart.
        super.onStop()

        val tracker = AnalyticsTracker.instance()
        val usageEvent: TimedEvent = UsageEvent()
        if (AnalyticsTracker.isValidEvent(usageEvent) && !AnalyticsTracker.isDoNotTrack) {
            tracker.track(usageEvent)
        }
    }

    override fun onDestroyView() {
        // The base class runs first; the action bar is then handed back so the next screen does
        // not keep this toolbar.
        super.onDestroyView()

        (activity as? PrireRoActivity)?.restoreActionBar()

        // Every listener set in initListeners and initToolbar is cleared so no lambda capturing
        // this fragment stays on a view after the binding is released.
        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)
        binding.filterControls.setListener(null)
        binding.eventListAdd.setOnClickListener(null)
        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)

        binding.searchText.removeTextChangedListener(searchTextWatcher)

        binding.eventsToolbar.setNavigationOnClickListener(null)

        // From here on binding throws, which is why observers use viewLifecycleOwner and the back
        // callback is registered with it.
        _binding = null
    }

    /**
     * Name reported for this screen.
     */
    override fun getViewName(): String = "event-list"

    companion object {
        /**
         * Used as the default for the legal link, for unknown dates and for an unknown location,
         * and as the policy link label.
         */
        const val FROM_ACTIVATION = ""
        const val HIDE_INNER_EVENTS = "hide_inner_events"
        const val NEW_ACCOUNT = "new_account"
        /**
         * Duration in milliseconds of the search bar slide and fade.
         */
        const val SEARCH_ANIMATION_DURATION = 400
        /**
         * Pause in milliseconds after typing before search runs.
         */
        const val SEARCH_DEBOUNCE = 250
        /**
         * Argument key shared by buildArguments and onCreate.
         */
        const val SHOW_BACK_ICON = ""

        /**
         * Byte tables read by the name decoders. decodeName reads NAME_TABLE, decodeLongName reads
         * LONG_NAME_TABLE and decodeBytes reads byteTable; the seeds are mixed into some decoder
         * arguments.
         */
        @JvmField
        val LONG_NAME_TABLE = byteArrayOf()
        const val LONG_NAME_SEED = 61
        @JvmField
        val NAME_TABLE = byteArrayOf()
        const val NAME_SEED = 85
        private var byteTable = byteArrayOf()
        const val BYTE_TABLE_SEED = 45
        /**
         * XOR key for decodeChars, set by initKeys.
         */
        private var charKey = 0L

        /**
         * Runs when the companion is first loaded, so charKey is set before any decodeChars call
         * from onCreate or onStop.
         */
        init {
            initKeys()
        }

        @JvmStatic
        @JvmOverloads
        fun navDirection(
            showBackIcon: Boolean = true,
            listedInApplicationList: Boolean = false,
        ): NavDirections {
            return EventListNavDirections(showBackIcon, listedInApplicationList)
        }

        /**
         * Only showBackIcon is put into the bundle, under SHOW_BACK_ICON, which onCreate reads
         * back.
         */
        fun buildArguments(showBackIcon: Boolean, listedInApplicationList: Boolean): Bundle {
            return bundleOf(SHOW_BACK_ICON to showBackIcon)
        }

        private fun initKeys() {
            charKey = 7447900212971783658L
        }

        /**
         * Returns 1, 0 or -1. A NaN fails both the greater-than and the equality tests, so it
         * gives -1, as does a negative value.
         */
        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * The Long version tests for negative values first; the result is the same -1, 0 or 1.
         */
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        /**
         * Each output char is the input code XOR index times seed XOR a mask made from charKey and
         * a fixed constant. The Long is cut to its low 32 bits and then to 16 bits for the char.
         * DecoderState only carries the seed and the loop index between the two passes.
         */
        private fun decodeChars(key: Int, chars: CharArray): String {
            val state = DecoderState()
            state.seed = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.seed) xor
                    (charKey xor 0xb7e9c465edcd60b3uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            return String(decoded)
        }

        /**
         * Output length is lengthBase + 4. The first byte is seed + 65, and each later byte adds
         * the next table byte minus 14. The index starts at 86 - offset and advances before each
         * read, so with offset 4 the first byte read is at index 83. Bytes wrap on overflow, and
         * the result is read as ISO-8859-1.
         */
        private fun decodeName(seed: Byte, offset: Byte, lengthBase: Byte): String {
            val table: ByteArray? = NAME_TABLE
            val length = lengthBase + 4
            var index = 86 - offset
            var value = seed + 65
            val out = ByteArray(length)
            var position = 0
            if (table == null) {
                value = length + value - 14
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                value = value + table!![index] - 14
                position = next
            }
        }

        /**
         * Output length is 60 - lengthBase. The first byte is 99 - 2 * seed, and each later byte
         * adds the table byte at the current index minus 2, starting at index offset + 4 and
         * moving forward one step per byte. The result is read as ISO-8859-1.
         */
        private fun decodeLongName(seed: Byte, lengthBase: Byte, offset: Byte): String {
            var value = 99 - seed * 2
            val length = 60 - lengthBase
            val table: ByteArray? = LONG_NAME_TABLE
            var index = offset + 4
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = value + index - 2
                index++
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value = value + table!![index] - 2
                index++
            }
        }

        /**
         * Output length is 23 - 7 * lengthBase, so lengthBase 2 gives 9 bytes, and a lengthBase
         * above 3 gives a negative size, which throws. The first byte is 106 - seed, and each
         * later byte adds a table byte minus 4, starting at index offset + 5 because the index
         * advances before the first read.
         */
        private fun decodeBytes(seed: Byte, lengthBase: Byte, offset: Byte): String {
            val table: ByteArray? = byteTable
            var index = offset + 4
            var value = 106 - seed
            val length = 23 - lengthBase * 7
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = value + last - 4
                position = -1
            }
            while (true) {
                position++
                index++
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table!![index] - 4
            }
        }
    }
}
