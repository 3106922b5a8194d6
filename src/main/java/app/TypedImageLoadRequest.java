/*
 * Wraps the inherited image request builder so that each fluent override returns this typed
 * subclass by casting the superclass result. Most overrides only delegate. addListener first runs
 * a check whose Object[] result is cached in a static field of a class found through
 * ClassLookup.find, next to a stored long in another such field. When the stored long is -1, or
 * when it plus 1876 is below the current long returned by a reflectively named method, the check
 * is rerun through reflective calls and both stored values are replaced. The first elements of the
 * two int arrays in the result must match; otherwise two report methods run and a RuntimeException
 * is thrown.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter only reaches the listener and class arguments. Every override casts the
 * superclass result to this class, so a superclass result of any other type fails with
 * ClassCastException.
 */
public final class TypedImageLoadRequest<TranscodeType> extends ImageLoadRequest implements Cloneable {
    public static final int keyOffset = 179;
    /**
     * Table of deltas read by decodeKeyed. addListener also reads index 14 to derive the seed,
     * count and start for field names.
     */
    public static final byte[] encodedKeys = new byte[]{};
    public static final int seedOffset = 68;
    /**
     * Table of deltas read by decodeLiteral. addListener reads indices 28 and 55 as its seed and
     * offset arguments.
     */
    public static final byte[] encodedStrings = new byte[]{};
    public static final int keyBase = 48;
    /**
     * XORed with a fixed constant inside decodeChars, and the combined value is applied to every
     * char.
     */
    private static long keyMask = -1193958937200300877L;
    /**
     * Table of deltas read by decodeString. addListener reads indices 7, 9, 25, 32 and 35 as its
     * arguments.
     */
    private static byte[] encodedValues = new byte[]{};

    // Decodes each char by XOR with its index times the seed and with a fixed mask.
    private static void decodeChars(int seed, char[] chars, Object[] out) {
        // DecoderState carries the seed and the loop index across both passes.
        DecoderState state = new DecoderState();
        state.seed = seed;
        int length = chars.length;
        long[] longs = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            // The index is widened to long before multiplying by the seed, so index times seed
            // cannot overflow int. That product is XORed with the char and then with the combined
            // mask.
            longs[state.index] = ((((long) state.index) * state.seed) ^ ((long) chars[state.index])) ^ (keyMask ^ 0x1528a372e925856cL);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            // Narrowing to int and then to char keeps only the low 16 bits of each long.
            decoded[state.index] = (char) ((int) longs[state.index]);
            state.index++;
        }
        // The result comes back through out[0] rather than a return value, so callers pass a
        // one-element array and cast its content.
        out[0] = new String(decoded);
    }

    // Builds a string whose bytes are running sums over encodedKeys.
    private static String decodeKeyed(int seed, byte count, byte start) {
        // The start index and first byte are linear in start and seed. For example, start 1 gives
        // index 4 and seed 1 gives a first value of 82.
        int index = 31 - (start * 27);
        int value = 119 - (seed * 37);
        byte[] source = encodedKeys;
        // The output length is count*23+5, so count 0 yields 5 bytes and count 1 yields 28.
        int length = (count * 23) + 5;
        byte[] decoded = new byte[length];
        int position = 0;
        if (source == null) {
            int previousIndex = index;
            index++;
            position = 0;
            value = length + previousIndex;
        }
        // The current value is written before the stop check, and the next delta is read only
        // after it. A result of length n therefore reads n-1 table bytes.
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            if (next == length) {
                // The hibyte form of the String constructor with 0 maps each byte to a char
                // holding only its low 8 bits, so a negative byte becomes a char from 128 to 255.
                return new String(decoded, 0);
            }
            byte delta = source[index];
            index++;
            position = next;
            value += delta;
        }
    }

    // Builds a string whose bytes are running sums over encodedStrings, each step offset by 6.
    private static String decodeLiteral(int seed, short offset, byte count) {
        // Seed 1 gives a first byte of 65, and each later byte adds the table entry plus 6.
        int value = 111 - (seed * 46);
        byte[] source = encodedStrings;
        // The length is 31-count*4; count 2 gives 23. A count of 8 or more gives a negative size
        // and NegativeArraySizeException.
        byte[] decoded = new byte[(31 - (count * 4))];
        // Offset 1 starts the table reads at index 4, and offset 0 starts them at 30.
        int index = 30 - (offset * 26);
        int position = 0;
        if (source == null) {
            value = (value + index) + 6;
            index++;
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            position++;
            if (position == decoded.length) {
                return new String(decoded, 0);
            }
            // The sum is kept in an int, and the byte cast at the next write keeps only its low 8
            // bits.
            value += source[index] + 6;
            index++;
        }
    }

    // Builds a string whose bytes are running sums over encodedValues, each step offset by -4.
    private static void decodeString(byte indexStart, short accStart, short sizeFactor, Object[] out) {
        byte[] source = encodedValues;
        // The length is 23-sizeFactor*7: sizeFactor 1 gives 16, 3 gives 2, and 4 or more is
        // negative.
        byte[] decoded = new byte[(23 - (sizeFactor * 7))];
        // accStart is subtracted from 106 to form the first byte, so accStart 0 starts at 106.
        int value = 106 - accStart;
        // The first table read is at indexStart+5, because the index is advanced before each read.
        int index = indexStart + 4;
        int last = decoded.length - 1;
        int position = 0;
        if (source == null) {
            value = (last + value) - 4;
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            // Stopping right after writing position last means exactly decoded.length bytes are
            // filled.
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            int nextIndex = index + 1;
            int nextPosition = position + 1;
            value = (value + source[nextIndex]) - 4;
            position = nextPosition;
            index = nextIndex;
        }
    }

    /**
     * Package-private. All four arguments go straight to the superclass constructor.
     */
    TypedImageLoadRequest(Glide glide, ImageRequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final ImageLoadRequest setListener(ImageLoadListener<TranscodeType> imageLoadListener) {
        // Narrows the superclass return to this class while the declared return type stays
        // ImageLoadRequest.
        return (TypedImageLoadRequest) super.setListener(imageLoadListener);
    }

    @Override
    public final ImageLoadRequest applyOptions(ImageRequestBuilder<?> imageRequestBuilder) {
        return (TypedImageLoadRequest) super.applyOptions(imageRequestBuilder);
    }

    @Override
    public final ImageRequestBuilder mergeOptions(ImageRequestBuilder imageRequestBuilder) {
        // Delegates to super.applyOptions, so mergeOptions and applyOptions share one superclass
        // path.
        return (TypedImageLoadRequest) super.applyOptions(imageRequestBuilder);
    }

    @Override
    public final ImageRequestBuilder configure() {
        return (TypedImageLoadRequest) super.configure();
    }

    @Override
    public final ImageRequestBuilder adjust() {
        return (TypedImageLoadRequest) super.adjust();
    }

    @Override
    public final ImageLoadRequest copy() {
        return (TypedImageLoadRequest) super.copy();
    }

    @Override
    public final ImageRequestBuilder copyOptions() {
        // Shares super.copy with copy() and clone().
        return (TypedImageLoadRequest) super.copy();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Produces the copy through super.copy rather than Object.clone, so the field copy from
        // Cloneable is not used here.
        return (TypedImageLoadRequest) super.copy();
    }

    @Override
    public final ImageRequestBuilder withClass(Class cls) {
        return (TypedImageLoadRequest) super.withClass(cls);
    }

    @Override
    public final ImageRequestBuilder withImagePriority(ImagePriority imagePriority) {
        return (TypedImageLoadRequest) super.withImagePriority(imagePriority);
    }

    @Override
    public final ImageRequestBuilder withDownsampleStrategy(DownsampleStrategy downsampleStrategy) {
        return (TypedImageLoadRequest) super.withDownsampleStrategy(downsampleStrategy);
    }

    @Override
    public final ImageLoadRequest withRequest(ImageLoadRequest request) {
        return (TypedImageLoadRequest) super.withRequest(request);
    }

    @Override
    public final ImageRequestBuilder refine() {
        return (TypedImageLoadRequest) super.refine();
    }

    @Override
    public final ImageRequestBuilder withDecodeFormat(DecodeFormat decodeFormat) {
        return (TypedImageLoadRequest) super.withDecodeFormat(decodeFormat);
    }

    // Reuses the stored check result unless it is missing or outdated, otherwise recomputes and stores it;
    // throws when the two values of the result differ.
    @Override
    public final ImageLoadRequest addListener(ImageLoadListener<TranscodeType> imageLoadListener) {
        // The outer catch hands every throwable, checked ones included, to rethrow. Callers
        // therefore see the original exception even though the method declares none.
        try {
            Object[] checkResult;
            // The block labeled resolved is left once checkResult is set, from either the cache or
            // a fresh check. Leaving refresh instead falls into the recompute path.
            resolved:
            {
                refresh:
                {
                    try {
                        char stateKey = (char) (64500 - TextUtils.indexOf("", ""));
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // stateClass holds the static long field that is read next. Its key,
                        // length and third argument to ClassLookup.find come from platform calls.
                        Class stateClass = (Class) ClassLookup.find(stateKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 23,
                                (android.os.Process.myTid() >> 22) + 106);
                        // The stored long's field name uses the negated encodedKeys[14] as seed,
                        // count and start. The cached result field uses that byte plus one.
                        byte valueFieldKey = (byte) -encodedKeys[14];
                        byte valueFieldStart = (byte) valueFieldKey;
                        long storedValue = stateClass.getField(decodeKeyed(valueFieldKey, valueFieldStart, (byte) valueFieldStart)).getLong(null);
                        // -1 marks an unset stored value and forces a recompute.
                        if (storedValue == -1L) {
                            break refresh;
                        }
                        int sourceClassSeed = 23333 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        char[] sourceClassChars = {};
                        Object[] sourceClassName = new Object[1];
                        decodeChars(sourceClassSeed, sourceClassChars, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodSeed = TextUtils.indexOf("", '0') + 58190;
                        char[] sourceMethodChars = {};
                        Object[] sourceMethodName = new Object[1];
                        decodeChars(sourceMethodSeed, sourceMethodChars, sourceMethodName);
                        // Recomputes when the stored long plus 1876 is below the current value.
                        // For example, stored 1000 and current 3000 gives 2876 < 3000, so the
                        // check reruns; a current value of 2800 reuses the cache.
                        if (storedValue + 1876L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any lookup or reflective failure here becomes a RuntimeException with no
                        // message or cause.
                        throw new RuntimeException();
                    }
                    // Cached path: the class holding the stored Object[] result is located through
                    // ClassLookup.find.
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char cachedKey = (char) (64500 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    int cachedLength = 24 - ExpandableListView.getPackedPositionType(0L);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class cachedClass = (Class) ClassLookup.find(cachedKey, cachedLength,
                            107 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    byte resultFieldKey = (byte) (encodedKeys[14] + 1);
                    byte resultFieldStart = (byte) resultFieldKey;
                    checkResult = (Object[]) cachedClass.getField(decodeKeyed(resultFieldKey, resultFieldStart, (byte) resultFieldStart)).get(null);
                    break resolved;
                }
                // Recompute path: a Context is obtained from a reflectively named static
                // no-argument method and then replaced by its application context.
                int contextClassSeed = AndroidCharacter.getMirror('0') + 2561;
                char[] contextClassChars = {};
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassSeed, contextClassChars, contextClassName);
                Class<?> contextProviderClass = Class.forName((String) contextClassName[0]);
                float complexToFloat = TypedValue.complexToFloat(0);
                int contextMethodSeed = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 43481;
                char[] contextMethodChars = {};
                Object[] contextMethodName = new Object[1];
                decodeChars(contextMethodSeed, contextMethodChars, contextMethodName);
                Context context = (Context) contextProviderClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context, the check is skipped and the listener is added directly,
                // leaving both stored values unchanged.
                if (context == null) {
                    return (TypedImageLoadRequest) super.addListener(imageLoadListener);
                }
                int instanceValue;
                try {
                    // This request is the only argument. The reflective static call returns an int
                    // that becomes the second check argument.
                    Object[] instanceArgs = {this};
                    byte classNameAcc = (byte) encodedValues[25];
                    byte classNameSize = (byte) encodedValues[7];
                    Object[] instanceClassName = new Object[1];
                    decodeString((byte) 36, classNameAcc, classNameSize, instanceClassName);
                    Class<?> instanceClass = Class.forName((String) instanceClassName[0]);
                    byte methodNameStart = (byte) (encodedValues[35] - 1);
                    byte methodNameAcc = (byte) encodedValues[7];
                    Object[] instanceMethodName = new Object[1];
                    decodeString(methodNameStart, methodNameAcc, (byte) methodNameAcc, instanceMethodName);
                    instanceValue = (Integer) instanceClass.getMethod((String) instanceMethodName[0], Object.class).invoke(null, instanceArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps failures in InvocationTargetException. Throwing the
                    // cause surfaces the underlying exception, and a throwable without a cause is
                    // rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The check arguments are, in order, the Context, the int from the previous
                    // step and the constant 4. The parameter types are a reflectively named class
                    // followed by two ints.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = instanceValue;
                    checkArgs[0] = context;
                    byte checkClassSeed = (byte) encodedStrings[28];
                    byte checkClassOffset = (byte) encodedStrings[55];
                    Class<?> checkClass = Class.forName(decodeLiteral(checkClassSeed, checkClassOffset, (byte) checkClassOffset));
                    byte checkMethodSeed = (byte) encodedStrings[55];
                    byte checkMethodOffset = (byte) encodedStrings[28];
                    String checkMethodName = decodeLiteral(checkMethodSeed, checkMethodOffset, (byte) checkMethodOffset);
                    Class[] parameterTypes = new Class[3];
                    byte parameterIndexStart = (byte) encodedValues[9];
                    byte parameterAcc = (byte) encodedValues[32];
                    byte parameterSize = (byte) encodedValues[25];
                    Object[] parameterClassName = new Object[1];
                    decodeString(parameterIndexStart, parameterAcc, parameterSize, parameterClassName);
                    parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The returned Object[] must hold int arrays at indices 0 and 1, which are
                    // compared after the labeled block.
                    checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the fresh result in the same static field that the cached path reads, so
                // later calls can reuse it.
                char storeKey = (char) (Color.blue(0) + 64500);
                int storeLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class storeClass = (Class) ClassLookup.find(storeKey, storeLength,
                        (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 106);
                byte resultFieldKey = (byte) (encodedKeys[14] + 1);
                byte resultFieldStart = (byte) resultFieldKey;
                storeClass.getField(decodeKeyed(resultFieldKey, resultFieldStart, (byte) resultFieldStart)).set(null, checkResult);
                long currentValue;
                // The current long is read again here because the earlier read is skipped when the
                // stored value was -1.
                try {
                    int sourceClassSeed = (KeyEvent.getMaxKeyCode() >> 16) + 23333;
                    char[] sourceClassChars = {};
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassSeed, sourceClassChars, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    int sourceMethodSeed = 58188 - ImageFormat.getBitsPerPixel(0);
                    char[] sourceMethodChars = {};
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodSeed, sourceMethodChars, sourceMethodName);
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                char valueKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 64500);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class valueClass = (Class) ClassLookup.find(valueKey,
                        25 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                        106 - TextUtils.getCapsMode("", 0, 0));
                byte valueFieldKey = (byte) -encodedKeys[14];
                byte valueFieldStart = (byte) valueFieldKey;
                // Saving the current long makes the next call's 1876 comparison start from this
                // value.
                valueClass.getField(decodeKeyed(valueFieldKey, valueFieldStart, (byte) valueFieldStart)).set(null, boxedValue);
            }
            // Index 1 holds the expected value and index 0 the actual value. Only the first
            // element of each int array is compared.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                // On a mismatch, both report methods get the whole result array before the
                // exception is thrown. Their return values are collected in reports.
                List<Object> reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {checkResult};
                    // Each report class comes from ClassLookup.find, and its method name is a
                    // plain string. The result array is wrapped as the single Object[] argument.
                    firstReport = ((Class) ClassLookup.find((char) ExpandableListView.getPackedPositionGroup(0L),
                            TextUtils.indexOf("", '0') + 37, View.combineMeasuredStates(0, 0) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {checkResult};
                    secondReport = ((Class) ClassLookup.find((char) View.combineMeasuredStates(0, 0),
                            36 - Color.alpha(0), 1146 - Color.green(0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                // The exception message is the actual value as text.
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached on a match, whether the result came from the cache or a fresh check.
            return (TypedImageLoadRequest) super.addListener(imageLoadListener);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final ImageLoadRequest loadUri(Uri uri) {
        // Each load variant narrows its superclass result in the same way.
        return (TypedImageLoadRequest) super.loadUri(uri);
    }

    @Override
    public final ImageLoadRequest loadObject(Object obj) {
        return (TypedImageLoadRequest) super.loadObject(obj);
    }

    @Override
    public final ImageLoadRequest loadString(String str) {
        return (TypedImageLoadRequest) super.loadString(str);
    }

    @Override
    public final ImageRequestBuilder prepare() {
        return (TypedImageLoadRequest) super.prepare();
    }

    @Override
    public final ImageRequestBuilder normalize() {
        return (TypedImageLoadRequest) super.normalize();
    }

    @Override
    public final ImageRequestBuilder simplify() {
        return (TypedImageLoadRequest) super.simplify();
    }

    @Override
    public final ImageRequestBuilder complete() {
        return (TypedImageLoadRequest) super.complete();
    }

    @Override
    public final ImageRequestBuilder withSize(int i, int i2) {
        // Both int arguments pass through unchanged.
        return (TypedImageLoadRequest) super.withSize(i, i2);
    }

    @Override
    public final ImageRequestBuilder withIntValue(int i) {
        return (TypedImageLoadRequest) super.withIntValue(i);
    }

    @Override
    public final ImageRequestBuilder withPriority(Priority priority) {
        return (TypedImageLoadRequest) super.withPriority(priority);
    }

    @Override
    public final ImageRequestBuilder withOption(ImageOption option, Object obj) {
        // The option and its value are forwarded as given.
        return (TypedImageLoadRequest) super.withOption(option, obj);
    }

    @Override
    public final ImageRequestBuilder withSetting(RequestSetting setting) {
        return (TypedImageLoadRequest) super.withSetting(setting);
    }

    @Override
    public final ImageRequestBuilder withFloatValue(float f) {
        return (TypedImageLoadRequest) super.withFloatValue(f);
    }

    @Override
    public final ImageRequestBuilder withFlag(boolean z) {
        return (TypedImageLoadRequest) super.withFlag(z);
    }

    @Override
    public final ImageRequestBuilder withAttribute(RequestAttribute attribute) {
        return (TypedImageLoadRequest) super.withAttribute(attribute);
    }

    @Override
    public final ImageRequestBuilder withOtherFlag(boolean z) {
        // Like withFlag, the boolean is forwarded unchanged.
        return (TypedImageLoadRequest) super.withOtherFlag(z);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to T is erased at runtime, so the throwable leaves as it is. The declared
        // RuntimeException return lets callers write throw rethrow(...).
        throw (T) exception;
    }
}
