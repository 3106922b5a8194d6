/*
 * Handles a click on one color box of NoteEditorStyleBoxDetailsView by running a cached check
 * before passing the click on through dispatchColorItemClick. onClick reads a timestamp and an
 * Object[] result from static fields of a class found by ClassResolver. When the timestamp is -1
 * or too old, it recomputes the result through reflective calls, then compares the first int of
 * result[0] with that of result[1]. The private decoders turn the static byte and char tables into
 * the class, method and field names those reflective calls use, so the tables and keys must stay
 * in step. A mismatch never reaches the dispatch, and every throwable, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
package com.pspdfkit.internal.annotations.note.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import runtime.ClassResolver;
import runtime.DecodeState;

public final class ColorItemClickListener implements View.OnClickListener {
    /**
     * Deltas read by decodeMemberName; entries 22 and 23 also serve as keys when onClick builds
     * the compute class and method names.
     */
    public static final byte[] METHOD_NAME_DATA = {};
    public static final int METHOD_NAME_CONSTANT;
    /**
     * Deltas read by decodeFieldName; entry 6 is the key for both the timestamp field name and the
     * cached-result field name.
     */
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_CONSTANT;
    /**
     * Deltas read by decodeLookupName; entries 7, 9, 25, 32 and 35 are also read as keys in
     * onClick.
     */
    private static byte[] lookupData;
    public static final int LOOKUP_DATA_CONSTANT;
    /**
     * useByteInput and useCharInput pick which input array decodeString reads; both start true, so
     * the byte path runs and returns before the others.
     */
    private static boolean useByteInput;
    private static char[] charTable;
    private static boolean useCharInput;
    /**
     * XORed with the same long constant as the charTable entries to give the value subtracted from
     * every decoded char.
     */
    private static int tableKey;
    /**
     * Kept so the click can be forwarded to this owner with this color once the check passes.
     */
    public final NoteEditorStyleBoxDetailsView owner;
    public final Integer color;

    static {
        METHOD_NAME_CONSTANT = 114;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_CONSTANT = 84;
        lookupData = new byte[]{};
        LOOKUP_DATA_CONSTANT = 96;
        useByteInput = true;
        charTable = new char[]{};
        useCharInput = true;
        tableKey = -508674594;
    }

    // Maps the reversed input through the char table.
    private static void decodeString(char[] charInput, int offset, byte[] byteInput, int[] intInput, Object[] out) {
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                // Each table entry is XORed with the long constant and cut back to a 16-bit char
                // in a fresh array, so charTable itself is left unchanged.
                decoded[i] = (char) (int) (table[i] ^ 0x839d917e1ae3d2aL);
            }
            table = decoded;
        }
        // The key is truncated to int; it is subtracted from each looked-up char, and the result
        // wraps within 16 bits.
        int key = (int) (0x839d917e1ae3d2aL ^ tableKey);
        if (useByteInput) {
            state.length = byteInput.length;
            char[] result = new char[state.length];
            state.position = 0;
            while (state.position < state.length) {
                // Output char i comes from input element length-1-i, so the string is built in
                // reverse; the byte path adds offset to the table index while the char and int
                // paths subtract it, and an index outside the table throws
                // ArrayIndexOutOfBoundsException.
                result[state.position] = (char) (table[byteInput[state.length - 1 - state.position] + offset]
                        - key);
                state.position++;
            }
            // The method returns void, so the result goes to out[0]; callers pass a one-element
            // array.
            out[0] = new String(result);
            return;
        }
        if (useCharInput) {
            state.length = charInput.length;
            char[] result = new char[state.length];
            state.position = 0;
            while (state.position < state.length) {
                result[state.position] = (char) (table[charInput[state.length - 1 - state.position] - offset]
                        - key);
                state.position++;
            }
            out[0] = new String(result);
            return;
        }
        state.length = intInput.length;
        char[] result = new char[state.length];
        state.position = 0;
        while (state.position < state.length) {
            result[state.position] = (char) (table[intInput[state.length - 1 - state.position] - offset]
                    - key);
            state.position++;
        }
        out[0] = new String(result);
    }

    // Builds a name from a start value and the deltas stored in FIELD_NAME_DATA.
    private static String decodeFieldName(short startKey, byte lengthKey, int offsetKey) {
        // Example: a lengthKey of 1 gives 20 - 15 = 5 bytes and a lengthKey of 0 gives 20; the
        // data index and the first byte come from their keys the same way.
        int length = 20 - lengthKey * 15;
        int dataIndex = 23 - offsetKey * 19;
        byte[] data = FIELD_NAME_DATA;
        int value = 119 - startKey * 46;
        byte[] result = new byte[length];
        int pos;
        if (data == null) {
            value = -value + length;
            dataIndex++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == length) {
                // The String(byte[], int hibyte) constructor with a high byte of 0 maps each byte
                // to one char from 0 to 255.
                return new String(result, 0);
            }
            // Each following byte is the previous one minus the next delta; the byte cast keeps
            // only the low 8 bits.
            value = -data[dataIndex] + value;
            dataIndex++;
            pos = next;
        }
    }

    // Builds a name from a start value and the deltas stored in METHOD_NAME_DATA.
    private static String decodeMemberName(int lengthKey, byte offsetKey, short startKey) {
        // Example: lengthKey 1 gives 57 - 53 = 4 bytes, offsetKey 1 starts the deltas at index 4,
        // and startKey 0 makes the first byte 114.
        int dataIndex = 7 - offsetKey * 3;
        int start = 114 - startKey * 15;
        byte[] data = METHOD_NAME_DATA;
        int length = 57 - lengthKey * 53;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        int value;
        if (data == null) {
            pos = 0;
            value = dataIndex++ + -last - 5;
        } else {
            pos = 0;
            value = start;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                return new String(result, 0);
            }
            pos++;
            byte delta = data[dataIndex];
            dataIndex++;
            // Unlike decodeFieldName, every step subtracts 5 as well as the delta.
            value = value + -delta - 5;
        }
    }

    public ColorItemClickListener(NoteEditorStyleBoxDetailsView owner, Integer color) {
        this.owner = owner;
        this.color = color;
    }

    // Builds a name from a start value and the deltas stored in lookupData.
    private static void decodeLookupName(int offsetKey, byte startKey, short lengthKey, Object[] out) {
        byte[] data = lookupData;
        // dataIndex is advanced before each read, so the first delta used is data[offsetKey + 5].
        int dataIndex = offsetKey + 4;
        // Example: lengthKey 0 gives 16 bytes and lengthKey 1 gives 23.
        int length = lengthKey * 7 + 16;
        int value = 106 - startKey;
        byte[] result = new byte[length];
        int pos;
        if (data == null) {
            value = dataIndex + value - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            dataIndex++;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            // Each following byte is the previous one plus the delta, minus 4.
            value = value + data[dataIndex] - 4;
            pos = next;
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            Object[] checkResult;
            checked: {
                refresh: {
                    // Reuse the cached check result while its timestamp is recent enough.
                    try {
                        // View.getDefaultSize(0, 0) returns 0, and a long-press timeout under
                        // 65536 shifts to 0, so this resolves with 113, 6 and char 0, the same
                        // values the timestamp write at the end traces to.
                        Class timeHolder = (Class) ClassResolver.resolveClass(113 - View.getDefaultSize(0, 0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 6, (char) View.resolveSize(0, 0));
                        // The timestamp field name uses keys d-1, d, d-1 and the result field name
                        // uses d, d-1, d, where d is FIELD_NAME_DATA[6]; both reads must keep the
                        // same keys as the writes further down.
                        byte timeFieldStart = (byte) (FIELD_NAME_DATA[6] - 1);
                        byte timeFieldLength = (byte) FIELD_NAME_DATA[6];
                        long lastCheck = timeHolder.getField(decodeFieldName(timeFieldStart, timeFieldLength,
                                (byte) (timeFieldLength - 1))).getLong(null);
                        // -1 marks a timestamp that was never set, which forces a recompute.
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        int clockClassOffset = 127 - Color.alpha(0);
                        byte[] clockClassData = {};
                        Object[] clockClassName = new Object[1];
                        decodeString(null, clockClassOffset, clockClassData, null, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        int clockMethodOffset = android.os.Process.getGidForName("") + 128;
                        byte[] clockMethodData = {};
                        Object[] clockMethodName = new Object[1];
                        decodeString(null, clockMethodOffset, clockMethodData, null, clockMethodName);
                        // A stored time more than 1965 clock units behind the current reading also
                        // forces a recompute.
                        if (lastCheck + 1965L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while checking freshness becomes a plain
                        // RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    Class cacheHolder = (Class) ClassResolver.resolveClass(112 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 6, (char) View.MeasureSpec.getMode(0));
                    byte[] fieldData = FIELD_NAME_DATA;
                    byte resultFieldStart = (byte) fieldData[6];
                    // The timestamp is fresh enough, so the stored Object[] is used as it is and
                    // control jumps straight to the comparison.
                    checkResult = (Object[]) cacheHolder.getField(decodeFieldName(resultFieldStart,
                            (byte) (resultFieldStart - 1), (byte) fieldData[6])).get(null);
                    break checked;
                }
                // Without an application context the click goes straight through.
                int contextClassOffset = ExpandableListView.getPackedPositionGroup(0L) + 127;
                byte[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                decodeString(null, contextClassOffset, contextClassData, null, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                int contextMethodOffset = 127 - View.resolveSizeAndState(0, 0, 0);
                byte[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                decodeString(null, contextMethodOffset, contextMethodData, null, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    NoteEditorStyleBoxDetailsView.dispatchColorItemClick(owner, color, view);
                    return;
                }
                // Otherwise compute a new result and store it together with the current time.
                int viewCode;
                try {
                    Object[] codeArgs = {this};
                    byte classKey = (byte) lookupData[25];
                    Object[] className = new Object[1];
                    decodeLookupName(36, classKey, (byte) classKey, className);
                    Class<?> codeClass = Class.forName((String) className[0]);
                    byte methodOffset = (byte) (lookupData[35] - 1);
                    byte methodStart = (byte) lookupData[7];
                    byte methodLength = (byte) lookupData[25];
                    Object[] methodName = new Object[1];
                    decodeLookupName(methodOffset, methodStart, methodLength, methodName);
                    // The decoded method receives this listener as its one Object argument and
                    // must return an Integer.
                    viewCode = ((Integer) codeClass.getMethod((String) methodName[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    // Reflective invoke wraps the target's exception in InvocationTargetException,
                    // so rethrowing the cause lets the original throwable escape; errors without a
                    // cause, such as a missing method, are rethrown as they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] computeArgs = new Object[3];
                    // The arguments are the context, the int from the previous call and 4,
                    // matching the parameter types built below: a class named from lookupData,
                    // then two ints.
                    computeArgs[2] = 4;
                    computeArgs[1] = viewCode;
                    computeArgs[0] = context;
                    byte classKey = (byte) METHOD_NAME_DATA[23];
                    Class<?> computeClass = Class.forName(decodeMemberName(classKey, (byte) classKey,
                            (byte) METHOD_NAME_DATA[22]));
                    byte methodKey = (byte) METHOD_NAME_DATA[22];
                    String computeMethod = decodeMemberName(methodKey, (byte) methodKey, (byte) METHOD_NAME_DATA[23]);
                    Class[] parameterTypes = new Class[3];
                    byte typeOffset = (byte) lookupData[9];
                    byte typeStart = (byte) lookupData[32];
                    byte typeLength = (byte) lookupData[7];
                    Object[] typeName = new Object[1];
                    decodeLookupName(typeOffset, typeStart, typeLength, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkResult = (Object[]) computeClass.getMethod(computeMethod, parameterTypes)
                            .invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // lastIndexOf on an empty string gives -1 and getMirror('0') returns '0' (48), so
                // this resolves with 113 and 6, the same id and kind as the timestamp class.
                int resultHolderId = 112 - TextUtils.lastIndexOf("", '0', 0);
                int resultHolderKind = AndroidCharacter.getMirror('0') - 42;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class resultHolder = (Class) ClassResolver.resolveClass(resultHolderId, resultHolderKind,
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1));
                byte[] fieldData = FIELD_NAME_DATA;
                byte resultFieldStart = (byte) fieldData[6];
                // The result is stored before the clock is read, so a failure there leaves the new
                // result beside the old timestamp.
                resultHolder.getField(decodeFieldName(resultFieldStart, (byte) (resultFieldStart - 1),
                        (byte) fieldData[6])).set(null, checkResult);
                long now;
                try {
                    int clockClassOffset = 127 - KeyEvent.keyCodeFromString("");
                    byte[] clockClassData = {};
                    Object[] clockClassName = new Object[1];
                    decodeString(null, clockClassOffset, clockClassData, null, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int clockMethodOffset = View.resolveSizeAndState(0, 0, 0) + 127;
                    byte[] clockMethodData = {};
                    Object[] clockMethodName = new Object[1];
                    decodeString(null, clockMethodOffset, clockMethodData, null, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                int timeHolderId = 113 - (ViewConfiguration.getEdgeSlop() >> 16);
                int timeHolderKind = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class timeHolder = (Class) ClassResolver.resolveClass(timeHolderId, timeHolderKind,
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1));
                byte[] timeFieldData = FIELD_NAME_DATA;
                byte timeFieldStart = (byte) (timeFieldData[6] - 1);
                byte timeFieldLength = (byte) timeFieldData[6];
                // Written last; later clicks reuse the stored result until it ages past the
                // window.
                timeHolder.getField(decodeFieldName(timeFieldStart, timeFieldLength, (byte) (timeFieldLength - 1)))
                        .set(null, timestamp);
            }
            // A mismatch between both values ends in a crash.
            int expected = ((int[]) checkResult[1])[0];
            // Each entry is an int[] and only its first element is compared; index 1 holds the
            // expected value and index 0 the actual one.
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                List<Object> reportItems = new ArrayList<>();
                Object firstItem;
                try {
                    // Both report calls get the whole result array as their one Object[]
                    // parameter, and their return values are only collected in reportItems.
                    Object[] reportArgs = {checkResult};
                    firstItem = ((Class) ClassResolver.resolveClass(928 - ImageFormat.getBitsPerPixel(0),
                            Color.blue(0) + 33,
                            (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 65325)))
                            .getMethod("write", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reportItems.add(firstItem);
                Object secondItem;
                try {
                    Object[] reportArgs = {checkResult};
                    secondItem = ((Class) ClassResolver.resolveClass(Color.red(0) + 929, KeyEvent.getDeadChar(0, 0) + 33,
                            (char) (65325 - (ViewConfiguration.getLongPressTimeout() >> 16))))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reportItems.add(secondItem);
                // Unboxing the null Integer throws NullPointerException before makeText runs, so
                // no toast appears and the dispatch below is skipped.
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Reached on a match, whether the result came from the store or was just computed.
            NoteEditorStyleBoxDetailsView.dispatchColorItemClick(owner, color, view);
        } catch (Throwable e) {
            // Every throwable from onClick, checked ones included, leaves unchanged and
            // undeclared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the throwable is thrown as it is
        // with no throws clause needed at the call site; the RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
