/*
 * Checks a pair of values each time a bottom-navigation item is selected, before passing the item
 * on to the fragment. onItemSelected reads a cached Object[] and a long stamp from static fields
 * of a class fetched through ClassTable.lookup. It rebuilds the array through a reflected factory
 * when the stamp is -1 or more than 1972 units older than a reflected clock reading. The three
 * static decoders turn small seeds and the static byte tables into the class, method and field
 * names for those reflective calls, and the static block sets the tables and masked offsets they
 * read. If the first int of entries[0] differs from that of entries[1], a RuntimeException is
 * thrown instead of forwarding the item.
 */
package internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.prirero.android.bottombar.BottomNavigationNavFragment;

import java.util.ArrayList;
import java.util.List;

public final class BottomNavMenuClickListener implements NavigationCallbacks.ItemSelectedListener {
    public static final int keyB;
    /**
     * Delta table read only by decodeSecondString.
     */
    private static byte[] stringTableC;
    public static final int keyC;
    /**
     * Masked delta table read by decodeIntoArray; because the static block makes it non-null,
     * decodeIntoArray takes its byte path rather than the shortKeyTable path.
     */
    private static byte[] byteTable;
    public static final byte[] stringTableB;
    /**
     * The three offsets are stored masked: every use XORs them with the long constant and keeps
     * the low 32 bits through the int cast.
     */
    private static int offsetC;
    private static int offsetB;
    private static int offsetA;
    public static final byte[] stringTableA;
    /**
     * Fallback table that decodeIntoArray reads only when byteTable is null.
     */
    private static short[] shortKeyTable;
    public static final int keyE;
    /**
     * Receives the selection through onItemReselected whenever the check passes or no Context is
     * available.
     */
    private BottomNavigationNavFragment fragment;

    // Rebuilds a string from the XOR-masked key tables and stores it in result[0].
    private static void decodeIntoArray(int off, int len, int totalShorts, short key1, byte key2, Object[] result) {
        int byte_a;
        int byte_b;
        StringBuilder sb = new StringBuilder();
        DecoderState struct = new DecoderState();

        // The character count is totalShorts plus the unmasked offsetC. A sum of exactly -1
        // switches to reading the count from a table entry instead.
        int key3 = totalShorts + ((int) (offsetC ^ 0x88a6b17638715708L));
        int alt = key3 == -1 ? 1 : 0;

        // The table copy built here only decides the null test, because the count itself is read
        // straight from byteTable at off plus the unmasked offsetA.
        if (alt != 0) {
            byte[] bt = byteTable;
            if (bt != null) {
                int len2 = bt.length;
                byte[] tmp = new byte[len2];
                int idx = 0;
                while (idx < len2) {
                    tmp[idx] = (byte) (bt[idx] ^ 0x88a6b17638715708L);
                    idx++;
                }
                bt = tmp;
            }
            if (bt != null) {
                byte_a = (byte) (int) (byteTable[off + ((int) (offsetA ^ 0x88a6b17638715708L))] ^ 0x88a6b17638715708L);
                byte_b = (int) (offsetC ^ 0x88a6b17638715708L);
                key3 = (byte) (byte_a + byte_b);
            } else {
                short short_a = (short) (int) (shortKeyTable[off + ((int) (offsetA ^ 0x88a6b17638715708L))] ^ 0x88a6b17638715708L);
                int short_b = (int) (offsetC ^ 0x88a6b17638715708L);
                key3 = (short) (short_a + short_b);
            }
        }

        // A count of zero or less appends nothing, so result[0] receives an empty string.
        if (key3 > 0) {
            // position starts at the far end of the run and is decremented on each read, so the
            // table is consumed backwards.
            struct.position = (off + key3 - 2) + ((int) (offsetA ^ 0x88a6b17638715708L)) + alt;
            // The first character comes from len plus the unmasked offsetB rather than from the
            // table, truncated to 16 bits by the char cast.
            struct.current = (char) (len + ((int) (offsetB ^ 0x88a6b17638715708L)));
            sb.append(struct.current);
            struct.previous = struct.current;

            byte[] bt2 = byteTable;
            if (bt2 != null) {
                int len3 = bt2.length;
                byte[] tmp = new byte[len3];
                int idx = 0;
                while (idx < len3) {
                    tmp[idx] = (byte) (bt2[idx] ^ 0x88a6b17638715708L);
                    idx++;
                }
                bt2 = tmp;
            }
            int flag = bt2 != null ? 1 : 0;
            struct.count = 1;

            // Each further character is the previous one plus ((table value + key1) XOR key2). For
            // example, previous 'a' (97), value 3, key1 0 and key2 0 give 'd' (100); the stored
            // values are therefore deltas.
            while (struct.count < key3) {
                if (flag != 0) {
                    int b2 = (byte) (byteTable[struct.position--] ^ 0x88a6b17638715708L);
                    byte val = (byte) (b2 + key1);
                    char piece = (char) (struct.previous + (val ^ key2));
                    struct.current = piece;
                } else {
                    int s2 = (short) (shortKeyTable[struct.position--] ^ 0x88a6b17638715708L);
                    short val2 = (short) (s2 + key1);
                    char piece2 = (char) (struct.previous + (val2 ^ key2));
                    struct.current = piece2;
                }
                sb.append(struct.current);
                struct.previous = struct.current;
                struct.count++;
            }
        }

        // The string is returned through the caller's one-element array because the method is
        // void.
        result[0] = sb.toString();
    }

    // Builds a string by accumulating the deltas stored in stringTableB.
    private static String decodeStringFromBytes(byte offsetSeed, byte lengthSeed, byte startSeed) {
        // Each seed is scaled linearly. Seeds of 0, 0 and 0 give start index 4, length 5 and first
        // byte 82, while lengthSeed 1 gives length 28.
        int start = (startSeed * 27) + 4;
        int size = 5 + (lengthSeed * 23);
        byte[] src = stringTableB;
        int offset = 82 + (offsetSeed * 37);

        byte[] dst = new byte[size];
        int len = size - 1;

        int idx;
        if (src == null) {
            offset = offset + start;
            idx = start + 1;
        } else {
            idx = start;
        }

        // Each output byte is the running sum truncated to a byte. With a first value of 82 and
        // deltas 1 and 2, the bytes are 82, 83, 85; the loop stops before reading the delta after
        // the last byte.
        int i = 0;
        while (true) {
            dst[i] = (byte) offset;
            if (i == len) {
                // String(byte[], int) with hibyte 0 maps each byte to the char with the same low
                // eight bits, so negative bytes become chars 128 to 255.
                return new String(dst, 0);
            }
            offset = offset + src[idx];
            idx++;
            i++;
        }
    }

    // Builds a string by accumulating the deltas stored in stringTableA.
    private static String decodeStringFromTable(short valueSeed, short lengthSeed, int indexSeed) {
        // A larger indexSeed moves the start 66 entries lower, lengthSeed adds 36 characters per
        // unit and valueSeed adds 42 to the first value of 65.
        int tableIndex = 70 - (66 * indexSeed);
        int scaledLength = lengthSeed * 36;
        int size = 31 + scaledLength;
        int scaledValue = valueSeed * 42;
        int value = 65 + scaledValue;

        byte[] table = stringTableA;
        byte[] target = new byte[size];
        int last = size - 1;
        if (table == null) {
            value = last + tableIndex - 3;
            tableIndex = tableIndex + 1;
        }

        int index = 0;
        while (true) {
            target[index] = (byte) value;
            if (index == last) {
                break;
            } else {
                // Each step adds the table entry minus 3. From 65, entries 4 and 5 give 65, 66,
                // 68.
                value = value + table[tableIndex] - 3;
                tableIndex = tableIndex + 1;
                index++;
            }
        }
        return new String(target, 0);
    }

    static {
        // Sets the key constants, the delta tables and the masked offsets that every decoder
        // reads; the tables are assigned only here.
        keyE = 66;
        byte[] t0 = {};
        stringTableA = t0;
        keyB = 162;
        byte[] t1 = {};
        stringTableB = t1;
        keyC = 248;
        byte[] t2 = {};
        stringTableC = t2;
        offsetA = 143226359;
        offsetB = -683220505;
        offsetC = 946952003;
        byte[] t3 = {};
        byteTable = t3;
    }

    // Builds a string by accumulating the deltas stored in stringTableC and stores it in out[0].
    private static void decodeSecondString(int sizeSeed, int valueSeed, int startSeed, Object[] out) {
        // A larger startSeed moves the read start lower, valueSeed shifts the first value from 97,
        // and sizeSeed adds 7 characters to a base of 16.
        int start = 41 - startSeed;
        int value = valueSeed + 97;
        int size = 16 + (sizeSeed * 7);

        byte[] src = stringTableC;
        byte[] dst = new byte[size];
        int len = size - 1;
        int idx = 0;

        if (src == null) {
            start++;
            value = (len + value) - 4;
        }

        int qIdx = start;
        while (true) {
            dst[idx] = (byte) value;
            if (idx == len) {
                out[0] = new String(dst, 0);
                return;
            }
            int read = qIdx++;
            // Each step adds the table entry minus 4. From 97, entries 5 and 6 give 97, 98, 100,
            // and the result is stored in out[0].
            value = (value + src[read]) - 4;
            idx++;
        }
    }

    public BottomNavMenuClickListener(BottomNavigationNavFragment fragment) {
        this.fragment = fragment;
    }

    // Reloads the cached entries when the stored value is unset or outdated, then checks them
    // before passing the selection on to the fragment.
    @Override
    public final void onItemSelected(MenuItem item) {
        // Any Throwable, including checked reflection exceptions, leaves the method unchanged
        // through rethrowUnchecked.
        try {
            Object[] entries;
            // Leaving checkCache jumps to the rebuild path, while leaving loaded skips it with
            // entries already read from the cache.
            loaded:
            {
                checkCache:
                {
                    try {
                        // Resolves the class whose static fields hold the cached stamp and array;
                        // the same class is looked up again before each later read or write of
                        // those fields.
                        Class clazz = (Class) ClassTable.lookup((char) (KeyEvent.keyCodeFromString("")
                                + 64500), 24 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 106);
                        byte b = (byte) (stringTableB[14] + 1);
                        byte bb = (byte) -stringTableB[14];
                        // The stamp field's name is decoded from stringTableB. A value of -1 means
                        // no array has been stored yet, so the cache is rebuilt.
                        long stamp = clazz.getField(decodeStringFromBytes(b, bb, (byte) (bb - 1))).getLong(null);
                        if (stamp == -1L) {
                            break checkCache;
                        }
                        // The cache is valid for 1972 units after the stamp. With a stamp of 1000,
                        // a current reading of 2500 keeps the cache and a reading of 3000 rebuilds
                        // it.
                        long expiry = stamp + 1972L;
                        int off = (ViewConfiguration.getDoubleTapTimeout() >> 16) - 821568255;
                        int len = Color.argb(0, 0, 0, 0) + 281561458;
                        int total = (ViewConfiguration.getTouchSlop() >> 8) - 76;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        short key1 = (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        byte key2 = (byte) Color.alpha(0);
                        Object[] sourceName = new Object[1];
                        // Decodes the name of the class that supplies the current reading; the
                        // method name decoded next is called on it with no arguments.
                        decodeIntoArray(off, len, total, key1, key2, sourceName);
                        Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        int off2 = Color.blue(0) - 821568233;
                        int len2 = (ViewConfiguration.getEdgeSlop() >> 16) + 281561462;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int total2 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 77;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        short key3 = (short) (1
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                        byte key4 = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        Object[] methodName = new Object[1];
                        decodeIntoArray(off2, len2, total2, key3, key4, methodName);
                        if (expiry < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break checkCache;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the check becomes a RuntimeException with no
                        // message or cause.
                        throw new RuntimeException();
                    }
                    // The stamp is still fresh, so the cached array is read from the holder
                    // class's static field and the rebuild is skipped.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char tableKey = (char) (64500 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                    int tableLength = 24 - KeyEvent.normalizeMetaState(0);
                    float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) ClassTable.lookup(tableKey, tableLength,
                            106 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1));
                    byte[] bigkey = stringTableB;
                    byte b = (byte) -bigkey[14];
                    entries = (Object[]) holder.getField(decodeStringFromBytes(b, (byte) (b - 1), (byte) -bigkey[14])).get(null);
                    break loaded;
                }
                int off = (ViewConfiguration.getPressedStateDuration() >> 16) - 821568218;
                int len = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 281561458;
                int total = -77 - TextUtils.lastIndexOf("", '0', 0, 0);
                short key1 = (short) Color.blue(0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                byte key2 = (byte) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                Object[] ownerName = new Object[1];
                // Decodes a class and a no-argument static getter whose result is used as the
                // Context for the factory call.
                decodeIntoArray(off, len, total, key1, key2, ownerName);
                Class<?> owner = Class.forName((String) ownerName[0]);
                int off2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 821568192;
                int len2 = TextUtils.lastIndexOf("", '0', 0) + 281561461;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int total2 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 75;
                short key3 = (short) (-1 - TextUtils.indexOf("", '0', 0, 0));
                byte key4 = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                Object[] getterName = new Object[1];
                decodeIntoArray(off2, len2, total2, key3, key4, getterName);
                Context context = (Context) owner.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                // The application context is preferred over whatever Context the getter returns.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the array cannot be rebuilt, so the selection is forwarded
                // unchecked.
                if (context == null) {
                    BottomNavigationNavFragment.onItemReselected(fragment, item);
                    return;
                }
                int token;
                try {
                    // The listener itself is passed to a decoded helper method that returns the
                    // int token for the factory call.
                    Object[] args = {this};
                    byte b2 = (byte) stringTableC[25];
                    byte b3 = (byte) stringTableC[32];
                    byte b4 = (byte) stringTableC[25];
                    Object[] helperName = new Object[1];
                    decodeSecondString(b2, b3, b4, helperName);
                    Class<?> helper = Class.forName((String) helperName[0]);
                    byte b5 = (byte) stringTableC[25];
                    byte b6 = (byte) stringTableC[31];
                    Object[] helperMethod = new Object[1];
                    decodeSecondString(b5, (byte) (b5 | 8), b6, helperMethod);
                    token = (Integer) helper.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException, so the underlying
                    // cause is rethrown when present.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The factory receives (Context, token, 4). Its first parameter type is
                    // decoded from stringTableC and the other two are int, matching this argument
                    // order.
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = token;
                    args[0] = context;
                    byte b2 = (byte) stringTableA[15];
                    byte b3 = (byte) b2;
                    Class<?> factory = Class.forName(decodeStringFromTable(b2, b3, (byte) b3));
                    byte b4 = (byte) stringTableA[7];
                    byte b5 = (byte) b4;
                    String factoryMethod = decodeStringFromTable(b4, b5, (byte) b5);
                    Class[] parameterTypes = new Class[3];
                    byte b6 = (byte) stringTableC[7];
                    byte b7 = (byte) stringTableC[25];
                    Object[] typeName = new Object[1];
                    decodeSecondString(b6, b7, (byte) (b7 | 0x25), typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    entries = (Object[]) factory.getMethod(factoryMethod, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The rebuilt array is saved in the holder's static field so later selections
                // within the validity window reuse it.
                Class holder = (Class) ClassTable.lookup((char) ((ViewConfiguration.getScrollBarSize()
                        >> 8) + 64500), 24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 106);
                byte[] bigkey = stringTableB;
                byte b2 = (byte) -bigkey[14];
                holder.getField(decodeStringFromBytes(b2, (byte) (b2 - 1), (byte) -bigkey[14])).set(null, entries);
                long now;
                try {
                    // Repeats the clock lookup used by the freshness check, decoding the same
                    // class and method, to get the new stamp.
                    int off3 = -821568255 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int len3 = 281561459 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int total3 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 77;
                    short key5 = (short) (TextUtils.lastIndexOf("", '0') + 1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    byte key6 = (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    Object[] sourceName = new Object[1];
                    decodeIntoArray(off3, len3, total3, key5, key6, sourceName);
                    Class<?> sourceClass = Class.forName((String) sourceName[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int off4 = -821568233 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
                    int len4 = 281561463 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1);
                    int total4 = (ViewConfiguration.getDoubleTapTimeout() >> 16) - 76;
                    short key7 = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    byte key8 = (byte) (TextUtils.lastIndexOf("", '0', 0) + 1);
                    Object[] methodName = new Object[1];
                    decodeIntoArray(off4, len4, total4, key7, key8, methodName);
                    now = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    // Failures while reading the clock also surface as a bare RuntimeException.
                    throw new RuntimeException();
                }
                // The reading is boxed as a Long because Field.set takes an Object; storing it
                // restarts the 1972-unit window.
                Long stamp = now;
                float maxVolume = AudioTrack.getMaxVolume();
                Class stampHolder = (Class) ClassTable.lookup((char) (64501
                        - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), Gravity.getAbsoluteGravity(0, 0) + 24,
                        (ViewConfiguration.getTouchSlop() >> 8) + 106);
                byte[] keys = stringTableB;
                byte b3 = (byte) (keys[14] + 1);
                byte b4 = (byte) -keys[14];
                stampHolder.getField(decodeStringFromBytes(b3, b4, (byte) (b4 - 1))).set(null, stamp);
            }
            // Both first elements of entries must be int[] with at least one element, or a
            // ClassCastException or ArrayIndexOutOfBoundsException ends the method.
            int beforeLen = ((int[]) entries[1])[0];
            int afterLen = ((int[]) entries[0])[0];

            // A mismatch passes entries to two static methods of another looked-up class and then
            // throws with afterLen as the message, so the fragment never sees this selection.
            if (afterLen != beforeLen) {
                List results = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {entries};
                    first = ((Class) ClassTable.lookup((char) View.resolveSize(0, 0),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 36,
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(first);
                Object second;
                try {
                    Object[] args = {entries};
                    char tableKey = (char) TextUtils.getOffsetAfter("", 0);
                    int tableLength = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    second = ((Class) ClassTable.lookup(tableKey, tableLength,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1145))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(second);
                throw new RuntimeException(String.valueOf(afterLen));
            }
            // Equal values forward the item to the fragment's static onItemReselected handler.
            BottomNavigationNavFragment.onItemReselected(this.fragment, item);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
     * Throwable is thrown without being declared. The declared return type lets callers write
     * throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
