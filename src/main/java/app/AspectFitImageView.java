/*
 * Measures the image so the drawable fits the space the parent offers while keeping its
 * width-to-height ratio. Before that, onMeasure gets a state array, either from a static field or
 * by calling a static method with the width spec. It finds that field, method and their classes by
 * reflection, with names built by decodeName and decodeString. A stored stamp decides whether the
 * cached array is reused. The first two entries of the array are then compared, and a mismatch
 * makes measuring fail. Without a drawable, measuring falls back to ImageView.
 */
package app;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

public class AspectFitImageView extends ImageView {
    /**
     * Byte table that decodeName reads from, and whose entries also supply decodeName's arguments
     * in onMeasure.
     */
    public static final byte[] encodedBytes = {};
    public static final int encodedSeed;
    /**
     * XORed with a fixed constant, this gives the key that decodeString uses for every character.
     */
    private static long cipherSeed;

    public AspectFitImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Object[] state;
            boolean cacheValid;
            // The cached state is reused while the stored stamp is recent enough; otherwise it is recomputed and stored.
            try {
                // TextUtils.lastIndexOf on an empty string returns -1, so c is -1 - (-1) = 0.
                char c = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                // A packed position of 0 has child -1, so the last argument is 91 - 1 = 90;
                // complexToFraction(0, …) is 0, so the middle one is 16 - 0 = 16.
                long stamp = ((Class) ClassResolver.resolve(c,
                        16 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        ExpandableListView.getPackedPositionChild(0L) + 91))
                        .getField(decodeName((byte) -encodedBytes[5], (byte) encodedBytes[6], (byte) encodedBytes[11])).getLong(null);
                // A stored stamp of -1 means nothing has been recorded, so the state must be
                // computed.
                if (stamp == -1L) {
                    cacheValid = false;
                } else {
                    int classOffset = KeyEvent.getDeadChar(0, 0);
                    Object[] className = new Object[1];
                    decodeString(classOffset, new char[]{}, className);
                    Class<?> decodedClass = Class.forName((String) className[0]);
                    // getPackedPositionChild(0L) is -1, so the offset is -1 - (-1) = 0.
                    int methodOffset = -1 - ExpandableListView.getPackedPositionChild(0L);
                    Object[] methodName = new Object[1];
                    decodeString(methodOffset, new char[]{}, methodName);
                    // The cache counts as valid while the stored stamp plus 1919 is at least the
                    // value the invoked method returns now.
                    cacheValid = stamp + 1919L >= ((Long) decodedClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                // Any reflection failure becomes a RuntimeException with no cause, which the outer
                // catch rethrows.
                throw new RuntimeException();
            }
            if (cacheValid) {
                Class cls = (Class) ClassResolver.resolve((char) TextUtils.getTrimmedLength(""),
                        Drawable.resolveOpacity(0, 0) + 16, (ViewConfiguration.getScrollBarSize() >> 8) + 90);
                byte base = encodedBytes[6];
                // decodeName gets the same arguments here as on the store below, so the read and
                // the write hit the same static field.
                state = (Object[]) cls.getField(decodeName(base, (byte) (base | 0x1d), encodedBytes[6])).get(null);
            } else {
                try {
                    Object[] args = {widthMeasureSpec};
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    state = (Object[]) ((Class) ClassResolver.resolve((char) (complexToFraction > 0.0F ? 1
                            : complexToFraction == 0.0F ? 0 : -1), View.combineMeasuredStates(0, 0) + 16,
                            90 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                            .getMethod(decodeName(encodedBytes[38], (byte) -encodedBytes[37], (byte) (encodedSeed >>> 2)), int.class)
                            .invoke(null, args);
                } catch (Throwable th) {
                    // Method.invoke wraps what the target throws, so the cause is rethrown to keep
                    // the original error.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Class cls = (Class) ClassResolver.resolve((char) TextUtils.getCapsMode("", 0, 0),
                        (byte) KeyEvent.getModifierMetaStateMask() + 17,
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 90);
                byte base = encodedBytes[6];
                // The fresh state is stored before the new stamp, so the next call that sees the
                // stamp finds this state.
                cls.getField(decodeName(base, (byte) (base | 0x1d), encodedBytes[6])).set(null, state);
                long now;
                try {
                    int classOffset = ViewConfiguration.getLongPressTimeout() >> 16;
                    Object[] className = new Object[1];
                    decodeString(classOffset, new char[]{}, className);
                    Class<?> decodedClass = Class.forName((String) className[0]);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // currentThreadTimeMillis is never negative, so the comparison gives 1 and the
                    // offset is 1 - 1 = 0, the same as in the check above.
                    int methodOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1;
                    Object[] methodName = new Object[1];
                    decodeString(methodOffset, new char[]{}, methodName);
                    now = ((Long) decodedClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampClass = (Class) ClassResolver.resolve((char) (ImageFormat.getBitsPerPixel(0) + 1),
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 16, 90 - TextUtils.getOffsetBefore("", 0));
                // Same field name as read at the start of the method, so the next measure pass
                // compares against this stamp.
                stampClass.getField(decodeName((byte) -encodedBytes[5], (byte) encodedBytes[6], (byte) encodedBytes[11])).set(null, stamp);
            }
            // The state array holds int[] at indices 0 and 1 and a String at index 2.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // A mismatch makes the view fail on purpose.
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                // Unboxing the null Integer throws NullPointerException before any Toast is built,
                // and the outer catch passes it on.
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // MeasureSpec.getSize keeps only the low 30 bits of the intrinsic sizes.
                double intrinsicWidth = (double) View.MeasureSpec.getSize(drawable.getIntrinsicWidth());
                double intrinsicHeight = (double) View.MeasureSpec.getSize(drawable.getIntrinsicHeight());
                // An unspecified side sets no bound; with neither side bounded the drawable keeps its own size.
                boolean widthFree = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
                boolean heightFree = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
                // Example: an EXACTLY 300 width with an UNSPECIFIED height gives width 300 and
                // height infinity.
                double width = !widthFree ? (double) availableWidth : heightFree ? intrinsicWidth : Double.POSITIVE_INFINITY;
                double height = !heightFree ? (double) availableHeight : widthFree ? intrinsicHeight : Double.POSITIVE_INFINITY;
                // Example: a 200x100 drawable with bounds 300 by infinity gives 2 < 0, which is
                // false, so the height becomes 100 * 300/200 = 150 and the result is 300x150. With
                // both sides unspecified the ratios are equal and the scale is 1.
                if (intrinsicWidth / intrinsicHeight < width / height) {
                    intrinsicWidth = ((float) height / (int) intrinsicHeight) * intrinsicWidth;
                    intrinsicHeight = height;
                } else {
                    intrinsicHeight *= ((float) width / (int) intrinsicWidth);
                    intrinsicWidth = width;
                }
                // Both sides are rounded to the nearest pixel.
                setMeasuredDimension((int) Math.round(intrinsicWidth), (int) Math.round(intrinsicHeight));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable th) {
            // Lets checked Throwables, such as an unwrapped cause, pass through without a throws
            // clause.
            throw sneakyThrow(th);
        }
    }

    // Decodes an obfuscated string into result[0].
    private static void decodeString(int start, char[] encoded, Object[] result) {
        CipherState state = new CipherState();
        // The first four expanded chars act as the key; only the chars after them become the
        // result.
        char[] chars = CipherState.expand(cipherSeed ^ 0x91bf7b011c2f2c45L, encoded, start);
        state.index = 4;
        while (state.index < chars.length) {
            state.position = state.index - 4;
            chars[state.index] = (char) (int) (chars[state.index]
                    ^ chars[state.index % 4] ^ state.position * (cipherSeed ^ 0x91bf7b011c2f2c45L));
            state.index++;
        }
        result[0] = new String(chars, 4, chars.length - 4);
    }

    /**
     * Builds length + 4 bytes. The first is start + 65, and each next one adds bytes[position] +
     * 3, reading from index 11 - index onward.
     */
    private static String decodeName(int index, byte length, short start) {
        byte[] bytes = encodedBytes;
        int position = 10 - index;
        int value = start + 65;
        int size = length + 4;
        byte[] result = new byte[size];
        int last = size - 1;
        int count = 0;
        if (bytes == null) {
            value = last + position + 3;
        }
        while (true) {
            position++;
            result[count] = (byte) value;
            if (count == last) {
                // This String constructor sets each char to the byte's value masked to 0-255.
                return new String(result, 0);
            }
            byte step = bytes[position];
            count++;
            value = value + step + 3;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }

    static {
        encodedSeed = 218;
        cipherSeed = 6112354005945198045L;
    }
}
