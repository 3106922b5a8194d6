/*
 * Materializes a source flowable, wrapping every item and the final error or completion signal as
 * a SignalNotification, but first runs a reflective check before each subscription.
 * subscribeActual reads a cached table from a static field of a resolved class, or rebuilds and
 * stores it when the recorded reference value is missing or stale. It then compares the first int
 * of the table's two arrays and forces an exception on mismatch. Only when the check passes, or no
 * Context is found, does it subscribe MaterializeSubscriber to the source. decodeChars, decodeText
 * and decodeBytes turn the static key fields into the class, field and method names used by
 * reflection.
 */
package io.reactivex.internal.operators.flowable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.util.NotificationLite;

import core.ClassResolver;
import core.ErrorPlugins;
import core.IndexHolder;
import core.MismatchReport;
import core.SignalNotification;
import core.SignalSubscriber;
import core.SourceFlowable;
import core.UpstreamFlowable;

public final class FlowableMaterialize<T> extends UpstreamFlowable<T, SignalNotification<T>> {
    public FlowableMaterialize(SourceFlowable<T> source) {
        super(source);
    }

    @Override
    public final void subscribeActual(SignalSubscriber<? super SignalNotification<T>> s) {
        try {
            // Loads a cached table through reflection (rebuilding it when needed); if its two entries differ, a crash is forced.
            verified: {
                // Filled either from the cached static field or by the rebuild path; both reach
                // the comparison at the end of the verified block.
                Object[] table;
                tableReady: {
                    // The reload block chooses between the two paths: breaking out of it jumps to
                    // the rebuild code, and falling through reads the cached table.
                    reload: {
                        try {
                            // resolveOpacity returns its first argument when both are equal, so
                            // this is 0 + 102; the uptime sign term is 1 once the clock is
                            // positive, giving 11.
                            int classId = Drawable.resolveOpacity(0, 0) + 102;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class cacheClass = (Class) ClassResolver.resolve(classId,
                                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10,
                                    (char) TextUtils.getOffsetAfter("", 0));
                            // 159 & 0x7a is 26, so the field name is decoded with seeds 26 and 27,
                            // the same pair used when the value is written back at the end of the
                            // rebuild path.
                            byte storedSeed = (byte) (keySeed & 0x7a);
                            long storedValue = cacheClass.getField(decodeText(storedSeed, (byte) (storedSeed + 1), encodedData[30])).getLong(null);
                            // -1 marks that no reference value has been recorded yet, so the table
                            // must be built.
                            if (storedValue == -1L) {
                                break reload;
                            }
                            int classNameLength = TextUtils.indexOf("", '0', 0) + 23;
                            char[] encodedClassName = {};
                            Object[] classNameOut = new Object[1];
                            decodeChars(classNameLength, encodedClassName, classNameOut);
                            Class<?> referenceClass = Class.forName((String) classNameOut[0]);
                            int methodNameLength = View.resolveSize(0, 0) + 15;
                            char[] encodedMethodName = {};
                            Object[] methodNameOut = new Object[1];
                            decodeChars(methodNameLength, encodedMethodName, methodNameOut);
                            // The cache is stale when the current reference value exceeds the
                            // stored one by more than 1926: stored 1000 and current 3000 gives
                            // 2926 < 3000, so the table is rebuilt, while current 2500 keeps the
                            // cached table.
                            if (storedValue + 1926L < ((Long) referenceClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                                break reload;
                            }
                        } catch (Exception e) {
                            // Any reflection failure on this path becomes a bare RuntimeException
                            // without the original cause.
                            throw new RuntimeException();
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class cacheClass = (Class) ClassResolver.resolve((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)
                                + 101, View.getDefaultSize(0, 0) + 11,
                                (char) ExpandableListView.getPackedPositionGroup(0L));
                        byte tableSeed = encodedData[17];
                        table = (Object[]) cacheClass.getField(decodeText(tableSeed, tableSeed, tableSeed)).get(null);
                        // Skips the rebuild and goes straight to the comparison with the cached
                        // table.
                        break tableReady;
                    }
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int holderNameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 25;
                    char[] encodedHolderName = {};
                    Object[] holderNameOut = new Object[1];
                    decodeChars(holderNameLength, encodedHolderName, holderNameOut);
                    Class<?> holderClass = Class.forName((String) holderNameOut[0]);
                    int accessorNameLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18;
                    char[] encodedAccessorName = {};
                    Object[] accessorNameOut = new Object[1];
                    decodeChars(accessorNameLength, encodedAccessorName, accessorNameOut);
                    // Calls a static no-argument method for a Context; the application context is
                    // preferred because it outlives any single component.
                    Context context = (Context) holderClass.getMethod((String) accessorNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context the table cannot be built, so the whole check is
                        // skipped and subscription proceeds.
                        break verified;
                    }
                    int tableKey;
                    try {
                        Object[] keyArgs = {this};
                        byte classSeed = (byte) (keyTable[5] + 1);
                        Object[] keyClassOut = new Object[1];
                        decodeBytes(classSeed, classSeed, classSeed, keyClassOut);
                        Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                        byte methodSeed = (byte) -keyTable[5];
                        Object[] keyMethodOut = new Object[1];
                        decodeBytes(methodSeed, methodSeed, (byte) (methodSeed - 1), keyMethodOut);
                        // The key is computed from this operator instance by a static method that
                        // takes one Object.
                        tableKey = (Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, keyArgs);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is rethrown to surface the real failure; the outer catch then rethrows
                        // it unchanged through sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] buildArgs = new Object[2];
                        buildArgs[1] = tableKey;
                        buildArgs[0] = context;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int classId = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 101;
                        int classKey = Gravity.getAbsoluteGravity(0, 0) + 11;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // Builds the table from the Context and the key via a static (Context,
                        // int) method of the resolved class.
                        table = (Object[]) ((Class) ClassResolver.resolve(classId, classKey,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod(decodeText(encodedData[22], encodedData[30], (byte) -encodedData[21]), Context.class,
                                int.class).invoke(null, buildArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class tableClass = (Class) ClassResolver.resolve(103
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (ViewConfiguration.getTouchSlop() >> 8) + 11,
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16));
                    byte tableSeed = encodedData[17];
                    // Stores the new table in the same static field the cached path reads, so
                    // later subscriptions can skip the rebuild.
                    tableClass.getField(decodeText(tableSeed, tableSeed, tableSeed)).set(null, table);
                    long referenceValue;
                    try {
                        int classNameLength = Color.argb(0, 0, 0, 0) + 22;
                        char[] encodedClassName = {};
                        Object[] classNameOut = new Object[1];
                        decodeChars(classNameLength, encodedClassName, classNameOut);
                        Class<?> referenceClass = Class.forName((String) classNameOut[0]);
                        int methodNameLength = 15 - Color.blue(0);
                        char[] encodedMethodName = {};
                        Object[] methodNameOut = new Object[1];
                        decodeChars(methodNameLength, encodedMethodName, methodNameOut);
                        // Reads the current reference value from the same method the freshness
                        // check calls.
                        referenceValue = ((Long) referenceClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedValue = referenceValue;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class storedClass = (Class) ClassResolver.resolve(102
                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), 11 - Color.alpha(0),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                    byte storedSeed = (byte) (keySeed & 0x7a);
                    // Records the reference value in the field read at the start, so the next
                    // subscription measures staleness from this rebuild.
                    storedClass.getField(decodeText(storedSeed, (byte) (storedSeed + 1), encodedData[30])).set(null, storedValue);
                }
                // table[1] holds the expected value and table[0] the actual value, each as the
                // first element of an int array.
                int expected = ((int[]) table[1])[0];
                int actual = ((int[]) table[0])[0];
                if (actual != expected) {
                    new MismatchReport(actual, expected, 4);
                    // An actual value of zero or below already throws here, when the array is
                    // allocated or indexed at actual - 1.
                    int[] crashArray = new int[actual];
                    int last = actual - 1;
                    crashArray[last] = 1;
                    // The product of two consecutive ints is even, so the index is always -1 and this throws.
                    Toast.makeText(null, crashArray[actual * last % 2 - 1], 1).show();
                }
            }
            // Reached only after the check passes or is skipped; materialization itself starts
            // here.
            source.subscribe(new MaterializeSubscriber(s));
        } catch (Throwable undeclared) {
            // sneakyThrow never returns, so the throw keyword only satisfies Java's flow rules
            // while checked throwables escape undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Turns each upstream signal into a SignalNotification: items pass straight through to read,
     * while error and completion become the final value handed to the inherited write.
     */
    static final class MaterializeSubscriber<T> extends SinglePostCompleteSubscriber {
        private static final long serialVersionUID = -3740826063558713822L;

        MaterializeSubscriber(SignalSubscriber actual) {
            super(actual);
        }

        @Override
        public final void onNext(Object t) {
            // The inherited produced counter is advanced for each item before it is delivered.
            this.produced++;
            this.read.onNext(SignalNotification.next(t));
        }

        @Override
        public final void onError(Throwable t) {
            // The error is not propagated as an error; downstream receives it as an ordinary
            // notification value.
            write(SignalNotification.error(t));
        }

        @Override
        public final void onComplete() {
            write(SignalNotification.complete());
        }

        @Override
        public final void IconCompatParcelizer(Object dropped) {
            SignalNotification notification = (SignalNotification) dropped;
            if (NotificationLite.AudioAttributesCompatParcelizer(notification.value)) {
                Object state = notification.value;
                ErrorPlugins.onError(NotificationLite.AudioAttributesCompatParcelizer(state)
                        ? NotificationLite.read(state) : null);
            }
        }
    }

    /**
     * Byte source for decodeText, indexed by seeds taken from its own entries and from keySeed.
     */
    public static final byte[] encodedData = {};
    public static final int keySeed = 159;
    public static final int readOffset = 182;
    /**
     * Byte source for decodeBytes, whose seeds derive from entry 5.
     */
    private static byte[] keyTable = new byte[]{};
    /**
     * The four char keys are each XORed with one long constant and truncated to char to give the
     * round keys used in decodeChars.
     */
    private static char charKeyA = '\u58ac';
    private static char charKeyB = '\uffd6';
    private static char charKeyC = '\u115e';
    private static char charKeyD = '\ued15';

    /**
     * Decodes encoded two chars at a time, so its length must be even, and keeps the first length
     * chars of the result. Each block runs 16 rounds that alternately subtract keyed mixes of the
     * other half. Compound assignment to char wraps each result modulo 65536.
     */
    private static void decodeChars(int length, char[] encoded, Object[] out) {
        IndexHolder cursor = new IndexHolder();
        char[] charBuffer = new char[encoded.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (cursor.index < encoded.length) {
            block[0] = encoded[cursor.index];
            block[1] = encoded[cursor.index + 1];
            // The round sum starts at 58224 and falls by 40503 each round, and the rounds run in
            // the reverse order from the one that encoded the text.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum ^ (block[0] << 4)
                        + (char) (int) (charKeyD ^ 0xfa67a8c59d54962cL)
                        ^ (block[0] >>> 5) + (char) (int) (charKeyB ^ 0xfa67a8c59d54962cL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (charKeyC ^ 0xfa67a8c59d54962cL)
                        ^ (block[1] >>> 5) + (char) (int) (charKeyA ^ 0xfa67a8c59d54962cL);
                sum -= 40503;
            }
            charBuffer[cursor.index] = block[0];
            charBuffer[cursor.index + 1] = block[1];
            cursor.index += 2;
        }
        out[0] = new String(charBuffer, 0, length);
    }

    /**
     * Builds a string of 31 - lengthSeed bytes: seeds 26 and 27 give 5 bytes starting at 27 * 2 +
     * 65 = 119. Each next byte adds the entry of encodedData at the advancing position, plus 2, to
     * the previous value.
     */
    private static String decodeText(int lengthSeed, int valueSeed, short positionSeed) {
        int value = valueSeed * 2 + 65;
        int position = 26 - positionSeed;
        int length = 31 - lengthSeed;
        byte[] source = encodedData;
        byte[] byteBuffer = new byte[length];
        int index;
        if (source == null) {
            value = value + position + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            byteBuffer[index] = (byte) value;
            index++;
            // Position advances before the source is read, so the first byte read is at index 27 -
            // positionSeed, not 26 - positionSeed.
            position++;
            if (index == length) {
                // The deprecated String(byte[], int) constructor uses 0 as the high byte of every
                // char, so each byte maps to one char from 0 to 255.
                return new String(byteBuffer, 0);
            }
            value = value + source[position] + 2;
        }
    }

    /**
     * Same running-sum scheme over keyTable, with length lengthSeed * 4 + 16, start position 18 -
     * positionSeed * 15 and first value 106 - valueSeed.
     */
    private static void decodeBytes(byte valueSeed, byte positionSeed, byte lengthSeed, Object[] out) {
        byte[] source = keyTable;
        int position = 18 - positionSeed * 15;
        int length = lengthSeed * 4 + 16;
        int value = 106 - valueSeed;
        byte[] byteBuffer = new byte[length];
        int index;
        if (source == null) {
            value = value + length + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            byteBuffer[index] = (byte) value;
            position++;
            // next is compared before the array is read, so the last byte is written without
            // reading past the needed part of the source.
            if (next == length) {
                out[0] = new String(byteBuffer, 0);
                return;
            }
            value = value + source[position] + 2;
            index = next;
        }
    }

    /**
     * The unchecked cast to T is erased, so thrown propagates as-is, whether it is checked or not,
     * and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
