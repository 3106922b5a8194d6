/*
 * Shows an untitled dialog inflated from compressing_video_dialog that cannot be cancelled, after
 * onCreate runs five consistency checks. Each check keeps its state in static fields of classes
 * returned by ClassResolver: a timestamp, and an array whose slots hold an actual and an expected
 * int. The state is reused while the timestamp is fresh and rebuilt through reflective factories
 * otherwise. Class and member names come from three byte-table decoders and from decryptString. A
 * failed comparison ends onCreate with an exception, which sneakyThrow passes through unchanged.
 */
package com.prirero.android.fragments.dialogs.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.Counter;
import o.MismatchReport;

/**
 * Decoding tables and cipher keys are static state shared by every instance; onCreate and the
 * decoders only read them, so one set serves all dialogs.
 */
public class CompressingVideoDialog extends DialogFragment {
    /**
     * Walked by decodeSecondaryName; the fifth check reads its entries 10 and 17 to name a helper
     * class and method.
     */
    public static final byte[] SECONDARY_NAME_TABLE = {};
    public static final int SECONDARY_SEED;
    /**
     * Read by decodeMemberName and indexed directly throughout onCreate, at positions up to 43, so
     * a non-empty table needs at least 44 entries before the decoder's own reads.
     */
    public static final byte[] NAME_TABLE;
    /**
     * Combined into decoder arguments as NAME_SEED | 0x30, NAME_SEED + 2 and NAME_SEED << 2; with
     * 6 these are 54, 8 and 24.
     */
    public static final int NAME_SEED;
    /**
     * Walked by decodeString; entries 7, 9, 25 and 32 are also read as arguments, so it needs at
     * least 33 entries.
     */
    private static byte[] classNameTable;
    public static final int TABLE_SEED;
    /**
     * The four char keys of decryptString: cipherKey0 and cipherKey1 feed the update of the second
     * char of each pair, cipherKey2 and cipherKey3 the update of the first.
     */
    private static char cipherKey3;
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey0;

    static {
        SECONDARY_SEED = 72;
        NAME_TABLE = new byte[]{};
        NAME_SEED = 6;
        classNameTable = new byte[]{};
        TABLE_SEED = 224;
        // Only the low 16 bits of each key survive the masking in decryptString, because the long
        // result is cast to int and then to char.
        cipherKey3 = '\u9ade';
        cipherKey1 = '\uccc0';
        cipherKey2 = '\u1784';
        cipherKey0 = '\uae89';
    }

    /**
     * Creates the dialog with no arguments bundle; the framework also relies on the implicit
     * public no-argument constructor when it recreates the fragment.
     */
    public static CompressingVideoDialog newInstance() {
        return new CompressingVideoDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The outer try catches any Throwable raised by the reflective steps, checked or not, and
        // rethrows it through sneakyThrow so onCreate needs no throws clause.
        try {
            if (NAME_TABLE.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Each decoded length is a constant plus a term that evaluates to 0:
            // getScrollDefaultDelay() >> 16 is 0 while the delay is below 65536, so
            // clockClassLength is 22.
            int clockClassLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            char[] encryptedClockClass = {};
            Object[] clockClassResult = new Object[1];
            // decryptString writes the name into slot 0 of the one-element array, which serves as
            // an out parameter; every decoded name below is returned the same way.
            decryptString(clockClassLength, encryptedClockClass, clockClassResult);
            String clockClassName = (String) clockClassResult[0];
            // clockMethodName names the static no-argument method whose long result is the current
            // time for every freshness test and every timestamp write in onCreate.
            int clockMethodLength = 15 - KeyEvent.keyCodeFromString("");
            char[] encryptedClockMethod = {};
            Object[] clockMethodResult = new Object[1];
            decryptString(clockMethodLength, encryptedClockMethod, clockMethodResult);
            String clockMethodName = (String) clockMethodResult[0];
            // Integrity checks: each reuses a cached pair of values while fresh, otherwise recomputes and caches it.
            Object[] firstState;
            // Labeled blocks drive each check: break firstRefresh skips the cached load and falls
            // into the rebuild code after it, while break firstLoaded skips the rebuild once
            // firstState holds the cached array.
            firstLoaded: {
                firstRefresh: {
                    try {
                        float length = PointF.length(0.0F, 0.0F);
                        // The sign of a zero length is 0, so classIndex is 64 here.
                        int classIndex = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 64;
                        int classLength = 3 - (ViewConfiguration.getTouchSlop() >> 8);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The uptime sign is 1 once the device has been up for any time, giving
                        // 15222, the first argument the cached-load lookup below also reduces to.
                        long timestamp = ((Class) ClassResolver.resolve((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 15221), classLength, classIndex))
                                .getField(decodeMemberName((byte) NAME_TABLE[43], (byte) NAME_TABLE[33], (byte) -NAME_TABLE[2])).getLong(null);
                        // -1 marks a timestamp that was never stored, which forces a rebuild.
                        if (timestamp == -1L) {
                            break firstRefresh;
                        }
                        // Staleness test: with a stored 10000 and this window of 1972, a clock
                        // reading of 12000 gives 11972 < 12000 and forces a rebuild, while 11900
                        // keeps the cached state. The later checks use windows of 2003, 1987, 2006
                        // and 1875.
                        if (timestamp + 1972L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure here, such as a missing field or clock method,
                        // ends onCreate with a bare RuntimeException that carries no cause.
                        throw new RuntimeException();
                    }
                    // Fresh timestamp: the cached array is read from a static field whose name is
                    // decoded with the same arguments as the write at the end of the rebuild path,
                    // so reads and writes meet on one field name.
                    Class holderClass = (Class) ClassResolver.resolve((char) (15222 - (ViewConfiguration.getScrollBarSize() >> 8)), (android.os.Process.myPid() >> 22) + 3, Gravity.getAbsoluteGravity(0, 0) + 64);
                    byte nameSeed = (byte) (NAME_SEED | 0x30);
                    byte nameLength = (byte) NAME_TABLE[4];
                    firstState = (Object[]) holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e))).get(null);
                    break firstLoaded;
                }
                // Rebuild path: a new instance of a resolved class is made through its no-argument
                // constructor; passing null as the parameter array selects that constructor.
                Object instance;
                try {
                    int classIndex = 119 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    instance = ((Class) ClassResolver.resolve((char) View.MeasureSpec.getSize(0), 13 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), classIndex)).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps the target's exception in InvocationTargetException, so the
                    // cause is unwrapped and rethrown to surface the real error; a throwable
                    // without a cause, such as a failed lookup, is rethrown as is. Every try block
                    // of this shape below works the same way.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checksum;
                try {
                    // The instance is the single argument of a static method that returns the
                    // expected value as an Integer; that method's parameter type is itself
                    // resolved through ClassResolver.
                    Object[] args = {instance};
                    Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getTouchSlop() >> 8) + 15222), (ViewConfiguration.getPressedStateDuration() >> 16) + 3, (ViewConfiguration.getTapTimeout() >> 16) + 64);
                    byte nameSeed = (byte) (NAME_SEED | 0x30);
                    byte nameLength = (byte) NAME_TABLE[4];
                    checksum = (Integer) holderClass.getMethod(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e)),
                            (Class) ClassResolver.resolve((char) (38540 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), 35 - TextUtils.indexOf("", ""), 67 - View.MeasureSpec.getSize(0))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // State layout shared by every check: slot 0 holds the actual value and slot 1 the
                // expected one, each in a one-element int array. Here the actual value is fixed at
                // 0, so a freshly built state passes only when the checksum is 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checksum;
                int classIndex = TextUtils.getCapsMode("", 0, 0) + 64;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class holderClass = (Class) ClassResolver.resolve((char) (Gravity.getAbsoluteGravity(0, 0) + 15222), (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 4, classIndex);
                byte nameSeed = (byte) (NAME_SEED | 0x30);
                byte nameLength = (byte) NAME_TABLE[4];
                // The state is stored first and the timestamp last, so a failure in between leaves
                // the old timestamp in place for the next staleness test.
                holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e))).set(null, firstState);
                long longValue;
                try {
                    // The clock is read after the rebuild, so the freshness window counts from
                    // when the state was stored.
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = longValue;
                // The timestamp goes back to the field named from NAME_TABLE[43], [33] and -[2],
                // the arguments the staleness test read it with.
                Class timestampClass = (Class) ClassResolver.resolve((char) (15222 - TextUtils.indexOf("", "", 0)), ExpandableListView.getPackedPositionChild(0L) + 4, (KeyEvent.getMaxKeyCode() >> 16) + 64);
                byte[] table = NAME_TABLE;
                timestampClass.getField(decodeMemberName((byte) table[43], (byte) table[33], (byte) -table[2])).set(null, timestamp);
            }
            // The cached path and the rebuild path both reach here with firstState assigned; the
            // labeled blocks make that assignment definite for the compiler.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                new MismatchReport(firstActual, firstExpected, 4096);
                // A failed first check stops onCreate with the actual value as the message, so
                // super.onCreate is never reached.
                throw new RuntimeException(String.valueOf(firstActual));
            }
            // secondCheck can be left early, skipping its comparison, when no application context
            // is available.
            secondCheck: {
                Object[] secondState;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            int classIndex = View.combineMeasuredStates(0, 0) + 102;
                            int classLength = MotionEvent.axisFromString("") + 12;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            // A positive zoom timeout gives a sign of 1 and a first argument of 0;
                            // the second and third checks resolve classes at index 102 rather than
                            // 64.
                            Class holderClass = (Class) ClassResolver.resolve((char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), classLength, classIndex);
                            byte nameSeed = (byte) (NAME_SEED + 2);
                            byte nameLength = (byte) NAME_TABLE[9];
                            // This check's timestamp lives in the field decoded from NAME_SEED + 2
                            // and NAME_TABLE[9]; its state field uses NAME_TABLE[6], NAME_SEED <<
                            // 2 and NAME_TABLE[15].
                            long timestamp = holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x2c))).getLong(null);
                            if (timestamp == -1L) {
                                break secondRefresh;
                            }
                            if (timestamp + 2003L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getPressedStateDuration() >> 16), TextUtils.indexOf("", "") + 11, (ViewConfiguration.getMinimumFlingVelocity() >> 16)
                                + 102);
                        byte[] table = NAME_TABLE;
                        secondState = (Object[]) holderClass.getField(decodeMemberName((byte) table[6], (byte) (NAME_SEED << 2), (byte) table[15])).get(null);
                        break secondLoaded;
                    }
                    // Color.argb(0, 0, 0, 0) is 0, so 26 chars of the decrypted provider class
                    // name are kept.
                    int providerClassLength = 26 - Color.argb(0, 0, 0, 0);
                    char[] encryptedProviderClass = {};
                    Object[] providerClassResult = new Object[1];
                    decryptString(providerClassLength, encryptedProviderClass, providerClassResult);
                    Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                    int providerMethodLength = View.MeasureSpec.getSize(0) + 18;
                    char[] encryptedProviderMethod = {};
                    Object[] providerMethodResult = new Object[1];
                    decryptString(providerMethodLength, encryptedProviderMethod, providerMethodResult);
                    // A static no-argument method on the provider class supplies the Context; a
                    // non-null result is replaced by its application context, and both null cases
                    // are handled by the test below.
                    Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a context the second check is skipped entirely rather than
                        // failed.
                        break secondCheck;
                    }
                    int objectId;
                    try {
                        // The id comes from a static method taking Object, called with this
                        // fragment; decodeString with offset 36 names its class and offset 21
                        // names its method.
                        Object[] args = {this};
                        byte idClassStart = (byte) classNameTable[25];
                        byte idClassLength = (byte) classNameTable[9];
                        Object[] idClassResult = new Object[1];
                        decodeString((short) 36, idClassStart, idClassLength, idClassResult);
                        Class<?> idClass = Class.forName((String) idClassResult[0]);
                        byte idMethodSeed = (byte) classNameTable[9];
                        Object[] idMethodResult = new Object[1];
                        decodeString((short) 21, idMethodSeed, (byte) idMethodSeed, idMethodResult);
                        // The int result becomes the second argument of the state factory below.
                        objectId = ((Integer) idClass.getMethod((String) idMethodResult[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are placed by index to match the factory's (Context, int)
                        // parameter order.
                        Object[] args = new Object[2];
                        args[1] = objectId;
                        args[0] = context;
                        // The factory name is decoded from the same arguments as the state field,
                        // so one name serves both the method and the field.
                        secondState = (Object[]) ((Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop() >> 16), 11 - Color.red(0), 102 - Drawable.resolveOpacity(0, 0)))
                                .getMethod(decodeMemberName((byte) NAME_TABLE[6], (byte) (NAME_SEED << 2), (byte) NAME_TABLE[15]), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getPressedStateDuration() >> 16), 11 - View.resolveSize(0, 0), (android.os.Process.myPid() >> 22) + 102);
                    byte[] table = NAME_TABLE;
                    holderClass.getField(decodeMemberName((byte) table[6], (byte) (NAME_SEED << 2), (byte) table[15])).set(null, secondState);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = longValue;
                    int classIndex = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 102;
                    int classLength = 11 - KeyEvent.normalizeMetaState(0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class timestampClass = (Class) ClassResolver.resolve((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), classLength, classIndex);
                    byte nameSeed = (byte) (NAME_SEED + 2);
                    byte nameLength = (byte) NAME_TABLE[9];
                    timestampClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x2c))).set(null, timestamp);
                }
                // Here both values come from the factory's array, unlike the first check, which
                // fixes the actual value at 0.
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                if (secondActual != secondExpected) {
                    new MismatchReport(secondActual, secondExpected, 512);
                    // The argument expression unboxes a null Integer, which throws
                    // NullPointerException, so makeText never runs and the mismatch ends onCreate
                    // with that exception.
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }
            // thirdCheck follows the second but swaps field names: its timestamp uses the name the
            // first check gives its state, and its state the name the first check gives its
            // timestamp.
            thirdCheck: {
                Object[] thirdState;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            int classIndex = KeyEvent.getDeadChar(0, 0) + 102;
                            int classLength = View.getDefaultSize(0, 0) + 11;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class holderClass = (Class) ClassResolver.resolve((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), classLength, classIndex);
                            byte nameSeed = (byte) (NAME_SEED | 0x30);
                            byte nameLength = (byte) NAME_TABLE[4];
                            long timestamp = holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e))).getLong(null);
                            if (timestamp == -1L) {
                                break thirdRefresh;
                            }
                            if (timestamp + 1987L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0, 0), 10 - (byte) KeyEvent.getModifierMetaStateMask(), 102 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        byte[] table = NAME_TABLE;
                        thirdState = (Object[]) holderClass.getField(decodeMemberName((byte) table[43], (byte) table[33], (byte) -table[2])).get(null);
                        break thirdLoaded;
                    }
                    // TextUtils.indexOf on an empty string finds nothing and returns -1, so 25 -
                    // (-1) keeps 26 chars, the same length as in the second check.
                    int providerClassLength = 25 - TextUtils.indexOf("", '0', 0);
                    char[] encryptedProviderClass = {};
                    Object[] providerClassResult = new Object[1];
                    decryptString(providerClassLength, encryptedProviderClass, providerClassResult);
                    Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                    int providerMethodLength = 18 - TextUtils.getOffsetBefore("", 0);
                    char[] encryptedProviderMethod = {};
                    Object[] providerMethodResult = new Object[1];
                    decryptString(providerMethodLength, encryptedProviderMethod, providerMethodResult);
                    Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int objectId;
                    try {
                        Object[] args = {this};
                        byte idClassStart = (byte) classNameTable[25];
                        byte idClassLength = (byte) classNameTable[9];
                        Object[] idClassResult = new Object[1];
                        decodeString((short) 36, idClassStart, idClassLength, idClassResult);
                        Class<?> idClass = Class.forName((String) idClassResult[0]);
                        byte idMethodSeed = (byte) classNameTable[9];
                        Object[] idMethodResult = new Object[1];
                        decodeString((short) 21, idMethodSeed, (byte) idMethodSeed, idMethodResult);
                        objectId = ((Integer) idClass.getMethod((String) idMethodResult[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = objectId;
                        args[0] = context;
                        // The sign of the CPU time shifts the class index: a positive time gives
                        // 103 - 1 = 102.
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class factoryClass = (Class) ClassResolver.resolve((char) (android.os.Process.myTid() >> 22), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 11, 103
                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        byte nameSeed = (byte) (NAME_SEED + 2);
                        byte nameLength = (byte) NAME_TABLE[9];
                        // This factory is named with the second check's timestamp field name
                        // (NAME_SEED + 2, NAME_TABLE[9]) and takes (Context, int).
                        thirdState = (Object[]) factoryClass.getMethod(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x2c)), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // lastIndexOf on an empty string returns -1, so classIndex is 102.
                    int classIndex = TextUtils.lastIndexOf("", '0') + 103;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getLongPressTimeout() >> 16), 12 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), classIndex);
                    byte[] table = NAME_TABLE;
                    holderClass.getField(decodeMemberName((byte) table[43], (byte) table[33], (byte) -table[2])).set(null, thirdState);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = longValue;
                    Class timestampClass = (Class) ClassResolver.resolve((char) Gravity.getAbsoluteGravity(0, 0), 11 - (ViewConfiguration.getTouchSlop() >> 8), TextUtils.getCapsMode("", 0, 0) + 102);
                    byte nameSeed = (byte) (NAME_SEED | 0x30);
                    byte nameLength = (byte) NAME_TABLE[4];
                    timestampClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e))).set(null, timestamp);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    // As in the second check, the null unboxing in the argument throws before any
                    // Toast is made.
                    Toast.makeText(null, thirdActual + ((Integer) null).intValue(), 1).show();
                }
            }
            // The fourth check has no context step: its factory takes only the object id, so this
            // check cannot be skipped.
            Object[] fourthState;
            fourthLoaded: {
                fourthRefresh: {
                    try {
                        int classIndex = 102 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class holderClass = (Class) ClassResolver.resolve((char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10, classIndex);
                        // The timestamp name starts from NAME_TABLE[13] + 1 and uses
                        // NAME_TABLE[43] as both length and offset.
                        byte nameSeed = (byte) (NAME_TABLE[13] + 1);
                        byte nameLength = (byte) NAME_TABLE[43];
                        long timestamp = holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) nameLength)).getLong(null);
                        if (timestamp == -1L) {
                            break fourthRefresh;
                        }
                        if (timestamp + 2006L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int classIndex = 101 - TextUtils.lastIndexOf("", '0');
                    int classLength = View.combineMeasuredStates(0, 0) + 11;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class holderClass = (Class) ClassResolver.resolve((char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), classLength, classIndex);
                    byte[] table = NAME_TABLE;
                    byte nameSeed = (byte) table[20];
                    byte nameLength = (byte) table[33];
                    // The state field name comes from NAME_TABLE[20] and [33], with [33] + 3 as
                    // the offset.
                    fourthState = (Object[]) holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength + 3))).get(null);
                    break fourthLoaded;
                }
                int objectId;
                try {
                    Object[] args = {this};
                    byte idClassStart = (byte) classNameTable[25];
                    byte idClassLength = (byte) classNameTable[9];
                    Object[] idClassResult = new Object[1];
                    decodeString((short) 36, idClassStart, idClassLength, idClassResult);
                    Class<?> idClass = Class.forName((String) idClassResult[0]);
                    byte idMethodSeed = (byte) classNameTable[9];
                    Object[] idMethodResult = new Object[1];
                    decodeString((short) 21, idMethodSeed, (byte) idMethodSeed, idMethodResult);
                    objectId = ((Integer) idClass.getMethod((String) idMethodResult[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Only the id is passed; the factory is looked up with a single int parameter.
                    Object[] args = {objectId};
                    Class factoryClass = (Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionGroup(0L), View.MeasureSpec.getSize(0) + 11, 102 - Color.red(0));
                    byte nameSeed = (byte) (NAME_SEED | 0x30);
                    byte nameLength = (byte) NAME_TABLE[4];
                    fourthState = (Object[]) factoryClass.getMethod(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e)), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class holderClass = (Class) ClassResolver.resolve((char) View.combineMeasuredStates(0, 0), (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10, 102
                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                byte[] table = NAME_TABLE;
                byte nameSeed = (byte) table[20];
                byte nameLength = (byte) table[33];
                holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength + 3))).set(null, fourthState);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = longValue;
                // getThreadPriority(0) + 20 >> 6 groups as (priority + 20) >> 6 because + binds
                // tighter than >>; priorities from -20 to 19 give 0 to 39, so the term is 0 and
                // the length is 11.
                Class timestampClass = (Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("") + 1), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11, TextUtils.indexOf("", '0') + 103);
                byte[] timestampTable = NAME_TABLE;
                byte timestampSeed = (byte) (timestampTable[13] + 1);
                byte timestampLength = (byte) timestampTable[43];
                timestampClass.getField(decodeMemberName(timestampSeed, timestampLength, (byte) timestampLength)).set(null, timestamp);
            }
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                // Slot 2 is cast to String, which throws ClassCastException for another type and
                // ArrayIndexOutOfBoundsException for a two-slot array.
                new ArrayList<>().add((String) fourthState[2]);
                // new int[fourthActual] throws NegativeArraySizeException for a negative value;
                // with 0, the write to index -1 on the next lines throws.
                int[] values = new int[fourthActual];
                int lastIndex = fourthActual - 1;
                values[lastIndex] = 1;
                // fourthActual * lastIndex multiplies two consecutive ints, which is always even,
                // even after overflow, so the index is -1 and the read throws
                // ArrayIndexOutOfBoundsException. With fourthActual 5, the array has 5 slots, slot
                // 4 is set, and 5 * 4 % 2 - 1 is -1.
                Toast.makeText(null, values[fourthActual * lastIndex % 2 - 1], 1).show();
            }
            Object[] fifthState;
            fifthLoaded: {
                fifthRefresh: {
                    try {
                        // getPackedPositionGroup(0L) is 0, so the fifth check's classes sit at
                        // index 113.
                        int classIndex = 113 - ExpandableListView.getPackedPositionGroup(0L);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // This sign test compares with -1 rather than 0: any thread time of 0 or
                        // more gives 1, so the length is 6, matching the cached-load lookup below.
                        Class holderClass = (Class) ClassResolver.resolve((char) View.getDefaultSize(0, 0), 7 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), classIndex);
                        byte nameSeed = (byte) (NAME_SEED | 0x30);
                        byte nameLength = (byte) NAME_TABLE[4];
                        long timestamp = holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x4e))).getLong(null);
                        if (timestamp == -1L) {
                            break fifthRefresh;
                        }
                        if (timestamp + 1875L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fifthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), 6 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 113 - Gravity.getAbsoluteGravity(0, 0));
                    byte nameSeed = (byte) (NAME_SEED + 2);
                    byte nameLength = (byte) NAME_TABLE[9];
                    fifthState = (Object[]) holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x2c))).get(null);
                    break fifthLoaded;
                }
                int providerClassLength = View.resolveSizeAndState(0, 0, 0) + 26;
                char[] encryptedProviderClass = {};
                Object[] providerClassResult = new Object[1];
                decryptString(providerClassLength, encryptedProviderClass, providerClassResult);
                Class<?> providerClass = Class.forName((String) providerClassResult[0]);
                int providerMethodLength = KeyEvent.normalizeMetaState(0) + 18;
                char[] encryptedProviderMethod = {};
                Object[] providerMethodResult = new Object[1];
                decryptString(providerMethodLength, encryptedProviderMethod, providerMethodResult);
                Context context = (Context) providerClass.getMethod((String) providerMethodResult[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the fifth check finishes onCreate itself, calling
                // super.onCreate and setStyle before returning, because the return skips the same
                // calls at the end of the method.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    setStyle(0, android.R.style.Theme_Material_Light_Dialog);
                    return;
                }
                int objectId;
                try {
                    Object[] args = {this};
                    byte idClassStart = (byte) classNameTable[25];
                    byte idClassLength = (byte) classNameTable[9];
                    Object[] idClassResult = new Object[1];
                    decodeString((short) 36, idClassStart, idClassLength, idClassResult);
                    Class<?> idClass = Class.forName((String) idClassResult[0]);
                    byte idMethodSeed = (byte) classNameTable[9];
                    Object[] idMethodResult = new Object[1];
                    decodeString((short) 21, idMethodSeed, (byte) idMethodSeed, idMethodResult);
                    objectId = ((Integer) idClass.getMethod((String) idMethodResult[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[3];
                    // The helper takes three arguments: the context, the id and the constant 4.
                    // Its first parameter type is the class named by decodeString, not
                    // Context.class.
                    args[2] = 4;
                    args[1] = objectId;
                    args[0] = context;
                    byte helperClassSeed = (byte) SECONDARY_NAME_TABLE[10];
                    // decodeSecondaryName receives SECONDARY_NAME_TABLE[10] as offset and first
                    // value and [17] as length; the method name swaps the roles of entries 10 and
                    // 17.
                    Class<?> helperClass = Class.forName(decodeSecondaryName(helperClassSeed, (byte) helperClassSeed, (byte) SECONDARY_NAME_TABLE[17]));
                    byte helperMethodSeed = (byte) SECONDARY_NAME_TABLE[17];
                    String helperMethodName = decodeSecondaryName(helperMethodSeed, (byte) helperMethodSeed, (byte) SECONDARY_NAME_TABLE[10]);
                    Class[] parameterTypes = new Class[3];
                    byte typeOffset = (byte) classNameTable[7];
                    byte typeStart = (byte) -classNameTable[32];
                    byte typeLength = (byte) classNameTable[25];
                    Object[] typeResult = new Object[1];
                    decodeString(typeOffset, typeStart, typeLength, typeResult);
                    parameterTypes[0] = Class.forName((String) typeResult[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthState = (Object[]) helperClass.getMethod(helperMethodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getJumpTapTimeout() >> 16), (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 112);
                byte nameSeed = (byte) (NAME_SEED + 2);
                byte nameLength = (byte) NAME_TABLE[9];
                holderClass.getField(decodeMemberName(nameSeed, nameLength, (byte) (nameLength | 0x2c))).set(null, fifthState);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = longValue;
                int classIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 114;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class timestampClass = (Class) ClassResolver.resolve((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), 7 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), classIndex);
                byte timestampSeed = (byte) (NAME_SEED | 0x30);
                byte timestampLength = (byte) NAME_TABLE[4];
                timestampClass.getField(decodeMemberName(timestampSeed, timestampLength, (byte) (timestampLength | 0x4e))).set(null, timestamp);
            }
            int fifthExpected = ((int[]) fifthState[1])[0];
            int fifthActual = ((int[]) fifthState[0])[0];
            if (fifthActual != fifthExpected) {
                // On a mismatch, two static methods each receive the whole state array and their
                // results are added to the list. Afterwards a RuntimeException carrying the actual
                // value ends onCreate, unless one of those calls throws first.
                List list = new ArrayList<>();
                Object firstEntry;
                try {
                    Object[] args = {fifthState};
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // With a default size of 0, lastIndexOf's -1 and a positive clock, this lookup
                    // reduces to (65325, 33, 929). The second lookup also reduces to (65325, 33,
                    // 929), so both methods come from one class.
                    firstEntry = ((Class) ClassResolver.resolve((char) (65325 - View.getDefaultSize(0, 0)), TextUtils.lastIndexOf("", '0') + 34, (elapsedRealtimeNanos < 0L ? -1
                            : elapsedRealtimeNanos == 0L ? 0 : 1) + 928)).getMethod("write", Object[].class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstEntry);
                Object secondEntry;
                try {
                    Object[] args = {fifthState};
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int classIndex = 930 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    int classLength = 32 - TextUtils.lastIndexOf("", '0', 0, 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    secondEntry = ((Class) ClassResolver.resolve((char) (65325 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)), classLength, classIndex))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondEntry);
                throw new RuntimeException(String.valueOf(fifthActual));
            }
            }
            // Reached when the checks are skipped or every check passes; setStyle must run here,
            // before the dialog is built, for the normal style and the theme to take effect.
            super.onCreate(savedInstanceState);
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so the throw keyword here only tells the compiler that
            // this path ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Blocks dismissal by the back key and by touches outside, so the dialog stays until code
        // dismisses it.
        setCancelable(false);
        // DialogFragment creates its dialog before asking for this view, so getDialog() is set
        // when the fragment is shown as a dialog. The title feature must be dropped before the
        // content is attached, which happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.compressing_video_dialog, container, false);
    }

    // Decrypts the chars pairwise with a 16-round TEA-like cipher and keeps the first length chars.
    private static void decryptString(int length, char[] encrypted, Object[] result) {
        // Only the value field of the Counter is used, as the index of the current pair.
        Counter cursor = new Counter();
        // The buffer has the full encrypted length, but only the first length chars become the
        // string, so length must not exceed encrypted.length.
        char[] decrypted = new char[encrypted.length];
        cursor.value = 0;
        char[] block = new char[2];
        // Chars are consumed two at a time, so an odd-length input throws on its last pair; an
        // empty input yields an empty buffer, and new String then throws unless length is 0.
        while (cursor.value < encrypted.length) {
            block[0] = encrypted[cursor.value];
            block[1] = encrypted[cursor.value + 1];
            // The round sum starts at 58224 and falls by 40503 each round; it is an int, and each
            // char compound assignment keeps only the low 16 bits of its update.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // The second char is undone before the first, the reverse of an encrypting round;
                // swapping the two statements or the key pairs would produce different text.
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (cipherKey0 ^ 0xfa67a8c59d54962cL)
                        ^ (block[0] >>> 5) + (char) (int) (cipherKey1 ^ 0xfa67a8c59d54962cL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (cipherKey2 ^ 0xfa67a8c59d54962cL)
                        ^ (block[1] >>> 5) + (char) (int) (cipherKey3 ^ 0xfa67a8c59d54962cL);
                sum -= 40503;
            }
            decrypted[cursor.value] = block[0];
            decrypted[cursor.value + 1] = block[1];
            cursor.value += 2;
        }
        result[0] = new String(decrypted, 0, length);
    }

    private static String decodeMemberName(int first, int length, byte offset) {
        // size is length + 4 chars, and the loop reads size - 1 table entries starting at offset +
        // 4; with length 1, size is 5 and entries offset + 4 through offset + 7 are read.
        int size = length + 4;
        int index = offset + 4;
        byte[] table = NAME_TABLE;
        // The first char is first + 65; each later char adds table[index] - 14 to the previous
        // value.
        int value = first + 65;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            value = last + index - 14;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // new String(bytes, 0) is the hibyte constructor: each char is the byte's unsigned
                // value with a zero high byte, and no charset decoding takes place.
                return new String(bytes, 0);
            }
            position++;
            byte delta = table[index];
            index++;
            // value is an int, so running sums may leave the byte range; only the cast on each
            // write truncates them to 8 bits.
            value = value + delta - 14;
        }
    }

    private static String decodeSecondaryName(int offset, int first, byte length) {
        // index starts at 22 - offset * 19 and is incremented before every read, so the first
        // entry used is at 23 - offset * 19; with offset 1 that is entry 4.
        int index = 22 - offset * 19;
        int value = 99 - first * 26;
        byte[] table = SECONDARY_NAME_TABLE;
        // size is length * 25 + 20, so length 0 gives 20 chars and length 1 gives 45; value starts
        // at 99 - first * 26, and each later char subtracts table[index] and adds 3.
        int size = length * 25 + 20;
        byte[] bytes = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            value = value + -last + 3;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            value = value + -table[index] + 3;
        }
    }

    private static void decodeString(short offset, byte first, byte length, Object[] result) {
        byte[] table = classNameTable;
        // index is incremented before every read, so the first entry used is offset + 5; with
        // offset 36 that is entry 41.
        int index = offset + 4;
        int value = 106 - first;
        // size is 23 - length * 7: length 0 gives 23, 2 gives 9 and 3 gives 2, while 4 or more
        // makes the size negative and new byte[] throws NegativeArraySizeException.
        int size = 23 - length * 7;
        byte[] bytes = new byte[size];
        int position;
        if (table == null) {
            value = size - index - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;
            if (next == size) {
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            // Each later char subtracts table[index] and 4 from the previous value; unlike
            // decodeMemberName, the result is delivered through slot 0 of result.
            value = value - delta - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and a checked exception leaves without a
        // throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
