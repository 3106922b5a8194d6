/*
 * Builds label, title and suffix strings by putting a prefix in front of text that the private
 * decode routine produces. The prefix comes from cachedName or, when that is null, from
 * loadCachedName. decode walks each character of its data array. For each one it calls methods
 * found through ClassLookup.find, using a shared DecodeState to pick table and key indices, then
 * XORs the data character with values derived from the keys. The static counters tick, tock, seedA
 * and seedB are updated modulo 128 by most methods, and their parity chooses branches in
 * buildLabel, buildPrefix and loadCachedName. decode reads the fields that initKeys sets, and the
 * static initializer calls initKeys before any method can run.
 */
package app;

import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class LabelBuilder {
    /**
     * Byte source for decodeName: starting at a computed position, each element is added to the
     * running value to give the next output byte.
     */
    public static final byte[] encodedData;
    /**
     * Prefix returned by buildPrefix while it is non-null; setCachedName turns empty input into
     * null, so the decoded name is used instead.
     */
    public static String cachedName;
    /**
     * keyChar, keyLong and keyInt are set by initKeys and combined with a fixed long mask in the
     * final XOR of every decoded character.
     */
    private static char keyChar;
    private static int keyInt;
    public static final int encodedSize;
    private static long keyLong;
    /**
     * seedA and seedB are advanced alternately, once per decoded character and once per decode
     * call.
     */
    private static int seedB;
    /**
     * tick and tock are advanced alternately by the public methods, each one set from the other
     * plus a constant, modulo 128.
     */
    private static int tock;
    private static int seedA;
    private static int tick;

    static {
        encodedData = new byte[]{};
        encodedSize = 92;
        seedA = 0;
        seedB = 1;
        tick = 0;
        tock = 1;
        // Must run before any decode call, because decode reads keyChar, keyLong and keyInt.
        initKeys();
        ExpandableListView.getPackedPositionForGroup(0);
        ViewConfiguration.getGlobalActionKeyTimeout();
        // With tock at 1, k is 106, so tick starts at 106.
        int k = tock + 105;
        tick = k % 128;
        int l = k % 2;
    }

    static void initKeys() {
        keyChar = '\ue88c';
        keyLong = -3350776595950081908L;
        keyInt = -636793137;
    }

    /**
     * Returns the prefix, then the interned decoded text, then s. With tock at 1, m is 28, which
     * is even, so the early return is taken.
     */
    public static String buildLabel(String s) {
        StringBuilder sb = new StringBuilder().append(buildPrefix());
        Object[] result = new Object[1];
        // Thread priorities run from -20 to 19, so priority plus 20 lies in 0..39, and shifting
        // right by 6 gives an offset of 0.
        decode(
                new char[]{},
                new char[]{},
                Process.getThreadPriority(0) + 20 >> 6,
                (char) (27041 - (KeyEvent.getMaxKeyCode() >> 16)),
                new char[]{},
                result
        );
        String label = sb.append(((String) result[0]).intern()).append(s).toString();
        int m = tock + 27;
        tick = m % 128;
        if (m % 2 == 0) {
            return label;
        }
        // Counter check: this branch throws a NullPointerException
        int length = ((Object[]) null).length;
        return label;
    }

    /**
     * Concatenates the prefix and two separately decoded, interned parts. Each part is decoded
     * with its own offset and mask.
     */
    public static String buildSuffix() {
        StringBuilder sb = new StringBuilder().append(buildPrefix());
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The nested ternary is a signum of the scroll friction, so a positive friction subtracts
        // 1 from the constant.
        int offset = -1695940304 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        // resolveSize with a measure spec of 0 (unspecified) returns the requested size 0, leaving
        // the mask at 48126.
        char mask = (char) (48126 - View.resolveSize(0, 0));
        Object[] first = new Object[1];
        decode(
                new char[]{},
                new char[]{},
                offset,
                mask,
                new char[]{},
                first
        );
        sb.append(((String) first[0]).intern());
        int offset2 = Process.getThreadPriority(0) + 20 >> 6;
        char mask2 = (char) (43714 - Process.getGidForName(""));
        Object[] second = new Object[1];
        decode(
                new char[]{},
                new char[]{},
                offset2,
                mask2,
                new char[]{},
                second
        );
        String suffix = sb.append(((String) second[0]).intern()).toString();
        int m = tick + 115;
        tock = m % 128;
        int m2 = m % 2;
        return suffix;
    }

    /**
     * Builds a byte array of size lengthSeed*3+1. The first byte is valueSeed+107, and each later
     * byte adds encodedData[pos], with pos starting at offsetSeed*4+4. With all seeds 0, size is
     * 1, so the loop stores one byte and returns before it reads encodedData.
     */
    private static String decodeName(byte offsetSeed, byte lengthSeed, byte valueSeed) {
        int value = valueSeed + 107;
        int pos = offsetSeed * 4 + 4;
        byte[] encoded = encodedData;
        int size = lengthSeed * 3 + 1;
        byte[] result = new byte[size];
        int i = 0;
        // A null source shifts the start position by one and adds size to the first value.
        if (encoded == null) {
            pos++;
            value = size + value;
        }
        while (true) {
            int next = i + 1;
            result[i] = (byte) value;
            if (next == size) {
                // The hibyte constructor makes each char's high byte 0, so each byte becomes one
                // char in 0..255.
                return new String(result, 0);
            }
            value = value + encoded[pos];
            pos++;
            i = next;
        }
    }

    /**
     * Returns cachedName when it is set. Otherwise it returns the result of loadCachedName, which
     * is not stored back, so every call made while the cache is null decodes again. With tock at
     * 1, m is 44, so the else branch is taken.
     */
    public static String buildPrefix() {
        int m = tock + 43;
        tick = m % 128;
        String s;
        resolve:
        {
            if (m % 2 != 0) {
                s = cachedName;
                // Counter check: this branch throws a NullPointerException
                int length = ((Object[]) null).length;
                if (s != null) {
                    break resolve;
                }
            } else {
                s = cachedName;
                if (s != null) {
                    break resolve;
                }
            }
            // Reached only when cachedName is null; the parity of tock+55 chooses which fallback
            // path runs.
            int m2 = tock + 55;
            tick = m2 % 128;
            if (m2 % 2 == 0) {
                s = loadCachedName();
                break resolve;
            }
            s = loadCachedName();
            int length = ((Object[]) null).length;
        }
        // The parity of tick+7 decides which return statement is reached.
        int m3 = tick + 7;
        tock = m3 % 128;
        if (m3 % 2 != 0) {
            return s;
        }
        ((LabelBuilder) null).hashCode();
        return s;
    }

    /**
     * Appends a single decoded, interned part to the prefix.
     */
    public static String buildTitle() {
        StringBuilder sb = new StringBuilder().append(buildPrefix());
        // Packed position 0 has group 0, so the offset stays 1476341774.
        int offset = 1476341774 + ExpandableListView.getPackedPositionGroup(0L);
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The thread CPU time is 0 or more, so the ternary yields 1 and the mask becomes 0.
        char mask = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] result = new Object[1];
        decode(
                new char[]{},
                new char[]{},
                offset,
                mask,
                new char[]{},
                result
        );
        String title = sb.append(((String) result[0]).intern()).toString();
        int m = tick + 109;
        tock = m % 128;
        int m2 = m % 2;
        return title;
    }

    /**
     * Null or empty input clears the cache, so buildPrefix falls back to loadCachedName.
     */
    public static void setCachedName(String s) {
        int m = tock + 91;
        tick = m % 128;
        int m2 = m % 2;
        if (TextUtils.isEmpty(s)) {
            s = null;
            int m3 = tock + 115;
            tick = m3 % 128;
            int m4 = m3 % 2;
        }
        cachedName = s;
    }

    /**
     * Decodes the name used as the prefix when none is cached. The parity of tick+35 picks between
     * two offset and mask calculations.
     */
    private static String loadCachedName() {
        int m = tick + 35;
        tock = m % 128;
        Object name;
        if (m % 2 != 0) {
            int offset = (byte) KeyEvent.getModifierMetaStateMask() + 1;
            char mask = (char) (MotionEvent.axisFromString("") + 44673);
            Object[] result = new Object[1];
            decode(
                    new char[]{},
                    new char[]{},
                    offset,
                    mask,
                    new char[]{},
                    result
            );
            name = result[0];
        } else {
            // Counter check: decoding into an empty array fails on this branch
            int offset = 1 % (byte) KeyEvent.getModifierMetaStateMask();
            char mask = (char) (44673 >>> MotionEvent.axisFromString(""));
            Object[] result = new Object[0];
            decode(
                    new char[]{},
                    new char[]{},
                    offset,
                    mask,
                    new char[]{},
                    result
            );
            name = result[0];
        }
        return ((String) name).intern();
    }

    /**
     * Decodes data one character at a time into a new String stored in out[0]. key needs at least
     * four elements, because index%4 and keyCopy[0] are read, and table needs at least three. out
     * must have at least one slot.
     */
    private static void decode(char[] key, char[] data, int offset, char mask, char[] table, Object[] out) {
        DecodeState state = new DecodeState();
        // Works on clones, so adjusting key and table affects only this call.
        char[] keyCopy = key.clone();
        char[] tableCopy = table.clone();
        keyCopy[0] ^= mask;
        tableCopy[2] += (char) offset;
        int length = data.length;
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < length) {
            int m = seedB + 87;
            seedA = m % 128;
            int m2 = m % 2;
            int tableIndex;
            try {
                // First reflective call: asks a looked-up class for the table index for the
                // current DecodeState.
                tableIndex = (Integer) ((Class<?>) ClassLookup.find(
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                        (KeyEvent.getMaxKeyCode() >> 16) + 29,
                        TextUtils.getTrimmedLength("") + 919))
                        .getMethod("", Object.class)
                        .invoke(null, new Object[]{state});
            } catch (Throwable e) {
                // A reflective invoke wraps the thrown exception, so its cause is rethrown when
                // present. Otherwise the throwable itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            byte seed = (byte) 0;
            int keyIndex;
            try {
                Class<?> lookup = (Class<?>) ClassLookup.find(
                        (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                        3 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        808 - Process.getGidForName(""));
                // Second reflective call gives keyIndex; the method name comes from decodeName
                // with all seeds 0.
                keyIndex = (Integer) lookup.getMethod(decodeName(seed, seed, seed), Object.class)
                        .invoke(null, new Object[]{state});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            // The key element cycles every four characters; for example, index 5 reads keyCopy[1].
            int keyValue = keyCopy[state.index % 4] * 32718;
            char tableValue = tableCopy[tableIndex];
            // Third call receives the state, keyValue and the table value. Its return is ignored,
            // and the loop later reads state.value.
            try {
                Object[] args = new Object[3];
                args[2] = (int) tableValue;
                args[1] = keyValue;
                args[0] = state;
                char lookupChar = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                int lookupSize = Color.alpha(0) + 3;
                long threadTime = SystemClock.currentThreadTimeMillis();
                ((Class<?>) ClassLookup.find(lookupChar, lookupSize,
                        329 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)))
                        .getMethod(decodeName(seed, seed, (byte) (seed | 7)), Object.class, int.class, int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            int mixed = keyCopy[keyIndex] * 32718;
            char currentTableValue = tableCopy[tableIndex];
            char nextValue;
            try {
                Object[] args = new Object[2];
                args[1] = (int) currentTableValue;
                args[0] = mixed;
                // Fourth call turns the mixed key and the current table value into the next table
                // character.
                nextValue = (Character) ((Class<?>) ClassLookup.find(
                        (char) (KeyEvent.getMaxKeyCode() >> 16),
                        (ViewConfiguration.getTouchSlop() >> 8) + 18,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 154))
                        .getMethod(decodeName(seed, seed, (byte) (seed | 9)), int.class, int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            // Writes the new table and key values at keyIndex, so later characters depend on
            // earlier ones.
            tableCopy[keyIndex] = nextValue;
            keyCopy[keyIndex] = state.value;
            int pos = state.index;
            char dataChar = data[state.index];
            // The cast to char keeps only the low 16 bits of the XOR of the key element, the data
            // character and the masked static keys.
            decoded[pos] = (char) (int) (keyCopy[keyIndex] ^ dataChar ^ (keyLong ^ 0xd17fa6706cb3e88cL)
                    ^ (int) (keyInt ^ 0xd17fa6706cb3e88cL)
                    ^ (char) (int) (keyChar ^ 0xd17fa6706cb3e88cL));
            state.index++;
        }
        out[0] = new String(decoded);
        // Advances seedB once per call, after the per-character updates to seedA.
        int m = seedA + 7;
        seedB = m % 128;
        int m2 = m % 2;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so checked throwables pass without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(e), and the method itself
        // never returns.
        throw (T) thrown;
    }
}
