/*
 * Computes byte budgets for a memory cache, a bitmap pool and an array pool from the device's
 * memory class, its low-RAM status and its screen size, and holds them in public final fields. A
 * Builder gathers the inputs (the ActivityManager, display dimensions through MetricsDimensions,
 * and screen counts and multipliers), and the constructor reads them once and splits the allowed
 * total. When debug logging is enabled for the tag, the constructor passes each size through
 * formatFileSize. That method first runs a reflective consistency check whose result and timestamp
 * are cached in static fields of a looked-up class. The private decode helpers build the class,
 * method and field names used by those reflective calls from the static tables and their seeds.
 */
package o;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class MemoryBudget {
    /**
     * Byte tables and seeds feed the name decoders below: REFLECTION_NAME_BYTES is read by
     * decodeReflectionName, FIELD_NAME_BYTES by decodeFieldName, and classNameBytes by
     * decodeClassName.
     */
    public static final byte[] REFLECTION_NAME_BYTES = {};
    public static final int REFLECTION_NAME_SEED;
    public static final byte[] FIELD_NAME_BYTES;
    public static final int FIELD_NAME_SEED;
    private static byte[] classNameBytes;
    public static final int CLASS_NAME_SEED;
    /**
     * Both the table and its width are stored masked, and decodeString unmasks them before use, so
     * their raw values are not usable directly.
     */
    private static char[] charTable;
    private static char encodedTableWidth;
    /**
     * The three budgets in bytes, fixed once by the constructor; memoryCacheSize is halved on
     * low-RAM devices.
     */
    public final int arrayPoolSize;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;
    /**
     * Taken from the builder and used only by formatFileSize for locale-aware formatting.
     */
    private final Context context;

    static {
        REFLECTION_NAME_SEED = 112;
        FIELD_NAME_BYTES = new byte[]{};
        FIELD_NAME_SEED = 17;
        classNameBytes = new byte[]{};
        CLASS_NAME_SEED = 92;
        charTable = new char[]{};
        encodedTableWidth = '\u5720';
    }

    // Formats a byte count after checking a reflectively obtained pair of int values,
    // which is cached in static fields together with a timestamp.
    private String formatFileSize(int size) {
        // The outer try sends every throwable, checked or not, through sneakyThrow, so the method
        // needs no throws clause.
        try {
            Object[] values;
            // Two labeled blocks choose the path. break refresh skips to the refresh code after
            // its block, and break checked jumps straight to the comparison with the cached values
            // already loaded.
            checked: {
                refresh: {
                    try {
                        // MeasureSpec.getSize(0) is 0, so this key is 64500. Each sign test here
                        // and below collapses a platform value to -1, 0 or 1 before it is added
                        // into a lookup argument.
                        char lookupKey = (char) (64500 - View.MeasureSpec.getSize(0));
                        int lookupOffset = 72 - AndroidCharacter.getMirror('0');
                        float minVolume = AudioTrack.getMinVolume();
                        Class holder = (Class) ReflectionLookup.find(lookupKey, lookupOffset,
                                106 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte nameStart = (byte) (FIELD_NAME_BYTES[14] - 1);
                        byte nameOffset = (byte) FIELD_NAME_BYTES[14];
                        // Reads the static long timestamp stored alongside the cached values; a
                        // stored value of -1 forces the refresh path.
                        long timestamp = holder.getField(decodeFieldName(nameStart, nameOffset, (byte) (nameOffset - 1))).getLong(null);
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        char[] timeClassChars = {};
                        byte timeClassShift = (byte) (65 - (ViewConfiguration.getScrollBarSize() >> 8));
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int timeClassLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21;
                        Object[] timeClassName = new Object[1];
                        decodeString(timeClassChars, timeClassShift, timeClassLength, timeClassName);
                        Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        char[] timeMethodChars = {};
                        byte timeMethodShift = (byte) (58 - (ViewConfiguration.getTapTimeout() >> 16));
                        int timeMethodLength = TextUtils.indexOf("", "") + 15;
                        Object[] timeMethodName = new Object[1];
                        decodeString(timeMethodChars, timeMethodShift, timeMethodLength, timeMethodName);
                        // Cached values are reused only while the current reading is at most 1887
                        // past the stored stamp. With a stamp of 10000, a reading of 11887 keeps
                        // the cache and 11888 refreshes it.
                        if (timestamp + 1887L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while checking the stamp becomes a
                        // RuntimeException without a cause.
                        throw new RuntimeException();
                    }
                    // Cache hit: the holder class is looked up again and its static Object[] field
                    // is read into values.
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    float zeroLength = PointF.length(0.0F, 0.0F);
                    Class cacheHolder = (Class) ReflectionLookup.find((char) ((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) + 64499),
                            (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 24, 106 - TextUtils.indexOf("", ""));
                    byte[] fieldNameBytes = FIELD_NAME_BYTES;
                    byte cachedNameOffset = (byte) fieldNameBytes[14];
                    values = (Object[]) cacheHolder.getField(decodeFieldName(cachedNameOffset, (byte) (cachedNameOffset - 1), (byte) fieldNameBytes[14])).get(null);
                    break checked;
                }
                // Refresh path: a static no-argument method of a class named by decodeString
                // supplies a Context, and its application context is preferred when present.
                char[] appClassChars = {};
                byte appClassShift = (byte) (125 - View.combineMeasuredStates(0, 0));
                int appClassLength = 25 - (byte) KeyEvent.getModifierMetaStateMask();
                Object[] appClassName = new Object[1];
                decodeString(appClassChars, appClassShift, appClassLength, appClassName);
                Class<?> appClass = Class.forName((String) appClassName[0]);
                char[] appMethodChars = {};
                long elapsedRealtime = SystemClock.elapsedRealtime();
                byte appMethodShift = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 67);
                int appMethodLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 18;
                Object[] appMethodName = new Object[1];
                decodeString(appMethodChars, appMethodShift, appMethodLength, appMethodName);
                Context appContext = (Context) appClass.getMethod((String) appMethodName[0]).invoke(null, (Object[]) null);
                if (appContext != null) {
                    appContext = appContext.getApplicationContext();
                }
                // Without a Context the check is skipped and the size is formatted directly,
                // leaving the cached values and stamp untouched.
                if (appContext == null) {
                    return Formatter.formatFileSize(this.context, size);
                }
                try {
                    // The check method takes (context, size, 4), with parameter types of the
                    // decoded class and two ints, and returns the Object[] pair compared below.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = size;
                    checkArgs[0] = appContext;
                    byte classNameStart = (byte) (REFLECTION_NAME_BYTES[11] - 1);
                    byte classNameOffset = (byte) (classNameStart - 1);
                    // Class and method names come from decodeReflectionName; the length seed of 0
                    // in the method-name call gives a five-byte name.
                    Class<?> checkClass = Class.forName(decodeReflectionName(classNameStart, classNameOffset, (byte) classNameOffset));
                    byte methodNameStart = (byte) 0;
                    byte methodNameOffset = (byte) (methodNameStart + 1);
                    String checkMethodName = decodeReflectionName(methodNameStart, methodNameOffset, (byte) methodNameOffset);
                    Class[] parameterTypes = new Class[3];
                    Object[] firstParameterType = new Object[1];
                    decodeClassName((byte) -1, firstParameterType);
                    parameterTypes[0] = Class.forName((String) firstParameterType[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    values = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh values are stored in the holder's static field so that later calls
                // inside the time window can reuse them.
                Class valuesHolder = (Class) ReflectionLookup.find((char) (ExpandableListView.getPackedPositionType(0L)
                        + 64500), (ViewConfiguration.getLongPressTimeout() >> 16) + 24,
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 106);
                byte[] valuesNameBytes = FIELD_NAME_BYTES;
                byte valuesNameOffset = (byte) valuesNameBytes[14];
                valuesHolder.getField(decodeFieldName(valuesNameOffset, (byte) (valuesNameOffset - 1), (byte) valuesNameBytes[14])).set(null, values);
                long now;
                // The reading is taken after the check has finished, so the reuse window counts
                // from the end of the check.
                try {
                    char[] nowClassChars = {};
                    byte nowClassShift = (byte) (64 - TextUtils.indexOf("", '0'));
                    long currentRealtime = SystemClock.elapsedRealtime();
                    int nowClassLength = 23 - (currentRealtime < 0L ? -1 : currentRealtime == 0L ? 0 : 1);
                    Object[] nowClassName = new Object[1];
                    decodeString(nowClassChars, nowClassShift, nowClassLength, nowClassName);
                    Class<?> nowClass = Class.forName((String) nowClassName[0]);
                    char[] nowMethodChars = {};
                    byte nowMethodShift = (byte) (View.getDefaultSize(0, 0) + 58);
                    int nowMethodLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 15;
                    Object[] nowMethodName = new Object[1];
                    decodeString(nowMethodChars, nowMethodShift, nowMethodLength, nowMethodName);
                    now = ((Long) nowClass.getDeclaredMethod((String) nowMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object; this becomes the stamp the next call
                // compares against.
                Long newTimestamp = now;
                Class timestampHolder = (Class) ReflectionLookup.find((char) (KeyEvent.keyCodeFromString("") + 64500),
                        24 - TextUtils.getOffsetBefore("", 0), 106 - View.getDefaultSize(0, 0));
                byte[] timestampNameBytes = FIELD_NAME_BYTES;
                byte timestampNameStart = (byte) (timestampNameBytes[14] - 1);
                byte timestampNameOffset = (byte) timestampNameBytes[14];
                timestampHolder.getField(decodeFieldName(timestampNameStart, timestampNameOffset, (byte) (timestampNameOffset - 1))).set(null, newTimestamp);
            }
            // Both entries of values are int arrays; only their first elements are compared, and
            // equal values let formatting proceed.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // On a mismatch, two static methods found by the literal names given, each taking
                // values as its single Object[] argument, are invoked and their results collected.
                // A RuntimeException carrying the actual value is then thrown.
                List<Object> reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {values};
                    float maxVolume = AudioTrack.getMaxVolume();
                    firstReport = ((Class) ReflectionLookup.find((char) ((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) - 1), View.resolveSizeAndState(0, 0, 0) + 36,
                            1146 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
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
                    Object[] reportArgs = {values};
                    char reportKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    secondReport = ((Class) ReflectionLookup.find(reportKey,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 36,
                            1147 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Formatting uses the instance context, never the one obtained for the check.
            return Formatter.formatFileSize(this.context, size);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement only gives the compiler a
            // terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On API 19 and later this asks the ActivityManager; on older releases every device counts as
     * low-RAM. The constructor applies the same rule inline.
     */
    static boolean isLowRam(ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT >= 19) {
            return activityManager.isLowRamDevice();
        }
        return true;
    }

    /**
     * Holds the inputs for the budgets with their defaults; the package-visible fields are read
     * directly by the MemoryBudget constructor.
     */
    public static final class Builder {
        /**
         * Array pool size in screens: 4 below API 26, 1 from API 26.
         */
        private static int defaultArrayPoolScreens = Build.VERSION.SDK_INT < 26 ? 4 : 1;
        float bitmapPoolScreens = 2.0F;
        float arrayPoolScreens = defaultArrayPoolScreens;
        /**
         * Fractions of the memory class that the three budgets may use together: 0.4 normally,
         * 0.33 on low-RAM devices.
         */
        float maxSizeMultiplier = 0.4F;
        float lowMemoryMaxSizeMultiplier = 0.33F;
        /**
         * A 4 MiB memory cache, which becomes 2 MiB on low-RAM devices.
         */
        int memoryCacheSizeBytes = 4194304;
        final Context context;
        ActivityManager activityManager;
        Dimensions dimensions;

        public Builder(Context context) {
            this.context = context;
            // "activity" is the ACTIVITY_SERVICE name, so the cast yields the ActivityManager.
            this.activityManager = (ActivityManager) context.getSystemService("activity");
            this.dimensions = new MetricsDimensions(context.getResources().getDisplayMetrics());
            // From API 26 a low-RAM device gets no array pool. A zero screen count yields a zero
            // arrayPoolSize in both branches of the constructor.
            if (Build.VERSION.SDK_INT >= 26 && MemoryBudget.isLowRam(this.activityManager)) {
                this.arrayPoolScreens = 0.0F;
            }
        }
    }

    /**
     * Reads the builder once; later changes to the builder do not alter the stored sizes.
     */
    public MemoryBudget(Builder builder) {
        this.context = builder.context;
        // Same low-RAM rule as isLowRam: 4194304 becomes 2097152 on such devices.
        int cacheSize = (Build.VERSION.SDK_INT >= 19 ? builder.activityManager.isLowRamDevice() : true) ? builder.memoryCacheSizeBytes / 2 : builder.memoryCacheSizeBytes;
        this.memoryCacheSize = cacheSize;
        ActivityManager activityManager = builder.activityManager;
        float maxSizeMultiplier = builder.maxSizeMultiplier;
        float lowMemoryMultiplier = builder.lowMemoryMaxSizeMultiplier;
        // The memory class is in megabytes, so it is scaled to bytes before the multiplier. A
        // class of 192 gives 201326592 bytes, and about 80.5 million after 0.4.
        int maxSize = Math.round((activityManager.getMemoryClass() * 1024 * 1024) * ((Build.VERSION.SDK_INT >= 19 ? activityManager.isLowRamDevice() : true) ? lowMemoryMultiplier : maxSizeMultiplier));
        // Bytes of one full-screen ARGB_8888 bitmap.
        float screenSize = builder.dimensions.width() * builder.dimensions.height() * 4;
        // A 1080 by 1920 display gives 8294400 bytes per screen, so two bitmap screens target
        // 16588800 and one array screen 8294400.
        int bitmapPoolTarget = Math.round(builder.bitmapPoolScreens * screenSize);
        int arrayPoolTarget = Math.round(builder.arrayPoolScreens * screenSize);
        // What remains for the pools after the memory cache. About 80.5 million minus 4194304
        // leaves about 76.3 million, which holds both targets (24883200 together), so they are
        // kept as they are.
        int available = maxSize - cacheSize;
        if (arrayPoolTarget + bitmapPoolTarget <= available) {
            this.bitmapPoolSize = bitmapPoolTarget;
            this.arrayPoolSize = arrayPoolTarget;
        } else {
            // Otherwise the remainder is split in proportion to the screen counts. On a low-RAM
            // API 26 device with class 16 and 720 by 1280 pixels, about 3.44 million remains and
            // the 7372800 bitmap target does not fit. With zero array screens, the bitmap pool
            // takes the whole remainder and the array pool gets 0.
            float screenShare = available / (builder.bitmapPoolScreens + builder.arrayPoolScreens);
            this.bitmapPoolSize = Math.round(builder.bitmapPoolScreens * screenShare);
            this.arrayPoolSize = Math.round(builder.arrayPoolScreens * screenShare);
        }
        // Level 3 is Log.DEBUG. With it enabled for the tag, every size passes through
        // formatFileSize and its reflective check, and a failed check throws out of the
        // constructor.
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            formatFileSize(this.bitmapPoolSize);
            formatFileSize(this.arrayPoolSize);
            formatFileSize(cacheSize);
            formatFileSize(maxSize);
            builder.activityManager.getMemoryClass();
            ActivityManager loggedActivityManager = builder.activityManager;
            if (Build.VERSION.SDK_INT >= 19) {
                loggedActivityManager.isLowRamDevice();
            }
        }
    }

    // Decodes a string from character pairs through a square lookup table: pairs in the same
    // column or row step back by one, other pairs swap their columns.
    private static void decodeString(char[] encoded, byte shift, int length, Object[] result) {
        // DecodeState carries the current pair position, its two characters and their rows and
        // columns between steps.
        DecodeState state = new DecodeState();
        char[] table = charTable;
        // Table and width are unmasked by XOR with the same long constant; the casts keep only the
        // low 16 bits of each result.
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                decodedTable[i] = (char) (int) (table[i] ^ 0x5abf5cb8ddb95725L);
            }
            table = decodedTable;
        }
        char width = (char) (int) (0x5abf5cb8ddb95725L ^ encodedTableWidth);
        char[] out = new char[length];
        int pairLength;
        // With an odd length the last character has no partner, so it is only shifted and the pair
        // loop stops one short. A length of 5 decodes pairs at 0 and 2 and shifts index 4 alone.
        if (length % 2 != 0) {
            pairLength = length - 1;
            out[pairLength] = (char) (encoded[pairLength] - shift);
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.position = 0;
            while (state.position < pairLength) {
                state.first = encoded[state.position];
                state.second = encoded[state.position + 1];
                // Equal pairs never reach the table; both characters are just shifted. A pair
                // sharing both row and column therefore cannot reach the branches below.
                if (state.first == state.second) {
                    out[state.position] = (char) (state.first - shift);
                    out[state.position + 1] = (char) (state.second - shift);
                } else {
                    // Each character code is split into a row and a column of a width-by-width
                    // table.
                    state.firstRow = state.first / width;
                    state.firstColumn = state.first % width;
                    state.secondRow = state.second / width;
                    state.secondColumn = state.second % width;
                    if (state.firstColumn == state.secondColumn) {
                        // Adding width - 1 before the modulo steps back one with wraparound: with
                        // width 5, row 0 becomes 4 and row 3 becomes 2.
                        state.firstRow = (state.firstRow + width - 1) % width;
                        state.secondRow = (state.secondRow + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        out[state.position] = table[firstIndex];
                        out[state.position + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + width - 1) % width;
                        state.secondColumn = (state.secondColumn + width - 1) % width;
                        int firstIndex = state.firstRow * width + state.firstColumn;
                        int secondIndex = state.secondRow * width + state.secondColumn;
                        out[state.position] = table[firstIndex];
                        out[state.position + 1] = table[secondIndex];
                    } else {
                        // Rectangle case: each character keeps its own row and takes the other
                        // one's column.
                        int firstIndex = state.firstRow * width + state.secondColumn;
                        int secondIndex = state.secondRow * width + state.firstColumn;
                        out[state.position] = table[firstIndex];
                        out[state.position + 1] = table[secondIndex];
                    }
                }
                state.position += 2;
            }
        }
        // The final XOR with 0x359a applies to every output character, whether it was shifted or
        // taken from the table.
        for (int i = 0; i < length; i++) {
            out[i] ^= 0x359a;
        }
        // The string is handed back through result[0], since the method returns nothing.
        result[0] = new String(out);
    }

    /**
     * Builds a string byte by byte. The length, the start index into FIELD_NAME_BYTES and the
     * first byte come from affine maps of the three seeds, and each next byte subtracts the table
     * entry at the advancing index. A length seed of 1 gives 5 bytes, and an index seed of 1
     * starts at 3, so the first read is at index 4.
     */
    private static String decodeFieldName(short valueSeed, byte indexSeed, short lengthSeed) {
        byte[] data = FIELD_NAME_BYTES;
        int length = 28 - lengthSeed * 23;
        int index = 30 - indexSeed * 27;
        int value = valueSeed * 37 + 82;
        byte[] out = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = -value + index;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            out[position] = (byte) value;
            if (position == last) {
                // String(byte[], int) with a high byte of 0 maps each byte to the char with the
                // same low eight bits.
                return new String(out, 0);
            }
            value = -data[index] + value;
        }
    }

    /**
     * Same scheme over REFLECTION_NAME_BYTES with other maps: length is 37 × lengthSeed + 5, the
     * index starts at 41 × indexSeed + 4, and each step adds the table entry plus 3. The first
     * byte is written before any read, so an index seed of 1 reads from 45 onward.
     */
    private static String decodeReflectionName(byte lengthSeed, int valueSeed, short indexSeed) {
        int index = indexSeed * 41 + 4;
        int value = valueSeed * 20 + 99;
        int length = lengthSeed * 37 + 5;
        byte[] data = REFLECTION_NAME_BYTES;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = last + index + 3;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                return new String(out, 0);
            }
            position++;
            byte delta = data[index];
            index++;
            value = value + delta + 3;
        }
    }

    /**
     * Fixed 23-byte variant over classNameBytes. The first byte is the starting value, then each
     * step adds the next table entry less 8, with the index advanced before every read. The seed
     * of -1 passed by formatFileSize makes the first read index 4.
     */
    private static void decodeClassName(byte indexSeed, Object[] result) {
        byte[] data = classNameBytes;
        int index = indexSeed + 4;
        byte[] out = new byte[23];
        int value = 97;
        int position;
        if (data == null) {
            position = 0;
            value = 22 + 97 - 8;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            out[position] = (byte) value;
            if (position == 22) {
                result[0] = new String(out, 0);
                return;
            }
            position++;
            value = value + data[index] - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Adapts DisplayMetrics to Dimensions by returning widthPixels and heightPixels on each call,
     * so the constructor's screen-size math uses raw pixels.
     */
    static final class MetricsDimensions implements Dimensions {
        private final DisplayMetrics displayMetrics;

        MetricsDimensions(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }

        @Override
        public final int width() {
            return this.displayMetrics.widthPixels;
        }

        @Override
        public final int height() {
            return this.displayMetrics.heightPixels;
        }
    }

    /**
     * Supplies the pixel width and height that the constructor multiplies into a per-screen byte
     * count; the builder's dimensions field can hold any implementation.
     */
    interface Dimensions {
        int height();

        int width();
    }
}
