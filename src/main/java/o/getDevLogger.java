/*
 * Holds one string value and sends HTTP requests for the logger interface it implements, reporting
 * each outcome to a listener on the main thread. sendRequest enqueues an okhttp call, and its
 * callback posts the listener's success or failure to a Handler bound to the main looper. A static
 * initializer fills a character table and a seed that decodeChars turns into strings, and
 * decodeChars calls decryptString to build the names of the static methods it invokes by
 * reflection. Two pairs of static counters are updated on every call and shared by all instances,
 * but they do not affect the values that are returned.
 */
package o;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class getDevLogger implements getSdkLogger {
    public static final byte[] sourceBytes;
    public static final int magicNumber;
    // Counters used by decodeChars; the even one only ever takes even values.
    private static int decodeEvenCounter;
    private static int decodeOddCounter;
    // Counters used by the instance methods; they keep their parity, so the guarded branches never run.
    private static int evenCounter;
    private static int oddCounter;
    /**
     * Character table read by decodeChars; initialize sets it to an empty array.
     */
    private static char[] chars;
    /**
     * Seed passed unchanged into the second reflective step of decodeChars; initialize sets it
     * once.
     */
    private static long seed;
    /**
     * Bound to the main looper, so both listener callbacks run on the main thread instead of
     * okhttp's worker thread.
     */
    private Handler handler;
    /**
     * Starts as the empty string in the constructor, so hasValue is false until setValue stores a
     * non-empty string.
     */
    private String value;

    static {
        magicNumber = 84;
        decodeEvenCounter = 0;
        decodeOddCounter = 1;
        evenCounter = 0;
        oddCounter = 1;
        sourceBytes = new byte[]{};
        initialize();
        KeyEvent.normalizeMetaState(0);
        ViewConfiguration.getMinimumFlingVelocity();
        KeyEvent.getMaxKeyCode();
        TextUtils.lastIndexOf("", '0');
        View.getDefaultSize(0, 0);
        ExpandableListView.getPackedPositionChild(0L);
        // With evenCounter still 0, sum is 61, oddCounter becomes 61 and the odd sum selects 40,
        // so the division below is skipped.
        final int sum = evenCounter + 61;
        oddCounter = sum % 128;
        if ((sum % 2 == 0 ? 3 : 40) == 3) {
            int crash = 8 / 0;
        }
    }

    public getDevLogger() {
        // Runs before any field is set, so the TrackingConsentProvider initialization comes before
        // this instance is ready.
        TrackingConsentProvider.Companion.initialize();
        this.value = "";
        this.handler = new Handler(Looper.getMainLooper());
    }

    static void initialize() {
        seed = 1371302114006934711L;
        chars = new char[]{};
    }

    // Decodes length chars of the table, starting at offset, through reflectively resolved helpers.
    private static void decodeChars(final int offset, final char key, final int length, final Object[] out) {
        try {
            final getTags tags = new getTags();
            final long[] decoded = new long[length];
            tags.index = 0;
            // decodeOddCounter is never written in the shown code, so every update of
            // decodeEvenCounter here works from its starting value 1.
            decodeEvenCounter = (decodeOddCounter + 23) % 128;
            // tags.index is reset above and changes only through the third reflective call, so
            // this loop advances only if that call moves it.
            while (tags.index < length) {
                final int position = tags.index;
                final char encoded = chars[offset + tags.index];
                byte start;
                byte size;
                long mixed;
                try {
                    final Object[] args = {(int) encoded};
                    final long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The class is looked up through startWork.resolveClass with three values
                    // computed from platform calls, and its one-argument static method turns the
                    // encoded char into a long.
                    final Class clazz = (Class) startWork.resolveClass((char) ((keyTimeout < 0L ? -1
                            : keyTimeout == 0L ? 0 : 1) - 1),
                            18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            202 - AndroidCharacter.getMirror('0'));
                    start = (byte) 0;
                    size = start;
                    mixed = (Long) clazz.getMethod(decryptString(start, size, (byte) (size + 3)), int.class).invoke(null, args);
                } catch (Throwable t) {
                    // Reflective calls wrap the target's exception, so its cause is rethrown to
                    // surface the real error rather than the wrapper.
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                final long index = tags.index;
                final long currentSeed = seed;
                long stepped;
                try {
                    final Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = currentSeed;
                    args[1] = index;
                    args[0] = mixed;
                    // Combines the first step's long, the current index, the seed and the key char
                    // in a second static method; its result is the decoded value for this
                    // position.
                    stepped = (Long) ((Class) startWork.resolveClass((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                            3 - View.MeasureSpec.getMode(0), View.getDefaultSize(0, 0) + 351))
                            .getMethod(decryptString(start, size, (byte) size), long.class, long.class, long.class, int.class)
                            .invoke(null, args);
                } catch (Throwable t2) {
                    final Throwable cause2 = t2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw t2;
                }
                decoded[position] = stepped;
                try {
                    final Object[] args = new Object[2];
                    args[1] = tags;
                    args[0] = tags;
                    final long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    ((Class) startWork.resolveClass((char) (30231
                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                            3 - TextUtils.getOffsetAfter("", 0), 749 - (android.os.Process.myPid() >> 22)))
                            .getMethod(decryptString(start, size, (byte) (size + 1)), Object.class, Object.class).invoke(null, args);
                } catch (Throwable t3) {
                    final Throwable cause3 = t3.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw t3;
                }
                decodeEvenCounter = (decodeOddCounter + 109) % 128;
            }
            // Narrows each decoded long to a char, keeping its low 16 bits.
            final char[] result = new char[length];
            tags.index = 0;
            while (tags.index < length) {
                decodeEvenCounter = (decodeOddCounter + 125) % 128;
                result[tags.index] = (char) decoded[tags.index];
                try {
                    final Object[] args = new Object[2];
                    args[1] = tags;
                    args[0] = tags;
                    final float minVolume = AudioTrack.getMinVolume();
                    final Class clazz = (Class) startWork.resolveClass((char) (30231
                            - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            3 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            749 - TextUtils.indexOf("", "", 0));
                    final byte start = (byte) 0;
                    final byte size = start;
                    clazz.getMethod(decryptString(start, size, (byte) (size + 1)), Object.class, Object.class).invoke(null, args);
                } catch (Throwable t4) {
                    final Throwable cause4 = t4.getCause();
                    if (cause4 != null) {
                        throw cause4;
                    }
                    throw t4;
                }
            }
            // Hands the string back through the caller's array, because the method itself returns
            // nothing.
            out[0] = new String(result);
            // With decodeOddCounter at 1, last is 86, which is even, so the guarded division is
            // skipped.
            final int last = decodeOddCounter + 85;
            decodeEvenCounter = last % 128;
            if (last % 2 != 0) {
                int crash = 24 / 0;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, including checked ones, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Builds a method name from sourceBytes, starting at the given base value.
    private static String decryptString(final int start, final int size, final short base) {
        // One byte more than four per size unit; for size 0 the length is 1, the loop below does
        // not run, and only the final assignment fills it.
        final byte[] result = new byte[size * 4 + 1];
        byte current = (byte)(106 - base);
        int index = 0;
        // For start 0 the read position begins at 3 and is incremented before each read, so the
        // first byte used is at index 4.
        int position = 3 - start * 3;
        if (getDevLogger.sourceBytes == null) {
            current = (byte)(current + position);
        }
        final int last = result.length - 1;

        while (index != last) {
            result[index] = current;
            final byte[] sourceBytes = getDevLogger.sourceBytes;
            ++position;
            current += sourceBytes[position];
            ++index;
        }
        result[index] = current;
        // Uses the deprecated String(byte[], int hibyte) constructor, so each byte becomes one
        // char with a zero high byte.
        return new String(result, 0);
    }

    @Override
    public final void sendRequest(final String path, final Listener listener) {
        final getDevLogger devLogger = this;
        // The URL is built from path by indexOf.toUrl; the call runs asynchronously, so this
        // method returns before any listener callback.
        final Call call = ServiceLocator.httpClient().newCall(new Request.Builder().url(indexOf.toUrl(path)).build());
        call.enqueue(new Callback() {
            @Override
            public final void onFailure(final Call call, final IOException ex) {
                oddCounter = (evenCounter + 125) % 128;
                evenCounter = (oddCounter + 53) % 128;
                devLogger.handler.post(listener::onFailure);
            }

            @Override
            public final void onResponse(final Call call, final Response response) throws IOException {
                // Closing first releases the body; code() still works afterwards because the
                // status is already parsed.
                response.close();
                // Only status 200 counts as success; every other code, including other 2xx codes,
                // is reported as a failure.
                if (response.code() != 200) {
                    oddCounter = (evenCounter + 125) % 128;
                    evenCounter = (oddCounter + 53) % 128;
                    devLogger.handler.post(listener::onFailure);
                    return;
                }
                oddCounter = (evenCounter + 125) % 128;
                evenCounter = (oddCounter + 53) % 128;
                devLogger.handler.post(listener::onSuccess);
            }
        });
        // Runs right after enqueue, usually before either callback has fired.
        evenCounter = (oddCounter + 5) % 128;
    }

    @Override
    public final void setValue(final String value) {
        final int sum = oddCounter + 29;
        evenCounter = sum % 128;
        if (sum % 2 == 0) {
            this.value = value;
        } else {
            this.value = value;
            ((getDevLogger) null).superHashCode();
        }
    }

    @Override
    public final String getValue() {
        final int first = evenCounter + 115;
        oddCounter = first % 128;
        final String value = this.value;
        final int second = evenCounter + 93;
        oddCounter = second % 128;
        if (second % 2 == 0) {
            final int crash = 4 / 0;
            return value;
        }
        return value;
    }

    @Override
    public final boolean hasValue() {
        final int first = evenCounter + 123;
        oddCounter = first % 128;
        // A null stored through setValue would make isEmpty throw here.
        final boolean notEmpty = !this.value.isEmpty();
        evenCounter = (oddCounter + 83) % 128;
        return notEmpty;
    }

    /**
     * Erasure turns the cast to T into a no-op, so the throwable is rethrown as it is and callers
     * need not declare checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
