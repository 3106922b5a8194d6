/*
 * Inflates the splash layout into a FrameLayout root, and getRoot runs a reflective consistency
 * check before returning that root whenever keyBytes is non-empty. The check keeps a result array
 * and a timestamp in static fields of a class obtained from ClassResolver. When the timestamp is
 * set and still within 2017 units of the value a reflectively called time method returns, the
 * stored array is reused. Otherwise a fresh result is computed from the application Context and an
 * int taken from this binding, and both fields are rewritten. Every class, method and field name
 * used is rebuilt at run time by the private decode helpers from the static tables and seed
 * arithmetic, so tables and seeds must change together. A mismatch between the result's two int
 * values ends in an exception, and every throwable leaves unchecked through sneakyThrow.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

import o.CharPairState;
import o.ClassResolver;

public final class FragmentSplashBinding {
    /**
     * Byte table read by decodeByteStringD; each name byte after the first adds one of its entries
     * plus 3.
     */
    public static final byte[] emptyBytes = {};
    /**
     * Only its low three bits are read, so 65 & 7 gives the seed 1 for the check class name.
     */
    public static final int mask = 65;
    /**
     * Byte table read by decodeByteStringA; its entry 14 seeds every field-name lookup in getRoot,
     * and an empty table makes getRoot skip the check.
     */
    public static final byte[] keyBytes = {};
    public static final int offset = 234;
    /**
     * Byte table read by decodeByteStringB; its entries 7, 9, 25 and 32 also serve as seeds in
     * getRoot.
     */
    private static byte[] dataBytes = {};
    /**
     * Value seed for the getter name, so decodeByteStringB starts that name at byte 8 + 97 = 105.
     */
    public static final int shiftValue = 8;
    /**
     * Grid table for decodeCharString, stored with every char XORed; the decoder undoes that on a
     * copy before use.
     */
    private static char[] dataChars = {};
    /**
     * XORed with the low bits of the decoder's long constant to give the grid side: 0x5725 ^
     * 0x5720 = 5.
     */
    private static char xorKey = '\u5720';
    /**
     * The single view this layout binds; getRootView and getRoot both return it.
     */
    private final FrameLayout rootView;

    private FragmentSplashBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public final FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached.
     */
    public static FragmentSplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attach false so it only supplies layout params; attaching
        // happens below and needs a non-null viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The view must be a FrameLayout or the cast throws ClassCastException; null fails with an NPE
     * whose message is rootView.
     */
    public static FragmentSplashBinding bind(View view) {
        if (view != null) {
            return new FragmentSplashBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public final View getRoot() {
        try {
            if (keyBytes.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            Object[] checkResult;
            resolved: {
                refresh: {
                    // The stored result is reused unless its stored time is unset or too old.
                    try {
                        // Each platform call here yields a fixed value (Color.green(0) and
                        // keyCodeFromString("") are 0), so ClassResolver receives 64500, 24 and
                        // 106; the other holder lookups below evaluate to the same triple.
                        Class<?> holder = (Class<?>) ClassResolver.resolve((char) (Color.green(0) + 64500),
                                KeyEvent.keyCodeFromString("") + 24,
                                ExpandableListView.getPackedPositionGroup(0L) + 106);
                        // Seeds (keyBytes[14] - 1, keyBytes[14]) name the timestamp field; the
                        // result field uses the same two values in the opposite order.
                        byte timeFirst = (byte) (keyBytes[14] - 1);
                        byte timeSecond = (byte) keyBytes[14];
                        long storedTime = holder.getField(decodeByteStringA(timeFirst, timeSecond, (byte) timeSecond))
                                .getLong(null);
                        // -1 marks a timestamp that was never stored, forcing a refresh.
                        if (storedTime == -1L) {
                            break refresh;
                        }
                        char[] encodedClass = {};
                        // getWindowTouchSlop() >> 8 is 0 for ordinary slop values, giving shift
                        // 65, and the length is 22 because Color.rgb(0, 0, 0) is 0xFF000000, that
                        // is -16777216.
                        byte classShift = (byte) (65 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        int classLength = -16777194 - Color.rgb(0, 0, 0);
                        Object[] className = new Object[1];
                        decodeCharString(encodedClass, classShift, classLength, className);
                        Class<?> timeSource = Class.forName((String) className[0]);
                        char[] encodedMethod = {};
                        byte methodShift = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 42);
                        int methodLength = 15 - KeyEvent.keyCodeFromString("");
                        Object[] methodName = new Object[1];
                        decodeCharString(encodedMethod, methodShift, methodLength, methodName);
                        // The stored result stays valid while stored time plus 2017 is at least
                        // the current value: stored 1000 is reused at 3017 and refreshed at 3018.
                        if (storedTime + 2017L < ((Long) timeSource.getDeclaredMethod((String) methodName[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the freshness test becomes a bare
                        // RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    Class<?> holder = (Class<?>) ClassResolver.resolve((char) (64500 - TextUtils.indexOf("", "")),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 24,
                            154 - AndroidCharacter.getMirror('0'));
                    byte resultFirst = (byte) keyBytes[14];
                    byte resultSecond = (byte) (resultFirst - 1);
                    checkResult = (Object[]) holder.getField(decodeByteStringA(resultFirst, resultSecond,
                            (byte) resultSecond)).get(null);
                    // Skips the refresh block and goes straight to the comparison with the reused
                    // array.
                    break resolved;
                }
                // Refresh path, reached when the timestamp is unset or stale; it first fetches a
                // Context through a static method whose class and name come from decodeCharString.
                char[] encodedClass = {};
                byte classShift = (byte) (27 - TextUtils.getTrimmedLength(""));
                int classLength = 26 - (KeyEvent.getMaxKeyCode() >> 16);
                Object[] className = new Object[1];
                decodeCharString(encodedClass, classShift, classLength, className);
                Class<?> contextSource = Class.forName((String) className[0]);
                char[] encodedMethod = {};
                long uptimeMillis = SystemClock.uptimeMillis();
                // uptimeMillis is positive on a running device, so the sign term adds 1 and the
                // shift is 88.
                byte methodShift = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 87);
                int methodLength = 18 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] methodName = new Object[1];
                decodeCharString(encodedMethod, methodShift, methodLength, methodName);
                Context applicationContext = (Context) contextSource.getMethod((String) methodName[0])
                        .invoke(null, (Object[]) null);
                // Normalises to the application Context; if none is available the root is returned
                // without computing or storing anything.
                if (applicationContext != null) {
                    applicationContext = applicationContext.getApplicationContext();
                }
                if (applicationContext == null) {
                    return getRootView();
                }
                int intValue;
                try {
                    // The binding itself is the only argument to the static getter, whose return
                    // value is unboxed as an Integer.
                    Object[] targetArgs = {this};
                    byte ownerLengthSeed = (byte) dataBytes[9];
                    byte ownerValueSeed = (byte) -dataBytes[32];
                    Object[] ownerName = new Object[1];
                    decodeByteStringB(ownerLengthSeed, 36, ownerValueSeed, ownerName);
                    Class<?> ownerClass = Class.forName((String) ownerName[0]);
                    byte getterLengthSeed = (byte) dataBytes[9];
                    byte getterValueSeed = (byte) shiftValue;
                    Object[] getterName = new Object[1];
                    decodeByteStringB(getterLengthSeed, (byte) (getterLengthSeed | 0x14), getterValueSeed, getterName);
                    intValue = (Integer) ownerClass.getMethod((String) getterName[0], Object.class)
                            .invoke(null, targetArgs);
                } catch (Throwable th) {
                    // Reflection wraps the callee's exceptions, so the cause is rethrown to
                    // surface the callee's own throwable; errors without a cause propagate as they
                    // are.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    // Argument order must match parameterTypes: the Context first, then the int
                    // from the getter, then the constant 4.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = intValue;
                    checkArgs[0] = applicationContext;
                    // 65 & 7 is 1, so decodeByteStringD gets indexSeed 1, lengthSeed 0 and
                    // valueSeed 0: a 42-byte name starting at value 99, with deltas read from
                    // emptyBytes[4] onward.
                    byte checkClassFirst = (byte) (mask & 7);
                    byte checkClassSecond = (byte) (checkClassFirst - 1);
                    Class<?> checkClass = Class.forName(decodeByteStringD(checkClassFirst, checkClassSecond,
                            (byte) checkClassSecond));
                    // Seeds 0, 1, 1 give a 5-byte name starting at value 119, with deltas read
                    // from emptyBytes[45] onward.
                    byte checkMethodFirst = (byte) 0;
                    byte checkMethodSecond = (byte) (checkMethodFirst + 1);
                    String checkMethodName = decodeByteStringD(checkMethodFirst, checkMethodSecond,
                            (byte) checkMethodSecond);
                    Class<?>[] parameterTypes = new Class<?>[3];
                    byte paramLengthSeed = (byte) dataBytes[25];
                    byte paramIndexSeed = (byte) dataBytes[7];
                    byte paramValueSeed = (byte) dataBytes[25];
                    Object[] paramName = new Object[1];
                    decodeByteStringB(paramLengthSeed, paramIndexSeed, paramValueSeed, paramName);
                    // The first parameter type is loaded by decoded name, so getMethod finds the
                    // target only if that name matches its declared first parameter type.
                    parameterTypes[0] = Class.forName((String) paramName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes)
                            .invoke(null, checkArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The new result is written before the timestamp, so a failure while reading the
                // time leaves the new result paired with the old timestamp.
                Class<?> resultHolder = (Class<?>) ClassResolver.resolve((char) ((ViewConfiguration.getKeyRepeatDelay()
                        >> 16) + 64500), View.MeasureSpec.makeMeasureSpec(0, 0) + 24,
                        106 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                byte resultFirst = (byte) keyBytes[14];
                byte resultSecond = (byte) (resultFirst - 1);
                resultHolder.getField(decodeByteStringA(resultFirst, resultSecond, (byte) resultSecond))
                        .set(null, checkResult);
                long longValue;
                try {
                    char[] encodedTimeClass = {};
                    // lastIndexOf on an empty string is -1, so shift 65 and length 22 match the
                    // freshness test, as do the method inputs 42 and 15; the same time source is
                    // read here.
                    byte timeClassShift = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 66);
                    int timeClassLength = KeyEvent.keyCodeFromString("") + 22;
                    Object[] timeClassName = new Object[1];
                    decodeCharString(encodedTimeClass, timeClassShift, timeClassLength, timeClassName);
                    Class<?> timeSource = Class.forName((String) timeClassName[0]);
                    char[] encodedTimeMethod = {};
                    byte timeMethodShift = (byte) (42 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                    int timeMethodLength = 15 - Color.argb(0, 0, 0, 0);
                    Object[] timeMethodName = new Object[1];
                    decodeCharString(encodedTimeMethod, timeMethodShift, timeMethodLength, timeMethodName);
                    longValue = ((Long) timeSource.getDeclaredMethod((String) timeMethodName[0]).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed so Field.set can store it; the freshness test reads this field back with
                // getLong.
                Long storedTime = longValue;
                // Storing the time marks the new result as fresh, so later calls inside the 2017
                // window skip the whole refresh.
                Class<?> timeHolder = (Class<?>) ClassResolver.resolve((char) (64500 - View.MeasureSpec.getMode(0)),
                        23 - TextUtils.indexOf("", '0', 0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 106);
                byte[] keys = keyBytes;
                byte timeFirst = (byte) (keys[14] - 1);
                byte timeSecond = (byte) keys[14];
                timeHolder.getField(decodeByteStringA(timeFirst, timeSecond, (byte) timeSecond)).set(null, storedTime);
            }
            // Both computed values must match, otherwise the check fails with an exception.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                // On a mismatch two values are derived from the whole result array by static
                // methods on a class from ClassResolver and collected in details; the exception
                // message carries only the actual value as a decimal string.
                List<Object> details = new ArrayList<>();
                Object firstDetail;
                try {
                    Object[] detailArgs = {checkResult};
                    firstDetail = ((Class<?>) ClassResolver.resolve((char) TextUtils.indexOf("", ""),
                            ExpandableListView.getPackedPositionGroup(0L) + 36,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, detailArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                details.add(firstDetail);
                Object secondDetail;
                try {
                    Object[] detailArgs = {checkResult};
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // With a positive elapsedRealtime the first argument is 1 - 1 = 0, the same as
                    // in the lookup above.
                    secondDetail = ((Class<?>) ClassResolver.resolve((char) (1
                            - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), 36 - Color.alpha(0),
                            ExpandableListView.getPackedPositionGroup(0L) + 1146))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, detailArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                details.add(secondDetail);
                throw new RuntimeException(String.valueOf(actual));
            }
            }
            // Reached when the values match or when keyBytes is empty.
            return getRootView();
        } catch (Throwable th) {
            // Every throwable, checked ones included, is rethrown as it is rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    // Decodes a pair-substituted string using the character table in dataChars.
    private static void decodeCharString(char[] encoded, byte shift, int length, Object[] out) {
        // state holds the current pair offset, both chars and their grid rows and columns.
        CharPairState state = new CharPairState();
        char[] table = dataChars;
        // A decoded copy is used so the static table keeps its stored form; the char cast keeps
        // the low 16 bits, so each entry is XORed with 0x5725.
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int j = 0; j < tableLength; j++) {
                decodedTable[j] = (char) (int) (table[j] ^ 0x5abf5cb8ddb95725L);
            }
            table = decodedTable;
        }
        // size is 0x5725 ^ 0x5720 = 5, a 5 by 5 grid, so table indexes stay below 25 only while
        // each paired char is below 25.
        char size = (char) (int) (0x5abf5cb8ddb95725L ^ xorKey);
        char[] result = new char[length];
        int pairLength;
        // With an odd length the final char is only shifted down by shift and is left out of
        // pairing.
        if (length % 2 != 0) {
            pairLength = length - 1;
            result[pairLength] = (char) (encoded[pairLength] - shift);
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.offset = 0;
            while (state.offset < pairLength) {
                state.firstChar = encoded[state.offset];
                state.secondChar = encoded[state.offset + 1];
                // Equal chars skip the grid and are only shifted down by shift.
                if (state.firstChar == state.secondChar) {
                    result[state.offset] = (char) (state.firstChar - shift);
                    result[state.offset + 1] = (char) (state.secondChar - shift);
                } else {
                    // For example chars 7 and 13 give row 1 column 2 and row 2 column 3.
                    state.firstRow = state.firstChar / size;
                    state.firstColumn = state.firstChar % size;
                    state.secondRow = state.secondChar / size;
                    state.secondColumn = state.secondChar % size;
                    if (state.firstColumn == state.secondColumn) {
                        // Same column: each row moves up one with wraparound, so row 0 becomes row
                        // 4.
                        state.firstRow = (state.firstRow + size - 1) % size;
                        state.secondRow = (state.secondRow + size - 1) % size;
                        int firstIndex = state.firstRow * size + state.firstColumn;
                        int secondIndex = state.secondRow * size + state.secondColumn;
                        result[state.offset] = table[firstIndex];
                        result[state.offset + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: each column moves left one with wraparound, so column 0
                        // becomes column 4.
                        state.firstColumn = (state.firstColumn + size - 1) % size;
                        state.secondColumn = (state.secondColumn + size - 1) % size;
                        int firstIndex = state.firstRow * size + state.firstColumn;
                        int secondIndex = state.secondRow * size + state.secondColumn;
                        result[state.offset] = table[firstIndex];
                        result[state.offset + 1] = table[secondIndex];
                    } else {
                        // Otherwise the columns are swapped: chars 7 and 13 map to table entries
                        // 1*5+3 = 8 and 2*5+2 = 12.
                        int firstIndex = state.firstRow * size + state.secondColumn;
                        int secondIndex = state.secondRow * size + state.firstColumn;
                        result[state.offset] = table[firstIndex];
                        result[state.offset + 1] = table[secondIndex];
                    }
                }
                state.offset += 2;
            }
        }
        // The XOR covers every char, including shifted pairs and the odd last one.
        for (int j = 0; j < length; j++) {
            result[j] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    /**
     * The first byte is 119 - 37 * valueSeed and each next byte subtracts keyBytes[++index] from
     * the previous; length is 28 - 23 * lengthSeed and index starts at 30 - 27 * indexSeed, so
     * indexSeed 1 starts reading at keyBytes[4].
     */
    private static String decodeByteStringA(short lengthSeed, int indexSeed, short valueSeed) {
        int index = 30 - indexSeed * 27;
        int length = 28 - lengthSeed * 23;
        byte[] source = keyBytes;
        int value = 119 - valueSeed * 37;
        // lengthSeed 1 gives 5 bytes; lengthSeed 2 or more gives a negative length and a
        // NegativeArraySizeException.
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (source == null) {
            position = 0;
            value = -index + value;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // The high-byte constructor with 0 turns each byte into the char with the same
                // unsigned value, so negative bytes become chars 128 to 255.
                return new String(result, 0);
            }
            byte delta = source[index];
            position = next;
            value = -delta + value;
        }
    }

    /**
     * Same scheme as decodeByteStringA but adding: the first byte is 99 + 20 * valueSeed, each
     * next is previous + emptyBytes[++index] + 3, length is 42 - 37 * lengthSeed and index starts
     * at 44 - 41 * indexSeed.
     */
    private static String decodeByteStringD(byte indexSeed, short lengthSeed, byte valueSeed) {
        byte[] source = emptyBytes;
        int length = 42 - lengthSeed * 37;
        int value = valueSeed * 20 + 99;
        int index = 44 - indexSeed * 41;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (source == null) {
            position = 0;
            value = index + last + 3;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                return new String(result, 0);
            }
            index++;
            byte delta = source[index];
            position = next;
            value = value + delta + 3;
        }
    }

    /**
     * The first byte is valueSeed + 97, each next is previous - dataBytes[++index] - 4, length is
     * 23 - 7 * lengthSeed and index starts at indexSeed + 4; the owner name in getRoot, with
     * indexSeed 36, reads from dataBytes[41] onward.
     */
    private static void decodeByteStringB(int lengthSeed, int indexSeed, int valueSeed, Object[] out) {
        int value = valueSeed + 97;
        int length = 23 - lengthSeed * 7;
        int index = indexSeed + 4;
        byte[] source = dataBytes;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            position = 0;
            value = index - value - 4;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            index++;
            // Testing next stops after exactly length bytes; lengthSeed 4 already gives length -5
            // and a NegativeArraySizeException.
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            position = next;
            value = value - delta - 4;
        }
    }

    /**
     * The cast to T is unchecked and erased, so the throwable escapes unwrapped without a throws
     * clause; the RuntimeException return type lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
