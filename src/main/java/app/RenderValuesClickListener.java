/*
 * Runs each click through a consistency check before handing it to ClickAction.perform with the
 * stored callback, render values and context. onClick first reads a stored long and a cached
 * Object[] from static fields of classes found through ClassResolver. When the long is -1, or the
 * current value exceeds it by more than 1945, onClick rebuilds the array through reflected calls
 * and writes the array and the current value back. It then compares the first ints of the array's
 * two int[] entries. The names used in reflection come from the three private decoders, which
 * share the static tables and seed.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.prirero.android.utils.RenderValues;

public final class RenderValuesClickListener implements View.OnClickListener {
    public static final int KEY_OFFSET        = 0x000000AB; // 171
    public static final int MASK_SIZE         = 0x00000012; // 18
    /**
     * Table that decodeText walks by a running index; onClick also reads its entries 25 and 32 to
     * form the decoder arguments.
     */
    public static final byte[] EMPTY_BYTES    = {};
    /**
     * Table that decodeString walks; onClick reads its entry 5 to derive that decoder's arguments.
     */
    private static byte[] tableBytes          = {};
    /**
     * decodeChars mixes this into every character after XOR with a second fixed constant.
     */
    private static long seed = 611338044050982823L;

    /**
     * These three references are only passed on to ClickAction.perform. That happens directly when
     * no application context is found, or after the check passes.
     */
    private ClickAction callback;
    private RenderValues renderValues;
    private Context context;


    // XOR-decodes the characters with the given key and stores the result in obj[0]
    private static void decodeChars(int offset, char[] chars, Object[] obj) {
        DecodeState state = new DecodeState();
        state.key = offset;
        long[] longs = new long[chars.length];
        state.index = 0;
        while (state.index < chars.length) {
            // Each output value is the input char XOR index times key XOR the seed-derived
            // constant; at index 0 the index term is zero, so only the constant changes the char.
            longs[state.index] = (long)chars[state.index] ^ ((long)state.index * state.key) ^ (seed ^ 0x1528A372E925856CL);
            state.index ++;
        }
        char[] newChars = new char[longs.length];
        state.index = 0;
        while (state.index < chars.length) {
            // The cast keeps only the low 16 bits of each long and drops the high bits that the
            // seed contributes.
            newChars[state.index] = (char)longs[state.index];
            state.index ++;
        }
        // The result goes back through the one-element array, not a return value, which is why
        // every caller allocates an Object[1].
        obj[0] = new String(newChars);
    }

    // Builds a string from the running differences in tableBytes and stores it in obj[0]
    private static void decodeString(int offset, short delta, byte keyByte, Object[] obj) {
        // Reading starts at keys[delta + 5] because i is incremented before each read; the output
        // has 16 - 2 * offset bytes, so offset 3 yields 10.
        int i = delta + 4;
        byte[] keys = tableBytes;
        int size = 16 - offset * 2;
        // The first output byte is keyByte + 105 truncated to a byte; each later byte is the
        // previous one minus the next table byte plus 2.
        int interResult = keyByte + 105;
        byte[] tmpBytes = new byte[size];
        int last = size - 1;
        int pos;
        if (keys == null) {
            pos = 0;
            interResult = i - interResult + 2;
        } else {
            pos = 0;
        }
        while (true) {
            i ++;
            tmpBytes[pos] = (byte)interResult;
            int next = pos + 1;
            // The check comes after the store, so the last slot is filled before the string is
            // built.
            if (pos == last) {
                // The String constructor with high byte 0 maps each byte to the char with the same
                // unsigned value, 0 to 255.
                obj[0] = new String(tmpBytes, 0);
                return;
            }
            byte k = keys[i];
            pos = next;
            interResult = interResult - k + 2;
        }
    }

    // Builds a string from the running differences in EMPTY_BYTES
    private static String decodeText(byte value, byte offset, short key) {
        // Reading starts at bytes[8 - 4 * offset] because l is incremented before use. The length
        // is 26 * key + 5, so key 0 gives 5 bytes, and the first byte is 119 - 54 * value.
        int l = 7 - offset * 4;
        byte[] bytes = EMPTY_BYTES;
        int j = 119 - value * 54;
        int size = key * 26 + 5;
        byte[] tmp = new byte[size];
        int last = size - 1;
        int i;
        if (bytes == null) {
            j = last + -j + 2;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            l++;
            tmp[i] = (byte) j;
            if (i == last) {
                return new String(tmp, 0);
            }
            i ++;
            j = j + -bytes[l] + 2;
        }
    }

    public RenderValuesClickListener(ClickAction callback, RenderValues values, Context ctx) {
        this.callback = callback;
        this.renderValues = values;
        this.context = ctx;
    }

    @Override
    public final void onClick(View view)
    {
        try {
            Object[] counters;
            // Breaking out of stale runs the rebuild block below; breaking out of cached skips
            // that block and goes straight to the comparison.
            cached: {
                stale: {
                    try {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        float length = PointF.length(0.0F, 0.0F);
                        // The resolve arguments come from platform calls with fixed inputs; for
                        // example, PointF.length(0, 0) is 0, so 16 plus its sign gives 16.
                        long stored = ((Class<?>) ClassResolver.resolve((char) (1
                                - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16,
                                138 - AndroidCharacter.getMirror('0')))
                                .getField(decodeText((byte) EMPTY_BYTES[32], (byte) -EMPTY_BYTES[25], (byte) EMPTY_BYTES[32])).getLong(null);
                        // -1 means no value has been stored yet, so the cached array is not
                        // trusted and the rebuild runs.
                        if (stored == -1L) {
                            break stale;
                        }
                        // combineMeasuredStates(0, 0) returns 0, so the key is 41443; the rebuild
                        // block derives the same key to reach the same class.
                        int classKey = 41443 - View.combineMeasuredStates(0, 0);
                        char[] classChars = {};
                        Object[] className = new Object[1];
                        decodeChars(classKey, classChars, className);
                        Class<?> sourceClass = Class.forName((String) className[0]);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int methodKey = 28597 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        char[] methodChars = {};
                        Object[] methodName = new Object[1];
                        decodeChars(methodKey, methodChars, methodName);
                        // The cache counts as stale once the current value returned by the
                        // reflected static method exceeds the stored value by more than 1945.
                        if (stored + 1945L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception ex) {
                        throw new RuntimeException();
                    }
                    char resolverKey = (char) (MotionEvent.axisFromString("") + 1);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class<?> holderClass = (Class<?>) ClassResolver.resolve(resolverKey,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 15,
                            90 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    byte[] bytes = EMPTY_BYTES;
                    // Reuses the array held in the static field that the rebuild block writes.
                    counters = (Object[]) holderClass.getField(decodeText((byte) -bytes[25], (byte) bytes[32], (byte) -bytes[25])).get(null);
                    break cached;
                }
                int providerKey = 55619 - Color.green(0);
                char[] providerChars = {};
                Object[] providerName = new Object[1];
                decodeChars(providerKey, providerChars, providerName);
                Class<?> providerClass = Class.forName((String) providerName[0]);
                int getterKey = (ViewConfiguration.getScrollBarSize() >> 8) + 47293;
                char[] getterChars = {};
                Object[] getterName = new Object[1];
                decodeChars(getterKey, getterChars, getterName);
                // The getter is invoked with a null receiver, so it has to be static.
                Context application = (Context) providerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                if (application != null) {
                    application = application.getApplicationContext();
                }
                // Without an application context no array can be loaded, so the click is forwarded
                // without the check.
                if (application == null) {
                    ClickAction.perform(this.callback, this.renderValues, this.context);
                    return;
                }
                int token;
                try {
                    Object[] tokenArgs = {this};
                    // The decodeString arguments are derived from tableBytes[5]; the first and
                    // third arguments are that entry minus 1.
                    byte first = (byte) (tableBytes[5] - 1);
                    byte second = (byte) tableBytes[5];
                    Object[] tokenClassName = new Object[1];
                    decodeString(first, (byte) (first | 0xe), second, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte third = (byte) (tableBytes[5] - 1);
                    byte fourth = (byte) -tableBytes[5];
                    Object[] tokenMethodName = new Object[1];
                    decodeString(third, fourth, (byte) (fourth + 1), tokenMethodName);
                    // The reflected static method receives this listener as its only argument and
                    // returns an Integer, which is unboxed into the token.
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable th) {
                    // Unwraps the cause, as set by InvocationTargetException, so the underlying
                    // error propagates instead of the reflection wrapper.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] loadArgs = new Object[2];
                    // The argument order matches the getMethod signature of Context followed by
                    // int.
                    loadArgs[1] = token;
                    loadArgs[0] = application;
                    counters = (Object[]) ((Class<?>) ClassResolver.resolve((char) View.resolveSize(0, 0),
                            ImageFormat.getBitsPerPixel(0) + 17, View.MeasureSpec.makeMeasureSpec(0, 0) + 90))
                            .getMethod(decodeText((byte) EMPTY_BYTES[32], (byte) -EMPTY_BYTES[25], (byte) EMPTY_BYTES[32]), Context.class, int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
                char holderKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                Class<?> holderClass = (Class<?>) ClassResolver.resolve(holderKey,
                        16 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), 90 - Color.green(0));
                byte[] bytes = EMPTY_BYTES;
                // Caches the new array in the static field, so later clicks within the window
                // reuse it.
                holderClass.getField(decodeText((byte) -bytes[25], (byte) bytes[32], (byte) -bytes[25])).set(null, counters);
                long current;
                try {
                    int classKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41443;
                    char[] classChars = {};
                    Object[] className = new Object[1];
                    decodeChars(classKey, classChars, className);
                    Class<?> sourceClass = Class.forName((String) className[0]);
                    int methodKey = 28597 - Color.argb(0, 0, 0, 0);
                    char[] methodChars = {};
                    Object[] methodName = new Object[1];
                    decodeChars(methodKey, methodChars, methodName);
                    // Reads the current value through the same lookup that the staleness check
                    // uses.
                    current = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception ex) {
                    throw new RuntimeException();
                }
                Long boxed = current;
                Class<?> storeClass = (Class<?>) ClassResolver.resolve((char) Color.blue(0),
                        TextUtils.getOffsetAfter("", 0) + 16, 90 - (android.os.Process.myTid() >> 22));
                byte[] storeBytes = EMPTY_BYTES;
                // Storing the current value restarts the 1945 window that later clicks measure
                // against.
                storeClass.getField(decodeText((byte) storeBytes[32], (byte) -storeBytes[25], (byte) storeBytes[32])).set(null, boxed);
            }
            // Index 1 holds the expected count and index 0 the actual one, each as the first
            // element of an int[].
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            // Differing values end in a deliberate failure
            if (actual != expected) {
                new ValueMismatch(actual, expected, 512);
                int[] values = new int[actual];
                int lastIndex = actual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
            }
            // Reached when the two ints match, whether they came from the cache or from a rebuild.
            ClickAction.perform(this.callback, this.renderValues, this.context);
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown, checked or not, without wrapping, so callers see the
            // original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
