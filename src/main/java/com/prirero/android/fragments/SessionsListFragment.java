/*
 * Shows a grouped list of session rows in an expandable list, built from the nav doc and row data
 * that newInstance hands over. Search text and filter documents arrive as local broadcasts or from
 * the stored fields. They are pushed into the adapter's filter, and a Handler defers the filtering
 * run. The adapter gets this fragment as its FilteringFinishedListener, and onFilteringFinished
 * then swaps the progress bar for the list and shows or hides a "nothing matches" placeholder.
 * Clicks on rows run the nav doc's event specs, except on Master rows. onCreate runs a chain of
 * cached integrity checks before registering the receivers, and onDestroy unregisters them.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.adapters.listviews.FilterableModelAdapter;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import o.AppLog;
import o.ClassResolver;
import o.MainApplication;
import o.FragmentViewBase;
import o.MismatchReport;
import o.DecoderState;

/**
 * Only the nav doc goes into the arguments bundle. The row data, search template, search text and
 * filters are plain fields set by newInstance. A fragment rebuilt by the system from its arguments
 * therefore has null sessionsData, and onCreateView returns null for it.
 */
public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {

    /**
     * Set once by initCharKey from the static initializer. unscrambleString XORs it into the
     * amount it subtracts from every char, so it must be set before the first unscrambleString
     * call, and class initialization guarantees that.
     */
    private static int charKey;
    /**
     * Source bytes that decodeString walks. It is empty as declared.
     */
    public static final byte[] stringTable = {};
    public static final int stringTableSeed;
    /**
     * Source bytes that decodeName walks by index. The guard at the top of onCreate tests its
     * length before any of the indexed reads there.
     */
    public static final byte[] nameTable;
    public static final int nameTableSeed;
    /**
     * Source bytes for decodeToArray. The check blocks also read single entries from it (indices
     * 7, 9, 25 and 32) to build the keys they pass in.
     */
    private static byte[] classNameTable;
    public static final int unusedConstant;

    static {
        // These finals get their values here rather than at declaration, and initCharKey runs last
        // in the same block.
        stringTableSeed = 228;
        nameTable = new byte[]{};
        nameTableSeed = 85;
        classNameTable = new byte[]{};
        unusedConstant = 207;
        // Runs during class initialization, so charKey already holds its value before any instance
        // or static decoder method can be called.
        initCharKey();
    }

    /**
     * Created in onCreateView just after the holder and before the adapter. search and filter
     * return early while the adapter is null, so whenever they get past that guard, the handler
     * exists too.
     */
    protected SearchHandler searchHandler;

    /**
     * Registered in onCreate for the SEARCH_RECEIVER action on the local broadcast manager, so
     * only senders in this process reach it.
     */
    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "search" extra yields null, which is passed on unchanged and
            // ends up as the filter's search text.
            String searchText = intent.getStringExtra("search");

            search(searchText);
        }
    };

    /**
     * Registered for FILTER_RECEIVER. The "filter" extra must be a FiltersDocument, or the cast
     * throws ClassCastException inside onReceive.
     */
    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields null, and filter then hands null to setSelectedFilters.
            FiltersDocument filtersDocument = (FiltersDocument) intent.getSerializableExtra("filter");

            filter(filtersDocument);
        }
    };

    /**
     * Row data given to newInstance and passed to the adapter in onCreateView. While it is null,
     * onCreateView builds no view.
     */
    protected List<BaseRowInfo> sessionsData;

    /**
     * Senders must use exactly these action strings. They are public and non-final, so reassigning
     * them after onCreate has registered the receivers would not change what the receivers listen
     * for.
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    public static String FILTER_RECEIVER = "filter-receiver";

    /**
     * sessionsNavData must be non-null, because its search template is read here. The other three
     * values may be null, and onCreateView then skips the matching step.
     */
    public static SessionsListFragment newInstance(SessionsNavDoc sessionsNavData,
                                                   List<BaseRowInfo> sessionsData, String searchText,
                                                   FiltersDocument filtersDocument) {
        SessionsListFragment sessionsListFragment = new SessionsListFragment();

        Bundle bundle = new Bundle();
        // getNavDoc reads this key back, so both places must use the same string.
        bundle.putSerializable("nav_doc", sessionsNavData);

        sessionsListFragment.setArguments(bundle);

        // These are kept in fields because the adapter does not exist yet. setSearchTemplate,
        // search and filter would all return early now, so onCreateView applies the stored values
        // once it has built the adapter.
        sessionsListFragment.searchTemplate = sessionsNavData.getSearchTemplate();
        sessionsListFragment.searchText = searchText;
        sessionsListFragment.filtersDocument = filtersDocument;
        sessionsListFragment.sessionsData = sessionsData;

        return sessionsListFragment;
    }

    /**
     * onCreateView uses this to decide whether to build a view at all, and it passes the result
     * into the adapter.
     */
    public List<BaseRowInfo> getSessionsData() {
        return this.sessionsData;
    }

    /**
     * The steps run in a fixed order: the integrity checks, then hasToolbar is cleared, then the
     * base onCreate runs, then both receivers are registered. A failing check throws before
     * super.onCreate, so registration never happens on that path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Catches every Throwable, including checked ones rethrown from the reflective calls
        // below, and passes it to rethrow. That way it leaves unchanged, without needing a throws
        // clause on onCreate.
        try {
            if (nameTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // names of the time source used by the integrity checks below
            char[] timeClassChars = {};
            // Each scramble parameter is a constant adjusted by the result of a framework call.
            // unscrambleString takes the source chars, a flag, a key, the output length and a
            // shift.
            int timeClassKey = 216 - (ViewConfiguration.getPressedStateDuration() >> 16);
            int timeClassLength = (byte) KeyEvent.getModifierMetaStateMask() + 23;
            int timeClassShift = (android.os.Process.myPid() >> 22) + 20;
            Object[] timeClassOut = new Object[1];
            // The decoded name comes back through timeClassOut[0], a one-element array used as an
            // out parameter. The true flag asks unscrambleString to reverse the result as its last
            // step.
            unscrambleString(timeClassChars, true, timeClassKey, timeClassLength, timeClassShift, timeClassOut);
            // This class name and the method name decoded next are used by every check below. They
            // read the current time through a static no-argument method that must return a Long.
            String timeClassName = (String) timeClassOut[0];
            char[] timeMethodChars = {};
            // The sign of the returned value is mapped to -1, 0 or 1 and then subtracted from the
            // key, the same pattern used for many float and long results below.
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int timeMethodKey = 220 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
            int timeMethodLength = 14 - TextUtils.lastIndexOf("", '0', 0, 0);
            int timeMethodShift = 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] timeMethodOut = new Object[1];
            unscrambleString(timeMethodChars, false, timeMethodKey, timeMethodLength, timeMethodShift, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];

            // integrity checks: each reuses a cached result while it is fresh, otherwise recomputes it;
            // a mismatch makes the fragment crash
            Object[] firstCheck;
            // The labels form a cache. The normal path through the inner block reads the stored
            // result and breaks to firstCheckDone, skipping the recompute. A break out of
            // firstCheckStale falls through to the code that recomputes and stores a fresh result.
            firstCheckDone: {
                firstCheckStale: {
                    try {
                        // Reads a static long timestamp field of a class that ClassResolver
                        // returns. This is the value stored at the end of the recompute path.
                        long checkedAt = ((Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("", '0', 0) + 6331),
                                3 - (ViewConfiguration.getScrollBarSize() >> 8),
                                62 - TextUtils.lastIndexOf("", '0')))
                                .getField(decodeName((byte) nameTable[106], (byte) -nameTable[6], (byte) nameTable[29]))
                                .getLong(null);
                        // -1 marks a result that was never computed, so the check is recomputed.
                        if (checkedAt == -1L) {
                            break firstCheckStale;
                        }
                        // The cached result is reused only while checkedAt + 2017 is not below the
                        // current time from the time method. For example, checkedAt 10,000 stays
                        // fresh up to time 12,017, and at 12,018 the check is recomputed. The
                        // other checks use windows of 1981, 1888 and 1977.
                        if (checkedAt + 2017L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break firstCheckStale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while testing freshness becomes a bare
                        // RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    // Fresh path: loads the stored result array from a static field. This is the
                    // same field that the recompute path sets.
                    Class stateClass = (Class) ClassResolver.resolve((char) (6329 - TextUtils.lastIndexOf("", '0', 0, 0)),
                            2 - TextUtils.lastIndexOf("", '0', 0), 62 - TextUtils.lastIndexOf("", '0', 0, 0));
                    firstCheck = (Object[]) stateClass.getField(decodeName((byte) -nameTable[63], (byte) 52, (byte) 54))
                            .get(null);
                    break firstCheckDone;
                }
                // Recompute path: builds an instance of a resolved class through its no-argument
                // constructor. It then passes that instance to a static method that returns an
                // int.
                Object checkInstance;
                try {
                    char resolveKey = (char) (50165 - Color.green(0));
                    int resolveLength = 8 - TextUtils.indexOf("", "", 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Passing null to getDeclaredConstructor and newInstance is treated as an
                    // empty parameter list and an empty argument list.
                    checkInstance = ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                            131 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps errors from the invoked code in InvocationTargetException.
                    // Throwing its cause lets the original exception escape, and anything without
                    // a cause is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // This value becomes the "actual" half of the result pair built below.
                int checkValue;
                try {
                    Object[] instanceArgs = {checkInstance};
                    checkValue = (Integer) ((Class) ClassResolver.resolve((char) (6329
                            - ExpandableListView.getPackedPositionChild(0L)), 3 - View.resolveSize(0, 0),
                            AndroidCharacter.getMirror('0') + 15))
                            .getMethod(decodeName((byte) nameTable[29], (byte) -nameTable[63], (byte) 37),
                                    (Class) ClassResolver.resolve((char) (32695 - TextUtils.indexOf("", "", 0, 0)),
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 24,
                                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 66))
                            .invoke(null, instanceArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Every check result uses the same layout: slot 0 holds the expected value in a
                // one-element int array, and slot 1 holds the actual value. Here the expected
                // value is 0, so the first check passes only when checkValue is 0.
                firstCheck = new Object[]{new int[1], new int[1]};
                ((int[]) firstCheck[0])[0] = 0;
                ((int[]) firstCheck[1])[0] = checkValue;
                // complexToFloat(0) is zero, so the sign term it adds is 0, and the constant alone
                // sets the key.
                float complexToFloat = TypedValue.complexToFloat(0);
                Class stateClass = (Class) ClassResolver.resolve((char) (6330
                        - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                        3 - View.MeasureSpec.getSize(0), 63 - Color.blue(0));
                // Stores the new result where the fresh path at 165 reads it. Later calls within
                // the window then skip the recompute.
                stateClass.getField(decodeName((byte) -nameTable[63], (byte) 52, (byte) 54)).set(null, firstCheck);
                long now;
                try {
                    // The timestamp is taken after the result is computed and stored. The
                    // freshness window therefore starts when the work finished.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollDefaultDelay() >> 16)
                        + 6330), Gravity.getAbsoluteGravity(0, 0) + 3,
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 63);
                timeClass.getField(decodeName((byte) nameTable[106], (byte) -nameTable[6], (byte) nameTable[29]))
                        .set(null, timestamp);
            }
            // Both branches reach this point with firstCheck set, either loaded from the cache or
            // freshly computed.
            int firstActual = ((int[]) firstCheck[1])[0];
            int firstExpected = ((int[]) firstCheck[0])[0];
            // Nothing happens when the two values match, and onCreate goes on to the next check.
            if (firstExpected != firstActual) {
                // The report object is created for its side effects only, because no reference to
                // it is kept.
                new MismatchReport(firstExpected, firstActual, 4096);
                // n times (n - 1) is always even, even after int overflow, so the divisor is
                // always 0. For example, with n = 3, 2 * 3 % 2 = 0. The division throws
                // ArithmeticException before makeText runs.
                Toast.makeText(null, firstExpected / ((firstExpected - 1) * firstExpected % 2), 0).show();
            }

            // secondCheckDone lets a missing Context skip this whole check. secondCheckLoaded lets
            // the cached path jump straight to the comparison. Falling out of secondCheckStale
            // means the check is recomputed.
            secondCheckDone: {
                Object[] secondCheck;
                secondCheckLoaded: {
                    secondCheckStale: {
                        try {
                            long checkedAt = ((Class) ClassResolver.resolve((char) (-1
                                    - android.os.Process.getGidForName("")), TextUtils.getOffsetBefore("", 0) + 16,
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 90))
                                    .getField(decodeName((byte) (nameTable[106] - 1), (byte) -nameTable[61],
                                            (byte) nameTable[9])).getLong(null);
                            // Same sentinel as the first check: -1 means no stored result yet.
                            if (checkedAt == -1L) {
                                break secondCheckStale;
                            }
                            // The freshness window for this check is 1981 time units.
                            if (checkedAt + 1981L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break secondCheckStale;
                            }
                        } catch (Exception e) {
                            // As in the first check, a reflection failure while testing freshness
                            // becomes a message-less RuntimeException.
                            throw new RuntimeException();
                        }
                        char resolveKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        int resolveLength = 15 - ExpandableListView.getPackedPositionChild(0L);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Class stateClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                                91 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
                        // Loads the cached array for this check and then jumps past the recompute
                        // to the comparison.
                        secondCheck = (Object[]) stateClass.getField(decodeName((byte) -nameTable[63], (byte) 52,
                                (byte) 54)).get(null);
                        break secondCheckLoaded;
                    }
                    // The recompute needs an application Context. It gets one by calling a static
                    // no-argument method on a class whose name is decoded here.
                    char[] contextClassChars = {};
                    int contextClassKey = TextUtils.indexOf("", "", 0, 0) + 216;
                    int contextClassLength = TextUtils.indexOf("", '0', 0) + 27;
                    int contextClassShift = 19 - (ViewConfiguration.getEdgeSlop() >> 16);
                    Object[] contextClassOut = new Object[1];
                    unscrambleString(contextClassChars, false, contextClassKey, contextClassLength, contextClassShift,
                            contextClassOut);
                    // Class.forName throws ClassNotFoundException if the decoded name does not
                    // resolve. That exception reaches the outer catch and leaves through rethrow.
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    char[] contextMethodChars = {};
                    int contextMethodKey = TextUtils.indexOf("", "") + 223;
                    int contextMethodLength = 18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    int contextMethodShift = (ViewConfiguration.getWindowTouchSlop() >> 8) + 7;
                    Object[] contextMethodOut = new Object[1];
                    unscrambleString(contextMethodChars, false, contextMethodKey, contextMethodLength, contextMethodShift,
                            contextMethodOut);
                    // Passing a null argument array is the same as passing no arguments to a
                    // no-parameter method.
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    // Narrows whatever Context was returned to its application Context.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context this check is skipped entirely. Nothing is stored, no
                    // timestamp is written, and no comparison is made, so the next onCreate tries
                    // again.
                    if (context == null) {
                        break secondCheckDone;
                    }
                    // An int computed from this fragment by a static method that takes a single
                    // Object. It is passed to the check method next to the Context.
                    int instanceHash;
                    try {
                        // The fragment itself is the one argument of the hash method.
                        Object[] hashArgs = {this};
                        byte hashSeed = (byte) classNameTable[25];
                        byte hashKey = (byte) -classNameTable[32];
                        Object[] hashClassOut = new Object[1];
                        // The class and method names are decoded from classNameTable. The key for
                        // the class name is shifted left by 2 and narrowed to a byte, so the high
                        // bits are dropped.
                        decodeToArray(hashSeed, hashKey, (byte) (hashKey << 2), hashClassOut);
                        Class<?> hashClass = Class.forName((String) hashClassOut[0]);
                        byte methodSeed = (byte) classNameTable[25];
                        Object[] hashMethodOut = new Object[1];
                        decodeToArray(methodSeed, (byte) (methodSeed | 8), 21, hashMethodOut);
                        // The method must be static, because invoke gets a null receiver, and it
                        // must return an Integer for the unboxing to work.
                        instanceHash = ((Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class)
                                .invoke(null, hashArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The argument order must match the lookup signature (Context, int) used
                        // below.
                        Object[] contextArgs = new Object[2];
                        contextArgs[1] = instanceHash;
                        contextArgs[0] = context;
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // The check method returns the two-slot result array described above.
                        secondCheck = (Object[]) ((Class) ClassResolver.resolve((char) (1
                                - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                                16 - (ViewConfiguration.getScrollBarSize() >> 8), 90 - Color.alpha(0)))
                                .getMethod(decodeName((byte) (nameTable[106] - 1), (byte) -nameTable[61],
                                        (byte) nameTable[9]), Context.class, int.class).invoke(null, contextArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.resolve((char) TextUtils.getCapsMode("", 0, 0),
                            Gravity.getAbsoluteGravity(0, 0) + 16, 89 - TextUtils.lastIndexOf("", '0', 0, 0));
                    // Stores the fresh result and then records the time, in the same order as the
                    // first check.
                    stateClass.getField(decodeName((byte) -nameTable[63], (byte) 52, (byte) 54)).set(null, secondCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) Color.alpha(0),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 16, 89 - TextUtils.lastIndexOf("", '0', 0));
                    // After this write, the next onCreate reuses the stored array for the next
                    // 1981 time units.
                    timeClass.getField(decodeName((byte) (nameTable[106] - 1), (byte) -nameTable[61],
                            (byte) nameTable[9])).set(null, timestamp);
                }
                // The same layout as the first check: slot 0 holds the expected value and slot 1
                // the actual value.
                int secondActual = ((int[]) secondCheck[1])[0];
                int secondExpected = ((int[]) secondCheck[0])[0];
                // A mismatch reaches one of several exceptions, depending on the expected value.
                if (secondExpected != secondActual) {
                    new MismatchReport(secondExpected, secondActual, 512);
                    // A negative expected value throws NegativeArraySizeException here. A zero
                    // makes the write to index -1 on the next lines throw
                    // ArrayIndexOutOfBoundsException.
                    int[] trap = new int[secondExpected];
                    int lastIndex = secondExpected - 1;
                    trap[lastIndex] = 1;
                    // The index is n * (n - 1) % 2 - 1, which is always -1. For example, n = 3
                    // gives 3 * 2 % 2 - 1 = -1, so this read throws ArrayIndexOutOfBoundsException
                    // before any Toast is made.
                    Toast.makeText(null, trap[secondExpected * lastIndex % 2 - 1], 1).show();
                }
            }

            // Same shape as the second check: it needs a Context, it takes a hash of the fragment,
            // and its window is 1888. This check fails by throwing a RuntimeException whose
            // message is the expected value.
            thirdCheckDone: {
                Object[] thirdCheck;
                thirdCheckLoaded: {
                    thirdCheckStale: {
                        try {
                            char resolveKey = (char) (AndroidCharacter.getMirror('0') - 48);
                            int resolveLength = 16 - Color.red(0);
                            float minVolume = AudioTrack.getMinVolume();
                            Class timeClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 90);
                            long checkedAt = timeClass.getField(decodeName((byte) -nameTable[15], (byte) nameTable[106],
                                    (byte) 46)).getLong(null);
                            if (checkedAt == -1L) {
                                break thirdCheckStale;
                            }
                            // A cached result older than 1888 time units is recomputed.
                            if (checkedAt + 1888L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        char resolveKey = (char) (1 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
                        int resolveLength = 16 - (ViewConfiguration.getScrollBarSize() >> 8);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class stateClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                                91 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
                        thirdCheck = (Object[]) stateClass.getField(decodeName((byte) nameTable[29], (byte) -nameTable[63],
                                (byte) 37)).get(null);
                        break thirdCheckLoaded;
                    }
                    // The recompute path fetches the application Context the same way as the
                    // second check, with its own decode parameters.
                    char[] contextClassChars = {};
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextClassKey = 217 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
                    int contextClassLength = 26 - KeyEvent.getDeadChar(0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int contextClassShift = 20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] contextClassOut = new Object[1];
                    unscrambleString(contextClassChars, false, contextClassKey, contextClassLength, contextClassShift,
                            contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    char[] contextMethodChars = {};
                    int contextMethodKey = (byte) KeyEvent.getModifierMetaStateMask() + 224;
                    int contextMethodLength = 17 - ExpandableListView.getPackedPositionChild(0L);
                    int contextMethodShift = 7 - (ViewConfiguration.getTouchSlop() >> 8);
                    Object[] contextMethodOut = new Object[1];
                    unscrambleString(contextMethodChars, false, contextMethodKey, contextMethodLength, contextMethodShift,
                            contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null Context skips this check the same way as the second one: nothing is
                    // stored and nothing is compared.
                    if (context == null) {
                        break thirdCheckDone;
                    }
                    int instanceHash;
                    try {
                        Object[] hashArgs = {this};
                        byte hashSeed = (byte) classNameTable[25];
                        byte hashKey = (byte) -classNameTable[32];
                        Object[] hashClassOut = new Object[1];
                        decodeToArray(hashSeed, hashKey, (byte) (hashKey << 2), hashClassOut);
                        Class<?> hashClass = Class.forName((String) hashClassOut[0]);
                        byte methodSeed = (byte) classNameTable[25];
                        Object[] hashMethodOut = new Object[1];
                        decodeToArray(methodSeed, (byte) (methodSeed | 8), 21, hashMethodOut);
                        instanceHash = ((Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class)
                                .invoke(null, hashArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The check method is looked up as static, taking (Context, int), and invoked
                    // with the Context and the hash in that order.
                    try {
                        Object[] contextArgs = new Object[2];
                        contextArgs[1] = instanceHash;
                        contextArgs[0] = context;
                        Class checkClass = (Class) ClassResolver.resolve((char) View.combineMeasuredStates(0, 0),
                                TextUtils.lastIndexOf("", '0') + 17, (ViewConfiguration.getScrollBarSize() >> 8) + 90);
                        thirdCheck = (Object[]) checkClass.getMethod(decodeName((byte) nameTable[29],
                                (byte) -nameTable[63], (byte) 37), Context.class, int.class).invoke(null, contextArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char stateKey = (char) View.resolveSizeAndState(0, 0, 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class stateClass = (Class) ClassResolver.resolve(stateKey,
                            16 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            90 - (android.os.Process.myPid() >> 22));
                    stateClass.getField(decodeName((byte) nameTable[29], (byte) -nameTable[63], (byte) 37))
                            .set(null, thirdCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop() >> 16),
                            Color.red(0) + 16, 90 - TextUtils.indexOf("", "", 0));
                    // Records the time so that the next onCreate within the window reads the
                    // stored array instead of recomputing.
                    timeClass.getField(decodeName((byte) -nameTable[15], (byte) nameTable[106], (byte) 46))
                            .set(null, timestamp);
                }
                // Slot 1 is the actual value and slot 0 the expected value, as in every check.
                int thirdActual = ((int[]) thirdCheck[1])[0];
                int thirdExpected = ((int[]) thirdCheck[0])[0];
                // On a mismatch, onCreate stops here, and the outer catch passes the exception on
                // through rethrow.
                if (thirdExpected != thirdActual) {
                    new MismatchReport(thirdExpected, thirdActual, 4);
                    // The message is the expected value as a decimal string.
                    throw new RuntimeException(String.valueOf(thirdExpected));
                }
            }

            // Unlike the second, third and fifth checks, this one needs no Context. The recompute
            // path calls a static method with only the fragment's hash, and the window is 1977.
            Object[] fourthCheck;
            fourthCheckLoaded: {
                fourthCheckStale: {
                    try {
                        long checkedAt = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                16 - (ViewConfiguration.getScrollBarSize() >> 8), KeyEvent.getDeadChar(0, 0) + 90))
                                .getField(decodeName((byte) nameTable[106], (byte) -nameTable[6], (byte) nameTable[29]))
                                .getLong(null);
                        if (checkedAt == -1L) {
                            break fourthCheckStale;
                        }
                        // The window for this check is 1977.
                        if (checkedAt + 1977L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break fourthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    char resolveKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    Class stateClass = (Class) ClassResolver.resolve(resolveKey,
                            16 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                            90 - KeyEvent.normalizeMetaState(0));
                    // The key for the field name is built by OR-ing fixed bits into a byte taken
                    // from nameTable.
                    byte stateFieldSeed = (byte) nameTable[9];
                    fourthCheck = (Object[]) stateClass.getField(decodeName(stateFieldSeed, (byte) (stateFieldSeed | 0x52),
                            (byte) 54)).get(null);
                    break fourthCheckLoaded;
                }
                // The hash is computed the same way as in the other checks, through a static
                // method that takes the fragment as an Object.
                int instanceHash;
                try {
                    Object[] hashArgs = {this};
                    byte hashSeed = (byte) classNameTable[25];
                    byte hashKey = (byte) -classNameTable[32];
                    Object[] hashClassOut = new Object[1];
                    decodeToArray(hashSeed, hashKey, (byte) (hashKey << 2), hashClassOut);
                    Class<?> hashClass = Class.forName((String) hashClassOut[0]);
                    byte methodSeed = (byte) classNameTable[25];
                    Object[] hashMethodOut = new Object[1];
                    decodeToArray(methodSeed, (byte) (methodSeed | 8), 21, hashMethodOut);
                    instanceHash = ((Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class)
                            .invoke(null, hashArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The one argument is the boxed hash, matching the lookup signature of a
                    // single int parameter.
                    Object[] checkArgs = {instanceHash};
                    // Resolves the class and calls its static method. The returned array becomes
                    // this check's result.
                    fourthCheck = (Object[]) ((Class) ClassResolver.resolve((char) (-1 - MotionEvent.axisFromString("")),
                            Color.blue(0) + 16, AndroidCharacter.getMirror('0') + 42))
                            .getMethod(decodeName((byte) (nameTable[106] - 1), (byte) -nameTable[61], (byte) nameTable[9]),
                                    int.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char stateKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int stateLength = View.resolveSize(0, 0) + 16;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                Class stateClass = (Class) ClassResolver.resolve(stateKey, stateLength,
                        91 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                byte stateFieldSeed = (byte) nameTable[9];
                // Stores the result array before writing the timestamp, as the other checks do.
                stateClass.getField(decodeName(stateFieldSeed, (byte) (stateFieldSeed | 0x52), (byte) 54))
                        .set(null, fourthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                float minVolume = AudioTrack.getMinVolume();
                Class timeClass = (Class) ClassResolver.resolve((char) (minVolume > 0.0F ? 1
                        : minVolume == 0.0F ? 0 : -1), Drawable.resolveOpacity(0, 0) + 16, Color.blue(0) + 90);
                timeClass.getField(decodeName((byte) nameTable[106], (byte) -nameTable[6], (byte) nameTable[29]))
                        .set(null, timestamp);
            }
            // Both paths reach this comparison; there is no Context step that could skip it.
            int fourthActual = ((int[]) fourthCheck[1])[0];
            int fourthExpected = ((int[]) fourthCheck[0])[0];
            // A mismatch ends in an exception before the Toast is shown.
            if (fourthExpected != fourthActual) {
                // Reads slot 2 of the result as a String. A shorter array throws
                // ArrayIndexOutOfBoundsException, and a non-String value throws
                // ClassCastException.
                new ArrayList<>().add((String) fourthCheck[2]);
                // Unboxing a null Integer throws NullPointerException, so makeText is never
                // reached.
                Toast.makeText(null, fourthExpected + ((Integer) null).intValue(), 1).show();
            }

            // Same labeled-block structure as the second check. The recompute calls a method whose
            // class and name are decoded from stringTable, passing the Context, the hash and the
            // value 4.
            fifthCheckDone: {
                Object[] fifthCheck;
                fifthCheckLoaded: {
                    fifthCheckStale: {
                        try {
                            long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                            Class timeClass = (Class) ClassResolver.resolve((char) (64500
                                    - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1)),
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 24,
                                    106 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            long checkedAt = timeClass.getField(decodeName((byte) nameTable[29], (byte) -nameTable[63],
                                    (byte) 37)).getLong(null);
                            if (checkedAt == -1L) {
                                break fifthCheckStale;
                            }
                            // The window for this check is also 1977.
                            if (checkedAt + 1977L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break fifthCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.resolve((char) (64500
                                - (ViewConfiguration.getTapTimeout() >> 16)),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24, Color.green(0) + 106);
                        fifthCheck = (Object[]) stateClass.getField(decodeName((byte) (nameTable[106] - 1),
                                (byte) -nameTable[61], (byte) nameTable[9])).get(null);
                        break fifthCheckLoaded;
                    }
                    // The application Context is again looked up through a decoded class and a
                    // decoded no-argument static method.
                    char[] contextClassChars = {};
                    int contextClassKey = ExpandableListView.getPackedPositionChild(0L) + 217;
                    int contextClassLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 26;
                    int contextClassShift = 19 - KeyEvent.normalizeMetaState(0);
                    Object[] contextClassOut = new Object[1];
                    unscrambleString(contextClassChars, false, contextClassKey, contextClassLength, contextClassShift,
                            contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    char[] contextMethodChars = {};
                    int contextMethodKey = 223 - View.resolveSizeAndState(0, 0, 0);
                    int contextMethodLength = 18 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    int contextMethodShift = Gravity.getAbsoluteGravity(0, 0) + 7;
                    Object[] contextMethodOut = new Object[1];
                    unscrambleString(contextMethodChars, false, contextMethodKey, contextMethodLength, contextMethodShift,
                            contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context, the fifth check is skipped entirely.
                    if (context == null) {
                        break fifthCheckDone;
                    }
                    int instanceHash;
                    try {
                        Object[] hashArgs = {this};
                        byte hashSeed = (byte) classNameTable[25];
                        byte hashKey = (byte) -classNameTable[32];
                        Object[] hashClassOut = new Object[1];
                        decodeToArray(hashSeed, hashKey, (byte) (hashKey << 2), hashClassOut);
                        Class<?> hashClass = Class.forName((String) hashClassOut[0]);
                        byte methodSeed = (byte) classNameTable[25];
                        Object[] hashMethodOut = new Object[1];
                        decodeToArray(methodSeed, (byte) (methodSeed | 8), 21, hashMethodOut);
                        instanceHash = ((Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class)
                                .invoke(null, hashArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The three arguments must match the parameter types built below: a decoded
                    // class, then int, then int.
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = instanceHash;
                        checkArgs[0] = context;
                        // The check class name comes from decodeString. The byte it reads from
                        // stringTable serves as both the length key and the offset key.
                        byte checkClassSeed = (byte) stringTable[19];
                        Class<?> checkClass = Class.forName(decodeString(checkClassSeed, checkClassSeed,
                                (byte) (checkClassSeed + 1)));
                        // The method name is decoded the same way, keyed by two other entries of
                        // stringTable.
                        byte checkMethodSeed = (byte) (stringTable[6] - 1);
                        String checkMethodName = decodeString(checkMethodSeed, checkMethodSeed, (byte) stringTable[19]);
                        // The first parameter type is itself a class loaded by name. Its name is
                        // decoded from classNameTable.
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) classNameTable[9];
                        byte typeKey = (byte) classNameTable[25];
                        byte typeOffset = (byte) classNameTable[7];
                        Object[] typeOut = new Object[1];
                        decodeToArray(typeSeed, typeKey, typeOffset, typeOut);
                        // The decoded name must resolve to a loadable class, or
                        // ClassNotFoundException leaves through the outer catch.
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The method is invoked as static, so invoke gets a null receiver.
                        fifthCheck = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char stateKey = (char) (android.os.Process.getGidForName("") + 64501);
                    int stateLength = AndroidCharacter.getMirror('0') - 24;
                    float minVolume = AudioTrack.getMinVolume();
                    Class stateClass = (Class) ClassResolver.resolve(stateKey, stateLength,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 106);
                    stateClass.getField(decodeName((byte) (nameTable[106] - 1), (byte) -nameTable[61], (byte) nameTable[9]))
                            .set(null, fifthCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassResolver.resolve((char) (64500 - TextUtils.getOffsetAfter("", 0)),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 24,
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 106);
                    timeClass.getField(decodeName((byte) nameTable[29], (byte) -nameTable[63], (byte) 37))
                            .set(null, timestamp);
                }
                // Uses the same two-slot layout as the other checks.
                int fifthActual = ((int[]) fifthCheck[1])[0];
                int fifthExpected = ((int[]) fifthCheck[0])[0];
                // On a mismatch, two report methods are called before the exception that ends
                // onCreate.
                if (fifthExpected != fifthActual) {
                    // Collects the two report results. The list goes out of scope right after.
                    List reportValues = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthCheck};
                        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                        char resolveKey = (char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
                        int resolveLength = KeyEvent.normalizeMetaState(0) + 36;
                        float minVolume = AudioTrack.getMinVolume();
                        // The method is found by its exact name with a single Object[] parameter.
                        // Because reportArgs wraps fifthCheck as that one argument, invoke passes
                        // the result array itself rather than spreading its elements.
                        firstReport = ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1146))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The first report's result is added before the second report runs, so an
                    // exception in the second call still comes after the first.
                    reportValues.add(firstReport);
                    Object secondReport;
                    try {
                        // The second report gets the same result array, passed the same way.
                        Object[] reportArgs = {fifthCheck};
                        secondReport = ((Class) ClassResolver.resolve((char) (ExpandableListView.getPackedPositionChild(0L)
                                + 1), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36,
                                1145 - TextUtils.indexOf("", '0', 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportValues.add(secondReport);
                    // Unboxing the null Integer throws NullPointerException, so no Toast is shown
                    // after the reports.
                    Toast.makeText(null, fifthExpected + ((Integer) null).intValue(), 1).show();
                }
            }
            }

            // Cleared before super.onCreate, so the base class already sees the value while it
            // runs.
            hasToolbar = false;

            // Registration follows the base onCreate, so neither receiver can fire before the
            // fragment has finished creating.
            super.onCreate(savedInstanceState);

            // LocalBroadcastManager.getInstance keeps a single instance for the application
            // context. Registering through the application here and unregistering through the
            // activity in onDestroy therefore use the same manager.
            LocalBroadcastManager.getInstance(MainApplication.instance).registerReceiver(mSearchReceiver,
                    new IntentFilter(SEARCH_RECEIVER));
            LocalBroadcastManager.getInstance(MainApplication.instance).registerReceiver(mFilterReceiver,
                    new IntentFilter(FILTER_RECEIVER));
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException at this call, so the compiler accepts the throw.
            // At run time the original Throwable is thrown unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering both receivers is needed so that broadcasts sent after destruction no
        // longer reach this fragment and its adapter.
        super.onDestroy();

        // getInstance resolves the activity to its application context, the same manager used in
        // onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is ignored; this method builds or reuses its own view.
        super.onCreateView(inflater, container,savedInstanceState);

        // When the view is requested again, the view built the first time is returned along with
        // its adapter, listeners and expansion state. None of the setup below runs again.
        if(sessionsListViewHolder != null) {
            return sessionsListViewHolder.view;
        }

        // Without row data, no view is created and the holder stays null. Any later call that
        // reaches the holder would then throw NullPointerException.
        if(getSessionsData() == null)
            return null;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        FrameLayout fragmentView = (FrameLayout) inflater.inflate(R.layout.fragment_sessions_list, container, false);

        // Holding the holder in a field is what makes the reuse at 745 work.
        sessionsListViewHolder = new SessionViewHolder(fragmentView);

        // The no-argument Handler binds to the looper of the calling thread, which is where
        // onCreateView runs, so filtering calls happen on that same thread.
        searchHandler = new SearchHandler();

        // The fragment is passed as the first argument, and it implements
        // FilteringFinishedListener, which lets onFilteringFinished receive filter results.
        sessionsModelAdapter = new SessionsModelAdapter(this, getActivity(), getNavDoc(), getSessionsData());

        // The adapter must implement ExpandableListAdapter, or this cast throws
        // ClassCastException.
        sessionsListViewHolder.listView.setAdapter((android.widget.ExpandableListAdapter) sessionsModelAdapter);
        // The template goes in first, so it is already set on the filter when the search text
        // below is applied.
        if (searchTemplate != null) {
            setSearchTemplate(searchTemplate);
        }
        // search shows the progress bar and posts a filter message delayed by 500 ms.
        if (searchText != null) {
            search(searchText);
        }
        // filter removes the delayed search message and posts an immediate one with a null object.
        // When both values are present, a single filtering run starts right away, and the search
        // text it uses has already been set on the filter.
        if (filtersDocument != null) {
            filter(filtersDocument);
        }

        // The list view's own Context is captured once and passed to every click.
        final Context appContext = sessionsListViewHolder.listView.getContext();

        // group and child rows run the nav doc's event specs on click
        sessionsListViewHolder.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups of non-Master rows do not expand or
                // collapse on tap. A Master row returns false and keeps the default toggle.
                return runClickEvents(sessionsModelAdapter.getGroup(groupPosition).rawData, appContext);
            }
        });

        sessionsListViewHolder.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // For child rows, the return value only reports whether the click was handled.
                return runClickEvents(sessionsModelAdapter.getChild(groupPosition, childPosition).rawData,
                        appContext);
            }
        });

        // expand all sections, except those, that are flagged as "collapsed"
        int count = sessionsModelAdapter.getGroupCount();

        new RenderValues();
        // Each group's own expanded flag decides its initial state. Groups are addressed by
        // position, from 0 up to the adapter's group count.
        for (int position = 0; position < count; position++) {
            if (sessionsModelAdapter.getGroup(position).expanded) {
                sessionsListViewHolder.listView.expandGroup(position);
            } else {
                sessionsListViewHolder.listView.collapseGroup(position);
            }
        }

        // Called after the expansion loop so the list redraws with the final group states.
        sessionsModelAdapter.notifyDataSetChanged();

        // Runs last, when the holder's views exist; themeViews reads them without a null check.
        themeViews();

        return sessionsListViewHolder.view;
    }

    /**
     * Needs sessionsListViewHolder to be set, so it only works after onCreateView has built the
     * view.
     */
    protected void themeViews() {
        JsonNode themeDirectives = getNavThemeDirectives();

        // The "list" and "navigation_bar" keys select which part of the theme directives applies
        // to each view.
        Themer.applyListView("list", sessionsListViewHolder.listView, themeDirectives);
        Themer.applyProgressBar("navigation_bar", sessionsListViewHolder.loadingProgressBar, themeDirectives);
    }

    /**
     * Defers filtering: search and filter post message 0 here, and handleMessage hands the message
     * object to the adapter's filter.
     */
    class SearchHandler extends Handler {
        /**
         * An inner class already holds the enclosing fragment; this field just names it.
         */
        private SessionsListFragment fragment = SessionsListFragment.this;

        @Override
        public void handleMessage(Message msg) {
            // Guards against a message arriving while the adapter is null. A null message object,
            // as posted by filter, is passed to the filter as null text.
            if (fragment.sessionsModelAdapter != null) {
                fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
            }
        }
    }

    /**
     * Caches the layout's child views once per inflated view. Any missing id leaves its field
     * null.
     */
    public static class SessionViewHolder extends FragmentViewBase.ViewHolder {
        protected final ExpandableListView listView;
        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;
        private final View noDataLayout;
        private final ProgressBar loadingProgressBar;


        /**
         * The root must be the fragment_sessions_list layout, or the lookups return null and the
         * listView cast fails on a wrong type.
         */
        public SessionViewHolder(View rootView) {
            super(rootView);
            // The list must be an ExpandableListView, or this cast throws ClassCastException.
            listView = (ExpandableListView) rootView.findViewById(R.id.list);
            noDataTitle = (TextView) rootView.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) rootView.findViewById(R.id.no_data_description);
            noDataButton = (Button) rootView.findViewById(R.id.no_data_button);
            noDataLayout = rootView.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private SessionViewHolder sessionsListViewHolder;
    protected SessionsModelAdapter sessionsModelAdapter;

    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;

    /**
     * Does nothing while the adapter is null, and it does not store the value in the
     * searchTemplate field either. A template set before the view exists is lost unless it came
     * through newInstance.
     */
    public void setSearchTemplate(String searchTemplate) {
        FilterableModelAdapter sessionsModelAdapter = this.sessionsModelAdapter;

        // The local variable shadows the field with the wider FilterableModelAdapter type. Only
        // getFilter is needed here.
        if (sessionsModelAdapter == null) {
            return;
        }

        sessionsModelAdapter.getFilter().setSearchTemplate(searchTemplate);
    }

    /**
     * Requires arguments set by newInstance. Without them, getArguments returns null and this call
     * throws NullPointerException.
     */
    public SessionsNavDoc getNavDoc() {
        return (SessionsNavDoc) getArguments().getSerializable("nav_doc");
    }

    /**
     * Returns true only when the event specs ran without an exception. Master rows and failures
     * return false, which lets the list apply its default click handling.
     */
    protected boolean runClickEvents(RenderValues dataItem, Context appContext) {
        try {
            // Master rows are containers, so they run no events and keep their default expand or
            // collapse behavior.
            if (SessionsNavFragment.SessionType.fromRowData(dataItem) == SessionsNavFragment.SessionType.Master) {
                return false;
            }
            // Runs the nav doc's event specs with the clicked row's data. The second argument is
            // null here.
            executeEvents(getNavDoc().getNavEventSpecs(), null, dataItem);
            return true;
        } catch (Exception exc) {
            AppLog.error(TAG, "Unable to process event specs", exc);
            return false;
        }
    }


    @Override
    public void onFilteringFinished(FilteringFinishedListener.FilterResult result) {
        hideProgressBar();

        // The two "nothing matches" results pick matching texts. Any other result hides the
        // placeholder.
        switch (result) {
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH);
                break;
            // Covers every other result, including results with matches.
            default:
                hideNothingMatchPlaceholder();
                break;
        }
    }

    /**
     * Texts and the click action are set before the views become visible, so the user never sees
     * stale captions.
     */
    public void showNothingMatchPlaceholder(final FilteringFinishedListener.FilterResult result) {
        // Sets the title, description and button text, along with the button's click action for
        // this result.
        setNothingMatchData(result);

        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the three child views; noDataLayout keeps its visibility, which the progress bar
     * methods control.
     */
    public void hideNothingMatchPlaceholder() {
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

    /**
     * Each text comes from the nav doc's placeholder when that field is set, and from a translated
     * default otherwise. For example, a placeholder with only a title shows that title with the
     * translated description and button caption.
     */
    protected void setNothingMatchData(final FilteringFinishedListener.FilterResult result) {
        // Only the title has a starting value; the switch sets description and button on every
        // branch. For any other result, all three end up empty.
        String defaultTitle = "";
        String defaultDescription;
        String defaultButton;

        switch (result) {
            case NOTHING_MATCH_FILTERS:
                defaultTitle = getTrHelper().translate("list_nav.noresults.title");
                defaultDescription = getTrHelper().translate("list_nav.noresults.subtitle");
                defaultButton = getTrHelper().translate("list_nav.noresults.button");
                break;
            case NOTHING_MATCH_SEARCH:
                defaultTitle = getTrHelper().translate("list_nav.nosearchresults.title");
                defaultDescription = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                defaultButton = getTrHelper().translate("list_nav.nosearchresults.button");
                break;
            default:
                defaultDescription = "";
                defaultButton = "";
                break;
        }

        // A nav doc without a placeholder gives null, and then all three defaults are used.
        NoDataPlaceholder placeholderData = this.getNavDoc().getNothingMatchPlaceholder();

        // Each field is chosen separately, so a placeholder may override only some of the three
        // texts.
        String title = placeholderData != null && placeholderData.getTitle() != null ?
                placeholderData.getTitle() : defaultTitle;

        sessionsListViewHolder.noDataTitle.setText(title);

        String description = placeholderData != null && placeholderData.getDescription() != null ?
                placeholderData.getDescription() : defaultDescription;

        sessionsListViewHolder.noDataDescription.setText(description);

        String button = placeholderData != null && placeholderData.getButtonCaption() != null ?
                placeholderData.getButtonCaption() : defaultButton;

        sessionsListViewHolder.noDataButton.setText(button);

        // The result is captured, so the button sends a different broadcast depending on which
        // placeholder it belongs to.
        sessionsListViewHolder.noDataButton.setOnClickListener(view -> {
            Context appContext = MainApplication.instance;
            // Hides the placeholder right away, before any new filtering result arrives.
            hideNothingMatchPlaceholder();

            // The action is the nav doc's id followed by a fixed suffix. For id "abc", it is
            // "abcdoc_of_filters_with_choices", and a receiver must listen for exactly that
            // string.
            if (result == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(getNavDoc().getId() +
                        "doc_of_filters_with_choices"));
            }

            if (result == FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH) {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(getNavDoc().getId() +
                        "clear_search_broadcast"));
            }
        });
    }

    /**
     * Does nothing until onCreateView has built the adapter. Before that, the text has to come
     * through newInstance.
     */
    public void search(String searchText) {
        // This early return also keeps the holder and handler untouched while they are still null.
        if(sessionsModelAdapter == null)
            return;

        this.searchText = searchText;

        // Shows the spinner before the delayed filtering starts; onFilteringFinished hides it
        // again.
        showProgressBar();

        // The text goes into the filter state at once, even though the filtering run itself is
        // delayed.
        sessionsModelAdapter.getFilter().setSearchText(searchText);

        // Dropping any pending message 0 means only the last call within 500 ms triggers
        // filtering. For example, calls at 0, 200 and 400 ms start a single run at about 900 ms.
        searchHandler.removeMessages(0);
        // The message carries the search text as its object, and handleMessage hands it to the
        // filter.
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, searchText), 500);
    }

    /**
     * Unlike search, this does not show the progress bar and does not wait. Filtering starts on
     * the next loop of the handler's looper.
     */
    public void filter(FiltersDocument filtersDocument) {
        FilterableModelAdapter sessionsModelAdapter = this.sessionsModelAdapter;

        if(sessionsModelAdapter == null)
            return;

        // Stored so the filters survive in the fragment; onCreateView only reapplies this field
        // when the view is first built.
        this.filtersDocument = filtersDocument;

        // A null document is passed on as is.
        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);

        // Cancels a pending delayed search run, so the immediate run below replaces it.
        searchHandler.removeMessages(0);
        // The null message object reaches the filter through handleMessage as null text. The
        // search text already set on the filter stays in its state.
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);
    }

    /**
     * Acts only when the spinner is GONE. It then hides the list and the no-data layout and shows
     * an indeterminate spinner, so repeated calls while loading change nothing.
     */
    private void showProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null) {
            // A spinner that is INVISIBLE is neither GONE nor VISIBLE, so neither this method nor
            // hideProgressBar changes it.
            if(sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE) {
                sessionsListViewHolder.listView.setVisibility(View.GONE);
                sessionsListViewHolder.noDataLayout.setVisibility(View.GONE);

                sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
                sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The reverse of showProgressBar, applied only when the spinner is VISIBLE.
     */
    private void hideProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null) {
            // The no-data layout is shown again, but its title, description and button keep the
            // visibility that the placeholder methods last set.
            if(sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
                sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
                sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);

                sessionsListViewHolder.listView.setVisibility(View.VISIBLE);
                // The no-data layout can be visible with all three children GONE, which shows
                // nothing when there are results.
                sessionsListViewHolder.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // decodes an obfuscated name from classNameTable into out[0]
    private static void decodeToArray(short lengthKey, short valueKey, int offset, Object[] out) {
        // The output length is lengthKey * 7 + 16; for example, a lengthKey of 2 gives 30 bytes. A
        // lengthKey below -2 gives a negative size, and new byte[] then throws
        // NegativeArraySizeException.
        int size = lengthKey * 7 + 16;
        // The first table byte read is at offset + 5, because the loop increments index before
        // each read.
        int index = offset + 4;
        byte[] table = classNameTable;
        // The first output byte is valueKey + 97, narrowed to a byte. Every later byte is the
        // previous value minus the next table entry minus 4.
        int value = valueKey + 97;
        byte[] buf = new byte[size];
        int pos = -1;
        int last = size - 1;
        // With a null table, the first value is derived from the index instead. The loop still
        // reads the table for every byte after the first.
        if (table == null) {
            value = index - value - 4;
            pos = -1;
        }
        // Writes one byte per pass and returns as soon as the last slot is filled, so a size of 1
        // reads nothing from the table.
        while (true) {
            pos++;
            buf[pos] = (byte) value;
            if (pos == last) {
                // This String constructor takes a high byte; 0 makes each char equal to its byte
                // read as 0 to 255.
                out[0] = new String(buf, 0);
                return;
            }
            index++;
            // int arithmetic keeps going past the byte range; only the cast when storing narrows
            // each value.
            value = value - table[index] - 4;
        }
    }

    // decodes a scrambled char array (shift, rotation and optional reversal) into out[0]
    private static void unscrambleString(char[] src, boolean flip, int key1, int length, int key2, Object[] out) {
        // Works in three steps: add key1 and subtract a charKey-derived amount from every char,
        // rotate left by key2 when it is positive, then reverse when flip is set. src must hold at
        // least length chars.
        DecoderState scrambler = new DecoderState();
        char[] buf = new char[length];
        scrambler.index = 0;

        while(scrambler.index < length) {
            // DecoderState just holds the loop index and the current char, so the method keeps no
            // state between calls.
            scrambler.current = src[scrambler.index];
            buf[scrambler.index] = (char)(scrambler.current + key1);
            // charKey is widened to long before the XOR, and the cast keeps the low 32 bits. char
            // arithmetic wraps around at 65536.
            buf[scrambler.index] -= (int) (0xFC0CC61A2352D229L ^ SessionsListFragment.charKey);
            ++scrambler.index;
        }

        // Rotates left by key2. For example, with length 5 and key2 2, "abcde" becomes "cdeab". A
        // key2 larger than length makes System.arraycopy throw IndexOutOfBoundsException.
        if (key2 > 0) {
            scrambler.shift = key2;
            char[] buf2 = new char[length];
            System.arraycopy(buf, 0, buf2, 0, length);
            // The copy in buf2 is needed because both moves read positions that the other move
            // overwrites in buf.
            System.arraycopy(buf2, 0, buf, length - scrambler.shift, scrambler.shift);
            System.arraycopy(buf2, 0 + scrambler.shift, buf, 0, length - scrambler.shift);
        }

        // The reversal comes after the rotation, so the two steps do not commute. Reversing
        // "cdeab" gives "baedc".
        if (flip) {
            char[] buf2 = new char[length];
            for(scrambler.index = 0; scrambler.index < length; ++scrambler.index) {
                buf2[scrambler.index] = buf[length - scrambler.index - 1];
            }

            buf = buf2;
        }
        // The result is returned through out[0], the single-slot out parameter the callers read
        // back.
        out[0] = new String(buf);
    }

    // decodes an obfuscated field or method name from nameTable
    private static String decodeName(short length, byte key1, byte key2) {
        // The output length is 33 - length; for example, length 30 gives 3 bytes. A length above
        // 33 makes the size negative and throws NegativeArraySizeException.
        int size = 33 - length;
        // The first byte is 119 - key2. Each later byte is the previous one plus the next
        // nameTable entry plus 2.
        int value = 119 - key2;
        // The first table entry is read at key1 + 5, because idx is incremented before each
        // addition.
        int idx = key1 + 4;
        byte[] key = SessionsListFragment.nameTable;
        byte[] buf = new byte[size];
        int last = size - 1;
        int pos = 0;

        // A null table changes only the starting value; every byte after the first still reads the
        // table.
        if(key == null) {
            value = idx + last + 2;
        }

        // Returns right after writing the last slot, so a 1-byte result reads no table entry.
        while(true) {
            ++idx;
            buf[pos] = ((byte) value);
            if(pos == last) {
                return new String(buf, 0);
            }

            ++pos;
            // The sum is kept in an int and only narrowed when stored, so the running value keeps
            // its full range from byte to byte.
            value = value + key[idx] + 2;
        }
    }

    // decodes an obfuscated string from stringTable
    private static String decodeString(short lengthKey, int offsetKey, short valueKey) {
        // The first output byte is 119 - valueKey * 8, narrowed to a byte.
        int first = 119 - valueKey * 8;
        byte[] table = SessionsListFragment.stringTable;
        // The output length is 37 - lengthKey * 32, so lengthKey 0 gives 37 bytes and lengthKey 1
        // gives 5; lengthKey 2 or more makes the size negative. The first table index is offsetKey
        // * 36 + 4.
        int size = 37 - lengthKey * 32;
        int idx = offsetKey * 36 + 4;
        byte[] buf = new byte[size];
        int running = size;
        decode: {
            int delta;
            int pos;
            int end;
            // With a null table, the decrement starts from idx and the running value from the
            // size. The first byte is not set to first on that branch.
            if (table == null) {
                delta = idx;
                pos = 0;
                end = size;
            } else {
                // With a table, byte 0 is first, and byte k is first minus the sum of the k table
                // entries starting at idx. A size of 1 returns right after this byte.
                buf[0] = (byte) first;
                pos = 1;
                if (pos == size) {
                    break decode;
                }
                delta = table[idx];
                end = size;
                running = first;
            }
            while (true) {
                idx++;
                int at = pos;
                // Each byte subtracts the delta read on the previous pass, then the next delta is
                // read one index further on.
                running += -delta;
                pos = at + 1;
                buf[at] = (byte) running;
                if (pos == end) {
                    break;
                }
                delta = table[idx];
            }
        }

        // High byte 0 turns each byte into a char from 0 to 255, as in decodeToArray.
        return new String(buf, 0);
    }

    /**
     * Called only from the static initializer, so charKey is set once before unscrambleString can
     * use it.
     */
    static void initCharKey() {
        charKey = 592630364;
    }

    /**
     * The unchecked cast is erased at run time, so the Throwable passed in is thrown as it is,
     * checked or not. The declared RuntimeException is never returned; it lets callers write
     * "throw rethrow(t)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Always throws, so no code after a call to this method is reachable.
        throw (T) t;
    }
}
