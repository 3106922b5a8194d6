/*
 * A full-screen DialogFragment that shows loading progress, either indeterminate or determinate,
 * with a title and a cancel button, and keeps a cancellation flag across recreation. Callers build
 * its arguments with loadingArgs. onCreateView hands the fragment to a LoadingViewHolder, which
 * reads the mode and title back through isIndeterminate and getLoadingTitle.
 * requestDownloadingCancellation sets the AtomicBoolean, which onSaveInstanceState stores and
 * onCreate restores. Before the normal lifecycle work, onCreate can run five staged checks that
 * build class, method and field names with the private decoding helpers and compare a cached
 * actual value against an expected one.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.samsara.beyond23.R;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import internal.CancelClickListener;
import internal.LoadingViewHolder;
import o.ClassResolver;
import o.DebugCheck;
import o.DecoderState;
import o.ServiceLocator;
import shared.ErrorLogger;

public class LoadingFragment extends DialogFragment {
    /**
     * Difference table read by decodeFieldName, starting at an offset derived from its index key.
     * onCreate runs its whole check chain only when this table has entries, and several key bytes
     * for the checks are taken from fixed positions in it.
     */
    public static final byte[] byteTableA = {};
    /**
     * intKeyB is used only as a seed: shifted right by two or masked with 0x174, it becomes a key
     * byte for decodeFieldName.
     */
    public static final int intKeyB = 218, intKeyE = 252, intKeyD = 171;
    /**
     * Round-key material for decryptString. Each char is XORed with a 64-bit constant and cast
     * back to char, so only the low 16 bits of each XOR reach the cipher.
     */
    private static char charKeyA = '\uaa3a', charKeyB = '\ud8bd', charKeyC = '\ub679', charKeyD = '\u3c1b';
    /**
     * Difference table read by decodeString. Fixed positions in it also supply the key bytes that
     * choose which class and method yield the fragment code in checks two to five.
     */
    private static byte[] byteTableB = {};
    /**
     * Difference table read by decodeReflectionName. In the fifth check, two of its entries also
     * serve as the length and value keys for the checker class and method names.
     */
    public static final byte[] emptyByteTable = {};
    /**
     * Not final, because onCreate swaps in the instance restored from the saved bundle. Code that
     * wants the current flag must read the field after onCreate, not hold an earlier reference.
     */
    private AtomicBoolean cancellationTracker = new AtomicBoolean();
    /**
     * Created in onCreateView and null until then. It holds the inflated binding and the fragment
     * back-reference used for setup.
     */
    private LoadingViewHolder view;

    /**
     * The whole body sits in one try so that checked throwables from reflection, including causes
     * unwrapped from invocation failures, leave through sneakyThrow with their original type.
     * Super.onCreate and the style call run only after every check has passed or been skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (byteTableA.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Runtime integrity checks; each result is cached with a timestamp and recomputed once stale.
            float zeroFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int timeClassLength = 22 - (zeroFraction > 0.0F ? 1 : zeroFraction == 0.0F ? 0 : -1);
            char[] timeClassChars = {};
            Object[] timeClassOut = new Object[1];
            // decryptString returns through the one-element array, and the name is read from slot
            // 0 right after. Both clock names are decoded once and reused by every staleness test
            // and timestamp write below.
            decryptString(timeClassLength, timeClassChars, timeClassOut);
            String timeClassName = (String) timeClassOut[0];
            int timeMethodLength = TextUtils.indexOf("", "", 0, 0) + 15;
            char[] timeMethodChars = {};
            Object[] timeMethodOut = new Object[1];
            decryptString(timeMethodLength, timeMethodChars, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];
            byte timestampNameByte;
            Object[] firstResult;
            // The outer label ends the first check once a result is ready. The inner label is the
            // exit to the recompute path, taken when the cached timestamp is unset or too old.
            firstCheck: {
                firstCheckStale: {
                    try {
                        char classKey = (char) (6330 - Color.alpha(0));
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class checkClass = (Class) ClassResolver.resolve(classKey,
                                4 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                63 - (ViewConfiguration.getTapTimeout() >> 16));
                        // The field holding the first check's timestamp is named by
                        // decodeFieldName from two table bytes and the local timestampNameByte.
                        // The fourth check later reuses that byte for its own timestamp field
                        // name.
                        byte nameStart = (byte) byteTableA[30];
                        timestampNameByte = (byte) 83;
                        long timestamp = checkClass.getField(decodeFieldName(nameStart, timestampNameByte,
                                (byte) -byteTableA[106])).getLong(null);
                        // A stored timestamp of -1 marks a result that has never been computed, so
                        // the check goes straight to recompute.
                        if (timestamp == -1L) {
                            break firstCheckStale;
                        }
                        // If the stored time plus 1934 is below the current reading of the decoded
                        // clock method, the cached result is treated as stale. Example: stored
                        // 10000 and clock 12000 gives 11934 < 12000, so it recomputes.
                        if (timestamp + 1934L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break firstCheckStale;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the timestamp or the clock becomes
                        // a bare RuntimeException with no message or cause.
                        throw new RuntimeException();
                    }
                    // Fresh path: the previously stored result array is read from a static field,
                    // and no new computation runs.
                    firstResult = (Object[]) ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getDoubleTapTimeout()
                            >> 16) + 6330), 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            63 - TextUtils.getTrimmedLength("")))
                            .getField(decodeFieldName((byte) (intKeyB >>> 2), (byte) 30, (byte) byteTableA[63])).get(null);
                    break firstCheck;
                }
                Object checkInput;
                try {
                    // Recompute step one: a class is resolved from three computed keys and
                    // instantiated through its no-argument constructor. The object becomes the
                    // input to the value computation below.
                    char classKey = (char) (50164 - android.os.Process.getGidForName(""));
                    long uptimeMillis = SystemClock.uptimeMillis();
                    checkInput = ((Class) ClassResolver.resolve(classKey,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7,
                            View.combineMeasuredStates(0, 0) + 130)).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap the callee's exception. Rethrowing the cause, when
                    // present, lets the underlying exception surface instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expectedValue;
                try {
                    // The expected value comes from a static method, resolved by decoded name,
                    // that takes the freshly built object. Its parameter type is resolved
                    // separately from its own keys.
                    Object[] args = {checkInput};
                    expectedValue = (Integer) ((Class) ClassResolver.resolve((char) (6330
                            - View.getDefaultSize(0, 0)), View.getDefaultSize(0, 0) + 3,
                            63 - TextUtils.getOffsetBefore("", 0)))
                            .getMethod(decodeFieldName((byte) (byteTableA[12] - 1), (byte) (intKeyB & 0x174),
                                    (byte) byteTableA[30]),
                            (Class) ClassResolver.resolve((char) ((ViewConfiguration.getLongPressTimeout()
                            >> 16) + 32695), 24 - TextUtils.getTrimmedLength(""), 66 - Color.green(0)))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Layout shared by all five checks: slot 0 is an int[1] holding the actual value,
                // slot 1 an int[1] holding the expected value. Here the actual starts at 0. The
                // array is then stored in a static field so later passes inside the window can
                // reuse it.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = expectedValue;
                ((Class) ClassResolver.resolve((char) (6330
                        - (ViewConfiguration.getLongPressTimeout() >> 16)),
                        3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), View.resolveSize(0, 0) + 63))
                        .getField(decodeFieldName((byte) (intKeyB >>> 2), (byte) 30, (byte) byteTableA[63]))
                        .set(null, firstResult);
                long now;
                try {
                    // The current clock reading is taken after the new result is stored. Writing
                    // it as the timestamp restarts the freshness window for the next pass.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class checkClass = (Class) ClassResolver.resolve((char) (6330 - KeyEvent.getDeadChar(0, 0)),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3,
                        (byte) KeyEvent.getModifierMetaStateMask() + 64);
                byte[] table = byteTableA;
                checkClass.getField(decodeFieldName((byte) table[30], timestampNameByte, (byte) -table[106]))
                        .set(null, timestamp);
            }
            // Both values are unboxed from the one-element int arrays, whether they came from the
            // cache or were just computed.
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // On a mismatch a DebugCheck is built from the actual and expected values plus the
                // constant 4096. The second, third and fourth checks pass 512, 4 and no DebugCheck
                // at all.
                new DebugCheck(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            byte secondNameByte;
            // The second check follows the same cache-or-recompute pattern with a window of 2039.
            // It differs in that recomputing needs an application Context and a code derived from
            // this fragment.
            secondCheck: {
                Object[] secondResult;
                secondCheckDone: {
                    secondCheckStale: {
                        try {
                            Class checkClass = (Class) ClassResolver.resolve((char) KeyEvent.getDeadChar(0, 0),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 16,
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 90);
                            byte nameStart = (byte) byteTableA[9];
                            byte nameOffset = (byte) -byteTableA[102];
                            // secondNameByte is assigned here and reused later as a name key, for
                            // the second check's result method and result field and for the fourth
                            // check's method.
                            secondNameByte = (byte) 28;
                            long timestamp = checkClass.getField(decodeFieldName(nameStart, nameOffset, secondNameByte))
                                    .getLong(null);
                            if (timestamp == -1L) {
                                break secondCheckStale;
                            }
                            if (timestamp + 2039L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break secondCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh path: the cached result array is read from a field on a class
                        // resolved from this check's own keys.
                        char classKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int classIndex = TextUtils.getOffsetBefore("", 0) + 16;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        secondResult = (Object[]) ((Class) ClassResolver.resolve(classKey, classIndex,
                                90 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                .getField(decodeFieldName((byte) (intKeyB >>> 2), (byte) 30, (byte) byteTableA[63]))
                                .get(null);
                        break secondCheckDone;
                    }
                    // Recompute path: the name of a class and its static no-argument method are
                    // decrypted, and that method's return value is used as a Context.
                    int appClassLength = TextUtils.indexOf("", "", 0, 0) + 26;
                    char[] appClassChars = {};
                    Object[] appClassOut = new Object[1];
                    decryptString(appClassLength, appClassChars, appClassOut);
                    Class<?> appClass = Class.forName((String) appClassOut[0]);
                    float floatZero = TypedValue.complexToFloat(0);
                    int appMethodLength = 18 - (floatZero > 0.0F ? 1 : floatZero == 0.0F ? 0 : -1);
                    char[] appMethodChars = {};
                    Object[] appMethodOut = new Object[1];
                    decryptString(appMethodLength, appMethodChars, appMethodOut);
                    Context context = (Context) appClass.getMethod((String) appMethodOut[0]).invoke(null, (Object[]) null);
                    // A returned Context is narrowed to its application Context, so the later
                    // calls never hold on to an Activity-level instance.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context the label exits the whole second check. Nothing is
                    // computed, stored or compared on this pass, and the timestamp stays
                    // unchanged.
                    if (context == null) {
                        break secondCheck;
                    }
                    int fragmentCode;
                    try {
                        // The fragment itself is passed to a static method whose class and name
                        // decodeString produces from byteTableB keys. Its int result is the
                        // fragment code; the method name uses the index key masked with 0x38 as
                        // its value key.
                        Object[] args = {this};
                        byte indexKey = (byte) byteTableB[25];
                        byte valueKey = (byte) -byteTableB[32];
                        byte lengthKey = (byte) byteTableB[9];
                        Object[] classOut = new Object[1];
                        decodeString(indexKey, valueKey, lengthKey, classOut);
                        Class<?> codeClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -byteTableB[31];
                        byte methodLengthKey = (byte) byteTableB[9];
                        Object[] methodOut = new Object[1];
                        decodeString(methodIndexKey, (byte) (methodIndexKey & 0x38), methodLengthKey, methodOut);
                        fragmentCode = ((Integer) codeClass.getMethod((String) methodOut[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The slots are filled out of order, but the call receives context first
                        // and fragment code second, matching the Context and int parameter types
                        // in getMethod.
                        Object[] args = new Object[2];
                        args[1] = fragmentCode;
                        args[0] = context;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        secondResult = (Object[]) ((Class) ClassResolver.resolve((char) (fraction
                                > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), 64 - AndroidCharacter.getMirror('0'),
                                89 - TextUtils.lastIndexOf("", '0', 0, 0)))
                                .getMethod(decodeFieldName((byte) byteTableA[9], (byte) -byteTableA[102], secondNameByte),
                                        Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new result array goes into the static cache field on a class resolved
                    // from this check's keys.
                    char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                    int classIndex = View.MeasureSpec.getMode(0) + 16;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    ((Class) ClassResolver.resolve(classKey, classIndex,
                            (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 90))
                            .getField(decodeFieldName((byte) (intKeyB >>> 2), (byte) 30, (byte) byteTableA[63]))
                            .set(null, secondResult);
                    // Stamping the time after the store means a failed computation above never
                    // leaves a fresh timestamp pointing at an old result.
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    char timeClassKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int timeClassIndex = 16 - (ViewConfiguration.getScrollBarSize() >> 8);
                    float minVolume = AudioTrack.getMinVolume();
                    Class checkClass = (Class) ClassResolver.resolve(timeClassKey, timeClassIndex,
                            90 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    byte[] table = byteTableA;
                    checkClass.getField(decodeFieldName((byte) table[9], (byte) -table[102], secondNameByte))
                            .set(null, timestamp);
                }
                // On this check's comparison path, a mismatch builds a DebugCheck with the
                // constant 512.
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    new DebugCheck(secondActual, secondExpected, 512);
                    int[] trap = new int[secondActual];
                    int lastIndex = secondActual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[secondActual * lastIndex % 2 - 1], 1).show();
                }
            }
            // The third check repeats the pattern with a window of 1984. Its timestamp key
            // thirdNameByte is local to the block, because only this check uses it.
            thirdCheck: {
                Object[] thirdResult;
                thirdCheckDone: {
                    byte thirdNameByte;
                    thirdCheckStale: {
                        try {
                            char classKey = (char) Color.green(0);
                            int classIndex = 15 - (byte) KeyEvent.getModifierMetaStateMask();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class checkClass = (Class) ClassResolver.resolve(classKey, classIndex,
                                    91 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                            byte nameStart = (byte) (byteTableA[18] + 1);
                            thirdNameByte = (byte) 53;
                            long timestamp = checkClass.getField(decodeFieldName(nameStart, thirdNameByte,
                                    (byte) byteTableA[15])).getLong(null);
                            if (timestamp == -1L) {
                                break thirdCheckStale;
                            }
                            if (timestamp + 1984L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break thirdCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh path: the cached array comes from a field named with the same
                        // three keys as the first check's expected-value method.
                        Class checkClass = (Class) ClassResolver.resolve((char) (-16777216 - Color.rgb(0, 0, 0)),
                                16 - View.MeasureSpec.getSize(0), 89 - ExpandableListView.getPackedPositionChild(0L));
                        byte[] table = byteTableA;
                        thirdResult = (Object[]) checkClass.getField(decodeFieldName((byte) (table[12] - 1),
                                (byte) (intKeyB & 0x174), (byte) table[30])).get(null);
                        break thirdCheckDone;
                    }
                    // Context lookup as in the second check. A null Context again exits the third
                    // check without comparing.
                    int appClassLength = TextUtils.indexOf("", "", 0, 0) + 26;
                    char[] appClassChars = {};
                    Object[] appClassOut = new Object[1];
                    decryptString(appClassLength, appClassChars, appClassOut);
                    Class<?> appClass = Class.forName((String) appClassOut[0]);
                    int appMethodLength = View.resolveSize(0, 0) + 18;
                    char[] appMethodChars = {};
                    Object[] appMethodOut = new Object[1];
                    decryptString(appMethodLength, appMethodChars, appMethodOut);
                    Context context = (Context) appClass.getMethod((String) appMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int fragmentCode;
                    try {
                        Object[] args = {this};
                        byte indexKey = (byte) byteTableB[25];
                        byte valueKey = (byte) -byteTableB[32];
                        byte lengthKey = (byte) byteTableB[9];
                        Object[] classOut = new Object[1];
                        decodeString(indexKey, valueKey, lengthKey, classOut);
                        Class<?> codeClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -byteTableB[31];
                        byte methodLengthKey = (byte) byteTableB[9];
                        Object[] methodOut = new Object[1];
                        decodeString(methodIndexKey, (byte) (methodIndexKey & 0x38), methodLengthKey, methodOut);
                        fragmentCode = ((Integer) codeClass.getMethod((String) methodOut[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The result method takes a Context and the int fragment code, like the second
                    // check's method, but it is named with the first check's value-method keys.
                    try {
                        Object[] args = new Object[2];
                        args[1] = fragmentCode;
                        args[0] = context;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve((char) (1
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                TextUtils.indexOf("", "", 0, 0) + 16, TextUtils.lastIndexOf("", '0') + 91))
                                .getMethod(decodeFieldName((byte) (byteTableA[12] - 1), (byte) (intKeyB & 0x174),
                                        (byte) byteTableA[30]),
                                Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the recomputed array so passes within the next 1984 clock units read
                    // it from the fresh path.
                    Class resultClass = (Class) ClassResolver.resolve((char) Color.green(0),
                            (ViewConfiguration.getTouchSlop() >> 8) + 16, TextUtils.indexOf("", "") + 90);
                    byte[] table = byteTableA;
                    resultClass.getField(decodeFieldName((byte) (table[12] - 1), (byte) (intKeyB & 0x174),
                            (byte) table[30])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    char timeClassKey = (char) Color.argb(0, 0, 0, 0);
                    int timeClassIndex = 16 - (android.os.Process.myPid() >> 22);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class checkClass = (Class) ClassResolver.resolve(timeClassKey, timeClassIndex,
                            91 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    byte[] nameTable = byteTableA;
                    checkClass.getField(decodeFieldName((byte) (nameTable[18] + 1), thirdNameByte, (byte) nameTable[15]))
                            .set(null, timestamp);
                }
                // A mismatch here builds a DebugCheck with 4 and then throws a RuntimeException
                // whose message is the actual value. The sneakyThrow wrapper passes it out of
                // onCreate unchanged.
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new DebugCheck(thirdActual, thirdExpected, 4);
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // The fourth check reads its timestamp through the first check's field-name keys, with
            // a window of 2012. It needs no Context: the result method receives only the fragment
            // code.
            Object[] fourthResult;
            fourthCheck: {
                fourthCheckStale: {
                    try {
                        long timestamp = ((Class) ClassResolver.resolve((char) KeyEvent.keyCodeFromString(""),
                                16 - View.combineMeasuredStates(0, 0),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 90))
                                .getField(decodeFieldName((byte) byteTableA[30], timestampNameByte,
                                        (byte) -byteTableA[106])).getLong(null);
                        if (timestamp == -1L) {
                            break fourthCheckStale;
                        }
                        if (timestamp + 2012L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break fourthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class checkClass = (Class) ClassResolver.resolve((char) Color.argb(0, 0, 0, 0),
                            15 - ImageFormat.getBitsPerPixel(0), 90 - (ViewConfiguration.getLongPressTimeout() >> 16));
                    // Here the result field name uses one byteTableA entry as both the index key
                    // and the length key.
                    byte nameStart = (byte) (intKeyB >>> 2);
                    byte nameOffset = (byte) byteTableA[9];
                    fourthResult = (Object[]) checkClass.getField(decodeFieldName(nameStart, nameOffset, (byte) nameOffset))
                            .get(null);
                    break fourthCheck;
                }
                int fragmentCode;
                try {
                    // Same fragment-code derivation as the other recompute paths, so each stale
                    // check calls that method afresh.
                    Object[] args = {this};
                    byte indexKey = (byte) byteTableB[25];
                    byte valueKey = (byte) -byteTableB[32];
                    byte lengthKey = (byte) byteTableB[9];
                    Object[] classOut = new Object[1];
                    decodeString(indexKey, valueKey, lengthKey, classOut);
                    Class<?> codeClass = Class.forName((String) classOut[0]);
                    byte methodIndexKey = (byte) -byteTableB[31];
                    byte methodLengthKey = (byte) byteTableB[9];
                    Object[] methodOut = new Object[1];
                    decodeString(methodIndexKey, (byte) (methodIndexKey & 0x38), methodLengthKey, methodOut);
                    fragmentCode = ((Integer) codeClass.getMethod((String) methodOut[0], Object.class)
                            .invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The only argument is the boxed fragment code, matching the single int
                    // parameter in getMethod.
                    Object[] args = {fragmentCode};
                    float floatZero = TypedValue.complexToFloat(0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve((char) (floatZero > 0.0F ? 1
                            : floatZero == 0.0F ? 0 : -1),
                            17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            89 - TextUtils.indexOf("", '0', 0)))
                            .getMethod(decodeFieldName((byte) byteTableA[9], (byte) -byteTableA[102], secondNameByte),
                                    int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float length = PointF.length(0.0F, 0.0F);
                Class checkClass = (Class) ClassResolver.resolve((char) (length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1), View.combineMeasuredStates(0, 0) + 16,
                        KeyEvent.getDeadChar(0, 0) + 90);
                byte nameStart = (byte) (intKeyB >>> 2);
                byte nameOffset = (byte) byteTableA[9];
                // The result array is cached before the time is stamped, in the same order as the
                // other checks.
                checkClass.getField(decodeFieldName(nameStart, nameOffset, (byte) nameOffset)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatTimeout()
                        >> 16), 16 - (ViewConfiguration.getEdgeSlop() >> 16),
                        ExpandableListView.getPackedPositionChild(0L) + 91);
                byte[] table = byteTableA;
                timeClass.getField(decodeFieldName((byte) table[30], timestampNameByte, (byte) -table[106]))
                        .set(null, timestamp);
            }
            // Unlike the others, this result array is expected to carry a String in slot 2, which
            // a mismatch reads.
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            // The fifth check uses a window of 1947. On recompute it calls a checker that takes
            // three arguments, and on a mismatch it collects two reports about the result.
            fifthCheck: {
                Object[] fifthResult;
                fifthCheckDone: {
                    fifthCheckStale: {
                        try {
                            // (byte) getModifierMetaStateMask() keeps only the low 8 bits of the
                            // mask. Class keys here are offsets from 64501, unlike the small keys
                            // of checks two to four.
                            char classKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 64501);
                            int classIndex = Color.blue(0) + 24;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            long timestamp = ((Class) ClassResolver.resolve(classKey, classIndex,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 106))
                                    .getField(decodeFieldName((byte) (byteTableA[12] - 1), (byte) (intKeyB & 0x174),
                                            (byte) byteTableA[30]))
                                    .getLong(null);
                            if (timestamp == -1L) {
                                break fifthCheckStale;
                            }
                            if (timestamp + 1947L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break fifthCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // currentThreadTimeMillis is compared with -1 rather than 0, so the sign
                        // term is 1 for any non-negative thread time, giving 64499 + 1 = 64500 as
                        // the class key.
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Class checkClass = (Class) ClassResolver.resolve((char) ((threadTime < -1L
                                ? -1 : threadTime == -1L ? 0 : 1) + 64499),
                                TextUtils.lastIndexOf("", '0', 0) + 25, TextUtils.getCapsMode("", 0, 0) + 106);
                        byte[] table = byteTableA;
                        fifthResult = (Object[]) checkClass.getField(decodeFieldName((byte) table[9], (byte) -table[102],
                                secondNameByte)).get(null);
                        break fifthCheckDone;
                    }
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    // With a non-negative thread time the sign term is 1, so the decrypted class
                    // name length is 26, the same length the second and third checks use.
                    int appClassLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 25;
                    char[] appClassChars = {};
                    Object[] appClassOut = new Object[1];
                    decryptString(appClassLength, appClassChars, appClassOut);
                    Class<?> appClass = Class.forName((String) appClassOut[0]);
                    int appMethodLength = 66 - AndroidCharacter.getMirror('0');
                    char[] appMethodChars = {};
                    Object[] appMethodOut = new Object[1];
                    decryptString(appMethodLength, appMethodChars, appMethodOut);
                    Context context = (Context) appClass.getMethod((String) appMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int fragmentCode;
                    try {
                        Object[] args = {this};
                        byte indexKey = (byte) byteTableB[25];
                        byte valueKey = (byte) -byteTableB[32];
                        byte lengthKey = (byte) byteTableB[9];
                        Object[] classOut = new Object[1];
                        decodeString(indexKey, valueKey, lengthKey, classOut);
                        Class<?> codeClass = Class.forName((String) classOut[0]);
                        byte methodIndexKey = (byte) -byteTableB[31];
                        byte methodLengthKey = (byte) byteTableB[9];
                        Object[] methodOut = new Object[1];
                        decodeString(methodIndexKey, (byte) (methodIndexKey & 0x38), methodLengthKey, methodOut);
                        fragmentCode = ((Integer) codeClass.getMethod((String) methodOut[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are context, fragment code and the constant 4, in that order.
                        // This is the only check that passes a third value.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = fragmentCode;
                        args[0] = context;
                        byte classLengthKey = (byte) emptyByteTable[28];
                        byte classValueKey = (byte) emptyByteTable[55];
                        // The checker's class and method names both come from
                        // decodeReflectionName, which reads emptyByteTable with the two table
                        // bytes in swapped roles.
                        Class<?> checkerClass = Class.forName(decodeReflectionName(classLengthKey, classValueKey,
                                (byte) classValueKey));
                        byte methodLengthKey = (byte) emptyByteTable[55];
                        byte methodValueKey = (byte) emptyByteTable[28];
                        String methodName = decodeReflectionName(methodLengthKey, methodValueKey, (byte) methodValueKey);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) byteTableB[25];
                        Object[] typeOut = new Object[1];
                        // The first parameter type is resolved by name from decodeString with a
                        // fixed index key of 37, so the table read starts at 41 - 37 = 4. The
                        // other two parameters are plain ints.
                        decodeString(37, typeKey, (byte) typeKey, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The fifth result is cached under the second check's field-name keys, but on
                    // a class resolved from this check's own keys.
                    Class resultClass = (Class) ClassResolver.resolve((char) (android.os.Process.getGidForName("")
                            + 64501), View.combineMeasuredStates(0, 0) + 24,
                            106 - View.MeasureSpec.makeMeasureSpec(0, 0));
                    byte[] table = byteTableA;
                    resultClass.getField(decodeFieldName((byte) table[9], (byte) -table[102], secondNameByte))
                            .set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    // The three sign terms all evaluate to 0 here, because complexToFraction(0, 0,
                    // 0) and convertQuartSecToDecDegrees(0) give zero. The timestamp class keys
                    // are therefore 64500, 24 and 106, matching this check's fresh-path lookup.
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class timeClass = (Class) ClassResolver.resolve((char) ((fraction > 0.0F ? 1
                            : fraction == 0.0F ? 0 : -1) + 64500),
                            24 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                            106 - TextUtils.getCapsMode("", 0, 0));
                    byte[] nameTable = byteTableA;
                    timeClass.getField(decodeFieldName((byte) (nameTable[12] - 1), (byte) (intKeyB & 0x174),
                            (byte) nameTable[30])).set(null, timestamp);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    // On a mismatch, the whole result array is passed to two static methods looked
                    // up by the literal names shown, each taking Object[], and their returns are
                    // gathered in a local list.
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] args = {fifthResult};
                        firstReport = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getMinimumFlingVelocity()
                                >> 16), 36 - (ViewConfiguration.getScrollBarSize() >> 8),
                                ExpandableListView.getPackedPositionChild(0L) + 1147))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] args = {fifthResult};
                        secondReport = ((Class) ClassResolver.resolve((char) View.MeasureSpec.makeMeasureSpec(0,
                                0), 36 - (ViewConfiguration.getEdgeSlop() >> 16),
                                1146 - TextUtils.indexOf("", "", 0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    Toast.makeText(null, fifthActual + ((Integer) null).intValue(), 1).show();
                }
            }
            }
            // The framework's own creation step runs only after every check above has passed or
            // been skipped.
            super.onCreate(savedInstanceState);
            // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the app's full-screen theme,
            // so the dialog draws no frame of its own.
            setStyle(2, R.style.Theme_PrireRo_Fullscreen);
            // On recreation, the saved flag replaces the new false one, so a cancellation
            // requested before a configuration change survives it.
            if (savedInstanceState != null) {
                cancellationTracker = (AtomicBoolean) savedInstanceState.getSerializable("cancellation_tracker");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The keys written here are the ones isIndeterminate and getLoadingTitle read back, so
     * changing either side alone breaks the mode or the title.
     */
    public static Bundle loadingArgs(boolean isIndeterminate, String loadingTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("indeterminate", isIndeterminate);
        bundle.putString("loading_title", loadingTitle);
        return bundle;
    }

    /**
     * The null title is stored as is; getLoadingTitle then returns null, and that null is passed
     * to the title view's setText.
     */
    public static Bundle loadingArgs(boolean isIndeterminate) {
        return loadingArgs(isIndeterminate, null);
    }

    /**
     * Each call returns a new navigation document. onCreateView passes it to the view holder.
     */
    public NavDoc getNavDoc() {
        return new LoadingNavDoc();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The base dialog is adjusted before it is returned, because window features must be
        // requested before the dialog's content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // disable title - we display it by ourselves
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hack for fullscreen dialog
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Any exception from dismiss is logged rather than passed on, so callers can ask for removal
     * without checking the fragment's state first.
     */
    public void removeSelf() {
        try {
            dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The holder reads the mode back from the fragment's arguments. Each mode pairs an enter call
     * with its matching finish call, and the two pairs must not be mixed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_loading, container, false);
        view = new LoadingViewHolder(this, getNavDoc(), root);
        // The local shadows the field only for shorter access. Both names refer to the holder just
        // created.
        LoadingViewHolder view = this.view;
        if (view.fragment.isIndeterminate()) {
            view.enterIndeterminateMode();
            view.finishIndeterminateSetup();
        } else {
            view.enterDeterminateMode();
            view.finishDeterminateSetup();
        }
        view.binding.loadingTitle.setText(view.fragment.getLoadingTitle());
        // The cancel label comes from the translation service under the key general.cancel rather
        // than from a resource string.
        view.binding.cancelButton.setText(ServiceLocator.translations().translate("general.cancel"));
        // The listener receives the holder, not the fragment, so it acts through the holder's
        // back-reference.
        view.binding.cancelButton.setOnClickListener(new CancelClickListener(view));
        return root;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the same AtomicBoolean is what lets onCreate recover the flag under the
        // cancellation_tracker key.
        outState.putSerializable("cancellation_tracker", this.cancellationTracker);
    }

    /**
     * The flag only moves from false to true in this class, and nothing here resets it. A request
     * stays set for the fragment's lifetime, including across recreation.
     */
    public void requestDownloadingCancellation() {
        this.cancellationTracker.set(true);
    }

    /**
     * Requires arguments built with loadingArgs. Bundle.getBoolean returns false when the key is
     * absent, which selects determinate mode.
     */
    public boolean isIndeterminate() {
        return this.getArguments().getBoolean("indeterminate");
    }

    /**
     * Returns null when the arguments came from the one-argument loadingArgs, or when the key was
     * never set.
     */
    public String getLoadingTitle() {
        return this.getArguments().getString("loading_title");
    }

    // Decrypts a char table two chars at a time with a 16-round block cipher.
    private static void decryptString(int length, char[] encrypted, Object[] out) {
        // The cursor object carries the read position. Each loop pass handles chars at index and
        // index+1, so the input length must be even.
        DecoderState cursor = new DecoderState();
        char[] decrypted = new char[encrypted.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (cursor.index < encrypted.length) {
            block[0] = encrypted[cursor.index];
            block[1] = encrypted[cursor.index + 1];
            // The round sum starts at 58224 and drops by 40503 each round; the first two values
            // are 58224 and then 17721, with wraparound in int arithmetic. Each round updates the
            // second char from the first, then the first from the updated second, and each
            // compound subtraction is truncated back to 16 bits.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum ^ (block[0] << 4) + (char) (int) (charKeyD ^ 0x68f604f6abededbdL)
                        ^ (block[0] >>> 5) + (char) (int) (charKeyB ^ 0x68f604f6abededbdL);
                block[0] -= block[1] + sum
                        ^ (block[1] << 4) + (char) (int) (charKeyC ^ 0x68f604f6abededbdL)
                        ^ (block[1] >>> 5) + (char) (int) (charKeyA ^ 0x68f604f6abededbdL);
                sum -= 40503;
            }
            decrypted[cursor.index] = block[0];
            decrypted[cursor.index + 1] = block[1];
            cursor.index += 2;
        }
        // Only the first length chars become the string, so length must not exceed the decrypted
        // array's size.
        out[0] = new String(decrypted, 0, length);
    }

    // Builds a name from the running differences stored in byteTableA.
    private static String decodeFieldName(byte valueKey, byte indexKey, int lengthKey) {
        int value = 119 - valueKey;
        int length = 33 - lengthKey;
        int index = 87 - indexKey;
        byte[] table = byteTableA;
        byte[] result = new byte[length];
        int position;
        // byteTableA is final and initialized, so it is never null and this branch is never taken.
        if (table == null) {
            int next = index;
            next++;
            value = index + -length + 2;
            position = 0;
            index = next;
        } else {
            position = 0;
        }
        while (true) {
            int nextPosition = position + 1;
            result[position] = (byte) value;
            // The exit test comes before the table read, so a length of 1 returns the start byte
            // alone without touching the table.
            if (nextPosition == length) {
                // String(byte[], int) with a high byte of 0 maps each byte to a char from 0 to
                // 255. Negative bytes become chars 128 to 255, not negative code points.
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            position = nextPosition;
            value = value + -delta + 2;
        }
    }

    // Builds a name from the running differences stored in emptyByteTable.
    private static String decodeReflectionName(byte lengthKey, int valueKey, byte indexKey) {
        byte[] table = emptyByteTable;
        int index = 30 - indexKey * 26;
        int value = valueKey * 46 + 65;
        int length = lengthKey * 4 + 27;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        int tableIndex;
        // emptyByteTable is final and initialized, so this branch is never taken.
        if (table == null) {
            tableIndex = index + 1;
            value = index + value + 6;
            position = 0;
        } else {
            position = 0;
            tableIndex = index;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            byte delta = table[tableIndex];
            tableIndex++;
            value = value + delta + 6;
        }
    }

    // Builds a string from the running differences stored in byteTableB.
    private static void decodeString(int indexKey, int valueKey, short lengthKey, Object[] out) {
        int length = 23 - lengthKey * 7;
        byte[] table = byteTableB;
        int index = 41 - indexKey;
        int value = valueKey + 97;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        // byteTableB is not final, but no code in this class reassigns it. This branch is reached
        // only if the field is set to null.
        if (table == null) {
            int previous = index;
            index++;
            value = previous + -last - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            // The result goes to out[0] rather than a return value, matching the out-array
            // convention of decryptString.
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            position++;
            index++;
            value = value + -delta - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A fixed navigation document whose only behavior is to report the loading direction type.
     */
    static class LoadingNavDoc extends NavDoc {
        /**
         * Pins the serialization id so the serialized form of this class does not depend on
         * compiler-generated ids.
         */
        private static final long serialVersionUID = 2639269733428217284L;

        /**
         * Private, so the enclosing fragment's getNavDoc is the only way to get an instance.
         */
        private LoadingNavDoc() {
        }

        /**
         * Always returns LoadingNav, whatever the fragment's state.
         */
        @Override
        public NavDirectionsType getNavDirectionsType() {
            return NavDirectionsType.LoadingNav;
        }
    }
}
