/*
 * Provides a dialog fragment base that keeps its activity's screen orientation locked while
 * resumed and reports device rotation to subclasses as a compensating angle through onRotation.
 * onCreate first runs a sequence of five reflective value checks, gated on the string pool being
 * non-empty, then calls the superclass and captures the default Display. The rotation callback
 * reads that Display, so onCreate must complete before onResume enables the listener. Each check
 * reuses a cached two-cell result while its stored stamp is fresh, or rebuilds and stores both
 * result and stamp, then compares the two cells. Three private decoders rebuild the class and
 * member names those checks use from static pools.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.Counter;
import o.OrientationUtils;
import o.MismatchReport;

public abstract class OrientationAwareDialogFragment extends DialogFragment {
    /**
     * Source bytes for decodeStringAlt, which reads from index length*26 + 4 onward.
     */
    public static final byte[] encodedBytesA = {};
    public static final int poolSeed;
    /**
     * Byte source for decodeString; the reflective field and method names used by the checks are
     * rebuilt from it.
     */
    public static final byte[] stringPool;
    public static final int poolOffset;
    /**
     * Byte source for decodeByteString, read forward from index offset + 4.
     */
    private static byte[] bytePool;
    /**
     * Masked with 0x1c to form the key argument of one decodeByteString call in each identifier
     * lookup.
     */
    public static final int poolKey;
    /**
     * Char source for decodeCharString; each call XORs it into a fresh array and leaves this array
     * as it is.
     */
    private static char[] charPool;
    /**
     * Default display, assigned at the end of onCreate and read by the rotation listener to get
     * the current screen rotation.
     */
    public Display display;
    /**
     * Created on the first onResume and kept for later ones; onResume enables it and onPause
     * disables it.
     */
    public OrientationUtils.RotationListener orientationListener;

    static {
        poolSeed = 239;
        stringPool = new byte[]{};
        poolOffset = 105;
        bytePool = new byte[]{};
        poolKey = 234;
        charPool = new char[]{};
    }

    /**
     * Called from the listener with the compensation angle. For a combined angle of 0, 90, 180 or
     * 270 it receives 0, -90, 180 or 90.
     */
    public abstract void onRotation(int rotation);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every Throwable from the checks, including causes unwrapped from reflective calls,
        // leaves through rethrow, so checked exceptions pass out unchanged.
        try {
            if (stringPool.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            int[] classSpec = {};
            byte[] classMask = {};
            Object[] classOut = new Object[1];
            // Together with the method name built next, this names the static no-arg method whose
            // Long result serves as the current stamp in every freshness test and stamp write
            // below.
            decodeCharString(classSpec, false, classMask, classOut);
            String checkpointClx = (String) classOut[0];
            int[] methodSpec = {};
            byte[] methodMask = {};
            Object[] methodOut = new Object[1];
            decodeCharString(methodSpec, true, methodMask, methodOut);
            String mtdClx2 = (String) methodOut[0];
            // Each block reuses a stored checkpoint pair while its timestamp is fresh, otherwise recomputes and stores it.
            Object[] firstResult;
            // Breaking out of firstRefresh skips the cached read and falls into the rebuild code,
            // while reaching break firstReady keeps the cached array and jumps straight to the
            // comparison.
            firstReady: {
                firstRefresh: {
                    try {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        float length = PointF.length(0.0F, 0.0F);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        // The stored stamp is a static long field of a resolved class. Each
                        // resolve argument is a constant shifted by the sign of a platform call on
                        // zero inputs; PointF.length(0,0) is 0.0, so the middle argument is 0 + 3
                        // = 3.
                        long stamp = ((Class) ClassResolver.resolve((char) (6331
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 3,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 63))
                                .getField(decodeString((byte) stringPool[9], (byte) stringPool[30], (byte) -stringPool[106]))
                                .getLong(null);
                        // A stamp of -1 means nothing has been stored yet, so the result is
                        // rebuilt.
                        if (stamp == -1L) {
                            break firstRefresh;
                        }
                        // Stale test: a stamp of 1000 with a current value of 2878 gives 1000 +
                        // 1877 = 2877 < 2878, so it rebuilds. A current value of 2877 or less
                        // reuses the cache.
                        if (stamp + 1877L < ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the freshness test surfaces as a bare
                        // RuntimeException without the original cause.
                        throw new RuntimeException();
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    float length = PointF.length(0.0F, 0.0F);
                    Class holder = (Class) ClassResolver.resolve((char) (6330
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 3,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 63);
                    byte fieldKey = (byte) 53;
                    // The cached result is an Object[] held in a static field of the resolved
                    // class.
                    firstResult = (Object[]) holder.getField(decodeString(fieldKey, (byte) (fieldKey + 1), (byte) stringPool[63])).get(null);
                    break firstReady;
                }
                Object instance;
                try {
                    char classKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 50165);
                    int classLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // Rebuild path: a new instance of a resolved class, made through its no-arg
                    // constructor, becomes the argument of the lookup below.
                    instance = ((Class) ClassResolver.resolve(classKey, classLength,
                            131 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap failures in InvocationTargetException. Rethrowing the
                    // cause lets the underlying exception propagate, and the outer catch then
                    // passes it through rethrow.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int value;
                try {
                    Object[] args = {instance};
                    char classKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6330);
                    float maxVolume = AudioTrack.getMaxVolume();
                    // A static method of a resolved class, given the new instance, returns the
                    // expected int for this check.
                    value = (Integer) ((Class) ClassResolver.resolve(classKey,
                            4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), Color.rgb(0, 0, 0) + 16777279))
                            .getMethod(decodeString((byte) stringPool[17], (byte) (stringPool[12] - 1), (byte) stringPool[30]),
                            (Class) ClassResolver.resolve((char) ((ViewConfiguration.getPressedStateDuration()
                            >> 16) + 32695), 72 - AndroidCharacter.getMirror('0'),
                            66 - (ViewConfiguration.getTapTimeout() >> 16))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Result layout: two single-cell int arrays, slot 0 holding the actual value and
                // slot 1 the expected one. Here actual is fixed at 0, so the comparison passes
                // only when the looked-up value is 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = value;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class holder = (Class) ClassResolver.resolve((char) ((elapsedCpuTime < 0L ? -1
                        : elapsedCpuTime == 0L ? 0 : 1) + 6329), TextUtils.indexOf("", '0', 0) + 4,
                        ExpandableListView.getPackedPositionGroup(0L) + 63);
                byte fieldKey = (byte) 53;
                // The rebuilt result is stored before the stamp, so by the time the new stamp is
                // written its result is already in place.
                holder.getField(decodeString(fieldKey, (byte) (fieldKey + 1), (byte) stringPool[63])).set(null, firstResult);
                long now;
                try {
                    // Takes the current stamp from the same method the freshness test calls, so
                    // the next test compares values from one source.
                    now = ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampHolder = (Class) ClassResolver.resolve((char) (View.getDefaultSize(0, 0) + 6330),
                        3 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        63 - View.MeasureSpec.makeMeasureSpec(0, 0));
                byte[] pool = stringPool;
                // The field name is built from the same pool arguments as the one the freshness
                // test read, so this write restarts the 1877-unit window.
                stampHolder.getField(decodeString((byte) pool[9], (byte) pool[30], (byte) -pool[106])).set(null, stamp);
            }
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            // On mismatch a MismatchReport is built from the actual value, the expected value and
            // a flag value.
            if (firstActual != firstExpected) {
                new MismatchReport(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            // secondDone lets the whole second check, comparison included, be skipped when no
            // application Context is available.
            secondDone: {
                Object[] secondResult;
                secondReady: {
                    secondRefresh: {
                        try {
                            // Same reuse-or-rebuild pattern as the first check, with a 1926-unit
                            // window and a different name for the stamp field.
                            char classKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                            int classLength = Color.argb(0, 0, 0, 0) + 16;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                                    (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                    + 90);
                            byte fieldStart = (byte) -stringPool[62];
                            byte fieldShift = (byte) stringPool[9];
                            long stamp = holder.getField(decodeString(fieldStart, fieldShift, (byte) (fieldShift | 0x1c))).getLong(null);
                            if (stamp == -1L) {
                                break secondRefresh;
                            }
                            if (stamp + 1926L < ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        int classLength = 16 - (ViewConfiguration.getTouchSlop() >> 8);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                                90
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                        byte fieldKey = (byte) 53;
                        secondResult = (Object[]) holder.getField(decodeString(fieldKey, (byte) (fieldKey + 1), (byte) stringPool[63])).get(null);
                        break secondReady;
                    }
                    int[] contextClassSpec = {};
                    byte[] contextClassMask = {};
                    Object[] contextClassOut = new Object[1];
                    decodeCharString(contextClassSpec, false, contextClassMask, contextClassOut);
                    // The Context comes from a static no-arg method on a class named by
                    // decodeCharString; its application Context is used when one is present.
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int[] contextMethodSpec = {};
                    byte[] contextMethodMask = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeCharString(contextMethodSpec, true, contextMethodMask, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no Context the rebuild cannot run, so control leaves secondDone and
                    // neither the result nor the stamp is updated.
                    if (context == null) {
                        break secondDone;
                    }
                    int value;
                    try {
                        // Identifier lookup: a static method taking Object is called with this
                        // fragment, with its class and method names built by decodeByteString. The
                        // int it returns feeds the result builder.
                        Object[] args = {this};
                        byte nameKey = (byte) bytePool[7];
                        byte nameEnd = (byte) bytePool[32];
                        Object[] nameOut = new Object[1];
                        decodeByteString(nameKey, (byte) (nameKey | 0x24), nameEnd, nameOut);
                        Class<?> idSource = Class.forName((String) nameOut[0]);
                        byte methodKey = (byte) bytePool[7];
                        byte methodStart = (byte) bytePool[35];
                        byte methodEnd = (byte) (poolKey & 0x1c);
                        Object[] methodNameOut = new Object[1];
                        decodeByteString(methodKey, methodStart, methodEnd, methodNameOut);
                        value = ((Integer) idSource.getMethod((String) methodNameOut[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Argument order matches the reflected signature (Context, int): the
                        // Context goes in slot 0 and the identifier in slot 1.
                        Object[] args = new Object[2];
                        args[1] = value;
                        args[0] = context;
                        float length = PointF.length(0.0F, 0.0F);
                        char classKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        int classLength = Drawable.resolveOpacity(0, 0) + 16;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                                90
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                        byte fieldStart = (byte) -stringPool[62];
                        byte fieldShift = (byte) stringPool[9];
                        // The result builder is a static method found by a pool-built name on a
                        // resolved class. It returns the Object[] whose first two slots are
                        // compared below.
                        secondResult = (Object[]) holder.getMethod(decodeString(fieldStart, fieldShift, (byte) (fieldShift | 0x1c)), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char classKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int classLength = 16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class holder = (Class) ClassResolver.resolve(classKey, classLength,
                            91 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    byte fieldKey = (byte) 53;
                    // Stores the cached result first and then the stamp, as in the first check.
                    holder.getField(decodeString(fieldKey, (byte) (fieldKey + 1), (byte) stringPool[63])).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.resolve((char) Gravity.getAbsoluteGravity(0, 0),
                            AndroidCharacter.getMirror('0') - 32, 90 - (KeyEvent.getMaxKeyCode() >> 16));
                    byte[] pool = stringPool;
                    byte stampStart = (byte) -pool[62];
                    byte stampShift = (byte) pool[9];
                    stampHolder.getField(decodeString(stampStart, stampShift, (byte) (stampShift | 0x1c))).set(null, stamp);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                // On mismatch a MismatchReport is built with this check's own flag value.
                if (secondActual != secondExpected) {
                    new MismatchReport(secondActual, secondExpected, 512);
                    int[] slots = new int[secondActual];
                    int lastSlot = secondActual - 1;
                    slots[lastSlot] = 1;
                    Toast.makeText(null, slots[secondActual * lastSlot % 2 - 1], 1).show();
                }
            }
            // The third check follows the second's shape, with a 1975-unit window and the same
            // early exit when no Context is found.
            thirdDone: {
                Object[] thirdResult;
                thirdReady: {
                    byte stampKey;
                    thirdRefresh: {
                        try {
                            float length = PointF.length(0.0F, 0.0F);
                            Class holder = (Class) ClassResolver.resolve((char) (length > 0.0F ? 1
                                    : length == 0.0F ? 0 : -1), 16 - Color.red(0), 90 - Color.red(0));
                            // stampKey is set before the stamp read so that the stamp write on the
                            // rebuild path builds its field name from the same first argument.
                            stampKey = (byte) 30;
                            long stamp = holder.getField(decodeString(stampKey, (byte) (stringPool[18] + 1), (byte) stringPool[15])).getLong(null);
                            if (stamp == -1L) {
                                break thirdRefresh;
                            }
                            if (stamp + 1975L < ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        char classKey = (char) Color.blue(0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class holder = (Class) ClassResolver.resolve(classKey,
                                17 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                TextUtils.indexOf("", '0') + 91);
                        byte[] pool = stringPool;
                        thirdResult = (Object[]) holder.getField(decodeString((byte) pool[17], (byte) (pool[12] - 1), (byte) pool[30]))
                                .get(null);
                        break thirdReady;
                    }
                    int[] contextClassSpec = {};
                    byte[] contextClassMask = {};
                    Object[] contextClassOut = new Object[1];
                    decodeCharString(contextClassSpec, false, contextClassMask, contextClassOut);
                    Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                    int[] contextMethodSpec = {};
                    byte[] contextMethodMask = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeCharString(contextMethodSpec, true, contextMethodMask, contextMethodOut);
                    Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdDone;
                    }
                    int value;
                    try {
                        Object[] args = {this};
                        byte nameKey = (byte) bytePool[7];
                        byte nameEnd = (byte) bytePool[32];
                        Object[] nameOut = new Object[1];
                        decodeByteString(nameKey, (byte) (nameKey | 0x24), nameEnd, nameOut);
                        Class<?> idSource = Class.forName((String) nameOut[0]);
                        byte methodKey = (byte) bytePool[7];
                        byte methodStart = (byte) bytePool[35];
                        byte methodEnd = (byte) (poolKey & 0x1c);
                        Object[] methodNameOut = new Object[1];
                        decodeByteString(methodKey, methodStart, methodEnd, methodNameOut);
                        value = ((Integer) idSource.getMethod((String) methodNameOut[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[2];
                        args[1] = value;
                        args[0] = context;
                        float length = PointF.length(0.0F, 0.0F);
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve((char) (length > 0.0F ? 1
                                : length == 0.0F ? 0 : -1), Color.red(0) + 16, Drawable.resolveOpacity(0, 0) + 90))
                                .getMethod(decodeString((byte) stringPool[17], (byte) (stringPool[12] - 1), (byte) stringPool[30]), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getFadingEdgeLength()
                            >> 16), 15 - TextUtils.lastIndexOf("", '0', 0, 0),
                            90 - (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte[] pool = stringPool;
                    holder.getField(decodeString((byte) pool[17], (byte) (pool[12] - 1), (byte) pool[30])).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.resolve((char) Color.alpha(0),
                            16 - ExpandableListView.getPackedPositionGroup(0L),
                            90 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                    byte[] stampPool = stringPool;
                    stampHolder.getField(decodeString(stampKey, (byte) (stampPool[18] + 1), (byte) stampPool[15])).set(null, stamp);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    // Unlike the other checks, a mismatch here ends onCreate with a
                    // RuntimeException whose message is the actual value. rethrow passes it out
                    // unchanged.
                    throw new RuntimeException(String.valueOf(thirdActual));
                }
            }
            // The fourth check needs no Context, because its builder takes only the identifier
            // int. Its window is 1951 units.
            Object[] fourthResult;
            fourthReady: {
                fourthRefresh: {
                    try {
                        long stamp = ((Class) ClassResolver.resolve((char) Color.red(0),
                                (ViewConfiguration.getTouchSlop() >> 8) + 16,
                                (ViewConfiguration.getTapTimeout() >> 16) + 90))
                                .getField(decodeString((byte) stringPool[9], (byte) stringPool[30], (byte) -stringPool[106])).getLong(null);
                        if (stamp == -1L) {
                            break fourthRefresh;
                        }
                        if (stamp + 1951L < ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float length = PointF.length(0.0F, 0.0F);
                    // The cached result is read from a field whose name uses the fixed first
                    // arguments 83 and 54 rather than pool bytes. The rebuild path stores into the
                    // same name.
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve((char) (length > 0.0F ? 1
                            : length == 0.0F ? 0 : -1), (ViewConfiguration.getJumpTapTimeout() >> 16) + 16,
                            90 - TextUtils.indexOf("", "", 0))).getField(decodeString((byte) 83, (byte) 54, (byte) stringPool[9]))
                            .get(null);
                    break fourthReady;
                }
                int value;
                try {
                    Object[] args = {this};
                    byte nameKey = (byte) bytePool[7];
                    byte nameEnd = (byte) bytePool[32];
                    Object[] nameOut = new Object[1];
                    decodeByteString(nameKey, (byte) (nameKey | 0x24), nameEnd, nameOut);
                    Class<?> idSource = Class.forName((String) nameOut[0]);
                    byte methodKey = (byte) bytePool[7];
                    byte methodStart = (byte) bytePool[35];
                    byte methodEnd = (byte) (poolKey & 0x1c);
                    Object[] methodNameOut = new Object[1];
                    decodeByteString(methodKey, methodStart, methodEnd, methodNameOut);
                    value = ((Integer) idSource.getMethod((String) methodNameOut[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The builder's signature here is (int), so the identifier is its only
                    // argument.
                    Object[] args = {value};
                    Class holder = (Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("") + 1),
                            ExpandableListView.getPackedPositionType(0L) + 16,
                            90 - ExpandableListView.getPackedPositionGroup(0L));
                    byte fieldStart = (byte) -stringPool[62];
                    byte fieldShift = (byte) stringPool[9];
                    fourthResult = (Object[]) holder.getMethod(decodeString(fieldStart, fieldShift, (byte) (fieldShift | 0x1c)), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ClassResolver.resolve((char) (KeyEvent.getMaxKeyCode() >> 16),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 16, AndroidCharacter.getMirror('0') + 42))
                        .getField(decodeString((byte) 83, (byte) 54, (byte) stringPool[9])).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class stampHolder = (Class) ClassResolver.resolve((char) (1
                        - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        16 - TextUtils.indexOf("", "", 0, 0), 90 - ExpandableListView.getPackedPositionGroup(0L));
                byte[] pool = stringPool;
                stampHolder.getField(decodeString((byte) pool[9], (byte) pool[30], (byte) -pool[106])).set(null, stamp);
            }
            // This result also carries a String in slot 2, which is read only when the two cells
            // differ.
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            // The fifth check uses an 1888-unit window. When no Context is available it finishes
            // the lifecycle itself and returns.
            Object[] fifthResult;
            fifthReady: {
                fifthRefresh: {
                    try {
                        long stamp = ((Class) ClassResolver.resolve((char) (TextUtils.indexOf("", "")
                                + 64500), (KeyEvent.getMaxKeyCode() >> 16) + 24, AndroidCharacter.getMirror('0') + 58))
                                .getField(decodeString((byte) stringPool[17], (byte) (stringPool[12] - 1), (byte) stringPool[30])).getLong(null);
                        if (stamp == -1L) {
                            break fifthRefresh;
                        }
                        if (stamp + 1888L < ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue()) {
                            break fifthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassResolver.resolve((char) (64500
                            - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                            24 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            android.os.Process.getGidForName("") + 107);
                    byte[] pool = stringPool;
                    byte fieldStart = (byte) -pool[62];
                    byte fieldShift = (byte) pool[9];
                    fifthResult = (Object[]) holder.getField(decodeString(fieldStart, fieldShift, (byte) (fieldShift | 0x1c))).get(null);
                    break fifthReady;
                }
                int[] contextClassSpec = {};
                byte[] contextClassMask = {};
                Object[] contextClassOut = new Object[1];
                decodeCharString(contextClassSpec, false, contextClassMask, contextClassOut);
                Class<?> contextSource = Class.forName((String) contextClassOut[0]);
                int[] contextMethodSpec = {};
                byte[] contextMethodMask = {};
                Object[] contextMethodOut = new Object[1];
                decodeCharString(contextMethodSpec, true, contextMethodMask, contextMethodOut);
                Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // The early return still calls super.onCreate and captures the Display.
                    // Without them the dialog would not be created and the rotation listener would
                    // have no Display to read.
                    super.onCreate(savedInstanceState);
                    display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    return;
                }
                int value;
                try {
                    Object[] args = {this};
                    byte nameKey = (byte) bytePool[7];
                    byte nameEnd = (byte) bytePool[32];
                    Object[] nameOut = new Object[1];
                    decodeByteString(nameKey, (byte) (nameKey | 0x24), nameEnd, nameOut);
                    Class<?> idSource = Class.forName((String) nameOut[0]);
                    byte methodKey = (byte) bytePool[7];
                    byte methodStart = (byte) bytePool[35];
                    byte methodEnd = (byte) (poolKey & 0x1c);
                    Object[] methodNameOut = new Object[1];
                    decodeByteString(methodKey, methodStart, methodEnd, methodNameOut);
                    value = ((Integer) idSource.getMethod((String) methodNameOut[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The builder takes (a class named by decodeByteString that must accept the
                    // Context in slot 0, int, int). It is invoked with the Context, the identifier
                    // and the constant 4.
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = value;
                    args[0] = context;
                    // The class and method names for this builder come from decodeStringAlt rather
                    // than decodeString.
                    Class<?> target = Class.forName(decodeStringAlt((byte) encodedBytesA[55], (byte) encodedBytesA[28], (byte) encodedBytesA[55]));
                    String methodName = decodeStringAlt((byte) encodedBytesA[28], (byte) encodedBytesA[55], (byte) encodedBytesA[28]);
                    Class[] parameterTypes = new Class[3];
                    byte typeKey = (byte) bytePool[25];
                    byte typeStart = (byte) typeKey;
                    Object[] typeOut = new Object[1];
                    decodeByteString(typeKey, typeStart, (byte) typeStart, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthResult = (Object[]) target.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                Class holder = (Class) ClassResolver.resolve((char) (64501
                        - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        23 - TextUtils.lastIndexOf("", '0', 0), TextUtils.getTrimmedLength("") + 106);
                byte[] pool = stringPool;
                byte fieldStart = (byte) -pool[62];
                byte fieldShift = (byte) pool[9];
                holder.getField(decodeString(fieldStart, fieldShift, (byte) (fieldShift | 0x1c))).set(null, fifthResult);
                long now;
                try {
                    now = ((Long) Class.forName(checkpointClx).getDeclaredMethod(mtdClx2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampHolder = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("", "", 0) + 64500),
                        Color.red(0) + 24, View.MeasureSpec.makeMeasureSpec(0, 0) + 106);
                byte[] stampPool = stringPool;
                stampHolder.getField(decodeString((byte) stampPool[17], (byte) (stampPool[12] - 1), (byte) stampPool[30])).set(null, stamp);
            }
            int fifthExpected = ((int[]) fifthResult[1])[0];
            int fifthActual = ((int[]) fifthResult[0])[0];
            // On mismatch the result array is passed to two static methods named by literal
            // strings, and their return values are collected in a local list.
            if (fifthActual != fifthExpected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {fifthResult};
                    first = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout()
                            >> 16), (ViewConfiguration.getJumpTapTimeout() >> 16) + 36,
                            1145 - ExpandableListView.getPackedPositionChild(0L)))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(first);
                Object second;
                try {
                    Object[] args = {fifthResult};
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char classKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    int classLength = TextUtils.indexOf("", '0', 0, 0) + 37;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    second = ((Class) ClassResolver.resolve(classKey, classLength,
                            1145 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                Toast.makeText(null, fifthActual + ((Integer) null).intValue(), 1).show();
            }
            }
            // Normal path: superclass creation runs only after each check has passed or been
            // skipped, then the default Display is captured for the rotation listener.
            super.onCreate(savedInstanceState);
            display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached, but it lets the compiler see
            // that the catch block ends.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks the activity to its current orientation so the screen does not rotate while the
        // dialog is shown; rotation is tracked through the listener instead.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        if (orientationListener == null) {
            // Created once and reused, so repeated resumes do not build extra listeners. The
            // anonymous class reads the fragment's display field, which onCreate sets.
            orientationListener = new OrientationUtils.RotationListener(getActivity()) {
                @Override
                public final void onRotationChanged(int orient) {

                    // Adds the screen's rotation in degrees to the reported angle; for example
                    // ROTATION_90 with 300 gives 390. A rotation value outside the four cases
                    // leaves the angle unchanged.
                    switch (display.getRotation()) {
                        case Surface.ROTATION_0:
                            break;
                        case Surface.ROTATION_90:
                            orient = 90 + orient;
                            break;
                        case Surface.ROTATION_180:
                            orient = 180 + orient;
                            break;
                        case Surface.ROTATION_270:
                            orient = 270 + orient;
                            break;
                    }

                    // The sum can exceed 360, so getRotationCompensation may receive such values.
                    onRotation(getRotationCompensation(orient));
                }
            };
        }
        // Enabled on every resume, whether the listener is new or reused.
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity() can be null once the fragment is detached, so the orientation reset is
        // guarded.
        if (getActivity() != null) {
            // Releases the lock set in onResume so the system can choose the activity's
            // orientation again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (orientationListener != null) {
            // Disabling stops callbacks while paused. The listener object is kept and re-enabled
            // on the next onResume.
            orientationListener.disable();
        }
    }

    /**
     * Returns the angle that undoes a rotation: 0 gives 0, 90 gives 270 remapped to -90, 180 gives
     * 180 and 270 gives 90. Java's % keeps the sign of its left operand, so inputs above 360 give
     * negative results; 390 gives (360 - 390) % 360 = -30 and 450 gives -90.
     */
    protected int getRotationCompensation(int orientation) {
        int compensation = (360 - orientation) % 360;
        // Only an exact 270 is remapped; negative results from inputs above 360 pass through as
        // they are.
        if (compensation == 270) {
            compensation = -90;
        }
        return compensation;
    }

    /**
     * Rebuilds a string from charPool using the spec array: element 0 is the start index, 1 the
     * length, 2 a subtractive shift and 3 a left-rotation count. dys optionally chains per-char
     * flag bits, flag reverses the result, and the string is returned through out[0].
     */
    private static void decodeCharString(int[] array, boolean flag, byte[] dys, Object[] out) {
        Counter cursor = new Counter();
        int key = array[0];
        int inv = array[1];
        int rot = array[2];
        int gap = array[3];
        char[] pool = charPool;
        if (pool != null) {
            int poolLength = pool.length;
            char[] arc = new char[poolLength];
            for (int index = 0; index < poolLength; index++) {
                // The long mask is narrowed to char, so only its low 16 bits affect each element.
                arc[index] = (char) (pool[index] ^ 0x39c7224f501569c7L);
            }
            pool = arc;
        }
        char[] out0 = new char[inv];
        // Copies inv chars starting at the start index. The range must lie within the pool, or
        // arraycopy throws.
        System.arraycopy(pool, key, out0, 0, inv);
        if (dys != null) {
            char[] temp = new char[inv];
            char delay = 0;
            cursor.value = 0;
            while (cursor.value < inv) {
                if (dys[cursor.value] == 1) {
                    // Each char is doubled, gets its flag bit added and has the previous output
                    // subtracted. For example, inputs 3 and 5 with flags 1 and 0 give 7, then 10 -
                    // 7 = 3.
                    temp[cursor.value] = (char) ((out0[cursor.value] << 1) + 1 - delay);
                } else {
                    temp[cursor.value] = (char) ((out0[cursor.value] << 1) - delay);
                }
                // Carries this output into the next element, so each result depends on the ones
                // before it.
                delay = temp[cursor.value];
                cursor.value = cursor.value + 1;
            }
            out0 = temp;
        }
        // Rotates left by gap; with inv 5 and gap 2, abcde becomes cdeab.
        if (gap > 0) {
            char[] temp = new char[inv];
            System.arraycopy(out0, 0, temp, 0, inv);
            System.arraycopy(temp, 0, out0, inv - gap, gap);
            System.arraycopy(temp, gap, out0, 0, inv - gap);
        }
        // Reverses the order, so abc becomes cba. This runs after the rotation, so the two steps
        // compose in that order.
        if (flag) {
            char[] temp = new char[inv];
            cursor.value = 0;
            while (cursor.value < inv) {
                temp[cursor.value] = out0[inv - cursor.value - 1];
                cursor.value = cursor.value + 1;
            }
            out0 = temp;
        }
        // Subtracts the shift from every char; the narrowing cast wraps the result modulo 65536.
        if (rot > 0) {
            cursor.value = 0;
            while (cursor.value < inv) {
                out0[cursor.value] = (char) (out0[cursor.value] - array[2]);
                cursor.value = cursor.value + 1;
            }
        }
        out[0] = new String(out0);
    }

    /**
     * Builds a string of 33 - lengthKey bytes. The first is 119 - base, and each later one is the
     * previous minus the next pool byte plus 2, reading stringPool from offset + 4. For example,
     * lengthKey 31, base 50 and a pool byte of 1 give bytes 69 then 70.
     */
    private static String decodeString(int offset, short base, int lengthKey) {
        int cursor = offset + 4;
        int lastValue = 119 - base;
        int length = 33 - lengthKey;
        byte[] pool = stringPool;
        byte[] out = new byte[length];
        int outputIndex = length - 1;
        int currentIndex;
        if (pool == null) {
            currentIndex = 0;
            lastValue = cursor++ + -lastValue + 2;
        } else {
            currentIndex = 0;
        }
        while (true) {
            out[currentIndex] = (byte) lastValue;
            if (currentIndex == outputIndex) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte maps
                // to a char in 0 to 255 with no charset decoding.
                return new String(out, 0);
            }
            currentIndex++;
            // Reads one pool byte for each output byte after the first, so the pool needs length -
            // 1 bytes from offset + 4 onward.
            byte next = pool[cursor];
            cursor++;
            lastValue = lastValue + -next + 2;
        }
    }

    /**
     * Builds 31 - offset*4 bytes. The first is key*46 + 65 and each later one adds the next
     * encodedBytesA byte plus 6, reading from index length*26 + 4. For example, offset 7, key 0,
     * length 0 and pool bytes -4 and -3 give 65, 67, 70.
     */
    private static String decodeStringAlt(short offset, int length, short key) {
        int baseGlyph = key * 46 + 65;
        byte[] pool = encodedBytesA;
        // Holds the output size first, then the running glyph value.
        int value = 31 - offset * 4;
        int cursor = length * 26 + 4;
        byte[] out = new byte[value];
        decoded: {
            int step;
            int outIndex;
            int stopIndex;
            if (pool == null) {
                step = cursor;
                outIndex = 0;
                stopIndex = value;
            } else {
                int firstIndex = 0;
                outIndex = firstIndex + 1;
                out[firstIndex] = (byte) baseGlyph;
                // A one-byte result stops here without reading the pool.
                if (outIndex == value) {
                    break decoded;
                }
                step = pool[cursor];
                stopIndex = value;
                value = baseGlyph;
            }
            while (true) {
                cursor++;
                int index = outIndex;
                value = value + step + 6;
                outIndex = index + 1;
                out[index] = (byte) value;
                if (outIndex == stopIndex) {
                    break;
                }
                step = pool[cursor];
            }
        }
        return new String(out, 0);
    }

    /**
     * Builds 23 - lengthKey*7 bytes into out[0]. The first is key + 97 and each later one adds the
     * next bytePool byte minus 4, reading from offset + 4. For example, lengthKey 3, key 0 and a
     * pool byte of 5 give 97 then 98.
     */
    private static void decodeByteString(int lengthKey, short offset, short key, Object[] out) {
        int offsetIndex = offset + 4;
        // lengthKey must keep the length at least 1; a lengthKey of 4 gives -5, and the array
        // allocation throws NegativeArraySizeException.
        int length = 23 - lengthKey * 7;
        byte[] pool = bytePool;
        int baseChar = key + 97;
        byte[] string = new byte[length];
        int stopIndex = length - 1;
        int outIndex;
        int currentChar;
        if (pool == null) {
            outIndex = 0;
            currentChar = offsetIndex++ + stopIndex - 4;
        } else {
            outIndex = 0;
            currentChar = baseChar;
        }
        while (true) {
            string[outIndex] = (byte) currentChar;
            if (outIndex == stopIndex) {
                out[0] = new String(string, 0);
                return;
            }
            outIndex++;
            byte next = pool[offsetIndex];
            offsetIndex++;
            currentChar = currentChar + next - 4;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased and checks nothing, so the original throwable is
        // thrown as it is and the method never returns normally.
        throw (T) thrown;
    }

}
