/*
 * Routes the app's log calls to Timber and turns one console debug tree on or off from a boolean
 * stored in the default shared preferences. The static block fills the key fields through
 * initKeys, creates the tree and applies loggingEnabled, which is still false at that point, so
 * logging stays off until reloadLoggingPreference runs. That method builds the preference key with
 * decodeString, which uses decodeName and reflected helpers. It then reads the flag and hands it
 * to setLoggingEnabled, which plants or uproots the tree. Every log method locks on AppLog.class
 * and forwards the tag, message and optional throwable to Timber.
 */
package o;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import timber.log.Timber;

public class AppLog {
    /**
     * Salt passed with streamSeed to the reflected call that produces the first character of each
     * decoded string.
     */
    private static int streamKey;
    /**
     * Table of 16-bit values, read by decodeString only when encodedBytes is null.
     */
    private static short[] encodedShorts;
    /**
     * Encoded byte data for decodeString; initKeys sets it to an empty array, so it is non-null
     * from then on.
     */
    private static byte[] encodedBytes;
    /**
     * Salt mixed into the length of each decoded string.
     */
    private static int lengthKey;
    /**
     * Last value given to setLoggingEnabled; it starts false, so the static block's call plants
     * nothing.
     */
    private static boolean loggingEnabled;
    /**
     * Salt passed with indexSeed to the reflected call that picks the length byte, and added into
     * the start index.
     */
    private static int indexKey;
    /**
     * Source bytes for decodeName; a call whose length argument is 0 returns before reading it.
     */
    public static final byte[] nameBytes = {};
    public static final int nameSeed;
    /**
     * Counter pair read and written as decodeString runs; each new value is kept modulo 128, and
     * its parity picks between branches.
     */
    private static int decodeState;
    private static int decodeStateNext;
    /**
     * Only assigned in the static block, so it stays 0 and every step computed from it has a fixed
     * value.
     */
    private static int flowState;
    private static int flowStateNext;
    /**
     * The one tree planted and uprooted by setLoggingEnabled, so Timber.forest().contains can tell
     * whether console logging is on.
     */
    private static Timber.DebugTree consoleTree;

    static {
        nameSeed = 222;
        int zero = 0;
        decodeState = 0;
        decodeStateNext = 1;
        flowState = 0;
        flowStateNext = 1;
        // initKeys must run before anything calls decodeString, which reads the keys and
        // encodedBytes.
        initKeys();
        consoleTree = new Timber.DebugTree();
        // Timber.forest() does not hold the new tree and loggingEnabled is false, so neither plant
        // nor uproot runs here.
        setLoggingEnabled(Boolean.valueOf(loggingEnabled));
        int branch;
        try {
            // With flowState at 0 the step is 19, which is odd, so branch is 0 and the block below
            // is skipped.
            int step = flowState + 19;
            flowStateNext = step % 128;
            branch = step % 2 == 0 ? 1 : zero;
        } catch (Exception e) {
            throw e;
        }
        if (branch != 0) {
            try {
                ((AppLog) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Rereads the logging flag. MainApplication.instance must already be set, since its context is
     * fetched without a null check.
     */
    public static void reloadLoggingPreference() {
        int step = flowState + 27;
        flowStateNext = step % 128;
        int parity = step % 2;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.instance.getApplicationContext());
        // These five values come from platform calls and go straight to decodeString as its length
        // seed, index seed, mask, addend and stream seed.
        int lengthSeed = Color.blue(0) - 27;
        int indexSeed = (byte) KeyEvent.getModifierMetaStateMask() + 36942598;
        byte xorMask = (byte) (Gravity.getAbsoluteGravity(0, 0) + 39);
        short addend = (short) (-56 - (android.os.Process.myPid() >> 22));
        int streamSeed = -464801014 - TextUtils.getOffsetAfter("", 0);
        Object[] result = new Object[1];
        // decodeString writes its result into result[0], which becomes the preference key.
        decodeString(lengthSeed, indexSeed, xorMask, addend, streamSeed, result);
        // A missing key reads as false, which leaves console logging off.
        setLoggingEnabled(Boolean.valueOf(preferences.getBoolean(((String) result[0]).intern(), false)));
        // With flowState at 0, nextStep is 41, which is odd, so the method returns at the check
        // below.
        int nextStep = flowState + 41;
        flowStateNext = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 75 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Keeps Timber's forest in step with the flag. Enabling plants consoleTree once, disabling
     * uproots it only when it is present, and any throwable, checked or not, leaves through
     * rethrow.
     */
    private static void setLoggingEnabled(Boolean enabled) {
        try {
            int step = flowState + 97;
            flowStateNext = step % 128;
            int parity = step % 2;
            // The flag is stored before the forest is touched, so loggingEnabled changes even if
            // planting throws.
            loggingEnabled = enabled;
            // Checked first so that enabling twice does not plant the same tree twice and
            // disabling does not uproot a tree Timber does not hold.
            boolean planted = Timber.forest().contains(consoleTree);
            boolean enabledValue = enabled;
            int zero = 0;
            if ((enabledValue ? 1 : 0) != 0) {
                // With flowState at 0, next is 21, which is odd, so only the planted check in the
                // else branch decides whether to return before planting.
                int next = flowState + 21;
                flowStateNext = next % 128;
                if (next % 2 == 0) {
                    int present;
                    try {
                        int trap = 62 / 0;
                        present = planted ? 1 : zero;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (present == 1) {
                        return;
                    }
                } else if (planted) {
                    return;
                }
                try {
                    Timber.plant(consoleTree);
                } catch (Exception e) {
                    throw e;
                }
                int current;
                Exception error;
                try {
                    current = flowState;
                } catch (Exception e1) {
                    error = e1;
                    throw error;
                }
                int after = current + 71;
                int afterMod = after % 128;
                try {
                    flowStateNext = afterMod;
                } catch (Exception e1) {
                    error = e1;
                    throw error;
                }
                int afterParity = after % 2;
                return;
            }
            // The 86/16 pick differs from 16 exactly when the tree is planted, so uproot runs only
            // then.
            if ((planted ? 86 : 16) != 16) {
                int next = flowState + 91;
                flowStateNext = next % 128;
                int nextParity = next % 2;
                Timber.uproot(consoleTree);
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables from the body leave without a throws clause.
            throw rethrow(undeclared);
        }
    }

    public static void verbose(String tag, String message) {
        // All logging methods take the same class lock, so their calls into Timber run one at a
        // time.
        synchronized (AppLog.class) {
            Timber.tag(tag).v(message);
        }
    }

    /** A line of the app's own log, under the caller's class (Timber's debug tree names it). */
    public static void log(String message) {
        synchronized (AppLog.class) {
            Timber.d(message);
        }
    }

    public static void debug(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).d(message);
        }
    }

    public static void debug(String tag, String message, Exception error) {
        synchronized (AppLog.class) {
            Timber.tag(tag).d(error, message);
        }
    }

    public static void warn(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).w(message);
        }
    }

    public static void warn(String tag, String message, Exception error) {
        synchronized (AppLog.class) {
            Timber.tag(tag).w(error, message);
        }
    }

    /**
     * This overload also accepts errors that are not Exceptions, such as an Error.
     */
    public static void warn(String tag, String message, Throwable error) {
        synchronized (AppLog.class) {
            Timber.tag(tag).w(error, message);
        }
    }

    public static void error(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).e(message);
        }
    }

    public static void error(String tag, String message, Exception error) {
        synchronized (AppLog.class) {
            Timber.tag(tag).e(error, message);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        synchronized (AppLog.class) {
            Timber.tag(tag).e(error, message);
        }
    }

    // decodes an encoded string and stores it in out[0]
    private static void decodeString(int lengthSeed, int indexSeed, byte xorMask, short addend, int streamSeed, Object[] out) {
        // Each reflected call below rethrows the cause of a wrapped failure, and the outer catch
        // passes any throwable on through rethrow.
        try {
            // state carries the read index, the current and previous characters and the count
            // across the reflected call and the loop below.
            DecoderState state = new DecoderState();
            StringBuilder builder = new StringBuilder();
            int lengthSalt = lengthKey;
            byte nameArg1;
            byte nameArg2;
            byte nameArg3;
            int length;
            int hasLength;
            try {
                Object[] args = new Object[2];
                args[1] = lengthSalt;
                args[0] = lengthSeed;
                // Resolves a class through ClassResolver and invokes its static two-int method,
                // named by decodeName, with lengthSeed and lengthKey; the Integer it returns is
                // the string length.
                Class resolved = (Class) ClassResolver.resolve((char) (38524 - View.resolveSize(0, 0)),
                        View.resolveSizeAndState(0, 0, 0) + 31, -16776401 - Color.rgb(0, 0, 0));
                nameArg1 = (byte) 0;
                nameArg2 = (byte) nameArg1;
                nameArg3 = (byte) nameArg2;
                length = (Integer) resolved.getMethod(decodeName(nameArg1, nameArg2, nameArg3), int.class, int.class).invoke(null, args);
                hasLength = length == -1 ? 0 : 1;
            } catch (Throwable e) {
                // Reflection wraps a thrown exception in InvocationTargetException, so the cause
                // is rethrown when present to surface the helper's own exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int reversed;
            // A returned length of -1 sets reversed, and the length is then recomputed from the
            // encoded data below; any other value is used as is.
            if (hasLength != 1) {
                int step = decodeState + 5;
                decodeStateNext = step % 128;
                int parity = step % 2;
                reversed = 1;
            } else {
                reversed = 0;
            }
            Exception error;
            if (reversed != 0) {
                int step = decodeState + 125;
                decodeStateNext = step % 128;
                int parity = step % 2;
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    int step2 = decodeState + 51;
                    decodeStateNext = step2 % 128;
                    int parity2 = step2 % 2;
                    // Copies encodedBytes through a reflected one-argument method; with the empty
                    // array set by initKeys, count is 0 and the loop ends at once.
                    int count = bytes.length;
                    byte[] copy = new byte[count];
                    int position = 0;
                    while (true) {
                        if ((position < count ? 39 : 36) != 39) {
                            bytes = copy;
                            break;
                        }
                        int branch;
                        try {
                            int step3 = decodeState + 65;
                            decodeStateNext = step3 % 128;
                            branch = step3 % 2;
                        } catch (Exception e1) {
                            throw e1;
                        }
                        if (branch == 0) {
                            byte value = bytes[position];
                            byte decoded;
                            try {
                                Object[] args = {(int) value};
                                decoded = (Byte) ((Class) ClassResolver.resolve((char) KeyEvent.normalizeMetaState(0),
                                        29 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (byte) KeyEvent.getModifierMetaStateMask() + 920)).getMethod("", int.class)
                                        .invoke(null, args);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            copy[position] = decoded;
                            position--;
                            continue;
                        }
                        byte value = bytes[position];
                        byte decoded;
                        try {
                            Object[] args = {(int) value};
                            char resolveKey = (char) TextUtils.getTrimmedLength("");
                            int resolveLength = (android.os.Process.myTid() >> 22) + 29;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            decoded = (Byte) ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 918))
                                    .getMethod("", int.class).invoke(null, args);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        copy[position] = decoded;
                        position++;
                    }
                }
                // encodedBytes decides the source. If it is non-null, the length comes from one of
                // its bytes at a reflected index; if it is null, it comes from encodedShorts at
                // indexSeed offset by indexKey.
                if (bytes != null) {
                    int step2 = decodeStateNext + 3;
                    decodeState = step2 % 128;
                    int lengthValue;
                    // The two branches mix that byte with lengthKey differently, AND then multiply
                    // or XOR then add, chosen by the parity of the counter.
                    if (step2 % 2 != 0) {
                        try {
                            byte[] source = encodedBytes;
                            int indexSalt = indexKey;
                            int index;
                            try {
                                Object[] args = new Object[2];
                                args[1] = indexSalt;
                                args[0] = indexSeed;
                                index = (Integer) ((Class) ClassResolver.resolve((char) (Color.rgb(0,
                                        0, 0) + 16815740), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31,
                                        815 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                        .getMethod(decodeName(nameArg1, nameArg2, nameArg3), int.class, int.class).invoke(null, args);
                            } catch (Throwable e1) {
                                Throwable cause = e1.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e1;
                            }
                            lengthValue = (byte) (int) (source[index] & 0x88a6b17638715708L)
                                    * (int) (lengthKey - -8599991317106174200L);
                        } catch (Exception e1) {
                            error = e1;
                            throw error;
                        }
                    } else {
                        byte[] source = encodedBytes;
                        int indexSalt = indexKey;
                        int index;
                        try {
                            Object[] args = new Object[2];
                            args[1] = indexSalt;
                            args[0] = indexSeed;
                            char resolveKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 38524);
                            int resolveLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 31;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            index = (Integer) ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                                    816 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                                    .getMethod(decodeName(nameArg1, nameArg2, nameArg3), int.class, int.class).invoke(null, args);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        lengthValue = (byte) (int) (source[index] ^ 0x88a6b17638715708L)
                                + (int) (lengthKey ^ 0x88a6b17638715708L);
                    }
                    // Narrowed to byte, so this length lies between -128 and 127.
                    length = (byte) lengthValue;
                } else {
                    length = (short) ((short) (int) (encodedShorts[indexSeed
                            + (int) (indexKey ^ 0x88a6b17638715708L)] ^ 0x88a6b17638715708L)
                            + (int) (lengthKey ^ 0x88a6b17638715708L));
                }
            }
            // A length of zero or less skips all appending, so out[0] receives the builder's text
            // with nothing added.
            if (length > 0) {
                int step = decodeStateNext + 115;
                decodeState = step % 128;
                int start;
                int extra;
                // The start index uses one of two formulas, chosen by counter parity, and extra
                // adds 1 to it when reversed is set.
                computeStart: {
                    if (step % 2 != 0) {
                        start = indexSeed - length - 4 >>> (int) (indexKey / -8599991317106174200L);
                        if (reversed == 0) {
                            extra = 0;
                            break computeStart;
                        }
                    } else {
                        start = indexSeed + length - 2 + (int) (indexKey ^ 0x88a6b17638715708L);
                        if ((reversed != 0 ? 0 : 1) == 1) {
                            extra = 0;
                            break computeStart;
                        }
                    }
                    int step2 = decodeStateNext + 71;
                    decodeState = step2 % 128;
                    int parity = step2 % 2;
                    extra = 1;
                }
                state.index = start + extra;
                int streamSalt = streamKey;
                Object appended;
                try {
                    Object[] args = new Object[4];
                    args[3] = builder;
                    args[2] = streamSalt;
                    args[1] = streamSeed;
                    args[0] = state;
                    char resolveKey = (char) (30893 - View.resolveSize(0, 0));
                    int resolveLength = 34 - Drawable.resolveOpacity(0, 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // Reflected four-argument call given state, streamSeed, streamKey and builder.
                    // The object it returns is cast to StringBuilder and receives state.current as
                    // the first character.
                    appended = ((Class) ClassResolver.resolve(resolveKey, resolveLength,
                            1049 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                            .getMethod("", Object.class, int.class, int.class, Object.class).invoke(null, args);
                } catch (Throwable e1) {
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
                ((StringBuilder) appended).append(state.current);
                // previous seeds the running sum from which each later character is built.
                state.previous = state.current;
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    int count = bytes.length;
                    byte[] copy = new byte[count];
                    int position = 0;
                    while (position < count) {
                        byte value = (byte) (int) (bytes[position] ^ 0x88a6b17638715708L);
                        try {
                            copy[position] = value;
                            position++;
                        } catch (Exception e1) {
                            error = e1;
                            throw error;
                        }
                    }
                    bytes = copy;
                }
                // useBytes is true whenever encodedBytes is non-null, which selects the byte path
                // in the loop.
                int useBytes = bytes != null ? 1 : 0;
                // Count starts at 1 because one character is already appended, so the loop adds
                // length minus 1 more.
                state.count = 1;
                while ((state.count < length ? 0 : 1) == 0) {
                    if (useBytes != 0) {
                        int step2 = decodeState + 13;
                        decodeStateNext = step2 % 128;
                        int parity = step2 % 2;
                        // Reads encodedBytes backwards from state.index, decrementing it after
                        // each read.
                        byte value = (byte) (int) (encodedBytes[state.index--] ^ 0x88a6b17638715708L);
                        // Each character is the previous one plus the masked value with addend
                        // added, then XORed with xorMask. With value 10, addend -5 and xorMask 1,
                        // (10 - 5) ^ 1 is 4, so a previous character of 100 gives 104.
                        state.current = (char) (state.previous + ((byte) (value + addend) ^ xorMask));
                    } else {
                        // Same rule over 16-bit entries, used when encodedBytes is null.
                        short value = (short) (int) (encodedShorts[state.index--]
                                ^ 0x88a6b17638715708L);
                        state.current = (char) (state.previous + ((short) (value + addend) ^ xorMask));
                    }
                    builder.append(state.current);
                    state.previous = state.current;
                    state.count++;
                }
            }
            out[0] = builder.toString();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // decodes a reflected method name from nameBytes
    private static String decodeName(int length, short shift, short start) {
        // Produces length * 4 + 1 bytes. The first byte is 111 - start * 4, and each next one
        // subtracts the next nameBytes entry, read from index 4 - shift * 4 upward. With length 0
        // a single byte results and nameBytes is not read.
        int size = length * 4 + 1;
        byte[] source = nameBytes;
        int value = 111 - start * 4;
        int position = 3 - shift * 4;
        byte[] decoded = new byte[size];
        int index;
        // A null nameBytes replaces the starting value with size minus position.
        if (source == null) {
            value = size + -position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            decoded[index] = (byte) value;
            if (next == size) {
                // new String(bytes, 0) uses a high byte of 0, so each char is the low 8 bits of
                // its byte.
                return new String(decoded, 0);
            }
            position++;
            value += -source[position];
            index = next;
        }
    }

    /**
     * Called from the static block before any decoding; it leaves encodedShorts unset.
     */
    static void initKeys() {
        indexKey = -977462285;
        streamKey = 600119903;
        encodedBytes = new byte[]{};
        lengthKey = 946951954;
    }

    /**
     * The cast to T is erased, so the throwable is thrown as is, checked or not, and the method
     * never returns; callers write throw rethrow(...) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's hashCode through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
