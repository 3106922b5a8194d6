/*
 * Shows a translated "forgotten password" prompt with OK and Cancel buttons. OK tells the parent
 * ShowLockFragment to send a reset email and then dismisses; Cancel only dismisses. When
 * encodedTable is non-empty, onCreate first runs five staged checks: each reads a timestamp from a
 * static field of a class returned by ClassResolver.resolve, reuses the stored result array while
 * that timestamp is recent, and otherwise recomputes the array by reflection and stores it along
 * with the current time. The field, class and method names used by that reflection are built at
 * run time from the static tables by getSize, decryptString, decryptSecondString and
 * decodeTableString. The view fields are filled in onCreateView and must be set before initText
 * and initListener run.
 */
package com.prirero.android.lock.app.reset;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;
import com.prirero.android.lock.app.show.ShowLockFragment;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecoderState;
import o.MismatchReport;
import o.ServiceLocator;
import o.TrHelper;

/**
 * The instance fields hold the inflated widgets; the static tables and flags feed the private
 * string builders that onCreate uses to name reflected classes, fields and methods.
 */
public class ResetLockDialog extends DialogFragment {
    /**
     * Translation keys handed to TrHelper.translate for the dialog title and body text.
     */
    private static final String FORGOTTEN_PASSWORD_TITLE = "app_lock.label.forgotten_password";
    private static final String FORGOTTEN_PASSWORD_MESSAGE = "app_lock.forgot_password.info";

    /**
     * Null until onCreateView inflates the layout, so initText and initListener may only run after
     * that assignment.
     */
    private TextView messageTextView;
    private Button okButton;
    private Button cancelButton;

    public static final int keyLength = 120;
    /**
     * Source bytes for decryptSecondString; onCreate also reads entries 19 and 20 as that method's
     * arguments.
     */
    public static final byte[] encodedBlob = {};
    public static final int readOffset = 156;
    /**
     * Read by decryptString during its byte loop, and indexed directly by onCreate to get the
     * start, length and offset arguments; its length also decides whether onCreate runs any
     * checks.
     */
    public static final byte[] encodedTable = {};
    public static final int tableSize = 229;
    /**
     * getSize tests useByteTable first, so while it stays true the byte-index path is the only one
     * taken and useCharTable is never consulted.
     */
    private static boolean useByteTable = true;
    private static boolean useCharTable = true;
    /**
     * Raw key characters; getSize XOR-decodes a fresh copy on each call and leaves this array
     * itself unchanged.
     */
    private static char[] charKeys = {};
    /**
     * Read by decodeTableString while it builds bytes, and indexed at entries 7, 25, 32 and 35 by
     * onCreate to get that method's arguments.
     */
    private static byte[] secondTable = {};
    /**
     * Combined with a long constant in getSize to give the value subtracted from every decoded
     * character.
     */
    private static int xorKey = -508674733;

    /**
     * Returns a new dialog with no arguments Bundle, so nothing in this class reads fragment
     * arguments.
     */
    public static ResetLockDialog newInstance() {
        return new ResetLockDialog();
    }

    // Runs a series of cached integrity checks; a check is recomputed when its cached result is missing or too old.
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Every Throwable from the stages, including checked exceptions rethrown from the inner
        // catch blocks, reaches the outer catch and leaves through sneakyThrow, so onCreate needs
        // no throws clause.
        try {
            if (encodedTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // TextUtils.indexOf on an empty string returns -1, so the offset is 127; the
            // time-method offset below is also 127, because Gravity.getAbsoluteGravity(0, 0) is 0.
            int timeClassOffset = TextUtils.indexOf("", '0', 0) + 128;
            byte[] timeClassIndices = {};
            // getSize has no return value and puts its string in out[0], so each call gets its own
            // one-slot array.
            Object[] timeClassOut = new Object[1];
            getSize(null, timeClassOffset, timeClassIndices, null, timeClassOut);
            // Every staleness test and every timestamp write below loads this class, calls its
            // no-argument static method and casts the result to Long.
            String timeClassName = (String) timeClassOut[0];
            int timeMethodOffset = Gravity.getAbsoluteGravity(0, 0) + 127;
            byte[] timeMethodIndices = {};
            Object[] timeMethodOut = new Object[1];
            getSize(null, timeMethodOffset, timeMethodIndices, null, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];
            // Assigned only inside the first stage's staleness read, which runs on every path past
            // this point; later stages reuse it as decryptString's offset when rebuilding the same
            // field name.
            byte timestampKey;
            Object[] firstCheck;
            // Labelled blocks stand in for early exits: breaking out of firstCheckStale falls
            // through to the recompute code, while breaking out of firstCheckDone skips
            // recomputation and keeps the stored array.
            firstCheckDone: {
                firstCheckStale: {
                    try {
                        // Each resolve call gets three arguments built from framework calls that
                        // return fixed values for zero or empty input, plus a sign term. Here
                        // resolveOpacity(0, 0) is 0, so the first argument is 64, and a positive
                        // action-key timeout makes the second 3.
                        int classIndex = Drawable.resolveOpacity(0, 0) + 64;
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class holder = (Class) ClassResolver.resolve(classIndex,
                                (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 2,
                                (char) (View.getDefaultSize(0, 0) + 15222));
                        byte nameStart = (byte) encodedTable[43];
                        byte nameLength = (byte) -encodedTable[33];
                        timestampKey = (byte) 82;
                        // The stored time is a static long; -1 means no result has been stored
                        // yet, which forces a recompute.
                        long checkedAt = holder.getField(decryptString(nameStart, nameLength, timestampKey)).getLong(null);
                        if (checkedAt == -1L) {
                            break firstCheckStale;
                        }
                        // The result counts as stale once more than 1942 units of the reflected
                        // clock have passed. For example, a stored 10000 with a current value of
                        // 11943 recomputes, because 11942 < 11943, but a current value of 11942
                        // keeps the stored array.
                        if (checkedAt + 1942L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break firstCheckStale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure in the staleness test becomes a RuntimeException
                        // with no message and no cause attached.
                        throw new RuntimeException();
                    }
                    // Fresh path: the stored result array is read from a static field on the class
                    // resolved with 64, 3 and 15222 for typical values, because 2 minus
                    // lastIndexOf on an empty string gives 3. The field name comes from
                    // decryptString with 54, encodedTable[11] and 78, the same triple used when
                    // the array is written.
                    firstCheck = (Object[]) ((Class) ClassResolver.resolve(64 - (ViewConfiguration.getScrollBarSize() >> 8),
                            2 - TextUtils.lastIndexOf("", '0'), (char) (15222 - Color.argb(0, 0, 0, 0))))
                            .getField(decryptString((byte) 54, (byte) encodedTable[11], (byte) 78)).get(null);
                    break firstCheckDone;
                }
                // Recompute path: the first step creates a new instance of another resolved class
                // through its no-argument constructor.
                Object instance;
                try {
                    instance = ((Class) ClassResolver.resolve(119 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            View.getDefaultSize(0, 0) + 13, (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0))))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception, so the cause is thrown when
                    // there is one and the caught throwable itself otherwise; either way it
                    // reaches the outer catch.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte nameStart;
                byte nameOffset;
                int checksum;
                try {
                    // The new instance is the only argument to a static method whose int return
                    // value becomes the expected value of this stage.
                    Object[] checksumArgs = {instance};
                    Class holder = (Class) ClassResolver.resolve(Color.green(0) + 64, TextUtils.indexOf("", "", 0, 0) + 3,
                            (char) ((android.os.Process.myPid() >> 22) + 15222));
                    nameStart = (byte) 54;
                    byte nameLength = (byte) encodedTable[11];
                    nameOffset = (byte) 78;
                    checksum = (Integer) holder.getMethod(decryptString(nameStart, nameLength, nameOffset),
                            (Class) ClassResolver.resolve(KeyEvent.keyCodeFromString("") + 67,
                            35 - TextUtils.getOffsetAfter("", 0), (char) (38539 - TextUtils.lastIndexOf("", '0', 0))))
                            .invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The result array has the layout shared by all stages: slot 0 is a one-element
                // int array holding the actual value, and slot 1 holds the expected value. Because
                // the actual value is fixed at 0, this stage passes only when the checksum is 0.
                firstCheck = new Object[]{new int[1], new int[1]};
                ((int[]) firstCheck[0])[0] = 0;
                ((int[]) firstCheck[1])[0] = checksum;
                // The array is stored before the timestamp, so a failure between the two writes
                // leaves the old time in place, and the next call treats the new array according
                // to that old time.
                long uptime = SystemClock.uptimeMillis();
                ((Class) ClassResolver.resolve(65 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                        3 - View.resolveSizeAndState(0, 0, 0), (char) (15221 - TextUtils.lastIndexOf("", '0'))))
                        .getField(decryptString(nameStart, (byte) encodedTable[11], nameOffset)).set(null, firstCheck);
                long now;
                try {
                    // Reads the clock once more so that the stored time marks when this result was
                    // produced.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed to Long because Field.set takes an Object; reflection unwraps it when the
                // target field is a primitive long.
                Long checkedAt = now;
                int classIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 64;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class holder = (Class) ClassResolver.resolve(classIndex,
                        3 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                        (char) (TextUtils.getCapsMode("", 0, 0) + 15222));
                byte[] table = encodedTable;
                holder.getField(decryptString((byte) table[43], (byte) -table[33], timestampKey)).set(null, checkedAt);
            }
            // Reached from both the fresh path and the recompute path, so a stored array is
            // checked again on every call.
            int firstExpected = ((int[]) firstCheck[1])[0];
            int firstActual = ((int[]) firstCheck[0])[0];
            if (firstActual != firstExpected) {
                // Built with both values and the stage constant 4096; the exception message then
                // carries the actual value. For example, a checksum of 7 gives "0".
                new MismatchReport(firstActual, firstExpected, 4096);
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // Same read-or-recompute shape as the first stage, but recomputing needs an
            // application Context. Without one, breaking out of secondCheckDone skips both the
            // store and the comparison.
            secondCheckDone: {
                Object[] secondCheck;
                secondCheckStored: {
                    secondCheckStale: {
                        try {
                            Class holder = (Class) ClassResolver.resolve(102 - View.MeasureSpec.getSize(0),
                                    TextUtils.lastIndexOf("", '0', 0) + 12, (char) View.resolveSizeAndState(0, 0, 0));
                            // The timestamp field name is built from encodedTable[32] + 1 and the
                            // negated encodedTable[9], with that length OR 0x2b as the offset; the
                            // fifth stage rebuilds the same name.
                            byte nameStart = (byte) (encodedTable[32] + 1);
                            byte nameLength = (byte) -encodedTable[9];
                            long checkedAt = holder.getField(decryptString(nameStart, nameLength,
                                    (byte) (nameLength | 0x2b))).getLong(null);
                            if (checkedAt == -1L) {
                                break secondCheckStale;
                            }
                            if (checkedAt + 1898L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break secondCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classIndex = (ViewConfiguration.getWindowTouchSlop() >> 8) + 102;
                        long uptime = SystemClock.uptimeMillis();
                        Class holder = (Class) ClassResolver.resolve(classIndex,
                                (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 10,
                                (char) (-1 - TextUtils.indexOf("", '0', 0)));
                        byte[] table = encodedTable;
                        secondCheck = (Object[]) holder.getField(decryptString((byte) table[38], (byte) 24,
                                (byte) -table[2])).get(null);
                        break secondCheckStored;
                    }
                    // Finds a class and a no-argument static method through getSize and calls the
                    // method with a null argument array to get a Context, which is then narrowed
                    // to its application context.
                    int contextClassOffset = KeyEvent.normalizeMetaState(0) + 127;
                    byte[] contextClassIndices = {};
                    Object[] contextClassOut = new Object[1];
                    getSize(null, contextClassOffset, contextClassIndices, null, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodOffset = TextUtils.indexOf("", "", 0, 0) + 127;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodOut = new Object[1];
                    getSize(null, contextMethodOffset, contextMethodIndices, null, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null Context, whether returned directly or from getApplicationContext,
                    // ends the stage with nothing stored, so the next call tries again.
                    if (context == null) {
                        break secondCheckDone;
                    }
                    int instanceCode;
                    try {
                        // Passes this dialog to a static method that takes Object and returns an
                        // int. Its class and method names come from decodeTableString, with
                        // secondTable[25] as both start and length and start OR 0x25 as the class
                        // offset.
                        Object[] codeArgs = {this};
                        byte classStart = (byte) secondTable[25];
                        byte classSize = (byte) secondTable[25];
                        Object[] codeClassOut = new Object[1];
                        decodeTableString(classStart, (byte) (classStart | 0x25), classSize, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte methodStart = (byte) secondTable[7];
                        byte methodOffset = (byte) secondTable[35];
                        byte methodSize = (byte) secondTable[25];
                        Object[] codeMethodOut = new Object[1];
                        decodeTableString(methodStart, methodOffset, methodSize, codeMethodOut);
                        instanceCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                                .invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Declared outside the try so that the name used for the store below uses the
                    // same length, 24, as the lookup.
                    byte nameLength;
                    try {
                        // Filled in the order of the looked-up parameter types, Context then int.
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = instanceCode;
                        checkArgs[0] = context;
                        int classIndex = 102 - TextUtils.getTrimmedLength("");
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        Class holder = (Class) ClassResolver.resolve(classIndex,
                                12 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                (char) (android.os.Process.myTid() >> 22));
                        byte nameStart = (byte) encodedTable[38];
                        nameLength = (byte) 24;
                        secondCheck = (Object[]) holder.getMethod(decryptString(nameStart, nameLength,
                                (byte) -encodedTable[2]), Context.class, int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int classIndex = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 102;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) ClassResolver.resolve(classIndex,
                            11 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            (char) TextUtils.indexOf("", ""));
                    byte[] table = encodedTable;
                    // Stores the new array and then the current time, the same write order as the
                    // first stage.
                    holder.getField(decryptString((byte) table[38], nameLength, (byte) -table[2])).set(null, secondCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    // Thread CPU time is never below 0, so comparing it with -1 gives 1 and the
                    // first argument is 102. For example, a thread time of 0 gives 103 - 1 = 102.
                    Class timeHolder = (Class) ClassResolver.resolve(103
                            - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                            12 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                            (char) KeyEvent.keyCodeFromString(""));
                    byte[] timeTable = encodedTable;
                    byte timeStart = (byte) (timeTable[32] + 1);
                    byte timeLength = (byte) -timeTable[9];
                    timeHolder.getField(decryptString(timeStart, timeLength, (byte) (timeLength | 0x2b)))
                            .set(null, checkedAt);
                }
                // Unboxing the null Integer throws NullPointerException, so a mismatch here ends
                // onCreate with that exception after a MismatchReport is built with 512.
                int expected = ((int[]) secondCheck[1])[0];
                int actual = ((int[]) secondCheck[0])[0];
                if (actual != expected) {
                    new MismatchReport(actual, expected, 512);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            // Set to 54 and 78 inside the third stage's staleness read, which runs on every path
            // that reaches later stages, so the fourth and fifth stages can reuse them to rebuild
            // one field name.
            byte sharedStart;
            byte sharedOffset;
            thirdCheckDone: {
                Object[] thirdCheck;
                thirdCheckStored: {
                    thirdCheckStale: {
                        try {
                            // A positive uptime makes the first argument 102, and
                            // TextUtils.indexOf of "" in "" is 0, so the second is 11.
                            long realtime = SystemClock.elapsedRealtime();
                            int classIndex = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 101;
                            int classSize = 11 - TextUtils.indexOf("", "", 0);
                            float complexValue = TypedValue.complexToFloat(0);
                            Class holder = (Class) ClassResolver.resolve(classIndex, classSize,
                                    (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1));
                            sharedStart = (byte) 54;
                            byte nameLength = (byte) encodedTable[11];
                            sharedOffset = (byte) 78;
                            long checkedAt = holder.getField(decryptString(sharedStart, nameLength, sharedOffset))
                                    .getLong(null);
                            if (checkedAt == -1L) {
                                break thirdCheckStale;
                            }
                            // The freshness window for this stage is 1943 units, compared the same
                            // way as in the first stage.
                            if (checkedAt + 1943L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class holder = (Class) ClassResolver.resolve((fraction > 0.0F ? 1
                                : fraction == 0.0F ? 0 : -1) + 102,
                                10 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                        byte[] table = encodedTable;
                        // The stored array lives in a field named with the same triple as the
                        // first stage's timestamp field, but on a different resolved class.
                        thirdCheck = (Object[]) holder.getField(decryptString((byte) table[43], (byte) -table[33],
                                timestampKey)).get(null);
                        break thirdCheckStored;
                    }
                    // Obtains a Context the same way as the second stage; the offset is 127
                    // because a duration shifted right by 16 is 0 for normal values.
                    int contextClassOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
                    byte[] contextClassIndices = {};
                    Object[] contextClassOut = new Object[1];
                    getSize(null, contextClassOffset, contextClassIndices, null, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int contextMethodOffset = 127 - (ViewConfiguration.getTapTimeout() >> 16);
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodOut = new Object[1];
                    getSize(null, contextMethodOffset, contextMethodIndices, null, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // As in the second stage, without a Context this stage stores nothing and
                    // skips its comparison.
                    if (context == null) {
                        break thirdCheckDone;
                    }
                    int instanceCode;
                    try {
                        Object[] codeArgs = {this};
                        byte classStart = (byte) secondTable[25];
                        byte classSize = (byte) secondTable[25];
                        Object[] codeClassOut = new Object[1];
                        decodeTableString(classStart, (byte) (classStart | 0x25), classSize, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte methodStart = (byte) secondTable[7];
                        byte methodOffset = (byte) secondTable[35];
                        byte methodSize = (byte) secondTable[25];
                        Object[] codeMethodOut = new Object[1];
                        decodeTableString(methodStart, methodOffset, methodSize, codeMethodOut);
                        instanceCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                                .invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = instanceCode;
                        checkArgs[0] = context;
                        // Context and instance code are passed to a method whose name reuses the
                        // second stage's timestamp-name pieces, so one decoded name serves two
                        // purposes.
                        Class holder = (Class) ClassResolver.resolve(View.getDefaultSize(0, 0) + 102, 11 - Color.blue(0),
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)));
                        byte nameStart = (byte) (encodedTable[32] + 1);
                        byte nameLength = (byte) -encodedTable[9];
                        thirdCheck = (Object[]) holder.getMethod(decryptString(nameStart, nameLength,
                                (byte) (nameLength | 0x2b)), Context.class, int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 103,
                            11 - TextUtils.indexOf("", "", 0, 0), (char) Gravity.getAbsoluteGravity(0, 0));
                    byte[] table = encodedTable;
                    // The new array goes into the field read on the fresh path, and then the time
                    // is written to the field named by sharedStart.
                    holder.getField(decryptString((byte) table[43], (byte) -table[33], timestampKey)).set(null, thirdCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    float friction = ViewConfiguration.getScrollFriction();
                    ((Class) ClassResolver.resolve((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)
                            + 101, (ViewConfiguration.getLongPressTimeout() >> 16) + 11,
                            (char) TextUtils.indexOf("", "", 0)))
                            .getField(decryptString(sharedStart, (byte) encodedTable[11], sharedOffset)).set(null, checkedAt);
                }
                // On a mismatch a MismatchReport is built with 4, and the null unboxing that
                // follows throws NullPointerException, as in the second stage.
                int expected = ((int[]) thirdCheck[1])[0];
                int actual = ((int[]) thirdCheck[0])[0];
                if (actual != expected) {
                    new MismatchReport(actual, expected, 4);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            // Fourth stage: no Context is needed, and the check method takes only the instance
            // code.
            Object[] fourthCheck;
            fourthCheckStored: {
                byte fourthStart;
                fourthCheckStale: {
                    try {
                        Class holder = (Class) ClassResolver.resolve(android.os.Process.getGidForName("") + 103,
                                11 - TextUtils.indexOf("", "", 0, 0),
                                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()));
                        // The 49 start, used with encodedTable[43] and encodedTable[4], names the
                        // timestamp field; the recompute path reuses it to write the new time.
                        fourthStart = (byte) 49;
                        long checkedAt = holder.getField(decryptString(fourthStart, (byte) encodedTable[43],
                                (byte) encodedTable[4])).getLong(null);
                        if (checkedAt == -1L) {
                            break fourthCheckStale;
                        }
                        // The freshness window for this stage is 1971 units.
                        if (checkedAt + 1971L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break fourthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int classIndex = 102 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    int classSize = (ViewConfiguration.getJumpTapTimeout() >> 16) + 11;
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holder = (Class) ClassResolver.resolve(classIndex, classSize,
                            (char) (1 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1)));
                    byte[] table = encodedTable;
                    fourthCheck = (Object[]) holder.getField(decryptString((byte) -table[20], (byte) -table[33],
                            (byte) table[18])).get(null);
                    break fourthCheckStored;
                }
                // The instance code is derived from this dialog exactly as in the earlier stages.
                int instanceCode;
                try {
                    Object[] codeArgs = {this};
                    byte classStart = (byte) secondTable[25];
                    byte classSize = (byte) secondTable[25];
                    Object[] codeClassOut = new Object[1];
                    decodeTableString(classStart, (byte) (classStart | 0x25), classSize, codeClassOut);
                    Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                    byte methodStart = (byte) secondTable[7];
                    byte methodOffset = (byte) secondTable[35];
                    byte methodSize = (byte) secondTable[25];
                    Object[] codeMethodOut = new Object[1];
                    decodeTableString(methodStart, methodOffset, methodSize, codeMethodOut);
                    instanceCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The single int argument matches the int.class parameter type in the lookup.
                    Object[] checkArgs = {instanceCode};
                    int classIndex = TextUtils.indexOf("", '0', 0) + 103;
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    // The method name uses sharedStart and sharedOffset from the third stage;
                    // those are always assigned before this point because that staleness read
                    // either assigns them or throws.
                    fourthCheck = (Object[]) ((Class) ClassResolver.resolve(classIndex,
                            12 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                            (char) View.resolveSize(0, 0)))
                            .getMethod(decryptString(sharedStart, (byte) encodedTable[11], sharedOffset), int.class)
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class holder = (Class) ClassResolver.resolve((actionTimeout < 0L ? -1
                        : actionTimeout == 0L ? 0 : 1) + 101,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 11, (char) (TextUtils.indexOf("", '0', 0) + 1));
                byte[] table = encodedTable;
                // The store uses the same name triple as the fresh-path read, negated table[20],
                // negated table[33] and table[18], so the next call finds this array.
                holder.getField(decryptString((byte) -table[20], (byte) -table[33], (byte) table[18]))
                        .set(null, fourthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                int classIndex = 102 - Gravity.getAbsoluteGravity(0, 0);
                int classSize = 11 - TextUtils.getCapsMode("", 0, 0);
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class timeHolder = (Class) ClassResolver.resolve(classIndex, classSize,
                        (char) ((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1));
                byte[] timeTable = encodedTable;
                timeHolder.getField(decryptString(fourthStart, (byte) timeTable[43], (byte) timeTable[4]))
                        .set(null, checkedAt);
            }
            // Here slot 2 of the result array is also read as a String, so the array returned must
            // have at least three entries for the mismatch path.
            int fourthExpected = ((int[]) fourthCheck[1])[0];
            int fourthActual = ((int[]) fourthCheck[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthCheck[2]);
                // Every mismatch ends in an exception. A negative actual value fails the
                // allocation, 0 fails the write at index -1, and otherwise actual * (actual - 1)
                // is even, so the Toast index is -1. For example, 3 gives length 3, sets
                // markers[2], then reads index 3 * 2 % 2 - 1 = -1.
                int[] markers = new int[fourthActual];
                int lastIndex = fourthActual - 1;
                markers[lastIndex] = 1;
                Toast.makeText(null, markers[fourthActual * lastIndex % 2 - 1], 1).show();
            }
            // Fifth stage: the timestamp field name reuses sharedStart and sharedOffset, and a
            // missing Context ends onCreate early.
            Object[] fifthCheck;
            fifthCheckStored: {
                fifthCheckStale: {
                    try {
                        // getThreadPriority returns values from -20 to 19, so adding 20 and
                        // shifting right by 6 gives 0, and the first argument is 113.
                        long checkedAt = ((Class) ClassResolver.resolve((android.os.Process.getThreadPriority(0) + 20 >> 6)
                                + 113, TextUtils.getCapsMode("", 0, 0) + 6, (char) View.getDefaultSize(0, 0)))
                                .getField(decryptString(sharedStart, (byte) encodedTable[11], sharedOffset)).getLong(null);
                        if (checkedAt == -1L) {
                            break fifthCheckStale;
                        }
                        // The freshness window for this stage is 1891 units.
                        if (checkedAt + 1891L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break fifthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.resolve(113 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (ViewConfiguration.getTouchSlop() >> 8) + 6, (char) (android.os.Process.myPid() >> 22));
                    byte[] table = encodedTable;
                    byte nameStart = (byte) (table[32] + 1);
                    byte nameLength = (byte) -table[9];
                    fifthCheck = (Object[]) holder.getField(decryptString(nameStart, nameLength,
                            (byte) (nameLength | 0x2b))).get(null);
                    break fifthCheckStored;
                }
                // Color.rgb(0, 0, 0) is -16777216, so the offset is -16777089 + 16777216 = 127,
                // matching the other Context lookups.
                int contextClassOffset = -16777089 - Color.rgb(0, 0, 0);
                byte[] contextClassIndices = {};
                Object[] contextClassOut = new Object[1];
                getSize(null, contextClassOffset, contextClassIndices, null, contextClassOut);
                Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                int contextMethodOffset = View.combineMeasuredStates(0, 0) + 127;
                byte[] contextMethodIndices = {};
                Object[] contextMethodOut = new Object[1];
                getSize(null, contextMethodOffset, contextMethodIndices, null, contextMethodOut);
                Context context = (Context) contextSource.getMethod((String) contextMethodOut[0])
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context this stage returns early, but it still calls super.onCreate
                // and setStyle, so the dialog is configured the same way as on the normal exit.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    setStyle(0, android.R.style.Theme_Material_Light_Dialog);
                    return;
                }
                int instanceCode;
                try {
                    Object[] codeArgs = {this};
                    byte classStart = (byte) secondTable[25];
                    byte classSize = (byte) secondTable[25];
                    Object[] codeClassOut = new Object[1];
                    decodeTableString(classStart, (byte) (classStart | 0x25), classSize, codeClassOut);
                    Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                    byte methodStart = (byte) secondTable[7];
                    byte methodOffset = (byte) secondTable[35];
                    byte methodSize = (byte) secondTable[25];
                    Object[] codeMethodOut = new Object[1];
                    decodeTableString(methodStart, methodOffset, methodSize, codeMethodOut);
                    instanceCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Three arguments: the application Context, the instance code and the constant
                    // 4. The parameter types are a class named through decodeTableString followed
                    // by two ints.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = instanceCode;
                    checkArgs[0] = context;
                    // decryptSecondString takes shorts, so each byte key widens and is passed as
                    // all three arguments.
                    byte classKey = (byte) encodedBlob[19];
                    byte classKeyCopy = classKey;
                    Class<?> checker = Class.forName(decryptSecondString(classKey, classKeyCopy, classKeyCopy));
                    byte methodKey = (byte) encodedBlob[20];
                    byte methodKeyCopy = methodKey;
                    String checkMethodName = decryptSecondString(methodKey, methodKeyCopy, methodKeyCopy);
                    Class[] parameterTypes = new Class[3];
                    byte typeStart = (byte) secondTable[32];
                    byte typeOffset = (byte) secondTable[25];
                    byte typeSize = (byte) secondTable[7];
                    Object[] typeOut = new Object[1];
                    decodeTableString(typeStart, typeOffset, typeSize, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The checker class and method names come from decryptSecondString, unlike the
                    // other stages, which use decryptString or decodeTableString.
                    fifthCheck = (Object[]) checker.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holder = (Class) ClassResolver.resolve(113 - Color.green(0),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 6, (char) View.resolveSizeAndState(0, 0, 0));
                byte[] table = encodedTable;
                byte nameStart = (byte) (table[32] + 1);
                byte nameLength = (byte) -table[9];
                holder.getField(decryptString(nameStart, nameLength, (byte) (nameLength | 0x2b))).set(null, fifthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                ((Class) ClassResolver.resolve(113 - ExpandableListView.getPackedPositionGroup(0L),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6,
                        (char) (ViewConfiguration.getTapTimeout() >> 16)))
                        .getField(decryptString(sharedStart, (byte) encodedTable[11], sharedOffset))
                        .set(null, checkedAt);
            }
            // Compared with the same slot layout as the other stages; on a mismatch, two static
            // report methods receive the array before the exception is thrown.
            int fifthExpected = ((int[]) fifthCheck[1])[0];
            int fifthActual = ((int[]) fifthCheck[0])[0];
            if (fifthActual != fifthExpected) {
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    // Wrapping fifthCheck in an outer array makes invoke pass the whole result
                    // array as the one Object[] argument, not spread it into separate arguments.
                    Object[] reportArgs = {fifthCheck};
                    // A small touch slop shifted right by 8 is 0, so the arguments come out as
                    // 929, 33 and 65325.
                    int classIndex = 929 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    int classSize = 33 - Drawable.resolveOpacity(0, 0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    firstReport = ((Class) ClassResolver.resolve(classIndex, classSize,
                            (char) (65325 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))))
                            .getMethod("write", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Both report results are collected in the list; afterwards a RuntimeException
                // carrying the actual value ends onCreate.
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {fifthCheck};
                    int classIndex = 929 - View.getDefaultSize(0, 0);
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    secondReport = ((Class) ClassResolver.resolve(classIndex,
                            34 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1),
                            (char) (65325 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1))))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                throw new RuntimeException(String.valueOf(fifthActual));
            }
            }
            // Reached when encodedTable is empty or when every stage that ran has passed. It
            // applies the normal style, 0, with the light Material dialog theme.
            super.onCreate(savedInstanceState);
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that the catch
            // block cannot complete normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inflates the dialog body without attaching it, because the fragment itself puts the view
     * into the dialog. It then binds the three widgets and only after that sets their text and
     * listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_app_lock_dialog, container, false);

        // The casts assume that these layout ids refer to a TextView and two Buttons in
        // reset_app_lock_dialog.
        messageTextView = (TextView) view.findViewById(R.id.app_lock_message);
        okButton = (Button) view.findViewById(R.id.ok);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        // initText must run after the fields are bound; it also sets the title on getDialog(), so
        // it relies on the dialog already existing when the view is created.
        initText();
        initListener();
        return view;
    }

    private void initText() {
        // All four strings come from the shared translation helper, so the dialog shows whatever
        // that helper returns for each key.
        TrHelper messageSource = ServiceLocator.translations();

        okButton.setText(messageSource.translate("general.ok"));
        cancelButton.setText(messageSource.translate("general.cancel"));
        getDialog().setTitle(messageSource.translate(FORGOTTEN_PASSWORD_TITLE));
        messageTextView.setText(messageSource.translate(FORGOTTEN_PASSWORD_MESSAGE));
    }

    private void initListener() {
        // OK forwards to sendResetEmail; Cancel only dismisses, with no callback to the parent.
        okButton.setOnClickListener((buttonView) -> sendResetEmail());
        cancelButton.setOnClickListener((buttonView) -> dismiss());
    }

    /**
     * Casts the parent fragment to ShowLockFragment, so this dialog must be shown as a child of
     * that fragment; any other parent fails the cast before dismiss is reached.
     */
    private void sendResetEmail() {
        ((ShowLockFragment) getParentFragment()).sendResetEmailTap();
        dismiss();
    }

    // Decodes a string by looking up the given indices (bytes, chars or ints) in the decoded key table.
    private static void getSize(char[] charIndices, int offset, byte[] byteIndices, int[] intIndices, Object[] out) {
        // The DecoderState holds the loop index and length for whichever index array is in use.
        DecoderState cursor = new DecoderState();
        char[] keys = charKeys;
        // Each key char is XORed with the long constant and truncated back to char. A null
        // charKeys skips this step and stays null.
        if (keys != null) {
            int length = keys.length;
            char[] decodedKeys = new char[length];
            for (int i = 0; i < length; i++) {
                decodedKeys[i] = (char) (int) (keys[i] ^ 0x839d917e1ae3d2aL);
            }
            keys = decodedKeys;
        }
        // Only the low 32 bits of the XOR are kept, and that value is subtracted from every
        // looked-up key.
        int shift = (int) (0x839d917e1ae3d2aL ^ xorKey);
        // Output chars are produced in reverse index order, with the offset added. For example,
        // indices {2, 5} with offset 127 give keys[132] - shift, then keys[129] - shift. An empty
        // index array gives an empty string.
        if (useByteTable) {
            cursor.length = byteIndices.length;
            char[] chars = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                chars[cursor.index] = (char) (keys[byteIndices[cursor.length - 1 - cursor.index] + offset] - shift);
                cursor.index++;
            }
            out[0] = new String(chars);
        } else if (useCharTable) {
            cursor.length = charIndices.length;
            char[] chars = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                chars[cursor.index] = (char) (keys[charIndices[cursor.length - 1 - cursor.index] - offset] - shift);
                cursor.index++;
            }
            out[0] = new String(chars);
        } else {
            cursor.length = intIndices.length;
            char[] chars = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                chars[cursor.index] = (char) (keys[intIndices[cursor.length - 1 - cursor.index] - offset] - shift);
                cursor.index++;
            }
            out[0] = new String(chars);
        }
    }

    /**
     * Builds length + 4 bytes: the first byte is start + 65, and each later byte is the previous
     * one minus encodedTable[position] minus 14, with position starting at offset + 5. For
     * example, length -3 gives a single byte and reads no table entry.
     */
    private static String decryptString(int start, byte length, int offset) {
        int value = start + 65;
        int size = length + 4;
        byte[] table = encodedTable;
        int position = offset + 4;
        byte[] bytes = new byte[size];
        int index;
        // With a null table the starting byte becomes size minus that value minus 14.
        if (table == null) {
            value = size + -value - 14;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            if (next == size) {
                // new String(bytes, 0) maps each byte to a char with a zero high byte, so each
                // char is the byte value masked to 0 to 255.
                return new String(bytes, 0);
            }
            position++;
            value = value + -table[position] - 14;
            index = next;
        }
    }

    /**
     * The first byte is seed * 34 + 65, and each later byte is the previous one minus
     * encodedBlob[cursor] minus 5, with cursor starting at 63 - start * 59. For example, start =
     * seed = length = 0 gives 31 bytes beginning with 65, reading from index 63 onward.
     */
    private static String decryptSecondString(short start, short seed, int length) {
        int value = 63 - start * 59;
        byte[] table = encodedBlob;
        int delta = seed * 34 + 65;
        // The size grows by 29 per unit of length, and 31 bytes are built when length is 0.
        int size = length * 29 + 31;
        byte[] bytes = new byte[size];
        int last = size - 1;
        done: {
            int index;
            int cursor;
            if (table == null) {
                index = 0;
                cursor = value;
            } else {
                int current = 0;
                cursor = value;
                value = delta;
                bytes[current] = (byte) value;
                index = current + 1;
                // A size of 1 ends here, after only the seed-derived byte and without reading the
                // table.
                if (current == last) {
                    break done;
                }
                delta = table[cursor];
            }
            while (true) {
                value = value + -delta - 5;
                cursor++;
                int current = index;
                bytes[current] = (byte) value;
                index = current + 1;
                if (current == last) {
                    break;
                }
                delta = table[cursor];
            }
        }
        return new String(bytes, 0);
    }

    /**
     * Builds length * 7 + 16 bytes: the first byte is 106 - start, and each later byte adds
     * secondTable[position] - 4, with position starting at offset + 4. That is one entry earlier
     * than the start of decryptString's reads.
     */
    private static void decodeTableString(byte start, int offset, int length, Object[] out) {
        int value = 106 - start;
        byte[] table = secondTable;
        int position = offset + 4;
        int size = length * 7 + 16;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int index;
        // With a null table the starting value becomes position + value - 4, and position moves
        // one entry forward.
        if (table == null) {
            value = position + value - 4;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            value = value + table[position] - 4;
            position++;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time,
        // so the original throwable is thrown unchanged, including checked exceptions.
        throw (T) thrown;
    }
}
