/*
 * Wraps a single-result source so that one action runs after the downstream has received a
 * success, error or completion signal, or after the subscription is disposed. MaybeDoFinally hands
 * each subscriber a DoFinallyObserver, which forwards every signal to that subscriber and then
 * runs the action. The observer's AtomicInteger value is a once-only guard shared by the three
 * terminal methods and dispose. Errors thrown by the action go to two static helpers and are not
 * rethrown. Before forwarding an error, onError reads two int values through reflection,
 * refreshing them when a stored time is missing or too old, and throws when they differ.
 */
package io.reactivex.internal.operators.maybe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicInteger;

import guard.DecodeState;
import guard.IntGrid;
import guard.Reflector;
import o.AudioAttributesImplApi26Parcelizer;
import o.ErrorEvent$Cellular;
import o.ErrorEvent$Cellular$Companion;
import o.ErrorEvent$Error$Companion;
import o.ErrorEvent$ErrorEventSession$Companion;
import o.ResourceEvent$Interface;
import o.setSize$dd_sdk_android_release;

public final class MaybeDoFinally<T>
extends ResourceEvent$Interface<T, T> {
    /**
     * Action given to every observer created in write; it runs at most once per subscriber.
     */
    private ErrorEvent$Error$Companion onFinally;

    /**
     * The source goes to the superclass constructor; the action is kept for later subscriptions.
     */
    public MaybeDoFinally(ErrorEvent$Cellular<T> source, ErrorEvent$Error$Companion action) {
        super(source);
        this.onFinally = action;
    }

    @Override
    public final void write(ErrorEvent$Cellular$Companion<? super T> maybeObserver) {
        // Each subscription gets its own observer, so the once-only guard applies per subscriber
        // rather than per operator.
        this.write.read(new DoFinallyObserver<T>(maybeObserver, this.onFinally));
    }

    /**
     * The counter value 0 means the action has not run. Whichever of onSuccess, onError,
     * onComplete or dispose first moves it from 0 to 1 runs the action. The others find the value
     * already 1 and skip it, even if termination and disposal race.
     */
    static final class DoFinallyObserver<T>
    extends AtomicInteger
    implements ErrorEvent$Cellular$Companion<T>,
    ErrorEvent$ErrorEventSession$Companion {
        private static final long serialVersionUID = 4109457741734051389L;
        // Key material for the runtime string decoders.
        public static final byte[] NAME_KEY = {};
        public static final int KEY_SEED;
        /**
         * Key bytes read by decodeClassName; onError also derives its seeds from one entry of this
         * array.
         */
        private static byte[] classNameKey;
        public static final int KEY_OFFSET;
        /**
         * Masked characters that decodeString unmasks with a XOR before it uses them as its lookup
         * grid.
         */
        private static char[] cipherTable;
        /**
         * Masked grid width; decodeString XORs it with the same constant to get the row length.
         */
        private static char tableWidth;
        /**
         * Receives every signal this observer forwards.
         */
        private ErrorEvent$Cellular$Companion<? super T> downstream;
        private ErrorEvent$Error$Companion onFinally;
        /**
         * Null until onSubscribe stores it; dispose and isDisposed dereference it.
         */
        private ErrorEvent$ErrorEventSession$Companion upstream;

        static {
            KEY_SEED = 232;
            classNameKey = new byte[]{};
            KEY_OFFSET = 77;
            cipherTable = new char[]{};
            tableWidth = '\u3c5f';
        }

        /**
         * Calling dispose or isDisposed before onSubscribe throws a NullPointerException, because
         * upstream is still null.
         */
        DoFinallyObserver(ErrorEvent$Cellular$Companion<? super T> maybeObserver, ErrorEvent$Error$Companion action) {
            this.downstream = maybeObserver;
            this.onFinally = action;
        }

        // Decodes a string by pairwise substitution over the unmasked cipher table.
        private static void decodeString(byte shift, char[] input, int length, Object[] out) {
            // Holds the loop index, the current pair, and each pair member's row and column.
            DecodeState decodeState = new DecodeState();
            char[] table = cipherTable;
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int i = 0; i < tableLength; ++i) {
                    // The cast to char keeps only the low 16 bits of the XOR, so only the last
                    // four hex digits of the long constant change the table.
                    unmasked[i] = (char) (int) (table[i] ^ 0x1a6fa7ebf1763c5aL);
                }
                table = unmasked;
            }
            char width = (char) (int) (0x1a6fa7ebf1763c5aL ^ tableWidth);
            char[] result = new char[length];
            int pairLength;
            // With odd length the final char has no partner, so it is only shifted. For example,
            // length 7 pairs indexes 0 to 5 and shifts index 6.
            if (length % 2 != 0) {
                pairLength = length - 1;
                result[pairLength] = (char) (input[pairLength] - shift);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                decodeState.index = 0;
                while (decodeState.index < pairLength) {
                    decodeState.first = input[decodeState.index];
                    decodeState.second = input[decodeState.index + 1];
                    // A pair of equal chars is only shifted down by shift; the table is not used.
                    if (decodeState.first == decodeState.second) {
                        result[decodeState.index] = (char) (decodeState.first - shift);
                        result[decodeState.index + 1] = (char) (decodeState.second - shift);
                    } else {
                        // Otherwise each char's value is split into a grid row (value / width) and
                        // column (value % width).
                        decodeState.firstRow = decodeState.first / width;
                        decodeState.firstCol = decodeState.first % width;
                        decodeState.secondRow = decodeState.second / width;
                        decodeState.secondCol = decodeState.second % width;
                        // Same column: each member moves up one row and wraps. Adding width - 1
                        // before the modulo keeps the result non-negative, so row 0 becomes row
                        // width - 1.
                        if (decodeState.firstCol == decodeState.secondCol) {
                            decodeState.firstRow = (decodeState.firstRow + width - 1) % width;
                            decodeState.secondRow = (decodeState.secondRow + width - 1) % width;
                            int firstIndex = decodeState.firstRow * width + decodeState.firstCol;
                            int secondIndex = decodeState.secondRow * width + decodeState.secondCol;
                            result[decodeState.index] = table[firstIndex];
                            result[decodeState.index + 1] = table[secondIndex];
                        } else if (decodeState.firstRow == decodeState.secondRow) {
                            decodeState.firstCol = (decodeState.firstCol + width - 1) % width;
                            decodeState.secondCol = (decodeState.secondCol + width - 1) % width;
                            int firstIndex = decodeState.firstRow * width + decodeState.firstCol;
                            int secondIndex = decodeState.secondRow * width + decodeState.secondCol;
                            result[decodeState.index] = table[firstIndex];
                            result[decodeState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = decodeState.firstRow * width + decodeState.secondCol;
                            int secondIndex = decodeState.secondRow * width + decodeState.firstCol;
                            result[decodeState.index] = table[firstIndex];
                            result[decodeState.index + 1] = table[secondIndex];
                        }
                    }
                    decodeState.index += 2;
                }
            }
            // This XOR applies to every char, including shifted ones and any unpaired last char.
            for (int i = 0; i < length; ++i) {
                result[i] ^= 0x359a;
            }
            // The method is void, so the result goes to the caller through out[0].
            out[0] = new String(result);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Produces lengthSeed * 8 + 20 bytes. The first byte is valueSeed * 9 + 73, and each next
         * byte is the previous value minus the key byte at the next offset. For example,
         * lengthSeed 0 gives 20 bytes.
         */
        private static String decodeName(int lengthSeed, short valueSeed, short offsetSeed) {
            int value = valueSeed * 9 + 73;
            byte[] key = NAME_KEY;
            int length = lengthSeed * 8 + 20;
            int offset = offsetSeed + 4;
            byte[] result = new byte[length];
            int last = length - 1;
            int position;
            // With a null key the first value becomes offset - last instead.
            if (key == null) {
                value = -last + offset;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                if (position == last) {
                    // The String(byte[], int) constructor puts its int argument in each char's
                    // high byte; with 0 every char is the byte taken as 0 to 255.
                    return new String(result, 0);
                }
                // The offset is advanced before it is read, so key reads start at offsetSeed + 5.
                offset++;
                position++;
                value = -key[offset] + value;
            }
        }

        /**
         * Produces lengthSeed * 2 + 16 bytes, starting at offset 19 - offsetSeed * 15 with first
         * value 106 - valueSeed. Each next value adds the key byte plus 2, so lengthSeed 0 gives
         * 16 bytes.
         */
        private static void decodeClassName(byte valueSeed, short lengthSeed, short offsetSeed, Object[] out) {
            int length = lengthSeed * 2 + 16;
            int offset = 19 - offsetSeed * 15;
            int value = 106 - valueSeed;
            byte[] key = classNameKey;
            byte[] result = new byte[length];
            // Position starts at -1 because it is incremented before each write.
            int position = -1;
            int last = length - 1;
            if (key == null) {
                value = value + last + 2;
                position = -1;
                offset++;
            }
            while (true) {
                position++;
                result[position] = (byte) value;
                if (position == last) {
                    out[0] = new String(result, 0);
                    return;
                }
                value = value + key[offset] + 2;
                offset++;
            }
        }

        @Override
        public final void dispose() {
            // Upstream is disposed before the action runs. After a terminal signal, dispose only
            // disposes upstream, because the guard is already 1.
            this.upstream.dispose();
            if (this.compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                    return;
                }
                catch (Throwable throwable) {
                    // An action failure is handed to both helpers and swallowed, so it never
                    // reaches the caller of dispose.
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(throwable);
                    setSize$dd_sdk_android_release.write(throwable);
                    return;
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            // Reports only the upstream state, not whether the action has run.
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // The downstream sees completion before the action runs.
            this.downstream.onComplete();
            if (this.compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                    return;
                }
                catch (Throwable throwable) {
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(throwable);
                    setSize$dd_sdk_android_release.write(throwable);
                    return;
                }
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            // Everything inside, including checked exceptions from reflective calls, is rethrown
            // unchecked through sneakyThrow by the outer catch.
            try {
                // Breaking out of this block skips the comparison but still forwards the error.
                integrityCheck: {
                    Object[] counters;
                    // Both the cached path and the refresh path set counters before leaving this
                    // block for the comparison.
                    countersReady: {
                        // The cached values are reused unless the stored time is missing or too old.
                        refresh: {
                            try {
                                // Every class, field and method name here comes from
                                // Reflector.resolveClass or the two decoders, with seeds computed
                                // from platform calls.
                                int classId = 102 - KeyEvent.getDeadChar(0, 0);
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class stateClass = (Class) Reflector.resolveClass(classId,
                                        10 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()));
                                byte nameSeed = (byte) (NAME_KEY[14] - 1);
                                long lastCheck = stateClass.getField(decodeName(nameSeed, nameSeed, NAME_KEY[2])).getLong(null);
                                // A stored time of -1 counts as missing, so the values are
                                // rebuilt.
                                if (lastCheck == -1L) {
                                    break refresh;
                                }
                                byte clockSeed = (byte) (58 - TextUtils.lastIndexOf("", '0', 0));
                                char[] clockClassChars = {};
                                int clockClassLength = 22 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                Object[] clockClassName = new Object[1];
                                decodeString(clockSeed, clockClassChars, clockClassLength, clockClassName);
                                Class<?> clockClass = Class.forName((String) clockClassName[0]);
                                byte methodSeed = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 25);
                                char[] methodChars = {};
                                int methodLength = View.getDefaultSize(0, 0) + 15;
                                Object[] methodName = new Object[1];
                                decodeString(methodSeed, methodChars, methodLength, methodName);
                                // The cached values are too old when lastCheck + 1895 is below the
                                // clock result. With lastCheck 10000, a reading of 11896 rebuilds
                                // them and 11895 reuses them.
                                if (lastCheck + 1895L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                    break refresh;
                                }
                            }
                            catch (Exception exception) {
                                // Any reflective failure here becomes a bare RuntimeException, and
                                // its cause is dropped.
                                throw new RuntimeException();
                            }
                            // Fresh cache: the values array is read from a static field and
                            // compared directly.
                            Class cachedClass = (Class) Reflector.resolveClass(TextUtils.indexOf("", "", 0, 0) + 102,
                                    11 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    (char) (-1 - android.os.Process.getGidForName("")));
                            byte cachedSeed = NAME_KEY[14];
                            counters = (Object[]) cachedClass.getField(decodeName(cachedSeed, cachedSeed, (byte) -cachedSeed)).get(null);
                            break countersReady;
                        }
                        // Refresh path: a Context is obtained from a static no-argument method on
                        // a class named by decodeString.
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        byte contextClassSeed = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 63);
                        char[] contextClassChars = {};
                        int contextClassLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 26;
                        Object[] contextClassName = new Object[1];
                        decodeString(contextClassSeed, contextClassChars, contextClassLength, contextClassName);
                        Class<?> contextClass = Class.forName((String) contextClassName[0]);
                        byte contextMethodSeed = (byte) (61 - TextUtils.indexOf("", '0', 0, 0));
                        char[] contextMethodChars = {};
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        int contextMethodLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 19;
                        Object[] contextMethodName = new Object[1];
                        decodeString(contextMethodSeed, contextMethodChars, contextMethodLength, contextMethodName);
                        Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a context the comparison is skipped and the error is simply
                        // forwarded.
                        if (context == null) {
                            break integrityCheck;
                        }
                        int checkValue;
                        try {
                            // A static method is called with this observer as its only Object
                            // argument, and its Integer result is kept.
                            Object[] checkArgs = {this};
                            byte checkClassSeed = (byte) (classNameKey[5] + 1);
                            Object[] checkClassName = new Object[1];
                            decodeClassName(checkClassSeed, checkClassSeed, checkClassSeed, checkClassName);
                            Class<?> checkClass = Class.forName((String) checkClassName[0]);
                            byte checkMethodSeed = (byte) -classNameKey[5];
                            byte checkMethodOffset = (byte) -classNameKey[5];
                            Object[] checkMethodName = new Object[1];
                            decodeClassName(checkMethodSeed, (byte) (checkMethodSeed - 1), checkMethodOffset, checkMethodName);
                            checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class).invoke(null, checkArgs);
                        }
                        catch (Throwable throwable2) {
                            Throwable throwable3 = throwable2.getCause();
                            if (throwable3 != null) {
                                throw throwable3;
                            }
                            throw throwable2;
                        }
                        try {
                            // The context and the check value go to a static (Context, int)
                            // method, which returns the values array.
                            Object[] counterArgs = new Object[2];
                            counterArgs[1] = checkValue;
                            counterArgs[0] = context;
                            int counterClassId = Drawable.resolveOpacity(0, 0) + 102;
                            int counterClassVariant = TextUtils.indexOf("", "") + 11;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class counterClass = (Class) Reflector.resolveClass(counterClassId, counterClassVariant,
                                    (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)));
                            byte counterSeed = NAME_KEY[14];
                            counters = (Object[]) counterClass.getMethod(decodeName(counterSeed, counterSeed, (byte) -counterSeed), Context.class, int.class)
                                    .invoke(null, counterArgs);
                        }
                        catch (Throwable throwable4) {
                            Throwable throwable5 = throwable4.getCause();
                            if (throwable5 != null) {
                                throw throwable5;
                            }
                            throw throwable4;
                        }
                        Class cacheClass = (Class) Reflector.resolveClass(102 - ExpandableListView.getPackedPositionType(0L),
                                11 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16));
                        byte cacheSeed = NAME_KEY[14];
                        // The new array is stored in the field the cached path reads, so later
                        // errors can reuse it.
                        cacheClass.getField(decodeName(cacheSeed, cacheSeed, (byte) -cacheSeed)).set(null, counters);
                        long now;
                        try {
                            byte clockSeed = (byte) (Gravity.getAbsoluteGravity(0, 0) + 59);
                            char[] clockClassChars = {};
                            int clockClassLength = Color.red(0) + 22;
                            Object[] clockClassName = new Object[1];
                            decodeString(clockSeed, clockClassChars, clockClassLength, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            byte methodSeed = (byte) (25 - Color.argb(0, 0, 0, 0));
                            char[] methodChars = {};
                            int methodLength = (byte) KeyEvent.getModifierMetaStateMask() + 16;
                            Object[] methodName = new Object[1];
                            decodeString(methodSeed, methodChars, methodLength, methodName);
                            now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                        }
                        catch (Exception exception) {
                            throw new RuntimeException();
                        }
                        // The current clock value goes into the field read as lastCheck, which
                        // restarts the age window.
                        Long checkTime = now;
                        int timeClassId = 102 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        int timeClassVariant = TextUtils.lastIndexOf("", '0', 0, 0) + 12;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class timeClass = (Class) Reflector.resolveClass(timeClassId, timeClassVariant,
                                (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                        byte timeSeed = (byte) (NAME_KEY[14] - 1);
                        timeClass.getField(decodeName(timeSeed, timeSeed, NAME_KEY[2])).set(null, checkTime);
                    }
                    // Both entries of counters are int arrays, and only their first elements are
                    // compared.
                    int expected = ((int[]) counters[1])[0];
                    int actual = ((int[]) counters[0])[0];
                    // Mismatching values end in an exception.
                    if (actual != expected) {
                        new IntGrid(actual, expected, 512);
                        int[] values = new int[actual];
                        int lastIndex = actual - 1;
                        values[lastIndex] = 1;
                        // If execution reaches this line, actual * (actual - 1) is a product of
                        // consecutive ints and so is even. Overflow keeps parity, so the index is
                        // always -1 and the read throws before Toast.makeText runs. A negative
                        // actual throws at the array creation, and zero throws at the store.
                        Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
                    }
                }
                // As with the other terminal signals, the downstream receives the error before the
                // action runs.
                this.downstream.onError(throwable);
                if (this.compareAndSet(0, 1)) {
                    try {
                        this.onFinally.run();
                        return;
                    }
                    catch (Throwable throwable7) {
                        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(throwable7);
                        setSize$dd_sdk_android_release.write(throwable7);
                        return;
                    }
                }
            }
            catch (Throwable thrown) {
                // onError declares no exceptions, so sneakyThrow lets checked throwables leave it
                // unchanged.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final void onSubscribe(ErrorEvent$ErrorEventSession$Companion disposable) {
            // The disposable is stored and this observer is announced downstream only when
            // validate accepts it. Disposal from downstream therefore passes through this observer
            // and triggers the action.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // The downstream receives the value before the action runs, matching onComplete and
            // onError.
            this.downstream.onSuccess(t);
            if (this.compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                    return;
                }
                catch (Throwable throwable) {
                    AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(throwable);
                    setSize$dd_sdk_android_release.write(throwable);
                    return;
                }
            }
        }
    }

}
