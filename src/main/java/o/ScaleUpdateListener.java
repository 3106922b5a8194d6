/*
 * Applies an animated float as both the X and Y scale of a TextView on each animation frame, but
 * first runs a check over a pair of int arrays kept in static fields of a class obtained from
 * ClassResolver.resolve. The cached array pair and a long stamp are reused while the stamp is
 * recent; otherwise a Context, an int token and a reflective compute call produce a new pair,
 * which is stored together with a new stamp. The names of the classes, methods and fields used by
 * these reflective calls are rebuilt at run time by the three private decode helpers from static
 * tables. The scale is applied only when the first elements of the two arrays agree, or when no
 * Context can be obtained.
 */
package o;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Source table for decodeName; at every decodeName call site, entry 14 of this table also
     * supplies the start and length arguments.
     */
    public static final byte[] encodedBytes = {};
    public static final int keyConstant = 141;
    /**
     * Source table for decodeBytes; entry 5 sets the arguments of both decodeBytes calls.
     */
    private static byte[] keyBytes = new byte[]{};
    /**
     * Target whose scaleX and scaleY follow the animated value.
     */
    private TextView view;
    public static final int seed = 246;
    /**
     * Grid used by decodeChars; it is XOR-unmasked into a copy on every call, and it must hold at
     * least columns × columns entries for the row wrap to stay in range.
     */
    private static char[] charTable = new char[]{};
    /**
     * Masked grid width for decodeChars.
     */
    private static char charKey = 0x5720;

    ScaleUpdateListener(TextView textview) {
        view = textview;
    }

    /**
     * Runs on each frame: decides whether the cached values are stale, refreshes them and their
     * stamp if they are, compares the pair, then applies the frame value to the view. Any
     * Throwable, checked or not, leaves unchanged through rethrowUnchecked.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        try {
            Object[] values;
            boolean stale;
            // The stored values are reused unless their stamp is unset or has fallen too far behind.
            try {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class cacheClass = (Class) ClassResolver.resolve((char) (1
                        - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                        TextUtils.getCapsMode("", 0, 0) + 16, -16777126 - Color.rgb(0, 0, 0));
                byte nameStart = (byte) -encodedBytes[14];
                byte nameLength = (byte) (nameStart - 1);
                // The stamp is a static long field whose name decodeName builds from
                // encodedBytes[14]; -1 marks that no stamp has been stored yet.
                long stamp = cacheClass.getField(decodeName(nameStart, nameLength, nameLength)).getLong(null);
                if (stamp == -1L) {
                    stale = true;
                } else {
                    char[] sourceClassChars = {};
                    byte sourceClassOffset = (byte) ((android.os.Process.myTid() >> 22) + 93);
                    int sourceClassLength = ExpandableListView.getPackedPositionGroup(0L) + 22;
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassChars, sourceClassOffset, sourceClassLength, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    char[] sourceMethodChars = {};
                    byte sourceMethodOffset = (byte) (35 - View.resolveSize(0, 0));
                    int sourceMethodLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 15;
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodChars, sourceMethodOffset, sourceMethodLength, sourceMethodName);
                    // Stale when the value returned by the reflectively found no-argument static
                    // method exceeds the stamp by more than 1892. For example, stamp 1000 stays
                    // fresh up to a reading of 2892 and is stale at 2893.
                    stale = stamp + 1892L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0])
                            .invoke(null)).longValue();
                }
            } catch (Exception exception) {
                throw new RuntimeException();
            }
            if (!stale) {
                char resolveKey = (char) (android.os.Process.myPid() >> 22);
                int resolveLength = 16 - KeyEvent.normalizeMetaState(0);
                float minVolume = AudioTrack.getMinVolume();
                Class cacheClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                        90 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                byte[] nameBytes = encodedBytes;
                byte nameStart = (byte) (nameBytes[14] + 1);
                byte nameLength = (byte) -nameBytes[14];
                // Fresh path: reuse the Object[] cached in a static field whose name is decoded
                // from different arguments than the stamp field's name.
                values = (Object[]) cacheClass.getField(decodeName(nameStart, nameLength, nameLength)).get(null);
            } else {
                char[] contextClassChars = {};
                byte contextClassOffset = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 77);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int contextClassLength = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassChars, contextClassOffset, contextClassLength, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                char[] contextMethodChars = {};
                byte contextMethodOffset = (byte) (81 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int contextMethodLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 18;
                Object[] contextMethodName = new Object[1];
                decodeChars(contextMethodChars, contextMethodOffset, contextMethodLength, contextMethodName);
                // Stale path: the Context comes from a public static no-argument method found by
                // its decoded name; the application context is preferred when one is returned.
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the check is skipped and the frame is applied directly. The
                // cache and stamp stay untouched, so the next frame takes the stale path again.
                if (context == null) {
                    float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
                    view.setScaleX(f);
                    view.setScaleY(f);
                    return;
                }
                int token;
                try {
                    Object[] tokenArguments = {this};
                    byte classNameLength = (byte) (keyBytes[5] + 1);
                    byte classNameStart = (byte) -keyBytes[5];
                    Object[] tokenClassName = new Object[1];
                    decodeBytes(classNameLength, (byte) classNameLength, classNameStart, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodNameLength = (byte) (keyBytes[5] + 1);
                    byte methodNameStart = (byte) -keyBytes[5];
                    Object[] tokenMethodName = new Object[1];
                    decodeBytes(methodNameLength, methodNameStart, (byte) (methodNameStart - 1), tokenMethodName);
                    // The token is the int returned by a static method that takes one Object,
                    // called with this listener as that argument.
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArguments);
                } catch (Throwable throwable) {
                    // Reflective invocation wraps exceptions thrown by the target, so the cause is
                    // rethrown when present to let the target's own exception escape.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                try {
                    // The compute method is looked up with parameters (Context, int), so slot 0
                    // must hold the Context and slot 1 the token.
                    Object[] computeArguments = new Object[2];
                    computeArguments[1] = token;
                    computeArguments[0] = context;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    char resolveKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    int resolveLength = 16 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class computeClass = (Class) ClassResolver.resolve(resolveKey, resolveLength,
                            89 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                    byte nameStart = (byte) (encodedBytes[14] + 1);
                    byte nameLength = (byte) -encodedBytes[14];
                    // Its name is decoded with the same arguments as the cached-array field's
                    // name.
                    values = (Object[]) computeClass.getMethod(decodeName(nameStart, nameLength, nameLength),
                            Context.class, int.class).invoke(null, computeArguments);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                float complexToFloat = TypedValue.complexToFloat(0);
                Class valuesClass = (Class) ClassResolver.resolve((char) (complexToFloat > 0.0F ? 1
                        : complexToFloat == 0.0F ? 0 : -1), 16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 90);
                byte[] nameBytes = encodedBytes;
                byte valuesNameStart = (byte) (nameBytes[14] + 1);
                byte valuesNameLength = (byte) -nameBytes[14];
                // The new pair is written before the stamp, so a failure while reading the current
                // value below leaves the new values paired with the old stamp.
                valuesClass.getField(decodeName(valuesNameStart, valuesNameLength, valuesNameLength)).set(null, values);
                long now;
                try {
                    char[] sourceClassChars = {};
                    byte sourceClassOffset = (byte) (93 - View.getDefaultSize(0, 0));
                    float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int sourceClassLength = (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 22;
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassChars, sourceClassOffset, sourceClassLength, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    char[] sourceMethodChars = {};
                    byte sourceMethodOffset = (byte) (35 - (android.os.Process.myTid() >> 22));
                    int sourceMethodLength = Color.argb(0, 0, 0, 0) + 15;
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodChars, sourceMethodOffset, sourceMethodLength, sourceMethodName);
                    // This reading is fetched the same way as in the freshness test and becomes
                    // the new stamp.
                    now = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception exception) {
                    throw new RuntimeException();
                }
                // Boxed for Field.set, which unboxes a Long when the target field is a primitive
                // long.
                Long stamp = now;
                char stampKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int stampLength = 16 - TextUtils.indexOf("", "", 0);
                float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class stampClass = (Class) ClassResolver.resolve(stampKey, stampLength,
                        90 - (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1));
                byte stampNameStart = (byte) -encodedBytes[14];
                byte stampNameLength = (byte) (stampNameStart - 1);
                stampClass.getField(decodeName(stampNameStart, stampNameLength, stampNameLength)).set(null, stamp);
            }
            // values must hold two int arrays; only element 0 of each is compared.
            int second = ((int[]) values[1])[0];
            int first = ((int[]) values[0])[0];
            if (first != second) {
                new ValueMismatch(first, second, 4);
                int[] flags = new int[first];
                int last = first - 1;
                flags[last] = 1;
                // The index first*last%2-1 is always -1, because first*(first-1) is a product of
                // consecutive integers and so even. The array access therefore throws before
                // makeText runs, and a mismatch never reaches the scale calls below.
                Toast.makeText(null, flags[first * last % 2 - 1], 1).show();
            }
            // The animated value is a Float because TextScaleTransition builds this animator with
            // ValueAnimator.ofFloat.
            float f1 = ((Float) valueanimator.getAnimatedValue()).floatValue();
            view.setScaleX(f1);
            view.setScaleY(f1);
        } catch (Throwable thrown) {
            // The throw statement lets the compiler see that the method ends here;
            // rethrowUnchecked itself throws before it can return.
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes a char sequence pairwise through the character table.
    private static void decodeChars(char[] encoded, byte offset, int length, Object[] out) {
        DecodeState state = new DecodeState();
        char[] table = charTable;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                // Unmasks each entry by XOR with the long constant; the casts keep only its low 16
                // bits. Working on a fresh copy leaves charTable itself masked between calls.
                decodedTable[index] = (char) (int) (table[index] ^ 0x5abf5cb8ddb95725L);
            }
            table = decodedTable;
        }
        // Grid width, unmasked the same way; rows also wrap modulo this value, so the grid is
        // square.
        char columns = (char) (int) (0x5abf5cb8ddb95725L ^ charKey);
        char[] result = new char[length];
        int pairLength;
        // An odd length leaves the last character without a partner, so it is only shifted down by
        // offset. For example, length 5 decodes the pairs at 0-1 and 2-3 and shifts index 4.
        if (length % 2 != 0) {
            pairLength = length - 1;
            result[pairLength] = (char) (encoded[pairLength] - offset);
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.index = 0;
            while (state.index < pairLength) {
                state.first = encoded[state.index];
                state.second = encoded[state.index + 1];
                // A doubled character is shifted by offset instead of being looked up.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - offset);
                    result[state.index + 1] = (char) (state.second - offset);
                } else {
                    // Each code is split into a row and a column of the grid; with 5 columns, code
                    // 13 is row 2, column 3.
                    state.firstRow = state.first / columns;
                    state.firstColumn = state.first % columns;
                    state.secondRow = state.second / columns;
                    state.secondColumn = state.second % columns;
                    if (state.firstColumn == state.secondColumn) {
                        // Same column: both move up one row, wrapping. Adding columns-1 before the
                        // modulo avoids a negative result, so row 0 becomes row 4 in a 5-wide
                        // grid.
                        state.firstRow = (state.firstRow + columns - 1) % columns;
                        state.secondRow = (state.secondRow + columns - 1) % columns;
                        int firstPosition = state.firstRow * columns + state.firstColumn;
                        int secondPosition = state.secondRow * columns + state.secondColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: both move one column left, wrapping the same way.
                        state.firstColumn = (state.firstColumn + columns - 1) % columns;
                        state.secondColumn = (state.secondColumn + columns - 1) % columns;
                        int firstPosition = state.firstRow * columns + state.firstColumn;
                        int secondPosition = state.secondRow * columns + state.secondColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    } else {
                        // Otherwise each character keeps its row and takes the other's column, the
                        // opposite corners of their rectangle.
                        int firstPosition = state.firstRow * columns + state.secondColumn;
                        int secondPosition = state.secondRow * columns + state.firstColumn;
                        result[state.index] = table[firstPosition];
                        result[state.index + 1] = table[secondPosition];
                    }
                }
                state.index += 2;
            }
        }
        for (int index = 0; index < length; index++) {
            // The final XOR applies to every character, including those that were only shifted by
            // offset.
            result[index] ^= 0x359a;
        }
        out[0] = new String(result);
    }

    // Builds a name by running sums over the encoded byte table.
    private static String decodeName(short start, byte position, byte lengthFactor) {
        // The first byte is 82 - 9·start, and each later byte adds the next table entry to the
        // previous one, keeping the low 8 bits. For example, start 2 gives a first byte of 64.
        int value = 82 - start * 9;
        // The name length is 8·lengthFactor + 20, so lengthFactor 1 yields 28 characters.
        int length = lengthFactor * 8 + 20;
        byte[] source = encodedBytes;
        // Because sourceIndex is incremented before each read, the first table read is at 31 -
        // 27·position; position 1 reads from index 4 onward.
        int sourceIndex = 30 - position * 27;
        byte[] result = new byte[length];
        int index;
        if (source == null) {
            value += sourceIndex;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            sourceIndex++;
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with its unsigned value, 0 to 255.
                return new String(result, 0);
            }
            value = source[sourceIndex] + value;
            index = next;
        }
    }

    // Builds a name by running sums over the key byte table.
    private static void decodeBytes(byte lengthFactor, short position, int start, Object[] out) {
        // The length is 3·lengthFactor + 16 and the first byte is start + 105; each later byte
        // adds the next table entry plus 2. For example, start 0 gives 105, and a table entry of 3
        // then gives 110.
        int length = lengthFactor * 3 + 16;
        int value = start + 105;
        byte[] source = keyBytes;
        // Unlike decodeName, the first read here is at 19 - 15·position itself, because each read
        // comes before the increment.
        int sourceIndex = 19 - position * 15;
        byte[] result = new byte[length];
        fill: {
            int step;
            int index;
            if (source == null) {
                step = value;
                index = 0;
                value = sourceIndex;
            } else {
                int current = 0;
                index = current + 1;
                result[current] = (byte) value;
                if (index == length) {
                    break fill;
                }
                step = source[sourceIndex];
            }
            while (true) {
                sourceIndex++;
                value = value + step + 2;
                int current = index;
                index = current + 1;
                result[current] = (byte) value;
                if (index == length) {
                    break;
                }
                step = source[sourceIndex];
            }
        }
        out[0] = new String(result, 0);
    }

    /**
     * The cast to the inferred type variable T is unchecked, so any Throwable can be thrown
     * without a throws clause. The RuntimeException return type only lets callers write throw in
     * front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
