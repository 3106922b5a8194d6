/*
 * Reads a JSON value through JsonValueReader.readValue, but only after a reflective check that
 * parse runs first. parse keeps an Object[] and a long in static fields of a class obtained from
 * ClassTable.lookup. When the long calls for it, parse rebuilds the array from a Context and this
 * parser, then stores both fields again. If the first ints of the array's first two int[] elements
 * differ, it throws instead of parsing. Every class, method and field name comes from the four
 * decoders, which rebuild strings from the static key arrays and char keys.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class GuardedJsonParser implements JsonValueReader.ValueParser {
    public static final int keyShift = 5;
    public static final byte[] keyBytesA = new byte[]{};
    public static final byte[] keyBytesD = new byte[]{};
    public static final int keyOffsetE = 44;
    public static final int keyOffsetB = 47;
    /**
     * Before each use in decodeChars, each of the four char keys is XORed with one 64-bit constant
     * and cast to char, so only the low 16 bits of that result count.
     */
    private static char charKeyB = 0x7a54;
    private static char charKeyC = 0x08f0;
    private static char charKeyD = 0xe645;
    private static char charKeyA = 0x0979;
    private static byte[] keyBytesC = new byte[]{};

    // Decodes input_chars pair by pair and stores the first length chars as a String in decoded_string[0]
    private static void decodeChars(int length, char[] input_chars, Object[] decoded_string) {
        IndexHolder decoder_control = new IndexHolder();
        char[] temp_chars = new char[input_chars.length];
        decoder_control.index = 0;
        final char[] tea_work_array = new char[2];
        // input_chars must have an even length, since each step reads two chars, and length must
        // not exceed input_chars.length.
        while (decoder_control.index < input_chars.length) {

            // take the next two chars as one block
            tea_work_array[0] = input_chars[decoder_control.index];
            tea_work_array[1] = input_chars[decoder_control.index + 1];

            // Each pair goes through 16 rounds. Each round subtracts from the second char a mix of
            // the first char, the running delta and two keys, then does the same to the first char
            // using the updated second, and delta then drops by 0x9e37.
            int delta = 0xe370;
            final int delta_increment = 0x9e37;
            int round = 0;
            while (round < 16) {
                // The arithmetic runs in int and is stored back into a char, so every result wraps
                // to 16 bits.
                tea_work_array[1] -= ((tea_work_array[0] + delta)
                        ^ ((tea_work_array[0] << 4) + (char) (int) (charKeyD ^ 0x68f604f6abededbdL))
                        ^ ((tea_work_array[0] >>> 5) + (char) (int) (charKeyB ^ 0x68f604f6abededbdL)));
                tea_work_array[0] -= ((tea_work_array[1] + delta)
                        ^ ((tea_work_array[1] << 4) + (char) (int) (charKeyC ^ 0x68f604f6abededbdL))
                        ^ ((tea_work_array[1] >>> 5) + (char) (int) (charKeyA ^ 0x68f604f6abededbdL)));
                delta -= delta_increment;
                round++;
            }

            // store the decoded pair of chars into the output chars
            temp_chars[decoder_control.index] = tea_work_array[0];
            temp_chars[decoder_control.index + 1] = tea_work_array[1];
            decoder_control.index += 2;
        }

        decoded_string[0] = new String(temp_chars, 0, length);
        return;
    }

    // Builds a String from keyBytesA; the arguments give its length, first value and start offset
    private static String decodeBytesA(int length, int key_a, byte key_b) {
        int tea_temp_value = 119 - key_a * 37;
        // Length 0 gives 28 bytes and length 1 gives 5. The first byte is 119 minus 37 times
        // key_a, and key_b 0 makes reading start at keyBytesA[4].
        int tea_temp_length = 28 - length * 23;
        final byte[] tea_work_array = keyBytesA;
        int code_byte = key_b * 27 + 4;
        final byte[] temp_bytes = new byte[tea_temp_length];
        final int last_index = tea_temp_length - 1;
        int decode_index = 0;
        if (tea_work_array == null) {
            tea_temp_value += -code_byte;
            code_byte++;
        }
        while (true) {
            temp_bytes[decode_index] = (byte) tea_temp_value;
            if (decode_index == last_index) {
                return new String(temp_bytes, 0);
            }
            decode_index++;
            // Each later byte is the previous value minus the next key byte, and only its low 8
            // bits are stored.
            tea_temp_value += -tea_work_array[code_byte];
            code_byte++;
        }
    }

    // Builds a String from keyBytesD; the arguments give its length, first value and start offset
    private static String decodeBytesB(byte length, byte modifier, int selector) {
        final byte[] tea_work_array = keyBytesD;
        // Length 0 gives 31 bytes and 1 gives 67. Selector 1 starts reading at keyBytesD[4] and
        // selector 0 at index 70.
        int tea_temp_length = length * 36 + 31;
        int code_byte = 70 - selector * 66;
        int tea_temp_value = 107 - modifier * 42;
        final byte[] temp_bytes = new byte[tea_temp_length];
        int decode_index = 0;
        if (tea_work_array == null) {
            tea_temp_value = tea_temp_value + code_byte - 3;
            code_byte++;
        }
        while (true) {
            temp_bytes[decode_index] = (byte) tea_temp_value;
            if (++decode_index == tea_temp_length) {
                return new String(temp_bytes, 0);
            }
            // Each next byte adds the key byte and subtracts 3. Because the index is raised before
            // the check, exactly tea_temp_length bytes are written.
            tea_temp_value = tea_temp_value + tea_work_array[code_byte] - 3;
            code_byte++;
        }
    }

    // Builds a String from keyBytesC and stores it in decoded_string[0]
    private static void decodeIntoArray(byte selector, byte step, short length, Object[] decoded_string) {
        int code_byte = length + 4;
        int tea_temp_value = step + 97;
        // Selector 0 gives 23 bytes and 1 gives 16. The first byte is step plus 97, and reading
        // starts at keyBytesC[length + 4].
        int tea_temp_length = 23 - selector * 7;
        final byte[] tea_work_array = keyBytesC;
        final byte[] temp_bytes = new byte[tea_temp_length];
        final int last_index = tea_temp_length - 1;
        int decode_index = 0;
        if (tea_work_array == null) {
            tea_temp_value = code_byte - tea_temp_value - 4;
            code_byte++;
        }
        while (true) {
            temp_bytes[decode_index] = (byte) tea_temp_value;
            if (decode_index == last_index) {
                decoded_string[0] = new String(temp_bytes, 0);
                return;
            }
            decode_index++;
            // Each next byte subtracts the key byte and then 4.
            tea_temp_value = tea_temp_value - tea_work_array[code_byte] - 4;
            code_byte++;
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        try {
            Object[] objArr;
            // The two labeled blocks pick the path. Passing the checks leads to reading the cached
            // array, after which break stored jumps to the comparison. break refresh instead falls
            // through to rebuilding both the array and the long.
            stored: {
                refresh: {
                    // a stored value of -1, or one more than 1977 behind the current value, makes the values be computed again
                    try {
                        char c = (char) (KeyEvent.normalizeMetaState(0) + 64500);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // On a running device these arguments come to 64500, 24 and 106:
                        // normalizeMetaState(0) is 0, uptimeMillis is positive and getMode(0) is
                        // 0. The later lookups for the stored array and long use expressions that
                        // give the same three values.
                        Class cls = (Class) ClassTable.lookup(c,
                                25 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                106 - View.MeasureSpec.getMode(0));
                        // With k as keyBytesA[14], the long field's name uses the arguments (k-1,
                        // k, k-1) and the array field's name uses (k, k-1, k). The writes below
                        // reuse the same triples, so they hit the fields read here.
                        byte b = (byte) (keyBytesA[14] - 1);
                        byte b1 = (byte) keyBytesA[14];
                        long j = cls.getField(decodeBytesA(b, b1, (byte) (b1 - 1))).getLong(null);
                        if (j == -1L) {
                            break refresh;
                        }
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Object[] objArr2 = new Object[1];
                        // scrollFriction is positive, so the decode length is 22. The new long is
                        // later fetched with the same lengths, 22 and 15.
                        decodeChars(23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), new char[0], objArr2);
                        Class<?> cls2 = Class.forName((String) objArr2[0]);
                        Object[] objArr3 = new Object[1];
                        decodeChars(15 - (ViewConfiguration.getWindowTouchSlop() >> 8), new char[0], objArr3);
                        if (j + 1977L < ((Long) cls2.getDeclaredMethod((String) objArr3[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception unused) {
                        // Any reflection failure in this check becomes a RuntimeException with no
                        // message and no cause.
                        throw new RuntimeException();
                    }
                    Class cls = (Class) ClassTable.lookup((char) (64499 - android.os.Process.getGidForName("")),
                            Color.argb(0, 0, 0, 0) + 24,
                            106 - TextUtils.getOffsetAfter("", 0));
                    byte[] bArr = keyBytesA;
                    byte b = (byte) bArr[14];
                    // When the stored long is current, the cached Object[] is read here and
                    // compared without calling any of the Context-based methods.
                    objArr = (Object[]) cls.getField(decodeBytesA(b, (byte) (b - 1), (byte) bArr[14])).get(null);
                    break stored;
                }
                Object[] objArr4 = new Object[1];
                decodeChars(TextUtils.indexOf("", "", 0) + 26, new char[0], objArr4);
                Class<?> cls3 = Class.forName((String) objArr4[0]);
                Object[] objArr5 = new Object[1];
                decodeChars(18 - Gravity.getAbsoluteGravity(0, 0), new char[0], objArr5);
                // The Context comes from a static no-argument method of a decoded class, and its
                // application context is used when there is one.
                Context context = (Context) cls3.getMethod((String) objArr5[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // Without a Context the value is parsed at once and both stored fields stay
                    // unchanged, so the next call runs the check again.
                    return JsonValueReader.readValue(jsonReader);
                }
                int intValue;
                try {
                    Object[] objArr6 = {this};
                    Object[] objArr7 = new Object[1];
                    // A static method of a decoded class receives this parser as its only argument
                    // and returns the int used below.
                    decodeIntoArray((byte) keyBytesC[9], (byte) -keyBytesC[32], (byte) (keyShift | 0x20), objArr7);
                    Class<?> cls4 = Class.forName((String) objArr7[0]);
                    Object[] objArr8 = new Object[1];
                    decodeIntoArray((byte) keyBytesC[9], (byte) (keyShift + 3), (byte) -keyBytesC[35], objArr8);
                    intValue = (Integer) cls4.getMethod((String) objArr8[0], Object.class).invoke(null, objArr6);
                } catch (Throwable th) {
                    // Method.invoke wraps a target's exception in InvocationTargetException, so
                    // the cause is thrown when present to surface the original error.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] objArr9 = new Object[3];
                    // The arguments match the parameter types built below: the Context, the int
                    // just computed, and 4 for the second int parameter.
                    objArr9[2] = 4;
                    objArr9[1] = intValue;
                    objArr9[0] = context;
                    Class<?> cls5 = Class.forName(decodeBytesB((byte) keyBytesD[15], (byte) keyBytesD[7], (byte) keyBytesD[15]));
                    String str = decodeBytesB((byte) keyBytesD[7], (byte) keyBytesD[15], (byte) keyBytesD[7]);
                    Class<?>[] clsArr = new Class[3];
                    byte b = (byte) keyBytesC[25];
                    Object[] objArr10 = new Object[1];
                    decodeIntoArray(b, b, b, objArr10);
                    // getMethod needs the exact declared parameter types, so this decoded class
                    // must be the method's exact first parameter type.
                    clsArr[0] = Class.forName((String) objArr10[0]);
                    clsArr[1] = Integer.TYPE;
                    clsArr[2] = Integer.TYPE;
                    objArr = (Object[]) cls5.getMethod(str, clsArr).invoke(null, objArr9);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float minVolume = AudioTrack.getMinVolume();
                Class cls6 = (Class) ClassTable.lookup(
                        (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 64500),
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 24,
                        106 - (ViewConfiguration.getPressedStateDuration() >> 16));
                byte[] bArr = keyBytesA;
                byte b2 = (byte) bArr[14];
                // The array is written before the long. If fetching the long then fails, the new
                // array stays paired with the old long.
                cls6.getField(decodeBytesA(b2, (byte) (b2 - 1), (byte) bArr[14])).set(null, objArr);
                long longValue;
                try {
                    Object[] objArr11 = new Object[1];
                    decodeChars(22 - Color.argb(0, 0, 0, 0), new char[0], objArr11);
                    Class<?> cls7 = Class.forName((String) objArr11[0]);
                    Object[] objArr12 = new Object[1];
                    decodeChars(15 - (ViewConfiguration.getFadingEdgeLength() >> 16), new char[0], objArr12);
                    longValue = ((Long) cls7.getDeclaredMethod((String) objArr12[0]).invoke(null)).longValue();
                } catch (Exception unused) {
                    throw new RuntimeException();
                }
                Long valueOf = longValue;
                Class cls8 = (Class) ClassTable.lookup((char) (TextUtils.indexOf("", '0', 0) + 64501),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 24,
                        (ViewConfiguration.getEdgeSlop() >> 16) + 106);
                byte[] bArr2 = keyBytesA;
                byte b3 = (byte) (bArr2[14] - 1);
                byte b4 = (byte) bArr2[14];
                cls8.getField(decodeBytesA(b3, b4, (byte) (b4 - 1))).set(null, valueOf);
            }
            // objArr[0] and objArr[1] must be int[] arrays with at least one element. Otherwise a
            // ClassCastException or an index exception is passed on.
            int i = ((int[]) objArr[1])[0];
            int i2 = ((int[]) objArr[0])[0];
            // differing values abort parsing
            if (i2 != i) {
                List list = new ArrayList<>();
                Object obj;
                try {
                    Object[] objArr13 = {objArr};
                    char c = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    int trimmedLength = TextUtils.getTrimmedLength("") + 36;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // Both calls receive the whole array and use lookup arguments that come to the
                    // same three values, 0, 36 and 1146.
                    obj = ((Class) ClassTable.lookup(c, trimmedLength,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, objArr13);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                list.add(obj);
                Object obj2;
                try {
                    Object[] objArr14 = {objArr};
                    obj2 = ((Class) ClassTable.lookup((char) View.MeasureSpec.getMode(0),
                            36 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            1146 - (ViewConfiguration.getTouchSlop() >> 8)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, objArr14);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                list.add(obj2);
                // The message is the decimal text of the first element's int; for example, 5 gives
                // "5".
                throw new RuntimeException(String.valueOf(i2));
            }
            // Equal values, whether cached or just rebuilt, let JsonValueReader.readValue parse
            // the reader's next value.
            return JsonValueReader.readValue(jsonReader);
        } catch (Throwable th) {
            // Every Throwable, including checked ones from reflection or from the called methods,
            // leaves parse unchanged.
            throw rethrow(th);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
