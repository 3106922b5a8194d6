/*
 * Models a stamp annotation whose look comes either from a named stamp type written to property
 * 4000 or from an a0 image resource wrapping a bitmap, compressed bytes or a string. Constructors
 * set the rect and pick one of these sources; setStampType drops the image resource when a type is
 * given, and copy carries over either the appearance generator or the bitmap while holding locks
 * on both objects. Minimum size follows the content rect stored by setContentSize. getType returns
 * STAMP on every path that returns, but first runs a reflective check whose class and member names
 * come from the private decoding helpers; it caches the check's values and a clock reading in
 * static fields, and ends in an exception when two stored integers differ.
 */
package annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.internal.a0;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.y1;
import com.pspdfkit.utils.Size;

public class StampAnnotation extends AnnotationBase implements Resizable {
    static final StampType customApStamp;
    /**
     * Source bytes for decodeField; getType also reads entries 25 and 32 as the seeds it passes
     * in.
     */
    public static final byte[] encodedBytes = new byte[]{};
    public static final int initialOffset = 113;
    public static final int keyLength = 8;
    /**
     * Masked characters that decodeText slices and unmasks; set by initCharTable.
     */
    private static char[] charTable;
    /**
     * Bytes whose running sums decodeTextByte turns into text; getType also derives that method's
     * seeds from entry 5.
     */
    private static byte[] byteTable;
    /**
     * Its read() value is written to property 4000 whenever an image resource is attached, in the
     * image constructors and in copy.
     */
    private static StampType imageStamp;

    /**
     * Builds an image stamp from compressed bytes: the rect goes to property 9, the image stamp
     * type to property 4000, and the bytes into a new a0 resource.
     */
    public StampAnnotation(int pageIndex, RectF rect, byte[] compressedBitmap) {
        super(pageIndex);
        ik.a(rect, "rect");
        ik.a(compressedBitmap, "compressedBitmap");
        properties.a(9, rect);
        properties.a(4000, imageStamp.read());
        internal.setAnnotationResource(new a0(this, compressedBitmap));
    }

    /**
     * Same steps as the byte-array constructor, except that the a0 resource wraps a Bitmap.
     */
    public StampAnnotation(int pageIndex, RectF rect, Bitmap bitmap) {
        super(pageIndex);
        ik.a(rect, "rect");
        ik.a(bitmap, "bitmap");
        properties.a(9, rect);
        properties.a(4000, imageStamp.read());
        internal.setAnnotationResource(new a0(this, bitmap));
    }

    /**
     * Wraps an existing internal annotation; a non-null string becomes an a0 resource, and null
     * leaves the resource as the internal object has it.
     */
    public StampAnnotation(q1 internalAnnotation, boolean isCopy, String str) {
        super(internalAnnotation, isCopy);
        if (str != null) {
            internal.setAnnotationResource(new a0(this, str));
        }
    }

    public final void setContentSize(Size size) {
        ik.a(size, "contentSize");
        // Rotation is zeroed before the content rect is stored, and adjustBoundsForRotation runs
        // last, after the rect is in place.
        internal.setRotation(0);
        float f = size.height;
        // The rect has top = |height| and bottom = 0, so top lies above bottom; with abs, a size
        // of -30 x 40 stores the same rect as 30 x 40. getMinimumSize sorts this rect before
        // measuring it.
        RectF rectF = new RectF(0.0f, Math.abs(f), Math.abs(size.width), 0.0f);
        internal.setContentSize(rectF, false);
        internal.adjustBoundsForRotation(1.0f);
    }

    // Decodes a string from the character table and stores it in out[0].
    private static void decodeText(byte[] mask, int[] config, boolean reverse, Object[] out) {
        IndexHolder cursor = new IndexHolder();
        // config holds, in this order, the start offset in charTable, the output length, a value
        // subtracted from every char and a left-rotation count.
        int des0 = config[0];
        int length = config[1];
        int des1 = config[2];
        int des2 = config[3];
        char[] table = charTable;
        // Each entry is XORed with the long, and the cast back to char keeps only the low 16 bits
        // of the result.
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                decodedTable[i] = (char) (table[i] ^ 0x39c7224f501569c7L);
            }
            table = decodedTable;
        }
        char[] charBuffer1 = new char[length];
        // Copies length chars starting at config[0]; the range must lie inside the table or
        // arraycopy throws.
        System.arraycopy(table, des0, charBuffer1, 0, length);
        if (mask != null) {
            char[] charBuffer2 = new char[length];
            cursor.index = 0;
            char previous = 0;
            // Each output char is twice the input char, plus one where the mask is 1, minus the
            // previous output char; e.g. inputs 50 and 60 with mask 1,0 give 101 and then 19. The
            // mask must hold at least length entries.
            while (cursor.index < length) {
                byte b = mask[cursor.index];
                if (b == 1) {
                    charBuffer2[cursor.index] = (char) (((charBuffer1[cursor.index] << 1) + 1) - previous);
                } else {
                    charBuffer2[cursor.index] = (char) ((charBuffer1[cursor.index] << 1) - previous);
                }
                char current = charBuffer2[cursor.index];
                cursor.index++;
                previous = current;
            }
            charBuffer1 = charBuffer2;
        }
        // Rotates left by des2: with length 5 and des2 = 2, abcde becomes cdeab.
        if (des2 > 0) {
            char[] charBuffer3 = new char[length];
            System.arraycopy(charBuffer1, 0, charBuffer3, 0, length);
            int split = length - des2;
            System.arraycopy(charBuffer3, 0, charBuffer1, split, des2);
            System.arraycopy(charBuffer3, des2, charBuffer1, 0, split);
        }
        // Reverses the buffer, e.g. abc becomes cba; getType asks for this only on its reload
        // path.
        if (reverse) {
            char[] charBuffer4 = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                charBuffer4[cursor.index] = charBuffer1[(length - cursor.index) - 1];
                cursor.index++;
            }
            charBuffer1 = charBuffer4;
        }
        // Runs only when config[2] is positive and subtracts it from every char, e.g. 'd' minus 3
        // gives 'a'.
        if (des1 > 0) {
            cursor.index = 0;
            while (cursor.index < length) {
                charBuffer1[cursor.index] = (char) (charBuffer1[cursor.index] - config[2]);
                cursor.index++;
            }
        }
        out[0] = new String(charBuffer1);
    }

    // Builds a field name from the encoded byte table.
    private static String decodeField(short lengthSeed, short offsetSeed, int valueSeed) {
        byte[] source = encodedBytes;
        // Output is lengthSeed*26+5 bytes, so seed 0 gives 5 and seed 1 gives 31. The first byte
        // is 119 - 54*valueSeed, and each later byte adds source[offset] + 2, reading upward from
        // offset 8 - 4*offsetSeed.
        int baseLength = lengthSeed * 26;
        int value = 119 - (valueSeed * 54);
        int offset = 8 - (offsetSeed * 4);
        byte[] result = new byte[baseLength + 5];
        int index = 0;
        if (source == null) {
            offset++;
            index = 0;
            value = value + baseLength + 5 + 2;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            // The loop ends right after the last byte is written, so baseLength+5 bytes are
            // written and source is read baseLength+4 times.
            if (next == baseLength + 5) {
                // String(byte[], int) with a high byte of 0 turns each byte into the char with
                // that low byte.
                return new String(result, 0);
            }
            int nextOffset = offset + 1;
            byte b = source[offset];
            value = value + b + 2;
            offset = nextOffset;
            index = next;
        }
    }

    // Builds a string from the byte table and stores it in out[0].
    private static void decodeTextByte(byte offsetSeed, short valueSeed, int lengthSeed, Object[] out) {
        // Output is lengthSeed*3+16 bytes (16 for seed 0); the first byte is 106 - valueSeed, and
        // each later one adds byteTable[offset] + 2, starting at offset offsetSeed*15+4.
        int value = 106 - valueSeed;
        int offset = offsetSeed * 15 + 4;
        byte[] source = byteTable;
        int length = lengthSeed * 3 + 16;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            int shifted = last + offset;
            offset++;
            value = shifted + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            int next = index + 1;
            // The method exits after writing index last, so length bytes are written and length-1
            // table entries are read.
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte b = source[offset];
            offset++;
            value = value + b + 2;
            index = next;
        }
    }

    /**
     * Called from the static block, so charTable is set before any decodeText call reads it.
     */
    static void initCharTable() {
        charTable = new char[]{};
    }

    static {
        byteTable = new byte[]{};
        initCharTable();
        // Static initialisation finishes before any constructor runs, so imageStamp is set before
        // the image constructors and copy read it.
        imageStamp = new StampType("#Image");
        customApStamp = new StampType("#CustomAp");
    }

    @Override
    final AnnotationBase copy() {
        StampAnnotation copy;
        // Holds this object's lock for the whole copy and takes copy's lock nested inside it
        // further down.
        synchronized (this) {
            // Built from this annotation's properties with a null bitmap, so this constructor
            // attaches no image resource to the copy.
            copy = new StampAnnotation(internal.getProperties(), true, (Bitmap) null);
            copy.internal.prepareForCopy();
            AppearanceStreamGenerator appearanceStreamGenerator = appearanceGenerator;
            // A custom appearance generator takes precedence, and the bitmap is copied only when
            // there is no generator.
            if (appearanceStreamGenerator != null) {
                copy.setAppearanceStreamGenerator(appearanceStreamGenerator);
            } else {
                y1 annotationResource = this.internal.getAnnotationResource();
                a0 resource = annotationResource instanceof a0 ? (a0) annotationResource : null;
                if (resource != null) {
                    // The same bitmap getBitmap returns; when it is null the copy gets no image.
                    Bitmap bitmap = resource.j();
                    if (bitmap != null) {
                        synchronized (copy) {
                            ik.a(bitmap, "bitmap");
                            y1 annotationResource2 = copy.internal.getAnnotationResource();
                            // If the copy still has no a0 resource, properties 6002 and 6001 and
                            // the stamp type are cleared before the bitmap is attached.
                            if ((annotationResource2 instanceof a0 ? (a0) annotationResource2 : null) == null) {
                                copy.properties.a(6002, (String) null);
                                copy.setStampType((StampType) null);
                                copy.properties.a(6001, (String) null);
                            }
                            copy.internal.setAnnotationResource(new a0(copy, bitmap));
                            // Written after setStampType(null) has cleared property 4000, so the
                            // copy ends up tagged with the image stamp type.
                            copy.properties.a(4000, imageStamp.read());
                        }
                    }
                }
            }
        }
        return copy;
    }

    @Override
    public final Size getMinimumSize() {
        // Example: a content rect of 100 x 50 gives a minimum of 20 x 10; without a content rect
        // the superclass rule applies.
        RectF contentSize = internal.getContentSize(null);
        if (contentSize != null) {
            // sort() swaps the edges, so width and height come out positive for the
            // top-above-bottom rect that setContentSize builds.
            contentSize.sort();
            return new Size(contentSize.width() * 0.2f, contentSize.height() * 0.2f);
        }
        return super.getMinimumSize();
    }

    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        // Compares two stored values; on a mismatch it deliberately fails through a Toast without a context.
        try {
            Object[] values;
            // Breaking out of refresh runs the reload path below, while breaking out of resolved
            // skips straight to the comparison with cached values.
            resolved: {
                refresh: {
                    try {
                        // The arguments to ClassResolver.resolve are built from platform calls;
                        // the resolved class holds a static long that is read here as the time of
                        // the last reload.
                        char key = (char) (-1 - android.os.Process.getGidForName(""));
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long timestamp = ((Class) ClassResolver.resolve(key,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 15,
                                91 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                                .getField(decodeField((byte) encodedBytes[32], (byte) encodedBytes[25], (byte) encodedBytes[32])).getLong(null);
                        // A stored value of -1 means no reload has run yet, so the values are
                        // reloaded.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        byte[] mask = {};
                        int[] config = {};
                        Object[] className = new Object[1];
                        decodeText(mask, config, false, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        byte[] methodMask = {};
                        int[] methodConfig = {};
                        Object[] methodName = new Object[1];
                        decodeText(methodMask, methodConfig, false, methodName);
                        // Cached values are reused until the clock passes the stored time by more
                        // than 1999; e.g. a stored 10000 stays fresh through 11999 and reloads at
                        // 12000.
                        if (timestamp + 1999L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure on this path becomes a RuntimeException with no
                        // message or cause.
                        throw new RuntimeException();
                    }
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char key = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                    int length = 16 - View.resolveSizeAndState(0, 0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holderClass = (Class) ClassResolver.resolve(key, length,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 89);
                    byte[] fieldBytes = encodedBytes;
                    // Fresh path: reads the cached Object[] from a static field and jumps to the
                    // comparison.
                    values = (Object[]) holderClass.getField(decodeField((byte) fieldBytes[25], (byte) fieldBytes[32], (byte) fieldBytes[25])).get(null);
                    break resolved;
                }
                byte[] mask = {};
                int[] config = {};
                Object[] className = new Object[1];
                decodeText(mask, config, true, className);
                Class<?> contextHolder = Class.forName((String) className[0]);
                byte[] methodMask = {};
                int[] methodConfig = {};
                Object[] methodName = new Object[1];
                decodeText(methodMask, methodConfig, true, methodName);
                // Gets a Context from a static no-argument method found by decoded names; a
                // non-null result is then narrowed to its application context.
                Context context = (Context) contextHolder.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context no comparison runs, and STAMP is returned.
                if (context == null) {
                    return com.pspdfkit.annotations.AnnotationType.STAMP;
                }
                int code;
                try {
                    Object[] args = {this};
                    byte classSeed = (byte) -byteTable[5];
                    byte classShift = (byte) (classSeed - 1);
                    Object[] lookupClassName = new Object[1];
                    decodeTextByte(classSeed, classShift, (byte) classShift, lookupClassName);
                    Class<?> lookupClass = Class.forName((String) lookupClassName[0]);
                    byte methodSeed = (byte) (byteTable[5] + 1);
                    byte methodShift = (byte) -byteTable[5];
                    Object[] lookupMethodName = new Object[1];
                    decodeTextByte(methodSeed, methodShift, (byte) (methodShift - 1), lookupMethodName);
                    // A static method that takes this annotation yields the int code passed to the
                    // next call.
                    code = (Integer) lookupClass.getMethod((String) lookupMethodName[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException; throwing its cause
                    // brings out the original exception, and rethrow at the end lets checked ones
                    // through too.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = code;
                    args[0] = context;
                    char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 16;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // Computes the values array from the context and the code through a static
                    // (Context, int) method.
                    values = (Object[]) ((Class) ClassResolver.resolve(key, length,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 90))
                            .getMethod(decodeField((byte) encodedBytes[32], (byte) encodedBytes[25], (byte) encodedBytes[32]), Context.class, int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve((char) View.resolveSize(0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16, 89 - TextUtils.indexOf("", '0', 0));
                byte[] fieldBytes = encodedBytes;
                // Stores the new values in the static field the fresh path reads; the clock
                // reading stored below becomes the new timestamp, so calls inside the window skip
                // this path.
                holderClass.getField(decodeField((byte) fieldBytes[25], (byte) fieldBytes[32], (byte) fieldBytes[25])).set(null, values);
                long now;
                try {
                    byte[] clockMask = {};
                    int[] clockConfig = {};
                    Object[] clockClassName = new Object[1];
                    decodeText(clockMask, clockConfig, false, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    byte[] clockMethodMask = {};
                    int[] clockMethodConfig = {};
                    Object[] clockMethodName = new Object[1];
                    decodeText(clockMethodMask, clockMethodConfig, false, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timestampHolder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatTimeout()
                        >> 16), 16 - TextUtils.indexOf("", "", 0, 0), 90 - TextUtils.indexOf("", ""));
                byte[] timestampFieldBytes = encodedBytes;
                timestampHolder.getField(decodeField((byte) timestampFieldBytes[32], (byte) timestampFieldBytes[25], (byte) timestampFieldBytes[32])).set(null, timestamp);
            }
            // Both entries must be int arrays; only their first elements are compared.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                new IntegrityViolation(actual, expected, 512);
                // On a mismatch the method does not return: actual*(actual-1) is a product of
                // consecutive integers and so even, which makes the index -1, and the array read
                // throws before makeText runs; e.g. actual 3 gives 3*2%2-1 = -1. A negative actual
                // throws earlier, when the array is sized.
                int[] slots = new int[actual];
                int last = actual - 1;
                slots[last] = 1;
                Toast.makeText(null, slots[actual * last % 2 - 1], 1).show();
            }
            // Every path that returns gives STAMP.
            return com.pspdfkit.annotations.AnnotationType.STAMP;
        } catch (Throwable undeclared) {
            // rethrow throws the caught Throwable unchanged; its RuntimeException return type only
            // lets this line compile as a throw statement.
            throw rethrow(undeclared);
        }
    }

    public final boolean isImageResourceValid() {
        boolean valid;
        synchronized (this) {
            y1 annotationResource = this.internal.getAnnotationResource();
            boolean isImageResource = annotationResource instanceof a0;
            a0 resource = isImageResource ? (a0) annotationResource : null;
            // True only when the resource is an a0 and its o() check passes; a stamp built from a
            // type alone reports false.
            valid = resource != null && resource.o();
        }
        return valid;
    }

    public final Bitmap getBitmap() {
        Bitmap bitmap;
        synchronized (this) {
            y1 annotationResource = this.internal.getAnnotationResource();
            a0 resource = annotationResource instanceof a0 ? (a0) annotationResource : null;
            // Null for stamps without an a0 resource, such as those built from a StampType.
            bitmap = resource != null ? resource.j() : null;
        }
        return bitmap;
    }

    private void setStampType(StampType stampType) {
        synchronized (this) {
            String str = null;
            // A non-null type replaces any image resource; null keeps the resource and writes null
            // to property 4000.
            if (stampType != null) {
                internal.setAnnotationResource(null);
            }
            if (stampType != null) {
                str = stampType.read();
            }
            properties.a(4000, str);
        }
    }

    /**
     * A null bitmap leaves the resource as the internal object has it; copy calls this constructor
     * with null.
     */
    public StampAnnotation(q1 internalAnnotation, boolean isCopy, Bitmap bitmap) {
        super(internalAnnotation, isCopy);
        if (bitmap != null) {
            internal.setAnnotationResource(new a0(this, bitmap));
        }
    }

    /**
     * Builds a stamp from a named type with no image resource; a null type leaves property 4000
     * null.
     */
    public StampAnnotation(int pageIndex, RectF rect, StampType stampType) {
        super(pageIndex);
        ik.a(rect, "rect");
        properties.a(9, rect);
        setStampType(stampType);
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the Throwable
     * is thrown as it is, even when checked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
