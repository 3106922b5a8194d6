/*
 * Keeps a set of items that may be added, removed or read only on the thread the main looper runs.
 * Each public method first calls decode twice to build a class name and a static no-argument
 * method name from ENCODED. It then invokes that method by reflection and compares the returned
 * object by identity with the main looper's thread. A mismatch throws RuntimeException. Reflection
 * failures are unwrapped to their cause and rethrown unchecked through rethrow.
 */
package o;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class ActivityRegistry<T> {
    /**
     * Byte table read by decode; entries 15 and 16 also feed the arguments each caller passes to
     * decode.
     */
    private static byte[] ENCODED = { 82, -64, 75, -67, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1 };
    public static final int OFFSET = 112;
    /**
     * HashSet backing store, so a duplicate add leaves the set unchanged and no order is kept;
     * access is guarded only by the thread check, with no locking.
     */
    private Set<T> activities;
    
    public ActivityRegistry() {
        this.activities = new HashSet<T>();
    }
    
    public void add(final T item) {
        try {
            Object value;
            // Calls a static method resolved by reflection from decoded names; its result must be the main looper's thread.
            try {
                final Object[] className = new Object[1];
                decode((byte) -ENCODED[15], (byte) ENCODED[16], (byte) (ENCODED[15] + 1), className);
                final Class<?> type = Class.forName((String) className[0]);
                final Object[] methodName = new Object[1];
                decode((byte) (ENCODED[15] + 1), (byte) ENCODED[15], (byte) -ENCODED[15], methodName);
                value = type.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Method.invoke wraps an error thrown by the called method in an
                // InvocationTargetException, so its cause is rethrown to surface the original
                // error; lookup failures without a cause are thrown as they are.
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Identity comparison: the call must return the very Thread object of the main looper,
            // not an equal one.
            if (value != Looper.getMainLooper().getThread()) {
                throw new RuntimeException("Can't add an activity when not on the UI thread");
            }
            this.activities.add(item);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the reflective lookup escape a method that
            // declares none.
            throw rethrow(thrown);
        }
    }
    
    public void remove(final T item) {
        try {
            Object value;
            try {
                final Object[] className = new Object[1];
                decode((byte) -ENCODED[15], (byte) ENCODED[16], (byte) (ENCODED[15] + 1), className);
                final Class<?> type = Class.forName((String) className[0]);
                final Object[] methodName = new Object[1];
                decode((byte) (ENCODED[15] + 1), (byte) ENCODED[15], (byte) -ENCODED[15], methodName);
                value = type.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (value != Looper.getMainLooper().getThread()) {
                throw new RuntimeException("Can't remove an activity when not on the UI thread");
            }
            // Removing an item that is not in the set changes nothing.
            this.activities.remove(item);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public final Set<T> getItems() {
        try {
            Object value;
            try {
                final Object[] className = new Object[1];
                decode((byte) -ENCODED[15], (byte) ENCODED[16], (byte) (ENCODED[15] + 1), className);
                final Class<?> type = Class.forName((String) className[0]);
                final Object[] methodName = new Object[1];
                decode((byte) (ENCODED[15] + 1), (byte) ENCODED[15], (byte) -ENCODED[15], methodName);
                value = type.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (value != Looper.getMainLooper().getThread()) {
                throw new RuntimeException("Can't remove an activity when not on the UI thread");
            }
            // A read-only view, not a copy: later adds and removes show through it, and callers
            // get UnsupportedOperationException if they try to modify it.
            return Collections.unmodifiableSet(this.activities);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes a string from ENCODED and stores it in out[0].
    private static void decode(final short seed, final byte start, final byte lengthKey, final Object[] out) {
        // Reading starts at ENCODED[start + 5] because index is incremented before each read, and
        // the output holds 16 - 3 * lengthKey bytes, so lengthKey 2 gives 10 bytes. The first byte
        // is seed * 7 + 99, truncated to a byte.
        int index = start + 4;
        final int length = 16 - lengthKey * 3;
        int value = seed * 7 + 99;
        final byte[] encoded = ENCODED;
        final byte[] decoded = new byte[length];
        final int last = length - 1;
        int position;
        if (encoded == null) {
            value = last - value + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            index++;
            final int next = position + 1;
            if (position == last) {
                // The hibyte form of the String constructor maps each byte to one char with a zero
                // high byte, so negative bytes become chars 128 to 255.
                out[0] = new String(decoded, 0);
                return;
            }
            // Each later byte is the previous one minus the next table entry plus 2, so every byte
            // depends on all earlier ones.
            value = value - encoded[index] + 2;
            position = next;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(final Throwable thrown) throws E {
        // The cast to E is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (E) thrown;
    }
}
