/*
 * Holds a native PDF standard error and its check result and prints them in toString, but toString
 * first compares two values held in a static cache. The cache array and its timestamp live in
 * static members of classes that ClassLookup finds by reflection. When the timestamp is the -1
 * sentinel or older than 1999 units compared with the long from a reflectively named static
 * method, toString rebuilds the array from the application Context and an int computed from this
 * object, then stores both values back. The three private decoders build every reflected class,
 * method and field name from the static tables and KEY.
 */
package com.pspdfkit.internal.jni;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.TextBuilder;

import guard.ChecksumMismatch;
import guard.ClassLookup;
import guard.DecodeState;

/**
 * Immutable pair of error and check result; only toString reads or writes the shared static cache
 * state.
 */
public final class NativePDFStandardProcessorResult {
    public static final byte[] EMPTY_BYTES = {};
    public static final int STATIC_VALUE_PRIMARY;
    /**
     * Delta table for decodeChars, which looks up the class and method that compute the int hashed
     * from this object.
     */
    private static byte[] ENCODED_BYTES;
    public static final int STATIC_VALUE_SECONDARY;
    /**
     * Mixed with a fixed long in decodeCharArray to give the amount subtracted from every decoded
     * char.
     */
    private static int KEY;
    /**
     * Package-private and final, so code in the same package may read the fields directly as well
     * as through the getters.
     */
    final NativePDFStandardError mError;
    final NativePDFStandardCheckResult mInfo;

    static {
        STATIC_VALUE_PRIMARY = 111;
        ENCODED_BYTES = new byte[]{};
        STATIC_VALUE_SECONDARY = 77;
        KEY = 592630350;
    }

    public NativePDFStandardProcessorResult(NativePDFStandardError mError, NativePDFStandardCheckResult mInfo) {
        this.mError = mError;
        this.mInfo = mInfo;
    }

    public final NativePDFStandardError getError() {
        return mError;
    }

    public final NativePDFStandardCheckResult getInfo() {
        return mInfo;
    }

    @Override
    public final String toString() {
        try {
            Object[] cached;
            resolved: {
                refresh: {
                    // Reuses the cached values unless they are missing or expired.
                    try {
                        Class holderClass = (Class) ClassLookup.loadClass((char) (-1
                                - ImageFormat.getBitsPerPixel(0)),
                                16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (byte) KeyEvent.getModifierMetaStateMask() + 91);
                        byte nameStart = (byte) -EMPTY_BYTES[14];
                        byte nameSeed = (byte) nameStart;
                        long timestamp = holderClass.getField(decodeText(nameStart, nameSeed, (byte) nameSeed)).getLong(null);
                        // -1 marks a timestamp that was never stored, so the cache must be
                        // rebuilt.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        // For example, a stored timestamp of 10000 gives an expiry of 11999; a
                        // current reading of 12000 leaves refresh and rebuilds, while 11999 keeps
                        // the cache.
                        long expiry = timestamp + 1999L;
                        char[] clockClassChars = {};
                        int clockClassOffset = 202 - Color.red(0);
                        int clockClassLength = ExpandableListView.getPackedPositionType(0L) + 22;
                        int clockClassRotation = TextUtils.indexOf("", "", 0, 0) + 21;
                        Object[] clockClassName = new Object[1];
                        decodeCharArray(clockClassChars, true, clockClassOffset, clockClassLength, clockClassRotation, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        char[] clockMethodChars = {};
                        float length = PointF.length(0.0F, 0.0F);
                        int clockMethodOffset = 206 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        int clockMethodLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 15;
                        int clockMethodRotation = TextUtils.getOffsetBefore("", 0) + 15;
                        Object[] clockMethodName = new Object[1];
                        decodeCharArray(clockMethodChars, true, clockMethodOffset, clockMethodLength, clockMethodRotation, clockMethodName);
                        if (expiry < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here becomes a bare RuntimeException with no
                        // cause or message, so the original error is lost.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassLookup.loadClass((char) (android.os.Process.myTid() >> 22),
                            ExpandableListView.getPackedPositionType(0L) + 16,
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 90);
                    byte nameStart = (byte) (EMPTY_BYTES[14] + 1);
                    byte nameSeed = (byte) nameStart;
                    // Reached only when the timestamp is valid and not expired; the cached array
                    // is read from the field whose name uses EMPTY_BYTES[14] + 1.
                    cached = (Object[]) holderClass.getField(decodeText(nameStart, nameSeed, (byte) nameSeed)).get(null);
                    break resolved;
                }
                char[] contextClassChars = {};
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int contextClassOffset = 203 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                int contextClassLength = 74 - AndroidCharacter.getMirror('0');
                int contextClassRotation = 14 - (android.os.Process.myPid() >> 22);
                Object[] contextClassName = new Object[1];
                decodeCharArray(contextClassChars, false, contextClassOffset, contextClassLength, contextClassRotation, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                char[] contextMethodChars = {};
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int contextMethodOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 210;
                int contextMethodLength = AndroidCharacter.getMirror('0') - 30;
                float length = PointF.length(0.0F, 0.0F);
                int contextMethodRotation = 11 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Object[] contextMethodName = new Object[1];
                decodeCharArray(contextMethodChars, false, contextMethodOffset, contextMethodLength, contextMethodRotation, contextMethodName);
                // The decoded method is static and takes no arguments, so both the receiver and
                // the argument array are null.
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    // The application context is preferred to whatever Context the static method
                    // returns.
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no Context the check and the cache write are both skipped, and the
                    // plain description is returned.
                    return TextBuilder.newBuilder("NativePDFStandardProcessorResult{mError=").append(mError).append(",mInfo=")
                            .append(mInfo).append("}").toString();
                }
                int intValue;
                try {
                    // This object is the single argument to the decoded static method, whose
                    // Integer result is unboxed into intValue.
                    Object[] hashArguments = {this};
                    byte classKey = (byte) (ENCODED_BYTES[5] + 1);
                    byte classSeed = (byte) -ENCODED_BYTES[5];
                    Object[] hashClassName = new Object[1];
                    decodeChars(classKey, (byte) classKey, classSeed, hashClassName);
                    Class<?> hashClass = Class.forName((String) hashClassName[0]);
                    byte methodKey = (byte) -ENCODED_BYTES[5];
                    byte methodLength = (byte) (methodKey - 1);
                    Object[] hashMethodName = new Object[1];
                    decodeChars(methodKey, methodLength, (byte) methodLength, hashMethodName);
                    intValue = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArguments);
                } catch (Throwable e) {
                    // A failure thrown inside the reflected method arrives wrapped as the cause of
                    // an InvocationTargetException; rethrowing the cause surfaces the original
                    // error instead.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] computeArguments = new Object[2];
                    // Array order must match the parameter types (Context, int) passed to
                    // getMethod below.
                    computeArguments[1] = intValue;
                    computeArguments[0] = context;
                    Class computeClass = (Class) ClassLookup.loadClass((char) (ViewConfiguration.getTouchSlop()
                            >> 8), 16 - Color.blue(0), 90 - (ViewConfiguration.getTapTimeout() >> 16));
                    byte nameStart = (byte) (EMPTY_BYTES[14] + 1);
                    byte nameSeed = (byte) nameStart;
                    cached = (Object[]) computeClass.getMethod(decodeText(nameStart, nameSeed, (byte) nameSeed), Context.class, int.class).invoke(null, computeArguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class cacheClass = (Class) ClassLookup.loadClass((char) (ViewConfiguration.getFadingEdgeLength()
                        >> 16), ExpandableListView.getPackedPositionChild(0L) + 17, TextUtils.indexOf("", "", 0) + 90);
                byte cacheNameStart = (byte) (EMPTY_BYTES[14] + 1);
                byte cacheNameSeed = (byte) cacheNameStart;
                // Stores the new array so later calls can reuse it until the timestamp expires.
                cacheClass.getField(decodeText(cacheNameStart, cacheNameSeed, (byte) cacheNameSeed)).set(null, cached);
                long longValue;
                try {
                    char[] clockClassChars = {};
                    int clockClassOffset = ExpandableListView.getPackedPositionGroup(0L) + 202;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int clockClassLength = 22 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int clockClassRotation = 21 - (ViewConfiguration.getTapTimeout() >> 16);
                    Object[] clockClassName = new Object[1];
                    decodeCharArray(clockClassChars, true, clockClassOffset, clockClassLength, clockClassRotation, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    char[] clockMethodChars = {};
                    int clockMethodOffset = TextUtils.lastIndexOf("", '0', 0) + 207;
                    int clockMethodLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15;
                    int clockMethodRotation = ExpandableListView.getPackedPositionChild(0L) + 16;
                    Object[] clockMethodName = new Object[1];
                    decodeCharArray(clockMethodChars, true, clockMethodOffset, clockMethodLength, clockMethodRotation, clockMethodName);
                    // This value becomes the new timestamp; it comes from the same decoded class
                    // and method arguments as the expiry check, except that offsets and lengths
                    // are built from other zero-valued calls.
                    longValue = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = longValue;
                float length1 = PointF.length(0.0F, 0.0F);
                Class timestampClass = (Class) ClassLookup.loadClass((char) (length1 > 0.0F ? 1
                        : length1 == 0.0F ? 0 : -1), ExpandableListView.getPackedPositionType(0L) + 16,
                        Drawable.resolveOpacity(0, 0) + 90);
                byte timestampNameStart = (byte) -EMPTY_BYTES[14];
                byte timestampNameSeed = (byte) timestampNameStart;
                // Writing the timestamp after the array leaves the cache looking expired if this
                // write fails, so the array is rebuilt on the next call.
                timestampClass.getField(decodeText(timestampNameStart, timestampNameSeed, (byte) timestampNameSeed)).set(null, timestamp);
            }
            // The cached array must hold int arrays at positions 0 and 1; only their first
            // elements are compared.
            int expected = ((int[]) cached[1])[0];
            int actual = ((int[]) cached[0])[0];
            if (actual != expected) {
                // The ChecksumMismatch instance is created and dropped, so only its constructor's
                // effects matter here.
                new ChecksumMismatch(actual, expected, 4);
                // This branch always throws before Toast runs: a negative actual fails the
                // allocation, and otherwise actual * lastIndex multiplies two consecutive ints,
                // which is even, so the index is 0 - 1 = -1; for example, actual 3 gives 3 * 2 % 2
                // - 1 = -1.
                int[] resources = new int[actual];
                int lastIndex = actual - 1;
                resources[lastIndex] = 1;
                Toast.makeText(null, resources[actual * lastIndex % 2 - 1], 1).show();
            }
            return TextBuilder.newBuilder("NativePDFStandardProcessorResult{mError=").append(mError).append(",mInfo=").append(mInfo)
                    .append("}").toString();
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw keyword here only satisfies the compiler,
            // and checked exceptions leave toString unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Shifts each char by offset minus a KEY-derived amount, rotates left by rotation, optionally
     * reverses, and returns the String through out[0] instead of a return value.
     */
    private static void decodeCharArray(char[] encoded, boolean reverse, int offset, int length, int rotation, Object[] out) {
        DecodeState state = new DecodeState();
        char[] decoded = new char[length];
        state.index = 0;
        // encoded must hold at least length chars, or indexing throws.
        while (state.index < length) {
            state.current = encoded[state.index];
            decoded[state.index] = (char) (state.current + offset);
            decoded[state.index] -= (int) (KEY ^ 0xfc0cc61a2352d229L);
            state.index++;
        }
        // Left rotation, for example "abcde" with rotation 2 becomes "cdeab"; rotation must not
        // exceed length or arraycopy throws, and zero or less skips the step.
        if (rotation > 0) {
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.rotation,
                    state.rotation);
            System.arraycopy(copy, state.rotation, decoded, 0,
                    length - state.rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = decoded[length - state.index - 1];
                state.index++;
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

    /**
     * Builds length bytes as a running sum: it starts at value and adds table[index], table[index
     * + 1] and so on; for example start, seed and lengthKey of 1 give index 31, value 73 and
     * length 20.
     */
    private static String decodeText(byte start, short seed, short lengthKey) {
        int index = start * 27 + 4;
        int value = 82 - seed * 9;
        int length = 28 - lengthKey * 8;
        byte[] table = EMPTY_BYTES;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            int previous = index;
            index++;
            value = last + previous;
        }
        while (true) {
            position++;
            // The cast keeps only the low 8 bits of the running sum, so the sum may wrap.
            result[position] = (byte) value;
            if (position == last) {
                // The high-byte constructor with 0 turns each byte into a char from U+0000 to
                // U+00FF.
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            value += delta;
        }
    }

    /**
     * Like decodeText, but every step adds the table delta plus 2, and the result goes to out[0];
     * for example lengthKey 0 gives 16 bytes.
     */
    private static void decodeChars(short start, byte lengthKey, short seed, Object[] out) {
        int length = lengthKey * 3 + 16;
        int value = seed + 105;
        int index = 19 - start * 15;
        byte[] table = ENCODED_BYTES;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            value = value + index++ + 2;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value + delta + 2;
        }
    }

    /**
     * The unchecked cast to the type variable is erased, so the original Throwable is thrown
     * unchanged, checked exceptions included, without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
