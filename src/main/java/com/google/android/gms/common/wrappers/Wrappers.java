/*
 * Hands out one process-wide PackageManagerWrapper through a static instance. The wrapper is
 * created lazily under a lock and bound to the application context when there is one. Before
 * returning it, obtainPackageManager reads a cached state array and a stored timestamp through
 * reflection on classes that ClassResolver supplies. It recomputes and writes back both when no
 * timestamp is stored or the stored one is too old, then compares two int entries of that state.
 * Member names for the reflection come from decodeChars, decodeName and decodeStringInto, and any
 * throwable leaves as an unchecked throw via javaClassName.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.ArrayList;

import guard.ClassResolver;
import guard.DecoderState;

public class Wrappers {

    public static final byte[] EMPTY_BYTES = {};
    public static final int keyBase = 201, keyOffset = 181;
    private static byte[] keyTable = new byte[]{};
    /**
     * Mask that decodeChars XORs into every character; initKeyMask sets it in the static block,
     * which runs before sInstance is built.
     */
    private static  long keyMask;

    static {
        initKeyMask();
    }

    private static  Wrappers sInstance = new Wrappers();

    private PackageManagerWrapper packageManagerWrapper = null;

    /**
     * Static entry point; each call goes through the single sInstance, so all callers share one
     * cached wrapper.
     */
    public static PackageManagerWrapper packageManager(Context context) {
        return sInstance.obtainPackageManager(context);
    }

    public final PackageManagerWrapper obtainPackageManager(Context context) {
        try {
            Object[] cached;
            // Labelled blocks pick the path: leaving refresh reaches the recompute code after it,
            // and leaving resolved skips it with the cached state already loaded.
            resolved: {
                refresh: {
                    // The cached state is reused unless no timestamp is stored or it is outdated.
                    try {
                        // With a fade duration under 65536, the shift yields 0, and
                        // combineMeasuredStates(0, 0) and PointF.length(0, 0) also yield 0, so the
                        // resolve arguments reduce to 102, 11 and char 0.
                        int classId = 102 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int classOffset = 11 - View.combineMeasuredStates(0, 0);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class holder = (Class) ClassResolver.resolve(classId, classOffset,
                                (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                        byte nameLength = (byte) (EMPTY_BYTES[22] - 1);
                        long storedTime = holder.getField(decodeName(nameLength, (byte) (nameLength | 0x25),
                                (byte) EMPTY_BYTES[35])).getLong(null);
                        // A stored value of -1 means no timestamp has been recorded yet, so the
                        // state must be built.
                        if (storedTime == -1L) {
                            break refresh;
                        }
                        int timeClassKey = AndroidCharacter.getMirror('0') + 13465;
                        char[] timeClassChars = {};
                        Object[] timeClassName = new Object[1];
                        decodeChars(timeClassKey, timeClassChars, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int timeMethodKey = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 9028;
                        char[] timeMethodChars = {};
                        Object[] timeMethodName = new Object[1];
                        decodeChars(timeMethodKey, timeMethodChars, timeMethodName);
                        // Refreshes when the stored time is more than 1950 older than the value
                        // the reflected method returns; for example, stored 1000 and current 3000
                        // gives 2950 < 3000, so it refreshes, while current 2900 keeps the cache.
                        if (storedTime + 1950L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception exception) {
                        // Any reflective failure in the freshness check becomes a RuntimeException
                        // with no message and no cause.
                        throw new RuntimeException();
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class holder = (Class) ClassResolver.resolve(103
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            11 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (char) Drawable.resolveOpacity(0, 0));
                    byte[] table = EMPTY_BYTES;
                    // Still-fresh path: loads the cached state array from a static field and
                    // leaves resolved, skipping the recompute.
                    cached = (Object[]) holder.getField(decodeName((byte) table[39], (byte) (table[22] - 1),
                            (byte) table[16])).get(null);
                    break resolved;
                }
                int token;
                try {
                    Object[] tokenArgs = {this};
                    byte classSeed = (byte) (keyTable[5] - 1);
                    byte classStart = (byte) keyTable[5];
                    Object[] helperClassName = new Object[1];
                    decodeStringInto(classSeed, classStart, (byte) classStart, helperClassName);
                    Class<?> helperClass = Class.forName((String) helperClassName[0]);
                    byte methodSeed = (byte) (keyTable[5] - 1);
                    byte methodStart = (byte) methodSeed;
                    Object[] helperMethodName = new Object[1];
                    decodeStringInto(methodSeed, methodStart, (byte) methodStart, helperMethodName);
                    // Calls a helper with this instance and takes its Integer result as the token
                    // for building the state.
                    token = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class)
                            .invoke(null, tokenArgs);
                } catch (Throwable throwable) {
                    // Reflection wraps the callee's exception, so its cause is rethrown when
                    // present; the outer catch then forwards it unchanged.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                try {
                    Object[] stateArgs = {token};
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int classId = 103 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                    int classOffset = 11 - View.MeasureSpec.getSize(0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holder = (Class) ClassResolver.resolve(classId, classOffset,
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                    byte nameLength = (byte) EMPTY_BYTES[22];
                    byte nameStart = (byte) 42;
                    // Builds the new state array by invoking a static int-taking method with the
                    // token.
                    cached = (Object[]) holder.getMethod(decodeName(nameLength, nameStart, (byte) (nameStart & 0xf0)),
                            int.class).invoke(null, stateArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                Class holder = (Class) ClassResolver.resolve((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 102,
                        View.MeasureSpec.getMode(0) + 11, (char) (-1 - TextUtils.lastIndexOf("", '0')));
                byte[] table = EMPTY_BYTES;
                holder.getField(decodeName((byte) table[39], (byte) (table[22] - 1), (byte) table[16]))
                        .set(null, cached);
                long now;
                try {
                    int timeClassKey = 13513 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    char[] timeClassChars = {};
                    Object[] timeClassName = new Object[1];
                    decodeChars(timeClassKey, timeClassChars, timeClassName);
                    Class<?> timeClass = Class.forName((String) timeClassName[0]);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int timeMethodKey = 9030 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    char[] timeMethodChars = {};
                    Object[] timeMethodName = new Object[1];
                    decodeChars(timeMethodKey, timeMethodChars, timeMethodName);
                    // Reads the current time through the same reflected class and method as the
                    // freshness check, so both values share a unit.
                    now = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception exception) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                float complexFloat = TypedValue.complexToFloat(0);
                int classId = (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) + 102;
                int classOffset = Color.argb(0, 0, 0, 0) + 11;
                float maxVolume = AudioTrack.getMaxVolume();
                Class timestampHolder = (Class) ClassResolver.resolve(classId, classOffset,
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1));
                byte[] timestampTable = EMPTY_BYTES;
                byte nameLength = (byte) (timestampTable[22] - 1);
                timestampHolder.getField(decodeName(nameLength, (byte) (nameLength | 0x25), (byte) timestampTable[35]))
                        .set(null, timestamp);
            }
            // The state holds int arrays at slots 0 and 1 and a String at slot 2; only their first
            // ints are compared.
            int expected = ((int[]) cached[1])[0];
            int actual = ((int[]) cached[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) cached[2]);
                int[] values = new int[actual];
                int last = actual - 1;
                values[last] = 1;
                // The product of two consecutive integers is even, so the index evaluates to -1
                // and the array access throws before Toast.makeText runs; a zero or negative count
                // throws at the allocation instead.
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
            }
            synchronized (this) {
                // The first caller's context wins; later calls return the existing wrapper and
                // ignore their context.
                if (this.packageManagerWrapper != null) return this.packageManagerWrapper;
                Context appContext = context.getApplicationContext();
                // Falls back to the given context only when it has no application context.
                context = appContext != null ? context.getApplicationContext() : context;
                PackageManagerWrapper packageManagerWrapper = new PackageManagerWrapper(context);
                this.packageManagerWrapper = packageManagerWrapper;
                return this.packageManagerWrapper;
            }
        } catch (Throwable undeclared) {
            // javaClassName always throws; its return type just lets the call sit in a throw
            // statement.
            throw javaClassName(undeclared);
        }
    }

    /**
     * Each output char is encoded[i] XOR i*key XOR (keyMask XOR the constant), kept to 16 bits,
     * and the output length equals the input length; the String goes into out[0].
     */
    private static void decodeChars(int key, char[] encoded, Object[] out) {
        DecoderState state = new DecoderState();
        state.key = key;
        int length = encoded.length;
        long[] decoded = new long[length];
        state.index = 0;
        while (state.index < encoded.length) {
            decoded[state.index] = encoded[state.index]
                    ^ (long) state.index * state.key
                    ^ (keyMask ^ 0xB7E9C465EDCD60B3L);
            state.index++;
        }
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < encoded.length) {
            chars[state.index] = (char) (int) decoded[state.index];
            state.index++;
        }
        out[0] = new String(chars);
    }

    /**
     * Builds keyOffset+4 bytes: the first is keySeed+77, and each next one adds the table byte at
     * an index that starts at extraOffset+5 and rises by one, minus 16. The hibyte-0 String
     * constructor maps each byte to a char from 0 to 255.
     */
    private static String decodeName(short keyOffset, byte keySeed, short extraOffset) {
        int keyBaseIndex = keySeed + 77;
        byte[] keyTable = EMPTY_BYTES;

        short keyIndex = keyOffset;
        short extraOffsetInternal = extraOffset;

        keyIndex = (short) (keyIndex + 4);
        extraOffsetInternal = (short) (extraOffsetInternal + 4);

        byte[] newKeyTable = new byte[keyIndex];

        int index = -1;
        int decodedLength = newKeyTable.length - 1;

        if (keyTable == null) {
            keyBaseIndex = (keyBaseIndex + decodedLength) - 16;
        }

        while (true) {
            index++;
            extraOffsetInternal = (short) (extraOffsetInternal + 1);
            newKeyTable[index] = (byte) keyBaseIndex;
            if (index == decodedLength) break;
            keyBaseIndex = (keyBaseIndex + keyTable[extraOffsetInternal]) - 16;
        }
        return new String(newKeyTable, 0);
    }

    static void initKeyMask() {
        Wrappers.keyMask = 6581854023039195286L;
    }

    /**
     * Produces length*2+16 bytes starting from keyOffset+105, reading steps from keyTable at
     * keyBase*15+4 onward and subtracting each step then adding 2; for example, length 3 gives 22
     * bytes.
     */
    private static void decodeStringInto(int length, int keyBase, byte keyOffset, Object[] out) {
        int tableIndex = keyBase * 15 + 4;
        int value = keyOffset + 105;
        int size = length * 2 + 16;
        byte[] table = Wrappers.keyTable;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            tableIndex++;
            value = last - value + 2;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            position++;
            byte step = table[tableIndex];
            tableIndex++;
            value = value - step + 2;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException javaClassName(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
