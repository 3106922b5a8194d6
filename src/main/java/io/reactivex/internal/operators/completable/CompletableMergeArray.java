/*
 * Merges an array of completable sources into one completable that completes once every source has
 * completed and fails on the first error. Subscribing hands every source the same inner observer,
 * which shares a disposable group, a once flag and a countdown with the caller's observer. The
 * countdown starts one above the source count, and the subscribing loop gives up that extra unit
 * only after it has finished, so completion cannot be signalled while sources are still being
 * subscribed. Before an error is forwarded, the inner observer runs a reflective check that may
 * throw instead. The check stores a result and a timestamp in static fields of classes found
 * through ClassResolver, and reuses that result while it is fresh.
 */
package io.reactivex.internal.operators.completable;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import shared.CipherState;
import shared.ClassResolver;
import shared.CompletableBase;
import shared.CompletableInput;
import shared.CompletableListener;
import shared.DisposableGroup;
import shared.DisposableHandle;
import shared.ErrorHooks;

public final class CompletableMergeArray extends CompletableBase {
    /**
     * The array is used as given and is read only when a subscriber arrives, so changes made to it
     * before subscription are seen.
     */
    private CompletableInput[] sources;

    public CompletableMergeArray(CompletableInput[] sources) {
        this.sources = sources;
    }

    /**
     * The downstream observer gets the group before any source is subscribed, so it can dispose
     * early, and the loop then stops. Example with two sources that both complete synchronously:
     * the count starts at 3, the two completions take it to 1, and the final onComplete here takes
     * it to 0 and completes downstream. With an empty array the count starts at 1 and this single
     * call completes at once.
     */
    @Override
    public final void subscribeActual(final CompletableListener observer) {
        DisposableGroup set = new DisposableGroup();
        AtomicBoolean once = new AtomicBoolean();
        InnerCompletableObserver inner = new InnerCompletableObserver(observer, once, set, sources.length + 1);
        observer.onSubscribe(set);
        for (CompletableInput c : sources) {
            // Catches disposal by downstream and also by an earlier source error, because onError
            // disposes this same group.
            if (set.isDisposed()) {
                return;
            }
            // Disposing first cancels the sources already subscribed, and the once flag in onError
            // keeps this the only terminal signal.
            if (c == null) {
                set.dispose();
                inner.onError(new NullPointerException("A completable source is null"));
                return;
            }
            c.subscribe(inner);
        }
        inner.onComplete();
    }

    /**
     * The AtomicInteger value is the number of completions still awaited, including the extra unit
     * held by the subscribing loop; the once flag guards against a second terminal event.
     */
    static final class InnerCompletableObserver extends AtomicInteger implements CompletableListener {
        /**
         * Needed because AtomicInteger is Serializable.
         */
        private static final long serialVersionUID = -8360547806504310570L;
        /**
         * These static tables and seeds feed only the string builders below, which turn key bytes
         * into class, method and field names for the reflective calls in onError.
         */
        public static final byte[] reflectNameData = {};
        public static final int reflectNameSeed;
        public static final byte[] fieldNameData;
        public static final int fieldNameSeed;
        private static byte[] classNameData;
        public static final int classNameSeed;
        private static char[] maskedCipherTable;
        private static char maskedCipherWidth;
        /**
         * Observer, flag and group are shared with subscribeActual and with every source this
         * instance is subscribed to.
         */
        private CompletableListener observer;
        private AtomicBoolean once;
        private DisposableGroup set;

        static {
            reflectNameSeed = 224;
            fieldNameData = new byte[]{};
            fieldNameSeed = 120;
            classNameData = new byte[]{};
            classNameSeed = 198;
            maskedCipherTable = new char[]{};
            maskedCipherWidth = '\u5720';
        }

        InnerCompletableObserver(CompletableListener observer, AtomicBoolean once, DisposableGroup set, int n) {
            this.observer = observer;
            this.once = once;
            this.set = set;
            // Sets the starting count before the instance is passed to any source.
            lazySet(n);
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            // Each source's handle joins the shared group, so a single dispose of the group
            // cancels all of them.
            this.set.add(d);
        }

        @Override
        public final void onError(Throwable e) {
            // Everything in this method, including checked exceptions from reflection, is rethrown
            // through sneakyThrow by the outer handler.
            try {
                // Integrity check: uses a cached result while it is fresh, otherwise recomputes and caches it,
                // then fails if the two recorded values differ.
                check: {
                    Object[] result;
                    loaded: {
                        cached: {
                            try {
                                // Resolver arguments are arithmetic on platform calls;
                                // Color.red(0) is 0, so this key is 64500, and the signum of the
                                // CPU time shifts the index by one.
                                char holderKey = (char) (64500 - Color.red(0));
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class holder = (Class) ClassResolver.resolve(holderKey,
                                        25 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        106 - View.combineMeasuredStates(0, 0));
                                // The same key derivation is used later when the timestamp is
                                // written, so both read and write select the same static long
                                // field.
                                byte lengthKey = (byte) (fieldNameData[14] - 1);
                                byte startKey = (byte) fieldNameData[14];
                                long savedAt = holder.getField(decodeFieldName(lengthKey, startKey, (byte) -startKey))
                                        .getLong(null);
                                // A stored value of -1 means no result has been cached yet, so the
                                // code goes on to recompute it.
                                if (savedAt == -1L) {
                                    break cached;
                                }
                                char[] clockClassData = {};
                                byte clockClassShift = (byte) (46 - (android.os.Process.myTid() >> 22));
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int clockClassLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21;
                                Object[] clockClassName = new Object[1];
                                decodeTable(clockClassData, clockClassShift, clockClassLength, clockClassName);
                                Class<?> clockClass = Class.forName((String) clockClassName[0]);
                                char[] clockMethodData = {};
                                byte clockMethodShift = (byte) (TextUtils.indexOf("", '0', 0) + 117);
                                int clockMethodLength = 15 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                Object[] clockMethodName = new Object[1];
                                decodeTable(clockMethodData, clockMethodShift, clockMethodLength, clockMethodName);
                                // The cache is treated as stale once the saved reading plus 1855
                                // is below the current clock reading. Example: saved 1000 and now
                                // 3000 gives 2855 < 3000, so the result is recomputed; with now
                                // 2000 the cached result is used.
                                if (savedAt + 1855L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0])
                                        .invoke(null)).longValue()) {
                                    break cached;
                                }
                            } catch (Exception ex) {
                                // Any reflective failure while checking freshness becomes a
                                // RuntimeException with no message or cause.
                                throw new RuntimeException();
                            }
                            char holderKey = (char) (64500 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                            // Color.rgb(0, 0, 0) is opaque black, -16777216, so this index is 24.
                            int holderIndex = -16777192 - Color.rgb(0, 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class holder = (Class) ClassResolver.resolve(holderKey, holderIndex,
                                    107 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                            // This key triple matches the one used when the result array is stored
                            // below, so the fresh-cache path reads the same field the recompute
                            // path writes.
                            byte lengthKey = (byte) fieldNameData[14];
                            byte startKey = (byte) (lengthKey - 1);
                            result = (Object[]) holder.getField(decodeFieldName(lengthKey, startKey, (byte) (startKey | 0x1a)))
                                    .get(null);
                            break loaded;
                        }
                        // Recompute path: a static no-argument method found by name supplies a
                        // Context.
                        char[] contextClassData = {};
                        byte contextClassShift = (byte) (81 - (ViewConfiguration.getEdgeSlop() >> 16));
                        int contextClassLength = 26 - Color.blue(0);
                        Object[] contextClassName = new Object[1];
                        decodeTable(contextClassData, contextClassShift, contextClassLength, contextClassName);
                        Class<?> contextClass = Class.forName((String) contextClassName[0]);
                        char[] contextMethodData = {};
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        byte contextMethodShift = (byte) (69 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        int contextMethodLength = 18 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        Object[] contextMethodName = new Object[1];
                        decodeTable(contextMethodData, contextMethodShift, contextMethodLength, contextMethodName);
                        Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                                .invoke(null, (Object[]) null);
                        // The application context is used when one exists; if none can be had, the
                        // whole check is skipped and the error is forwarded as normal.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            break check;
                        }
                        int objectCode;
                        try {
                            // A static method taking Object is called with this observer, and its
                            // Integer result becomes the second argument of the loader call.
                            Object[] codeArgs = {this};
                            byte lengthKey = (byte) classNameData[7];
                            byte startKey = (byte) classNameData[25];
                            Object[] codeClassName = new Object[1];
                            decodeClassName(lengthKey, startKey, (byte) startKey, codeClassName);
                            Class<?> codeClass = Class.forName((String) codeClassName[0]);
                            byte methodLengthKey = (byte) classNameData[7];
                            byte methodIndexKey = (byte) classNameData[31];
                            Object[] codeMethodName = new Object[1];
                            decodeClassName(methodLengthKey, (byte) methodLengthKey, methodIndexKey, codeMethodName);
                            objectCode = (Integer) codeClass.getMethod((String) codeMethodName[0], Object.class)
                                    .invoke(null, codeArgs);
                        } catch (Throwable thrown) {
                            // The cause is thrown when there is one, so the reflected method's own
                            // exception surfaces instead of its reflection wrapper; this applies
                            // to any throwable that carries a cause.
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        try {
                            // Arguments are the context, the computed code and the constant 4,
                            // matching the declared parameter types of a resolved class, int and
                            // int.
                            Object[] loadArgs = new Object[3];
                            loadArgs[2] = 4;
                            loadArgs[1] = objectCode;
                            loadArgs[0] = context;
                            byte classKey = (byte) (reflectNameData[6] - 1);
                            byte classLengthKey = (byte) classKey;
                            Class<?> loaderClass = Class.forName(decodeReflectName(classKey, classLengthKey,
                                    (byte) classLengthKey));
                            byte methodKey = (byte) reflectNameData[19];
                            byte methodLengthKey = (byte) methodKey;
                            String loaderMethod = decodeReflectName(methodKey, methodLengthKey, (byte) methodLengthKey);
                            Class[] parameterTypes = new Class[3];
                            byte typeLengthKey = (byte) classNameData[25];
                            byte typeStartKey = (byte) classNameData[32];
                            Object[] typeName = new Object[1];
                            decodeClassName(typeLengthKey, typeStartKey, (byte) 37, typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The loader returns an Object array whose first two entries are
                            // expected to be int arrays; they are compared after the loaded block.
                            result = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, loadArgs);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        char resultHolderKey = (char) (MotionEvent.axisFromString("") + 64501);
                        int resultHolderIndex = 23 - ExpandableListView.getPackedPositionChild(0L);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class resultHolder = (Class) ClassResolver.resolve(resultHolderKey, resultHolderIndex,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 105);
                        byte resultLengthKey = (byte) fieldNameData[14];
                        byte resultStartKey = (byte) (resultLengthKey - 1);
                        // Stores the fresh result so later calls within the freshness window can
                        // skip the loader.
                        resultHolder.getField(decodeFieldName(resultLengthKey, resultStartKey,
                                (byte) (resultStartKey | 0x1a))).set(null, result);
                        long now;
                        try {
                            char[] clockClassData = {};
                            byte clockClassShift = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 46);
                            int clockClassLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 22;
                            Object[] clockClassName = new Object[1];
                            decodeTable(clockClassData, clockClassShift, clockClassLength, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            char[] clockMethodData = {};
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            byte clockMethodShift = (byte) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 115);
                            // Color.argb(0, 0, 0, 0) is 0, so the length here is 15.
                            int clockMethodLength = Color.argb(0, 0, 0, 0) + 15;
                            Object[] clockMethodName = new Object[1];
                            decodeTable(clockMethodData, clockMethodShift, clockMethodLength, clockMethodName);
                            now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null))
                                    .longValue();
                        } catch (Exception ex) {
                            throw new RuntimeException();
                        }
                        // Boxed to Long so Field.set can store it into the timestamp field read at
                        // the top of the check.
                        Long savedAt = now;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        float otherComplexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class timeHolder = (Class) ClassResolver.resolve((char) (64500
                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                24 - (otherComplexToFraction > 0.0F ? 1 : otherComplexToFraction == 0.0F ? 0 : -1),
                                106 - Color.alpha(0));
                        byte[] fieldData = fieldNameData;
                        byte timeLengthKey = (byte) (fieldData[14] - 1);
                        byte timeStartKey = (byte) fieldData[14];
                        timeHolder.getField(decodeFieldName(timeLengthKey, timeStartKey, (byte) -timeStartKey))
                                .set(null, savedAt);
                    }
                    // Only the first element of each int array is compared; any other entries are
                    // ignored.
                    int expected = ((int[]) result[1])[0];
                    int actual = ((int[]) result[0])[0];
                    if (actual != expected) {
                        // On a mismatch two resolved static methods are each called with the
                        // result array before the exception is thrown.
                        List list = new ArrayList<>();
                        Object first;
                        try {
                            Object[] reportArgs = {result};
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long laterUptimeMillis = SystemClock.uptimeMillis();
                            first = ((Class) ClassResolver.resolve((char) ((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) - 1),
                                    37 - (laterUptimeMillis < 0L ? -1 : laterUptimeMillis == 0L ? 0 : 1),
                                    1146 - ExpandableListView.getPackedPositionGroup(0L)))
                                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        list.add(first);
                        Object second;
                        try {
                            Object[] reportArgs = {result};
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            char reportKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            int reportIndex = 36 - TextUtils.indexOf("", "", 0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            second = ((Class) ClassResolver.resolve(reportKey, reportIndex,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1145))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        list.add(second);
                        // This exception is caught by the outer handler and rethrown, so the group
                        // is not disposed and the downstream observer receives neither the
                        // original error nor any other terminal signal.
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // Disposing before signalling cancels the sources still running, so they send
                // nothing further.
                this.set.dispose();
                // Only the first terminal event reaches downstream; an error after completion or
                // after another error goes to ErrorHooks instead.
                if (this.once.compareAndSet(false, true)) {
                    this.observer.onError(e);
                    return;
                }
                ErrorHooks.onError(e);
            } catch (Throwable failure) {
                throw sneakyThrow(failure);
            }
        }

        @Override
        public final void onComplete() {
            // Reaches zero only after every source has completed and the subscribing loop has
            // given up its extra unit; the flag stops completion after an error has already been
            // sent.
            if (decrementAndGet() == 0 && this.once.compareAndSet(false, true)) {
                this.observer.onComplete();
            }
        }

        // Decodes a string with the masked two-character substitution table.
        private static void decodeTable(char[] encoded, byte shift, int length, Object[] out) {
            // Decodes a string in character pairs over a square grid, whose cells come from the
            // static table and whose side comes from the static width.
            CipherState state = new CipherState();
            // The stored table and width are masked; XOR with the long constant, truncated to a
            // char, restores them on each call without altering the static array.
            char[] table = InnerCompletableObserver.maskedCipherTable;
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int n = 0; n < tableLength; n++) {
                    unmasked[n] = (char) (int) (table[n] ^ 0x5abf5cb8ddb95725L);
                }
                table = unmasked;
            }
            char width = (char) (int) (0x5abf5cb8ddb95725L ^ maskedCipherWidth);
            char[] decoded = new char[length];
            int pairedLength;
            // An odd length leaves one unpaired last character, which is decoded only by
            // subtracting the shift.
            if (length % 2 != 0) {
                pairedLength = length - 1;
                decoded[pairedLength] = (char) (encoded[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                state.index = 0;
                while (state.index < pairedLength) {
                    state.first = encoded[state.index];
                    state.second = encoded[state.index + 1];
                    // Two equal characters in a pair are not looked up in the grid; each is just
                    // shifted back.
                    if (state.first == state.second) {
                        decoded[state.index] = (char) (state.first - shift);
                        decoded[state.index + 1] = (char) (state.second - shift);
                    } else {
                        // Each character is split into a row and column of the width-sided grid.
                        state.firstRow = state.first / width;
                        state.firstColumn = state.first % width;
                        state.secondRow = state.second / width;
                        state.secondColumn = state.second % width;
                        // Same column: both rows move up by one, wrapping from the top row to the
                        // bottom.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + width - 1) % width;
                            state.secondRow = (state.secondRow + width - 1) % width;
                            int firstCell = state.firstRow * width + state.firstColumn;
                            int secondCell = state.secondRow * width + state.secondColumn;
                            decoded[state.index] = table[firstCell];
                            decoded[state.index + 1] = table[secondCell];
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width;
                            state.secondColumn = (state.secondColumn + width - 1) % width;
                            int firstCell = state.firstRow * width + state.firstColumn;
                            int secondCell = state.secondRow * width + state.secondColumn;
                            decoded[state.index] = table[firstCell];
                            decoded[state.index + 1] = table[secondCell];
                        } else {
                            // Otherwise the pair takes the cells at the opposite corners of their
                            // rectangle, each keeping its own row and taking the other's column.
                            int firstCell = state.firstRow * width + state.secondColumn;
                            int secondCell = state.secondRow * width + state.firstColumn;
                            decoded[state.index] = table[firstCell];
                            decoded[state.index + 1] = table[secondCell];
                        }
                    }
                    state.index += 2;
                }
            }
            // A final XOR with 0x359a is applied to every character, including the unpaired one.
            for (int n = 0; n < length; n++) {
                decoded[n] ^= 0x359a;
            }
            out[0] = new String(decoded);
        }

        // Builds a string from running differences over fieldNameData.
        private static String decodeFieldName(short lengthKey, short startKey, short indexKey) {
            byte[] data = fieldNameData;
            int value = 119 - startKey * 37;
            int length = 28 - lengthKey * 23;
            int index = indexKey + 4;
            byte[] bytes = new byte[length];
            int pos = -1;
            int last = length - 1;
            if (data == null) {
                value = last + -value;
            }
            while (true) {
                pos++;
                bytes[pos] = (byte) value;
                index++;
                if (pos == last) {
                    // The deprecated String constructor with high byte 0 maps each byte to the
                    // char with that low byte.
                    return new String(bytes, 0);
                }
                value += -data[index];
            }
        }

        // Builds a string from running differences over reflectNameData.
        private static String decodeReflectName(int startKey, byte lengthKey, int indexKey) {
            int index = 40 - indexKey * 36;
            int value = lengthKey * 32 + 5;
            int start = 119 - startKey * 8;
            byte[] data = reflectNameData;
            byte[] bytes = new byte[value];
            done: {
                int length;
                int step;
                int pos;
                if (data == null) {
                    length = value;
                    step = index;
                    pos = 0;
                } else {
                    int firstPos = 0;
                    length = value;
                    value = start;
                    pos = firstPos + 1;
                    bytes[firstPos] = (byte) value;
                    if (pos == length) {
                        break done;
                    }
                    step = data[index];
                }
                while (true) {
                    index++;
                    value += -step;
                    int current = pos;
                    pos = current + 1;
                    bytes[current] = (byte) value;
                    if (pos == length) {
                        break;
                    }
                    step = data[index];
                }
            }
            return new String(bytes, 0);
        }

        // Builds a string from running differences over classNameData.
        private static void decodeClassName(int lengthKey, int startKey, byte indexKey, Object[] out) {
            int length = 23 - lengthKey * 7;
            byte[] data = classNameData;
            int index = 41 - indexKey;
            int value = 106 - startKey;
            byte[] bytes = new byte[length];
            int pos = -1;
            int last = length - 1;
            if (data == null) {
                value = index++ + value - 4;
                pos = -1;
            }
            while (true) {
                pos++;
                bytes[pos] = (byte) value;
                if (pos == last) {
                    out[0] = new String(bytes, 0);
                    return;
                }
                byte step = data[index];
                index++;
                value = value + step - 4;
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
