/*
 * Checks two stored integer values against each other, using reflection to reach the classes,
 * fields and methods involved. The names are built by a char-table decrypter and a byte-table
 * string builder. checkIntegrity first reads a stored long. If it is -1, or if a reflected current
 * value exceeds it by more than 2004, it computes a new value from a freshly built instance, then
 * stores the pair {0, computed} and the current value. Otherwise it reads the stored pair. A
 * mismatch in the pair ends in an exception, and every throwable leaves unchecked through rethrow.
 */
package o;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

public abstract class GuardedConsumer<S> {
    public abstract void accept(S s);

    // Decrypts a char table into a string; the first four chars seed the key stream
    private static void decrypt(int offset, char[] data, Object[] result) {
        DecryptState objectMapKeys = new DecryptState();
        char[] obj = DecryptState.decode(cipherKey ^ 0x91bf7b011c2f2c45L, data, offset);
        objectMapKeys._mask = 4;
        while (objectMapKeys._mask < obj.length) {
            objectMapKeys.position = objectMapKeys._mask - 4;
            obj[objectMapKeys._mask] = (char) (int) (obj[objectMapKeys._mask] ^ obj[objectMapKeys._mask % 4] ^ objectMapKeys.position * (cipherKey ^ 0x91bf7b011c2f2c45L));
            objectMapKeys._mask++;
        }
        result[0] = new String(obj, 4, obj.length - 4);
    }

    // Builds a string from running sums over the encoded byte table
    private static String decodeString(short index, short start, byte size) {
        int position = 4 + (index * 3);
        int value = start + 65;
        int length = 31 - (size * 3);
        byte[] source = encodedBytes;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int i;
        if (source == null) {
            value = position + last + 2;
            position++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) value;
            int next = i + 1;
            if (i == last) {
                // A hibyte of 0 makes each char the unsigned value of its byte.
                return new String(bytes, 0);
            }
            value = value + source[position] + 2;
            position++;
            i = next;
        }
    }


    static {
        encodedBytes = new byte[]{};
        seed = 88;
        cipherKey = 6909145070777768283L;
    }


    private static long cipherKey;
    public static final byte[] encodedBytes;
    public static final int seed;

    


    // Compares two stored checksums, recomputing them first when the stored state is not usable
    public void checkIntegrity() {
        try {
            Object[] checksums;
            // break stale falls through to the recompute path below, while break resolved skips it
            // with checksums already read.
            resolved: {
                stale: {
                    try {
                        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // Several lookup arguments add the sign (-1, 0 or 1) of a platform value,
                        // written as nested ternaries, to a constant.
                        char tableKey = (char) (6331 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1));
                        int tableIndex = (android.os.Process.myPid() >> 22) + 3;
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        long storedValue = ((Class) ClassTable.lookup(tableKey, tableIndex, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 64)).getField(decodeString((byte) encodedBytes[9], (byte) encodedBytes[39], (byte) -encodedBytes[43])).getLong(null);
                        // A stored value of -1 sends control to the recompute path.
                        if (storedValue == -1L) {
                            break stale;
                        }
                        int classOffset = AndroidCharacter.getMirror('0') - 48;
                        char[] classData = {};
                        Object[] classResult = new Object[1];
                        decrypt(classOffset, classData, classResult);
                        Class<?> decodedClass = Class.forName((String) classResult[0]);
                        long keyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
                        int methodOffset = 1 - (keyTimeout2 < 0L ? -1 : keyTimeout2 == 0L ? 0 : 1);
                        char[] methodData = {};
                        Object[] methodResult = new Object[1];
                        decrypt(methodOffset, methodData, methodResult);
                        // This also recomputes when the current value is more than 2004 above the
                        // stored one. Stored 1000 with current 3005 recomputes, because 3004 <
                        // 3005, but current 3004 does not.
                        if (storedValue + 2004L < ((Long) decodedClass.getDeclaredMethod((String) methodResult[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here becomes a RuntimeException with no cause
                        // attached.
                        throw new RuntimeException();
                    }
                    // On this path the existing pair is read from a static field of a looked-up
                    // class.
                    Class holder = (Class) ClassTable.lookup((char) (6330 - (android.os.Process.myPid() >> 22)), (ViewConfiguration.getFadingEdgeLength() >> 16) + 3, 63 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                    byte[] table = encodedBytes;
                    byte first = (byte) (table[33] - 1);
                    byte second = (byte) table[9];
                    checksums = (Object[]) holder.getField(decodeString(first, second, (byte) second)).get(null);
                    break resolved;
                }
                Object instance;
                try {
                    char tableKey = (char) (50165 - View.MeasureSpec.getSize(0));
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    instance = ((Class) ClassTable.lookup(tableKey, 9 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1), 130 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int computed;
                try {
                    Object[] args = {instance};
                    char tableKey = (char) ((android.os.Process.myPid() >> 22) + 6330);
                    int tableIndex = 3 - (ViewConfiguration.getScrollBarSize() >> 8);
                    float maxVolume = AudioTrack.getMaxVolume();
                    computed = (Integer) ((Class) ClassTable.lookup(tableKey, tableIndex, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 62)).getMethod(decodeString((byte) encodedBytes[6], (byte) encodedBytes[7], (byte) encodedBytes[6]), (Class) ClassTable.lookup((char) (32694 - TextUtils.lastIndexOf("", '0')), 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 66 - KeyEvent.getDeadChar(0, 0))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new pair is 0 and computed, each in a one-element int array, so the
                // comparison below mismatches unless computed is 0.
                checksums = new Object[]{new int[1], new int[1]};
                ((int[]) checksums[0])[0] = 0;
                ((int[]) checksums[1])[0] = computed;
                char storeKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6330);
                int storeIndex = 2 - ExpandableListView.getPackedPositionChild(0L);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class store = (Class) ClassTable.lookup(storeKey, storeIndex, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 62);
                byte[] table = encodedBytes;
                byte first = (byte) (table[33] - 1);
                byte second = (byte) table[9];
                // The pair is written under the same name arguments that the read of the stored
                // pair uses.
                store.getField(decodeString(first, second, (byte) second)).set(null, checksums);
                long current;
                try {
                    // The current value is obtained the same way as in the staleness test above,
                    // through a decrypted class and method name.
                    int classOffset = -1 - ImageFormat.getBitsPerPixel(0);
                    char[] classData = {};
                    Object[] classResult = new Object[1];
                    decrypt(classOffset, classData, classResult);
                    Class<?> decodedClass = Class.forName((String) classResult[0]);
                    int methodOffset = ViewConfiguration.getTouchSlop() >> 8;
                    char[] methodData = {};
                    Object[] methodResult = new Object[1];
                    decrypt(methodOffset, methodData, methodResult);
                    current = ((Long) decodedClass.getDeclaredMethod((String) methodResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long currentValue = current;
                Class valueStore = (Class) ClassTable.lookup((char) ((ViewConfiguration.getEdgeSlop() >> 16) + 6330), 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16), KeyEvent.keyCodeFromString("") + 63);
                byte[] names = encodedBytes;
                // The current value is saved under the same field-name arguments as the stored
                // long read at the start, so the next call compares against it.
                valueStore.getField(decodeString((byte) names[9], (byte) names[39], (byte) -names[43])).set(null, currentValue);
            }
            int second = ((int[]) checksums[1])[0];
            int first = ((int[]) checksums[0])[0];
            // On a mismatch, unboxing the null Integer in the Toast line throws
            // NullPointerException, so no toast is shown.
            if (first != second) {
                new ChecksumMismatch(first, second, 4096);
                Toast.makeText(null, first + ((Integer) null).intValue(), 1).show();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked generic cast is erased, so a checked Throwable escapes without being declared.
     * The RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
