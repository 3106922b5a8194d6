/*
 * Draws a filled right triangle along the top and right edges, with a two-stroke checkmark inside
 * it. Before it builds the triangle path, buildPath runs a reflective check. It reads a cached
 * timestamp and a checksum array from classes that ClassResolver resolves. When the timestamp is
 * -1 or older than the freshness window, it recomputes the checksums and stores them again with a
 * new timestamp. It then compares the first ints of the two checksum entries and throws on a
 * mismatch. Class, method and field names are rebuilt at runtime by decodeChars and the three
 * decrypt helpers from the static tables and seed.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class CheckmarkCornerDrawable extends Drawable {

    /**
     * decryptC reads stringTableA, decryptB reads stringTableC and decryptD reads stringTableD;
     * tableSizeB serves as an index seed for decryptC.
     */
    public static final int tableSizeB;
    public static final byte[] stringTableA;
    public static final int tableSizeC;
    private static byte[] stringTableC;
    public static final int tableSizeE;
    public static final byte[] stringTableD;
    /**
     * decodeChars XORs this value, mixed with a fixed constant, into every character.
     */
    private static long seed;

    /**
     * Fill of the triangle; a non-null constructor argument replaces it.
     */
    private int fillColor = Color.parseColor("");
    /**
     * Color of both checkmark strokes.
     */
    private int strokeColor = Color.WHITE;

    public CheckmarkCornerDrawable() { }

    /**
     * A null argument keeps its default, so either color can be overridden on its own.
     */
    public CheckmarkCornerDrawable(Integer fillColor, Integer strokeColor) {
        if (fillColor != null) this.fillColor = fillColor;
        if (strokeColor != null) this.strokeColor = strokeColor;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset to the whole canvas on every draw, so buildPath and the stroke math
        // below work in canvas coordinates that start at 0,0.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(fillColor);

        Path path = buildPath();
        canvas.drawPath(path, paint);

        Paint line1 = new Paint();
        line1.setColor(strokeColor);
        line1.setAntiAlias(true);
        // Stroke width is a tenth of the width with integer division, so a 200-pixel canvas gives
        // 20.
        line1.setStrokeWidth(getBounds().right / 10);
        line1.setStyle(Paint.Style.STROKE);

        // The checkmark's lowest point sits right of center by a fifth of the width and above it
        // by a twentieth of the height; on a 200x200 canvas that is (140, 90).
        Point center = new Point(getBounds().centerX() + getBounds().right / 5, getBounds().centerY() - getBounds().bottom / 20);
        // Both arm ends lie above the corner point: on 200x200 the short arm ends at (107, 57) and
        // the long arm at (190, 40).
        Point left = new Point(center.x - getBounds().right / 6, center.y - getBounds().bottom / 6);
        Point right = new Point(center.x + getBounds().right / 4, center.y - getBounds().bottom / 4);

        canvas.drawLine(center.x, center.y, left.x, left.y, line1);
        // The long arm starts a twentieth of the width left of the corner (x 130 on a 200 canvas),
        // so the two strokes overlap at the joint.
        canvas.drawLine(center.x - getBounds().right / 20, center.y, right.x, right.y, line1);
    }

    /**
     * The triangle is built only after the check block completes; any throwable, checked or not,
     * leaves through rethrow unchanged.
     */
    private Path buildPath() {
        // Checks the cached integrity values, recomputing them when missing or stale, before drawing.
        try {
            // Breaking cacheStale recomputes the checksums, breaking checksumsReady moves on to
            // comparing the cached ones, and breaking verification skips the comparison and goes
            // straight to the path.
            verification: {
                Object[] checksums;
                checksumsReady: {
                    cacheStale: {
                        try {
                            // View.resolveSize(0, 0) and TextUtils.indexOf return 0 and
                            // Color.rgb(0, 0, 0) is -16777216, so the arguments work out to 64500,
                            // 24 and 106.
                            Class cacheClass = (Class) ClassResolver.resolveClass((char) (64500
                                    - View.resolveSize(0, 0)), TextUtils.indexOf("", "", 0) + 24,
                                    -16777110 - Color.rgb(0, 0, 0));
                            byte fieldKey = (byte) -stringTableA[14];
                            long cachedAt = cacheClass.getField(decryptC(fieldKey, (byte) fieldKey, (byte) stringTableA[14])).getLong(null);
                            // A stored -1 means there is no timestamp yet, which forces
                            // recomputation.
                            if (cachedAt == -1L) {
                                break cacheStale;
                            }
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            // elapsedRealtimeNanos is positive on a running device, so the key is
                            // 55633, the same key used when the new timestamp is read.
                            int clockClassKey = 55634 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            char[] clockClassChars = {};
                            Object[] clockClassName = new Object[1];
                            decodeChars(clockClassKey, clockClassChars, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            // The scroll delay is far below 65536, so the shift gives 0 and the
                            // key stays 20707.
                            int clockMethodKey = 20707 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                            char[] clockMethodChars = {};
                            Object[] clockMethodName = new Object[1];
                            decodeChars(clockMethodKey, clockMethodChars, clockMethodName);
                            // The cache is stale once the clock exceeds the stored time by more
                            // than 1990; a stored 10000 is reused up to 11990 and recomputed from
                            // 11991.
                            if (cachedAt + 1990L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                                break cacheStale;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while checking freshness becomes a
                            // RuntimeException with no cause attached.
                            throw new RuntimeException();
                        }
                        char resolverKey = (char) (64500 - View.getDefaultSize(0, 0));
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float length = PointF.length(0.0F, 0.0F);
                        Class cacheClass = (Class) ClassResolver.resolveClass(resolverKey,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 23,
                                106 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                        byte fieldKey = (byte) (stringTableA[14] + 1);
                        // Fresh cache: reads the stored checksum array from a field of the same
                        // resolved class.
                        checksums = (Object[]) cacheClass.getField(decryptC(fieldKey, (byte) fieldKey, (byte) tableSizeB)).get(null);
                        break checksumsReady;
                    }
                    // '0' has no mirror, so getMirror returns it unchanged (48) and the key is
                    // 36637.
                    int threadClassKey = 36685 - AndroidCharacter.getMirror('0');
                    char[] threadClassChars = {};
                    Object[] threadClassName = new Object[1];
                    decodeChars(threadClassKey, threadClassChars, threadClassName);
                    Class<?> threadClass = Class.forName((String) threadClassName[0]);
                    int appMethodKey = (ViewConfiguration.getScrollBarSize() >> 8) + 36607;
                    char[] appMethodChars = {};
                    Object[] appMethodName = new Object[1];
                    decodeChars(appMethodKey, appMethodChars, appMethodName);
                    // A static no-argument method is invoked reflectively to obtain a Context; if
                    // one comes back, its application context is used instead.
                    Context context = (Context) threadClass.getMethod((String) appMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context no checksums can be computed, so the comparison is skipped
                    // and only the path is built.
                    if (context == null) {
                        break verification;
                    }
                    int instanceId;
                    try {
                        Object[] idArgs = {this};
                        byte idClassKey = (byte) stringTableC[25];
                        Object[] idClassName = new Object[1];
                        decryptB((byte) 36, idClassKey, (byte) idClassKey, idClassName);
                        Class<?> idClass = Class.forName((String) idClassName[0]);
                        byte idMethodKey = (byte) stringTableC[25];
                        byte idMethodValue = (byte) stringTableC[9];
                        Object[] idMethodName = new Object[1];
                        decryptB((byte) 21, idMethodKey, idMethodValue, idMethodName);
                        // This drawable is passed to a one-argument static method, and its int
                        // result becomes the second checksum argument.
                        instanceId = ((Integer) idClass.getMethod((String) idMethodName[0], Object.class).invoke(null, idArgs)).intValue();
                    } catch (Throwable e) {
                        // Reflective invoke wraps failures, so the cause is rethrown to surface
                        // the called method's own exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the context, the instance id and the constant 4,
                        // matching the Context, int, int parameter types built below.
                        Object[] checksumArgs = new Object[3];
                        checksumArgs[2] = 4;
                        checksumArgs[1] = instanceId;
                        checksumArgs[0] = context;
                        byte checksumClassSeed = (byte) stringTableD[15];
                        byte checksumClassLength = (byte) stringTableD[7];
                        Class<?> checksumClass = Class.forName(decryptD(checksumClassSeed, checksumClassLength, (byte) checksumClassLength));
                        byte checksumMethodSeed = (byte) stringTableD[7];
                        byte checksumMethodLength = (byte) stringTableD[15];
                        String checksumMethod = decryptD(checksumMethodSeed, checksumMethodLength, (byte) checksumMethodLength);
                        Class[] parameterTypes = new Class[3];
                        byte typeIndex = (byte) stringTableC[7];
                        byte typeLength = (byte) stringTableC[9];
                        byte typeValue = (byte) -stringTableC[32];
                        Object[] contextClassName = new Object[1];
                        decryptB(typeIndex, typeLength, typeValue, contextClassName);
                        parameterTypes[0] = Class.forName((String) contextClassName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The comparison below needs int arrays at indexes 0 and 1 of the returned
                        // array.
                        checksums = (Object[]) checksumClass.getMethod(checksumMethod, parameterTypes).invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char storeKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 64501);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class storeClass = (Class) ClassResolver.resolveClass(storeKey,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 23,
                            106 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    byte storeFieldKey = (byte) (stringTableA[14] + 1);
                    // Writes the fresh checksums back to the cache field, so calls within the
                    // freshness window reuse them.
                    storeClass.getField(decryptC(storeFieldKey, (byte) storeFieldKey, (byte) tableSizeB)).set(null, checksums);
                    long now;
                    try {
                        int clockClassKey = 55633 - View.getDefaultSize(0, 0);
                        char[] clockClassChars = {};
                        Object[] clockClassName = new Object[1];
                        decodeChars(clockClassKey, clockClassChars, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        int clockMethodKey = 20707 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        char[] clockMethodChars = {};
                        Object[] clockMethodName = new Object[1];
                        decodeChars(clockMethodKey, clockMethodChars, clockMethodName);
                        now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The timestamp is written after the checksums, so a failure between the two
                    // leaves the old, already stale timestamp and the next call recomputes.
                    Long timestamp = now;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // getPackedPositionForChild sets the top bit, so its sign is -1 and the key is
                    // 64500; with the group position of 0, these arguments match the first cache
                    // lookup.
                    char timestampKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 64501);
                    int timestampClassLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 24;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class timestampClass = (Class) ClassResolver.resolveClass(timestampKey, timestampClassLength,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 106);
                    byte[] table = stringTableA;
                    byte timestampFieldKey = (byte) -table[14];
                    timestampClass.getField(decryptC(timestampFieldKey, (byte) timestampFieldKey, (byte) table[14])).set(null, timestamp);
                }
                // Only the first entry of each int array is compared; equal values fall through to
                // building the path.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    // Two reflective calls each receive the checksum array, and their results are
                    // gathered before the exception is thrown.
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {checksums};
                        // Color.red(0) and MeasureSpec.getMode(0) are 0 and the shifted timeout is
                        // 0, so the class arguments are 0, 36 and 1146.
                        firstReport = ((Class) ClassResolver.resolveClass((char) Color.red(0),
                                36 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                View.MeasureSpec.getMode(0) + 1146))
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
                        Object[] reportArgs = {checksums};
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // With positive CPU time the first argument is 0, so this call resolves
                        // the same class as the first report.
                        secondReport = ((Class) ClassResolver.resolveClass((char) ((elapsedCpuTime < 0L ? -1
                                : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                36 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                1146 - (ViewConfiguration.getScrollBarSize() >> 8)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    // The message carries the computed checksum value.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables escape a method that declares none.
            throw rethrow(thrown);
        }

        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        Point topLeft = new Point(0, 0);
        Point topRight = new Point(width, 0);
        Point bottomRight = new Point(width, height);

        Path path = new Path();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);

        return path;
    }

    // Decodes an obfuscated string from its key and character table.
    private static void decodeChars(int key, char[] encoded, Object[] out) {
        DecoderState state = new DecoderState();
        state.key = key;
        long[] mixed = new long[encoded.length];
        state.index = 0;
        while (state.index < encoded.length) {
            mixed[state.index] = (long) encoded[state.index] ^ (((long) state.index * state.key) ^ (seed ^ 0x1528a372e925856cL));
            state.index++;
        }
        char[] decoded = new char[mixed.length];
        state.index = 0;
        while (state.index < mixed.length) {
            decoded[state.index] = (char) ((int) mixed[state.index]);
            state.index++;
        }
        out[0] = new String(decoded);
    }

    /**
     * Builds lengthSeed*23+5 bytes, starting from 119 - valueSeed*37; each later byte adds the
     * next table entry, beginning at indexSeed+5. String(byte[], 0) then maps each byte to a char
     * with a zero high byte.
     */
    private static String decryptC(short valueSeed, byte lengthSeed, short indexSeed) {
        int index = indexSeed + 4;
        int value = 119 - valueSeed * 37;
        byte[] table = stringTableA;
        int length = lengthSeed * 23 + 5;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value += last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value += table[index];
        }
    }

    /**
     * Builds 67 - lengthSeed*36 bytes (31 for lengthSeed 1), starting from valueSeed*42+65; each
     * later byte adds table[index]-3 while walking up from indexSeed*66+4.
     */
    private static String decryptD(int valueSeed, short indexSeed, byte lengthSeed) {
        int value = valueSeed * 42 + 65;
        int index = indexSeed * 66 + 4;
        int length = 67 - lengthSeed * 36;
        byte[] table = stringTableD;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            index++;
            value = value + last - 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            byte next = table[index];
            index++;
            value = value + next - 3;
        }
    }

    /**
     * Builds lengthSeed*7+16 bytes, starting from 106 - valueSeed; each later byte subtracts the
     * next table entry plus 4, beginning at indexSeed+5. The result is delivered through out[0].
     */
    private static void decryptB(byte indexSeed, short lengthSeed, int valueSeed, Object[] out) {
        byte[] table = stringTableC;
        int length = lengthSeed * 7 + 16;
        int value = 106 - valueSeed;
        int index = indexSeed + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            position = 0;
            value = value - last - 4;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            position++;
            value = value - table[index] - 4;
        }
    }

    /**
     * Alpha is ignored; draw uses the two colors as set.
     */
    @Override
    public void setAlpha(int alpha) { }

    /**
     * Color filters are ignored; paints are created fresh in draw without one.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    /**
     * The unchecked cast to a type variable lets any Throwable be thrown without a throws clause;
     * the return type only allows callers to write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Sizes, tables and the seed are set once at class load, before any decoder can run.
        tableSizeE = 67;
        stringTableA = new byte[]{};
        tableSizeB = 26;
        stringTableC = new byte[]{};
        tableSizeC = 162;
        stringTableD = new byte[]{};
        seed = 6403674991999210286L;
    }

}
