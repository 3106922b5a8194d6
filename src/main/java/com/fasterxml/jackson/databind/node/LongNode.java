package com.fasterxml.jackson.databind.node;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.NumberOutput;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import internal.ClassLookup;
import internal.IndexHolder;

public class LongNode extends NumericNode
{
    public static final byte[] ENCODED_BYTES_A = {};
    public static final int KEY_A = 204;
    public static final byte[] ENCODED_BYTES_B = {};
    public static final int KEY_B = 103;
    private static byte[] ENCODED_BYTES_C = {};
    public static final int KEY_C = 190;
    private static char[] ENCODED_CHARS = {};
    protected final long _value;

    public LongNode(long v) {
        _value = v;
    }
    public static LongNode valueOf(long l) { return new LongNode(l); }

    @Override
    public JsonToken asToken() { return JsonToken.VALUE_NUMBER_INT; }
    @Override
    public JsonParser.NumberType numberType() {
        return JsonParser.NumberType.LONG;
    }

    @Override
    public boolean isIntegralNumber() { return true; };
    
    @Override public boolean canConvertToInt() {
        return (_value >= Integer.MIN_VALUE && _value <= Integer.MAX_VALUE);
    }
    @Override public boolean canConvertToLong() { return true; }

    @Override
    public Number numberValue() { return Long.valueOf(_value); }
    @Override
    public short shortValue() { return (short) _value; }
    @Override
    public int intValue() { return (int) _value; }
    @Override
    public long longValue() { return _value; }
    @Override
    public float floatValue() { return (float) _value; }
    @Override
    public double doubleValue() { return (double) _value; }
    @Override
    public BigDecimal decimalValue() { return BigDecimal.valueOf(_value); }
    @Override
    public BigInteger bigIntegerValue() { return BigInteger.valueOf(_value); }

    @Override public String asText() {
        return NumberOutput.toString(_value);
    }
    @Override public boolean asBoolean(boolean defaultValue) {
        return _value != 0L;
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException
    {
        g.writeNumber(_value);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof LongNode) {
            return ((LongNode) o)._value == _value;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((int) _value) ^ ((int) (_value >> 32));
    }

    // Reuses the stored pair of values while its timestamp is recent enough, otherwise
    // recomputes and stores them; throws when the two values differ.
    @Override
    public boolean isLong() {
        try {
            Object[] objArr;
            boolean cached = false;
            try {
                float f = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                double d = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class<?> cls = (Class<?>) ClassLookup.RemoteActionCompatParcelizer((char) ((f > 0.0f ? 1 : (f == 0.0f ? 0 : -1)) + 64500),
                        24 - (d > 0.0 ? 1 : (d == 0.0 ? 0 : -1)),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 106);
                byte offsetKey = (byte) -ENCODED_BYTES_B[14];
                byte sizeKey = (byte) (offsetKey - 1);
                long stamp = cls.getField(decodeMasked(offsetKey, sizeKey, sizeKey)).getLong(null);
                if (stamp != -1L) {
                    Object[] holderName = new Object[1];
                    decodeChars(new int[]{}, false, new byte[]{}, holderName);
                    Class<?> timeSource = Class.forName((String) holderName[0]);
                    Object[] methodName = new Object[1];
                    decodeChars(new int[]{}, true, new byte[]{}, methodName);
                    cached = stamp + 1887L >= ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }
            if (cached) {
                Class<?> cls2 = (Class<?>) ClassLookup.RemoteActionCompatParcelizer((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 64500),
                        24 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.getDefaultSize(0, 0) + 106);
                byte offsetKey = (byte) (ENCODED_BYTES_B[14] + 1);
                byte sizeKey = (byte) -ENCODED_BYTES_B[14];
                objArr = (Object[]) cls2.getField(decodeMasked(offsetKey, sizeKey, sizeKey)).get(null);
            } else {
                Object[] holderName = new Object[1];
                decodeChars(new int[]{}, false, new byte[]{}, holderName);
                Class<?> contextHolder = Class.forName((String) holderName[0]);
                Object[] methodName = new Object[1];
                decodeChars(new int[]{}, true, new byte[]{}, methodName);
                Context context = (Context) contextHolder.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return true;
                }
                int intValue;
                try {
                    Object[] args = {this};
                    byte key = ENCODED_BYTES_C[25];
                    Object[] className = new Object[1];
                    decodeBytes(key, key, key, className);
                    Class<?> helper = Class.forName((String) className[0]);
                    byte firstKey = (byte) -ENCODED_BYTES_C[31];
                    byte sizeKey = ENCODED_BYTES_C[25];
                    byte startKey = ENCODED_BYTES_C[9];
                    Object[] helperMethod = new Object[1];
                    decodeBytes(firstKey, sizeKey, startKey, helperMethod);
                    intValue = (Integer) helper.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = intValue;
                    args[0] = context;
                    byte key = ENCODED_BYTES_A[27];
                    Class<?> helper = Class.forName(decodeStringAlt(key, key, key));
                    byte methodKey = ENCODED_BYTES_A[7];
                    String helperMethod = decodeStringAlt(methodKey, methodKey, methodKey);
                    Class<?>[] types = new Class<?>[3];
                    byte sizeKey = ENCODED_BYTES_C[9];
                    byte startKey = (byte) -ENCODED_BYTES_C[32];
                    Object[] typeName = new Object[1];
                    decodeBytes((byte) 37, sizeKey, startKey, typeName);
                    types[0] = Class.forName((String) typeName[0]);
                    types[1] = int.class;
                    types[2] = int.class;
                    objArr = (Object[]) helper.getMethod(helperMethod, types).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char lookupChar = (char) (64500 - View.MeasureSpec.getMode(0));
                int lookupSize = android.os.Process.getGidForName("") + 25;
                long threadTime = SystemClock.currentThreadTimeMillis();
                Class<?> cls3 = (Class<?>) ClassLookup.RemoteActionCompatParcelizer(lookupChar, lookupSize,
                        107 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)));
                byte offsetKey = (byte) (ENCODED_BYTES_B[14] + 1);
                byte sizeKey = (byte) -ENCODED_BYTES_B[14];
                cls3.getField(decodeMasked(offsetKey, sizeKey, sizeKey)).set(null, objArr);
                long now;
                try {
                    Object[] timeHolderName = new Object[1];
                    decodeChars(new int[]{}, false, new byte[]{}, timeHolderName);
                    Class<?> timeSource = Class.forName((String) timeHolderName[0]);
                    Object[] timeMethodName = new Object[1];
                    decodeChars(new int[]{}, true, new byte[]{}, timeMethodName);
                    now = ((Long) timeSource.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                char stampChar = (char) (64500 - (android.os.Process.myPid() >> 22));
                long uptime = SystemClock.uptimeMillis();
                Class<?> cls4 = (Class<?>) ClassLookup.RemoteActionCompatParcelizer(stampChar,
                        (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)) + 23,
                        ExpandableListView.getPackedPositionType(0L) + 106);
                byte stampOffsetKey = (byte) -ENCODED_BYTES_B[14];
                byte stampSizeKey = (byte) (stampOffsetKey - 1);
                cls4.getField(decodeMasked(stampOffsetKey, stampSizeKey, stampSizeKey)).set(null, stamp);
            }
            int expected = ((int[]) objArr[1])[0];
            int actual = ((int[]) objArr[0])[0];
            if (actual != expected) {
                List<Object> list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {objArr};
                    first = ((Class<?>) ClassLookup.RemoteActionCompatParcelizer((char) TextUtils.indexOf("", "", 0),
                            Color.alpha(0) + 36, 1146 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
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
                    Object[] args = {objArr};
                    second = ((Class<?>) ClassLookup.RemoteActionCompatParcelizer((char) (android.os.Process.myTid() >> 22),
                            36 - Color.red(0), 1146 - TextUtils.getCapsMode("", 0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                throw new RuntimeException(String.valueOf(actual));
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from ENCODED_CHARS into result[0].
    private static void decodeChars(int[] keys, boolean reverse, byte[] busy, Object[] result) {
        IndexHolder holder = new IndexHolder();
        int start = keys[0];
        int length = keys[1];
        int shift = keys[2];
        int rotation = keys[3];
        char[] source = ENCODED_CHARS;
        if (source != null) {
            int sourceLength = source.length;
            char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                unmasked[i] = (char) (int) (source[i] ^ 0x39c7224f501569c7L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        System.arraycopy(source, start, chars, 0, length);
        if (busy != null) {
            char[] decoded = new char[length];
            holder.index = 0;
            char previous = 0;
            while (holder.index < length) {
                if (busy[holder.index] == 1) {
                    decoded[holder.index] = (char) (((chars[holder.index] << 1) + 1) - previous);
                } else {
                    decoded[holder.index] = (char) ((chars[holder.index] << 1) - previous);
                }
                previous = decoded[holder.index];
                holder.index++;
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            holder.index = 0;
            while (holder.index < length) {
                reversed[holder.index] = chars[(length - holder.index) - 1];
                holder.index++;
            }
            chars = reversed;
        }
        if (shift > 0) {
            holder.index = 0;
            while (holder.index < length) {
                chars[holder.index] = (char) (chars[holder.index] - keys[2]);
                holder.index++;
            }
        }
        result[0] = new String(chars);
    }

    // Decodes a string from ENCODED_BYTES_B.
    private static String decodeMasked(int offset, int pos, int len) {
        int index = (len * 27) + 4;
        int length = 28 - (pos * 23);
        int value = 119 - (offset * 37);
        byte[] source = ENCODED_BYTES_B;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (source == null) {
            value = last + index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                return new String(out, 0);
            }
            byte step = source[index];
            index++;
            position = next;
            value += step;
        }
    }

    // Decodes a string from ENCODED_BYTES_A.
    private static String decodeStringAlt(int i, byte b, short s) {
        byte[] source = ENCODED_BYTES_A;
        int length = (s * 36) + 31;
        int first = (b * 42) + 65;
        int acc = 70 - (i * 66);
        byte[] out = new byte[length];
        int last = length - 1;
        decode: {
            int step;
            int position;
            int index;
            if (source == null) {
                step = first;
                position = 0;
                index = acc;
            } else {
                int current = 0;
                out[current] = (byte) first;
                position = current + 1;
                if (current == last) {
                    break decode;
                }
                step = source[acc];
                index = acc;
                acc = first;
            }
            while (true) {
                index++;
                int current = position;
                acc = acc + -step - 3;
                out[current] = (byte) acc;
                position = current + 1;
                if (current == last) {
                    break;
                }
                step = source[index];
            }
        }
        return new String(out, 0);
    }

    // Decodes a string from ENCODED_BYTES_C into result[0].
    private static void decodeBytes(byte b, byte b2, byte b3, Object[] result) {
        int first = 106 - b3;
        byte[] source = ENCODED_BYTES_C;
        int acc = 41 - b;
        int length = (b2 * 7) + 16;
        byte[] out = new byte[length];
        decode: {
            int step;
            int position;
            int index;
            if (source == null) {
                step = first;
                position = 0;
                index = acc;
            } else {
                int current = 0;
                position = current + 1;
                out[current] = (byte) first;
                if (position == length) {
                    break decode;
                }
                step = source[acc];
                index = acc;
                acc = first;
            }
            while (true) {
                index++;
                int current = position;
                acc = acc - step - 4;
                position = current + 1;
                out[current] = (byte) acc;
                if (position == length) {
                    break;
                }
                step = source[index];
            }
        }
        result[0] = new String(out, 0);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
