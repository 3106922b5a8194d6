/*
 * Shows a dialog that lists the legal requirements passed under LEGAL_REQUIREMENTS_ARG, one check
 * box each, with a Cancel/OK bar appended below them. Check box clicks come back through
 * onPolicyCheckBoxClicked, which enables OK only while every requirement is accepted. OK stores
 * the accepted ids through the legal requirements manager, calls the listener handed to
 * newInstance and dismisses. Before that setup, onCreate runs a series of reflective state checks
 * whose class, field and method names are rebuilt at run time by private decoders from the static
 * tables. Every Throwable that escapes onCreate, checked or not, leaves through rethrow unchanged.
 */
package com.prirero.android.legalrequirements.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import o.DecoderState;
import o.ClassResolver;
import o.ServiceLocator;
import o.TrHelper;
import shared.IntegrityReport;
import o.ViewNameProvider;

/**
 * Acts as the check box listener for the policy views it asks PrireRoPolicyCreator to build, so
 * the creator calls back into this fragment on each click.
 */
public class EventPolicyDialog extends DialogFragment implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener,
        ViewNameProvider {

    /**
     * Argument key read in onCreate, whose value must be a Serializable ArrayList of
     * LegalRequirement. newInstance does not set it, so the caller adds it with setArguments
     * before showing the dialog.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    /**
     * Starts empty and is replaced in onCreate when arguments exist. getSerializable yields null
     * when the key is absent, which is why hasPrireRoPolicies tests for null.
     */
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    /**
     * Assigned only by createPrireRoPolicyViewIfNecessary, and only when at least one requirement
     * exists. onCreateView adds the bottom bar into it and then puts it into the scroll view.
     */
    private LinearLayout prireRoPolicyLayout;
    /**
     * Obtained once per instance when the fragment is constructed, and used for the error message
     * shown when OK is pressed before every requirement is accepted.
     */
    private final TrHelper trHelper = ServiceLocator.translations();

    /**
     * Both buttons come from initBottomBar, so initListeners and the check box callback depend on
     * onCreateView having inflated the bar first.
     */
    private Button cancelButton;
    private Button okButton;
    /**
     * Set by newInstance and cleared in onDestroy. It is not kept in any Bundle, so an instance
     * the system re-creates holds null here.
     */
    private PolicyDialogListener policyDialogListener;
    /**
     * Read by decryptString at fixed indexes. Its length also gates the whole reflective sequence
     * in onCreate.
     */
    public static final byte[] encodedBytesA;
    /**
     * Only masked forms of keyB reach the decoders, as key or seed arguments to decryptString, and
     * the masked value is then cast to byte.
     */
    public static final int keyB;
    /**
     * Read only by decryptStringD and by the fifth stage when it builds a class name and a method
     * name.
     */
    public static final byte[] bytesD = {};
    public static final int seedE;
    /**
     * Source table for decodeInto. The stages also read its bytes 2, 25, 32 and 35 as start and
     * key arguments.
     */
    private static byte[] readBytes;
    public static final int readKey;
    /**
     * Together with useChars, this chooses which code array decodeChars reads: byteCodes when
     * useBytes is true, else charCodes when useChars is true, else intCodes.
     */
    private static boolean useBytes;
    /**
     * Only decodeChars reads it, and only through a copy in which each char is first XORed with a
     * 64-bit constant.
     */
    private static char[] charTable;
    private static boolean useChars;
    /**
     * XORed with that same constant in decodeChars. The low 32 bits of the result are subtracted
     * from every table entry that is looked up.
     */
    private static int charShift;

    static {
        // All of these are assigned once, at class initialization. The arrays are empty, so any
        // index into them throws ArrayIndexOutOfBoundsException, and code that indexes them can
        // only complete behind a length check.
        seedE = 94;
        encodedBytesA = new byte[]{};
        keyB = 216;
        readBytes = new byte[]{};
        readKey = 93;
        useBytes = true;
        charTable = new char[]{};
        useChars = true;
        charShift = -1125217538;
    }

    /**
     * Called at most once per OK press, only after every requirement is accepted and the accepted
     * ids are stored, and before the dialog dismisses itself.
     */
    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }

    /**
     * Creates the fragment and sets its listener through a private setter. It sets no arguments,
     * so without a later setArguments carrying LEGAL_REQUIREMENTS_ARG the requirement list keeps
     * its empty default.
     */
    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog eventPolicyDialog = new EventPolicyDialog();
        eventPolicyDialog.setPolicyDialogListener(policyDialogListener);
        return eventPolicyDialog;
    }

    /**
     * Also called with null from onDestroy, so the fragment holds no reference to the caller once
     * it is destroyed.
     */
    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps the whole method so that checked exceptions from reflection, and the unwrapped
        // causes rethrown below, reach the caller through rethrow without being declared.
        try {
            if (encodedBytesA.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Decodes the class name and method name of a time source. Each stage calls it as a
            // static no-argument method and reads the result as a Long. Both names are decoded
            // once here and reused by all five stages.
            byte[] classNameCodes = {};
            // decodeChars adds this offset to each byte code, so the offset selects the region of
            // the decoded char table that the codes index.
            int classNameOffset = 126 - ImageFormat.getBitsPerPixel(0);
            Object[] classNameResult = new Object[1];
            decodeChars(classNameCodes, classNameOffset, null, null, classNameResult);
            String timeSourceClass = (String) classNameResult[0];
            byte[] methodNameCodes = {};
            int methodNameOffset = (byte) KeyEvent.getModifierMetaStateMask() + 128;
            Object[] methodNameResult = new Object[1];
            decodeChars(methodNameCodes, methodNameOffset, null, null, methodNameResult);
            String timeSourceMethod = (String) methodNameResult[0];

            // Reflective state checks: each stage reuses or refreshes a stored state and
            // reacts when its two stored values differ.
            Object[] firstState;
            // The labeled blocks steer the flow. Breaking out of firstRefresh lands on the refresh
            // code that follows it. Breaking out of firstLoaded reuses the stored state and skips
            // that refresh code.
            firstLoaded: {
                firstRefresh: {
                    try {
                        // Reads a stored timestamp from a static long field of a resolved class. A
                        // value of -1 means nothing is stored yet and forces a refresh.
                        Class holder = (Class) ClassResolver.resolve((char) (6330
                                - (android.os.Process.myTid() >> 22)), 3 - Color.alpha(0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 63);
                        byte key = (byte) encodedBytesA[9];
                        long timestamp = holder.getField(decryptString(key, (byte) (key | 0x53),
                                (byte) encodedBytesA[62])).getLong(null);
                        if (timestamp == -1L) {
                            break firstRefresh;
                        }
                        // A stored timestamp more than 1884 units behind the time source's current
                        // value counts as stale and also forces a refresh. The later stages run
                        // the same test with 1904, 1980, 2043 and 2044.
                        if (timestamp + 1884L < ((Long) Class.forName(timeSourceClass)
                                .getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception exception) {
                        // Any failure while reading the timestamp or calling the time source
                        // becomes a plain RuntimeException, without the original exception as its
                        // cause.
                        throw new RuntimeException();
                    }
                    // The timestamp is still fresh, so the stored state array is read from another
                    // static field and reused as it is.
                    Class holder = (Class) ClassResolver.resolve((char) (6329
                            - TextUtils.indexOf("", '0', 0, 0)), 3 - TextUtils.getOffsetAfter("", 0),
                            KeyEvent.getDeadChar(0, 0) + 63);
                    byte key = (byte) 27;
                    firstState = (Object[]) holder.getField(decryptString(key, (byte) (key + 3),
                            (byte) encodedBytesA[9])).get(null);
                    break firstLoaded;
                }
                // Refresh path: a no-argument instance of a resolved class is created and passed
                // to a static method that returns the expected value for this stage.
                Object checker;
                try {
                    checker = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getLongPressTimeout()
                            >> 16) + 50165), 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            129 - TextUtils.indexOf("", '0'))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable throwable) {
                    // Reflective calls wrap failures in InvocationTargetException. Rethrowing the
                    // cause, when there is one, surfaces the exception the invoked code itself
                    // threw.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    checkValue = (Integer) ((Class) ClassResolver.resolve((char) (6330
                            - (ViewConfiguration.getEdgeSlop() >> 16)),
                            3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            62 - TextUtils.lastIndexOf("", '0', 0, 0)))
                            .getMethod(decryptString((byte) encodedBytesA[34], (byte) (keyB & 0x174),
                                    (byte) encodedBytesA[7]),
                                    (Class) ClassResolver.resolve((char) (Color.argb(0, 0, 0, 0) + 32695),
                                            24 - Drawable.resolveOpacity(0, 0), 66 - View.resolveSizeAndState(0, 0, 0)))
                            .invoke(null, checkArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                // The state is a pair of one-element int arrays. Index 0 holds the actual value,
                // set to 0 here, and index 1 holds the expected value returned by the check call.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checkValue;
                Class holder = (Class) ClassResolver.resolve((char) ((android.os.Process.myPid() >> 22)
                        + 6330), (KeyEvent.getMaxKeyCode() >> 16) + 3, TextUtils.indexOf("", '0', 0, 0) + 64);
                byte key = (byte) 27;
                // The new state and the current time are written back to the static fields read
                // above, so a repeat call within the freshness window reuses them instead of
                // recomputing.
                holder.getField(decryptString(key, (byte) (key + 3), (byte) encodedBytesA[9])).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null))
                            .longValue();
                } catch (Exception exception) {
                    throw new RuntimeException();
                }
                // Field.set unboxes this Long into the long field that the freshness test reads
                // with getLong.
                Long timestamp = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                        >> 16) + 6330), 3 - Color.blue(0), 63 - View.combineMeasuredStates(0, 0));
                byte[] table = encodedBytesA;
                byte timeKey = (byte) table[9];
                timeHolder.getField(decryptString(timeKey, (byte) (timeKey | 0x53), (byte) table[62]))
                        .set(null, timestamp);
            }
            // Compares the pair. Example: a check value of 0 matches the stored 0 and nothing
            // happens, while a check value of 7 against 0 leads to an IntegrityReport built with
            // 7, 0 and 4096.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                new IntegrityReport(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }

            // The whole second stage can be skipped: breaking out of secondCheck leaves it before
            // any comparison is made.
            secondCheck: {
                Object[] secondState;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            // Same freshness test as the first stage, against this stage's own
                            // timestamp field and a 1904 window.
                            Class holder = (Class) ClassResolver.resolve((char) Color.green(0),
                                    16 - (android.os.Process.myPid() >> 22), 90 - TextUtils.getCapsMode("", 0, 0));
                            byte key = (byte) encodedBytesA[6];
                            byte seed = (byte) encodedBytesA[102];
                            long timestamp = holder.getField(decryptString(key, seed, (byte) (seed | 0x14)))
                                    .getLong(null);
                            if (timestamp == -1L) {
                                break secondRefresh;
                            }
                            if (timestamp + 1904L < ((Long) Class.forName(timeSourceClass)
                                    .getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception exception) {
                            throw new RuntimeException();
                        }
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class holder = (Class) ClassResolver.resolve((char) (fraction > 0.0F ? 1
                                : fraction == 0.0F ? 0 : -1),
                                16 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                90 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                        byte key = (byte) 27;
                        secondState = (Object[]) holder.getField(decryptString(key, (byte) (key + 3),
                                (byte) encodedBytesA[9])).get(null);
                        break secondLoaded;
                    }
                    // Refresh path: a static no-argument method of a decoded class supplies a
                    // Context, which is narrowed to the application context. If no Context is
                    // available, the stage ends through break secondCheck.
                    byte[] contextClassCodes = {};
                    int contextClassOffset = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassCodes, contextClassOffset, null, null, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    byte[] contextMethodCodes = {};
                    int contextMethodOffset = (byte) KeyEvent.getModifierMetaStateMask() + 128;
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodCodes, contextMethodOffset, null, null, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Nothing has been stored when the stage leaves here, so a stale or
                        // missing timestamp also sends the next run down the refresh path.
                        break secondCheck;
                    }
                    int objectCode;
                    // Asks a static method of a decoded class for an int derived from this
                    // fragment. The class name and method name come from decodeInto, with start 37
                    // and bytes of readBytes as keys.
                    try {
                        Object[] codeArgs = {this};
                        byte sizeKey = (byte) readBytes[2];
                        byte valueKey = (byte) readBytes[25];
                        Object[] classNameOut = new Object[1];
                        decodeInto((short) 37, sizeKey, valueKey, classNameOut);
                        Class<?> codeSource = Class.forName((String) classNameOut[0]);
                        byte methodStart = (byte) readBytes[35];
                        byte methodSizeKey = (byte) readBytes[2];
                        Object[] methodNameOut = new Object[1];
                        decodeInto(methodStart, methodSizeKey, (byte) methodSizeKey, methodNameOut);
                        // getMethod matches parameter types exactly, so the looked-up method must
                        // declare a single Object parameter.
                        objectCode = ((Integer) codeSource.getMethod((String) methodNameOut[0], Object.class)
                                .invoke(null, codeArgs)).intValue();
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    try {
                        // The state for this stage comes from a static method that takes the
                        // application Context and that int. The argument order must match the
                        // Context, int signature looked up below.
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = objectCode;
                        stateArgs[0] = context;
                        Class holder = (Class) ClassResolver.resolve((char) (android.os.Process.myTid()
                                >> 22), (byte) KeyEvent.getModifierMetaStateMask() + 17,
                                89 - TextUtils.lastIndexOf("", '0', 0));
                        byte key = (byte) encodedBytesA[6];
                        byte seed = (byte) encodedBytesA[102];
                        secondState = (Object[]) holder.getMethod(decryptString(key, seed, (byte) (seed | 0x14)),
                                Context.class, int.class).invoke(null, stateArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    char holderCode = (char) TextUtils.getOffsetBefore("", 0);
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class stateHolder = (Class) ClassResolver.resolve(holderCode,
                            16 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 90);
                    // The field name here is decoded with the same arguments the first stage uses
                    // for its state field.
                    byte stateKey = (byte) 27;
                    stateHolder.getField(decryptString(stateKey, (byte) (stateKey + 3), (byte) encodedBytesA[9]))
                            .set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null))
                                .longValue();
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeHolder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop()
                            >> 16), ImageFormat.getBitsPerPixel(0) + 17, 90 - (ViewConfiguration.getTapTimeout() >> 16));
                    byte[] table = encodedBytesA;
                    byte timeKey = (byte) table[6];
                    byte timeSeed = (byte) table[102];
                    timeHolder.getField(decryptString(timeKey, timeSeed, (byte) (timeSeed | 0x14))).set(null, timestamp);
                }
                // A mismatch leads to an IntegrityReport built with the actual value, the expected
                // value and 512.
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityReport(secondActual, secondExpected, 512);
                    int[] values = new int[secondActual];
                    int lastIndex = secondActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[secondActual * lastIndex % 2 - 1], 1).show();
                }
            }

            // The third stage has the same shape as the second, with a 1980 window and its own
            // timestamp field. It also ends early when no Context is found.
            thirdCheck: {
                Object[] thirdState;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            float minVolume = AudioTrack.getMinVolume();
                            Class holder = (Class) ClassResolver.resolve((char) (fraction > 0.0F
                                    ? 1 : fraction == 0.0F ? 0 : -1),
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 16,
                                    90 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            byte key = (byte) encodedBytesA[107];
                            long timestamp = holder.getField(decryptString(key, (byte) (key | 0x25),
                                    (byte) (keyB & 0x2e))).getLong(null);
                            if (timestamp == -1L) {
                                break thirdRefresh;
                            }
                            if (timestamp + 1980L < ((Long) Class.forName(timeSourceClass)
                                    .getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception exception) {
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve((char) (android.os.Process.getGidForName("")
                                + 1), AndroidCharacter.getMirror('0') - 32, 90 - Color.blue(0));
                        byte[] table = encodedBytesA;
                        thirdState = (Object[]) holder.getField(decryptString((byte) table[34], (byte) (keyB & 0x174),
                                (byte) table[7])).get(null);
                        break thirdLoaded;
                    }
                    byte[] contextClassCodes = {};
                    int contextClassOffset = TextUtils.indexOf("", "", 0) + 127;
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassCodes, contextClassOffset, null, null, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    byte[] contextMethodCodes = {};
                    int contextMethodOffset = TextUtils.indexOf("", '0') + 128;
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodCodes, contextMethodOffset, null, null, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int objectCode;
                    try {
                        Object[] codeArgs = {this};
                        byte sizeKey = (byte) readBytes[2];
                        byte valueKey = (byte) readBytes[25];
                        Object[] classNameOut = new Object[1];
                        decodeInto((short) 37, sizeKey, valueKey, classNameOut);
                        Class<?> codeSource = Class.forName((String) classNameOut[0]);
                        byte methodStart = (byte) readBytes[35];
                        byte methodSizeKey = (byte) readBytes[2];
                        Object[] methodNameOut = new Object[1];
                        decodeInto(methodStart, methodSizeKey, (byte) methodSizeKey, methodNameOut);
                        objectCode = ((Integer) codeSource.getMethod((String) methodNameOut[0], Object.class)
                                .invoke(null, codeArgs)).intValue();
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = objectCode;
                        stateArgs[0] = context;
                        // Unlike the second stage, the state method is looked up directly on the
                        // resolved class, and its name is decoded from bytes 34 and 7 of
                        // encodedBytesA.
                        thirdState = (Object[]) ((Class) ClassResolver.resolve((char) View.resolveSizeAndState(0,
                                0, 0), 16 - KeyEvent.keyCodeFromString(""),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 90))
                                .getMethod(decryptString((byte) encodedBytesA[34], (byte) (keyB & 0x174),
                                        (byte) encodedBytesA[7]), Context.class, int.class)
                                .invoke(null, stateArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    Class stateHolder = (Class) ClassResolver.resolve((char) Color.argb(0, 0, 0, 0),
                            16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            90 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                    byte[] table = encodedBytesA;
                    stateHolder.getField(decryptString((byte) table[34], (byte) (keyB & 0x174), (byte) table[7]))
                            .set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null))
                                .longValue();
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Class timeHolder = (Class) ClassResolver.resolve((char) ((threadTime < -1L
                            ? -1 : threadTime == -1L ? 0 : 1) - 1), Color.blue(0) + 16,
                            (ViewConfiguration.getTapTimeout() >> 16) + 90);
                    byte timeKey = (byte) encodedBytesA[107];
                    timeHolder.getField(decryptString(timeKey, (byte) (timeKey | 0x25), (byte) (keyB & 0x2e)))
                            .set(null, timestamp);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                // A mismatch here reports with 4 and then throws a RuntimeException whose message
                // is the actual value. The outer catch passes it on through rethrow, ending
                // onCreate before the dialog setup runs.
                if (thirdActual != thirdExpected) {
                    new IntegrityReport(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }

            // The fourth stage needs no Context: its state method takes only the int derived from
            // this fragment, and its freshness window is 2043.
            Object[] fourthState;
            fourthLoaded: {
                fourthRefresh: {
                    try {
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class holder = (Class) ClassResolver.resolve((char) ((maxVolume > 0.0F ? 1
                                : maxVolume == 0.0F ? 0 : -1) - 1), 16 - TextUtils.indexOf("", ""),
                                90 - ExpandableListView.getPackedPositionGroup(0L));
                        byte key = (byte) encodedBytesA[9];
                        long timestamp = holder.getField(decryptString(key, (byte) (key | 0x53),
                                (byte) encodedBytesA[62])).getLong(null);
                        if (timestamp == -1L) {
                            break fourthRefresh;
                        }
                        if (timestamp + 2043L < ((Long) Class.forName(timeSourceClass)
                                .getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    // Reused state for this stage lives in a field whose name is decoded from
                    // bytes 106 and 9 of encodedBytesA, the same arguments used when the refreshed
                    // state is stored below.
                    char holderCode = (char) TextUtils.getOffsetAfter("", 0);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holder = (Class) ClassResolver.resolve(holderCode,
                            (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 15,
                            91 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    byte[] table = encodedBytesA;
                    byte key = (byte) table[106];
                    byte seed = (byte) table[9];
                    fourthState = (Object[]) holder.getField(decryptString(key, seed, (byte) seed)).get(null);
                    break fourthLoaded;
                }
                int objectCode;
                try {
                    Object[] codeArgs = {this};
                    byte sizeKey = (byte) readBytes[2];
                    byte valueKey = (byte) readBytes[25];
                    Object[] classNameOut = new Object[1];
                    decodeInto((short) 37, sizeKey, valueKey, classNameOut);
                    Class<?> codeSource = Class.forName((String) classNameOut[0]);
                    byte methodStart = (byte) readBytes[35];
                    byte methodSizeKey = (byte) readBytes[2];
                    Object[] methodNameOut = new Object[1];
                    decodeInto(methodStart, methodSizeKey, (byte) methodSizeKey, methodNameOut);
                    objectCode = ((Integer) codeSource.getMethod((String) methodNameOut[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                try {
                    Object[] stateArgs = {objectCode};
                    Class holder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getTouchSlop()
                            >> 8), TextUtils.indexOf("", '0', 0, 0) + 17,
                            90 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    byte key = (byte) encodedBytesA[6];
                    byte seed = (byte) encodedBytesA[102];
                    fourthState = (Object[]) holder.getMethod(decryptString(key, seed, (byte) (seed | 0x14)), int.class)
                            .invoke(null, stateArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                Class stateHolder = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0) + 1),
                        16 - TextUtils.getOffsetAfter("", 0), TextUtils.indexOf("", "", 0) + 90);
                byte[] table = encodedBytesA;
                byte stateKey = (byte) table[106];
                byte stateSeed = (byte) table[9];
                stateHolder.getField(decryptString(stateKey, stateSeed, (byte) stateSeed)).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null))
                            .longValue();
                } catch (Exception exception) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0) + 1),
                        16 - (android.os.Process.myPid() >> 22), 90 - Color.alpha(0));
                byte[] timeTable = encodedBytesA;
                byte timeKey = (byte) timeTable[9];
                timeHolder.getField(decryptString(timeKey, (byte) (timeKey | 0x53), (byte) timeTable[62]))
                        .set(null, timestamp);
            }
            // The pair is compared in the same way as in the other stages.
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }

            // The fifth stage uses a 2044 window and, like the second and third stages, is skipped
            // entirely when no Context is available.
            fifthCheck: {
                Object[] fifthState;
                fifthLoaded: {
                    fifthRefresh: {
                        try {
                            char holderCode = (char) (KeyEvent.normalizeMetaState(0) + 64500);
                            int holderLength = 24 - KeyEvent.normalizeMetaState(0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            long timestamp = ((Class) ClassResolver.resolve(holderCode, holderLength,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 105))
                                    .getField(decryptString((byte) encodedBytesA[34], (byte) (keyB & 0x174),
                                            (byte) encodedBytesA[7])).getLong(null);
                            if (timestamp == -1L) {
                                break fifthRefresh;
                            }
                            if (timestamp + 2044L < ((Long) Class.forName(timeSourceClass)
                                    .getDeclaredMethod(timeSourceMethod).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception exception) {
                            throw new RuntimeException();
                        }
                        char holderCode = (char) (KeyEvent.keyCodeFromString("") + 64500);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class holder = (Class) ClassResolver.resolve(holderCode,
                                (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 23,
                                106 - TextUtils.indexOf("", ""));
                        byte[] table = encodedBytesA;
                        byte key = (byte) table[6];
                        byte seed = (byte) table[102];
                        fifthState = (Object[]) holder.getField(decryptString(key, seed, (byte) (seed | 0x14))).get(null);
                        break fifthLoaded;
                    }
                    byte[] contextClassCodes = {};
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int contextClassOffset = 127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassCodes, contextClassOffset, null, null, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    byte[] contextMethodCodes = {};
                    int contextMethodOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 127;
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodCodes, contextMethodOffset, null, null, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int objectCode;
                    try {
                        Object[] codeArgs = {this};
                        byte sizeKey = (byte) readBytes[2];
                        byte valueKey = (byte) readBytes[25];
                        Object[] classNameOut = new Object[1];
                        decodeInto((short) 37, sizeKey, valueKey, classNameOut);
                        Class<?> codeSource = Class.forName((String) classNameOut[0]);
                        byte methodStart = (byte) readBytes[35];
                        byte methodSizeKey = (byte) readBytes[2];
                        Object[] methodNameOut = new Object[1];
                        decodeInto(methodStart, methodSizeKey, (byte) methodSizeKey, methodNameOut);
                        objectCode = ((Integer) codeSource.getMethod((String) methodNameOut[0], Object.class)
                                .invoke(null, codeArgs)).intValue();
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    // The state method is found by name. Its class name and method name come from
                    // decryptStringD, and its first parameter type comes from decodeInto. The
                    // arguments are the Context, the derived int and the constant 4, matching a
                    // signature of that type followed by int and int.
                    try {
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = objectCode;
                        stateArgs[0] = context;
                        Class<?> stateSource = Class.forName(decryptStringD((byte) bytesD[7], (byte) bytesD[15],
                                (byte) bytesD[7]));
                        byte nameKey = (byte) bytesD[27];
                        String stateMethod = decryptStringD(nameKey, (byte) (nameKey | 0x40), (byte) bytesD[27]);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) readBytes[25];
                        byte typeValueKey = (byte) readBytes[32];
                        Object[] typeNameOut = new Object[1];
                        decodeInto(typeStart, (byte) typeStart, typeValueKey, typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) stateSource.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    Class stateHolder = (Class) ClassResolver.resolve((char) (TextUtils.getOffsetAfter("", 0)
                            + 64500), 24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            View.MeasureSpec.getSize(0) + 106);
                    byte[] table = encodedBytesA;
                    byte stateKey = (byte) table[6];
                    byte stateSeed = (byte) table[102];
                    stateHolder.getField(decryptString(stateKey, stateSeed, (byte) (stateSeed | 0x14))).set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null))
                                .longValue();
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    char timeHolderCode = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 64500);
                    int timeHolderLength = 24 - TextUtils.getOffsetAfter("", 0);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class timeHolder = (Class) ClassResolver.resolve(timeHolderCode, timeHolderLength,
                            (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 105);
                    byte[] timeTable = encodedBytesA;
                    timeHolder.getField(decryptString((byte) timeTable[34], (byte) (keyB & 0x174), (byte) timeTable[7]))
                            .set(null, timestamp);
                }
                // On a mismatch, the state array is passed to two static methods found by fixed
                // names on resolved classes, and their results are collected in a list.
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                if (fifthActual != fifthExpected) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        firstReport = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getWindowTouchSlop()
                                >> 8), 36 - KeyEvent.normalizeMetaState(0),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1146))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondReport = ((Class) ClassResolver.resolve((char) ((actionKeyTimeout < 0L ? -1
                                : actionKeyTimeout == 0L ? 0 : 1) - 1), View.getDefaultSize(0, 0) + 36,
                                -16776070 - Color.rgb(0, 0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    reports.add(secondReport);
                    Toast.makeText(null, fifthActual + ((Integer) null).intValue(), 1).show();
                }
            }
            }
            // Ordinary setup starts here, after the checks. The titleless Material light dialog
            // style set next is what onCreateDialog picks up through getTheme.
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
            // Without arguments, the requirement list keeps its empty default.
            if (getArguments() != null) {
                // Unchecked cast: an argument of another Serializable type fails with
                // ClassCastException here, which the outer catch rethrows.
                legalRequirements = (ArrayList<LegalRequirement>) getArguments().getSerializable(LEGAL_REQUIREMENTS_ARG);
            }
            // Stops the dialog from cancelling on back or on a touch outside it. onCreateDialog
            // still lets back close the dialog through its own onBackPressed.
            setCancelable(false);
            // The listener is the caller's and no saved state keeps it: a dialog that a rotation
            // restores could not answer its OK, so it closes, and the caller's own step asks again.
            if (savedInstanceState != null) {
                dismiss();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is routed to dismiss rather than cancel, so the dialog closes without storing
        // anything or calling the listener, even though setCancelable(false) is in force.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without being attached; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.dialog_eventpolicy, container, false);

        // The policy layout must exist before the bar is added to it, and it is built only when
        // requirements exist.
        createPrireRoPolicyViewIfNecessary();
        ScrollView scrollView = view.findViewById(R.id.policy_container);

        View bottomBar = initBottomBar();
        // The bar goes inside the policy layout rather than the scroll view, because a ScrollView
        // hosts a single direct child, and that child is the policy layout added next.
        prireRoPolicyLayout.addView(bottomBar);
        scrollView.addView(prireRoPolicyLayout);

        // Must come after initBottomBar, which assigns the two buttons these listeners attach to.
        initListeners();
        return view;
    }

    private void initListeners() {
        // Cancel only dismisses: no ids are stored and the listener is not called.
        cancelButton.setOnClickListener(v -> dismiss());

        okButton.setOnClickListener(v -> {
            // Acceptance is checked again on each click, so while any requirement is still
            // unchecked, OK only shows the translated error, whatever the button's enabled state.
            if (areAllPrireRoPolicesAccepted()) {
                storeEventLegalRequirementsAcceptedIds();
                // The ids are stored before the listener runs, so the store call has already been
                // made by the time the listener is notified.
                policyDialogListener.onAllPoliciesAccepted();
                dismiss();
            } else {
                Toast.makeText(getActivity(), trHelper.translate("login.legal_requirements.error"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // Collects the ids of accepted requirements in list order. The HashSet passed on drops
        // duplicates, so ids a, b, a are stored as the two ids a and b.
        List<String> acceptedRequirementsIds = legalRequirements.stream()
                .filter(requirement -> requirement.isAccepted)
                .map(requirement -> requirement.id)
                .collect(Collectors.toList());

        ServiceLocator.legalRequirementsManager().storeEventLegalRequirementsAcceptedIds(new HashSet<>(acceptedRequirementsIds));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            // The host activity must be a PrireRoActivity, or this cast throws ClassCastException.
            // This fragment is passed to the creator as the check box listener.
            prireRoPolicyLayout = (LinearLayout) new PrireRoPolicyCreator((PrireRoActivity) getActivity(), this)
                    .createPrireRoPolicyView(legalRequirements);
        }
    }

    private View initBottomBar() {
        // Inflated with no parent, so the bar's root layout attributes are not applied. When the
        // bar is added to the policy layout, it takes that layout's default layout params.
        View view = getLayoutInflater().inflate(R.layout.view_accept_policy_bottom_bar, null);
        cancelButton = view.findViewById(R.id.cancel_button);
        okButton = view.findViewById(R.id.ok_button);
        return view;
    }

    private boolean hasPrireRoPolicies() {
        // Returns false both for a null list, which getSerializable gives when the key is missing,
        // and for an empty one.
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        // OK is enabled only while every requirement is accepted. Example: with three requirements
        // and two checked, it stays disabled; checking the third enables it, and unchecking any
        // one disables it again.
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        // Starts true, so an empty list counts as all accepted. Once one requirement is false, the
        // && short-circuits and the remaining isAccepted values are not read, but the loop still
        // runs to the end.
        boolean areAllLegalRequirementsAccepted = true;

        for (LegalRequirement legalRequirement : legalRequirements) {
            areAllLegalRequirementsAccepted = areAllLegalRequirementsAccepted && legalRequirement.isAccepted;
        }
        return areAllLegalRequirementsAccepted;
    }

    @Override
    public void onDestroy() {
        // Drops the listener so that the destroyed fragment no longer refers to the caller.
        setPolicyDialogListener(null);
        super.onDestroy();
    }

    private static void decodeChars(byte[] byteCodes, int offset, char[] charCodes, int[] intCodes, Object[] result) {
        // DecoderState carries only the loop length and the loop index.
        DecoderState state = new DecoderState();
        // The static table is not modified here. Each call builds a decoded copy by XORing each
        // char with the 64-bit constant, and only the low 16 bits survive the cast back to char.
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decodedTable = new char[length];
            for (int i = 0; i < length; i++) {
                decodedTable[i] = (char) (int) (table[i] ^ 0x2151ec62bcee8a8aL);
            }
            table = decodedTable;
        }
        // The same constant XORed with charShift and truncated to int gives the amount subtracted
        // from each looked-up entry.
        int shift = (int) (0x2151ec62bcee8a8aL ^ charShift);
        // Codes are read from last to first, so output position i uses code length-1-i and the
        // output is reversed against the code order. With byte codes the offset is added to each
        // code to form the table index; the char and int variants subtract it.
        if (useBytes) {
            state.length = byteCodes.length;
            char[] decoded = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                decoded[state.index] = (char) (table[byteCodes[state.length - 1 - state.index] + offset] - shift);
                state.index++;
            }
            // An empty code array gives an empty string without touching the table.
            result[0] = new String(decoded);
            return;
        }
        if (useChars) {
            state.length = charCodes.length;
            char[] decoded = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                decoded[state.index] = (char) (table[charCodes[state.length - 1 - state.index] - offset] - shift);
                state.index++;
            }
            result[0] = new String(decoded);
            return;
        }
        state.length = intCodes.length;
        char[] decoded = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            decoded[state.index] = (char) (table[intCodes[state.length - 1 - state.index] - offset] - shift);
            state.index++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Builds a string of length+4 chars. The first byte is seed+65, and each next byte adds the
     * next table entry plus 2, starting from index 87-offset, with every sum cut to a byte.
     * Example: length 2 makes 6 bytes and reads table indexes 87-offset through 91-offset.
     */
    private static String decryptString(byte length, short offset, short seed) {
        byte[] table = encodedBytesA;
        int index = 86 - offset;
        int value = seed + 65;
        int size = length + 4;
        byte[] result = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            position = -1;
            value = value + last + 2;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte b
                // becomes the char b & 0xFF, a value from 0 to 255.
                return new String(result, 0);
            }
            index++;
            value = value + table[index] + 2;
        }
    }

    /**
     * Produces 67-36*sizeKey chars: sizeKey 1 gives 31, while sizeKey 2 gives a negative size and
     * a NegativeArraySizeException. The first byte is 107-42*seed, and each next byte subtracts
     * the next table entry plus 3, with the first table read at offset+5.
     */
    private static String decryptStringD(short seed, int offset, byte sizeKey) {
        int size = 67 - sizeKey * 36;
        int index = offset + 4;
        byte[] table = bytesD;
        int value = 107 - seed * 42;
        byte[] result = new byte[size];
        int position;
        if (table == null) {
            value = value + -index - 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            index++;
            if (next == size) {
                return new String(result, 0);
            }
            value = value + -table[index] - 3;
            position = next;
        }
    }

    /**
     * Fills rawHash[0] with a string of 23-7*sizeKey chars: sizeKey 2 gives 9, sizeKey 3 gives 2,
     * and sizeKey 4 or more gives a negative size and a NegativeArraySizeException. The first byte
     * is 106-valueKey, and each next byte adds the next table entry minus 4, starting at index
     * start+4; with start 37 the first read is at 41.
     */
    private static void decodeInto(short start, short sizeKey, int valueKey, Object[] rawHash) {
        int index = start + 4;
        int value = 106 - valueKey;
        byte[] table = readBytes;
        int size = 23 - sizeKey * 7;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            value = index + value - 4;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // Uses the same high-byte-zero String conversion as decryptString, so each char
                // lies in 0 to 255.
                rawHash[0] = new String(result, 0);
                return;
            }
            position++;
            value = value + table[index] - 4;
            index++;
        }
    }

    @Override
    public String getViewName() {
        // Returns a fixed name for this screen, as ViewNameProvider requires.
        return "policy-dialog";
    }

    /**
     * Throws t unchanged, checked or not. T is inferred as RuntimeException at the call site and
     * the cast is erased, so no checked exception has to be declared. The RuntimeException return
     * type only lets callers write throw rethrow(t); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
