/*
 * Loads a File into a Glide data type, such as a stream or a file descriptor, through a pluggable
 * Opener that knows how to open and close that type. A Factory holds one Opener and hands it to
 * every FileLoader it builds, and each loader pairs a FileKey cache key with a new FileFetcher for
 * the requested file. The fetcher opens the file in loadData, keeps the handle, and releases it
 * through the same Opener in cleanup. The descriptor variant's close first runs a reflective check
 * against cached static state, and closes the descriptor whether or not that check passes.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class FileLoader<Data> implements ModelLoader<File, Data> {
    /**
     * Shared by every fetcher this loader builds; it is passed along by reference.
     */
    private final Opener<Data> opener;

    /**
     * Strategy for one data type: open and close must treat the same Data value as a pair, and
     * getDataClass is what the fetcher reports to Glide.
     */
    public interface Opener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    /**
     * Accepts any model without looking at the file, so a missing or unreadable file is only found
     * when open fails inside loadData.
     */
    @Override
    public final boolean handles(Object obj) {
        return true;
    }

    /**
     * Single-use fetcher for one file: loadData stores the opened handle in data and cleanup hands
     * that same handle back to the opener.
     */
    static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Stays null until open succeeds, which is how cleanup knows there is nothing to close.
         */
        private Data data;
        private final File file;
        private final Opener<Data> opener;

        /**
         * Does nothing; an open already in progress runs to its end, and its handle is released by
         * cleanup.
         */
        @Override
        public final void cancel() {
        }

        FileFetcher(File file, Opener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        /**
         * Opens synchronously on the calling thread and stores the handle before calling back, so
         * cleanup can close it even if the consumer drops it. Only FileNotFoundException is turned
         * into onLoadFailed; any other exception from open propagates to the caller.
         */
        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> dataCallback) {
            try {
                Data open = this.opener.open(this.file);
                this.data = open;
                dataCallback.onDataReady(open);
            } catch (FileNotFoundException e) {
                dataCallback.onLoadFailed(e);
            }
        }

        /**
         * Closes the handle only if open succeeded, and an IOException from close is swallowed so
         * cleanup does not throw.
         */
        @Override
        public final void cleanup() {
            Data data = this.data;
            if (data != null) {
                try {
                    this.opener.close(data);
                } catch (IOException unused) {
                }
            }
        }

        /**
         * Delegates to the opener, so the fetcher reports the same type its open returns.
         */
        @Override
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        /**
         * Data comes straight from the local file system.
         */
        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public FileLoader(Opener<Data> opener) {
        this.opener = opener;
    }

    /**
     * Width, height and options are ignored; the cache key is built from the file alone, so one
     * file requested at different sizes gets keys built from the same file.
     */
    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(File file, int i, int i2, Options options) {
        return new ModelLoader.LoadData<>(new FileKey(file), new FileFetcher(file, this.opener));
    }

    /**
     * Builds loaders bound to one Opener; subclasses only choose that Opener.
     */
    public static class Factory<Data> implements ModelLoaderFactory<File, Data> {
        private final Opener<Data> opener;

        public Factory(Opener<Data> opener) {
            this.opener = opener;
        }

        /**
         * The registry is not consulted; each call returns a new FileLoader sharing this factory's
         * opener.
         */
        @Override
        public final ModelLoader<File, Data> build(ModelRegistry modelRegistry) {
            return new FileLoader(this.opener);
        }
    }

    /**
     * Opener that exposes the file as an InputStream.
     */
    public static final class StreamFactory extends Factory<InputStream> {
        public StreamFactory() {
            super(new Opener() {
                @Override
                public final void close(Object obj) throws IOException {
                    ((InputStream) obj).close();
                }

                @Override
                public final Object open(File file) throws FileNotFoundException {
                    // FileInputStream throws FileNotFoundException when the path is missing, is a
                    // directory or cannot be read, which loadData reports as a failed load.
                    return new FileInputStream(file);
                }

                @Override
                public final Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    /**
     * Opener that exposes the file as a ParcelFileDescriptor; its close runs a reflective check
     * before the descriptor is closed.
     */
    public static final class FileDescriptorFactory extends Factory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new Opener() {
                // The byte tables feed the string builders below: additiveTable is read by
                // decodeAdditive, subtractiveTable by decodeSubtractive, offsetTable by
                // decodeOffset, and charTable with charTableKey by decodeCharTable.
                public static final byte[] additiveTable = {};
                public static final int additiveParam;
                public static final byte[] subtractiveTable;
                public static final int subtractiveParam;
                private static byte[] offsetTable;
                public static final int offsetParam;
                private static boolean byteIndexed;
                private static char[] charTable;
                private static boolean charIndexed;
                private static int charTableKey;

                static {
                    additiveParam = 228;
                    subtractiveTable = new byte[]{};
                    subtractiveParam = 146;
                    offsetTable = new byte[]{};
                    offsetParam = 236;
                    // With byteIndexed set, decodeCharTable takes its byte-index branch, so the
                    // char and int index arrays, which every caller passes as null, are not read.
                    byteIndexed = true;
                    charTable = new char[]{};
                    charIndexed = true;
                    charTableKey = -1125217547;
                }

                // Resolves a check result, either reused from a static field or computed fresh and
                // then stored, compares two ints inside it, and on a mismatch gathers two reports
                // and throws. The finally block closes the descriptor on every path, including the
                // early return and any throw.
                @Override
                public final void close(Object obj) throws IOException {
                    ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                    try {
                        Object[] checkResult;
                        // Breaking out of resolve skips the fresh computation and goes straight to
                        // the comparison with the reused result.
                        resolve: {
                            // Breaking out of useStored leads to the fresh computation below
                            // instead of reuse.
                            useStored: {
                                // The stored result is reused unless its stored value is -1 or lags too far behind
                                try {
                                    char classId = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 64500);
                                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                    Class storeClass = (Class) ClassTable.load(classId,
                                            24 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                            106 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                    byte first = (byte) (subtractiveTable[14] - 1);
                                    byte second = (byte) subtractiveTable[14];
                                    // Reads the stored long from a static field of the loaded
                                    // class; the field name is built from the same seeds used for
                                    // the write near the end of the fresh path, so this reads what
                                    // an earlier close recorded.
                                    long storedValue = storeClass.getField(decodeSubtractive(first, second, (byte) second)).getLong(null);
                                    if (storedValue == -1L) {
                                        break useStored;
                                    }
                                    byte[] classIndices = {};
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    int classOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 127;
                                    Object[] className = new Object[1];
                                    decodeCharTable(classIndices, classOffset, null, null, className);
                                    Class<?> valueClass = Class.forName((String) className[0]);
                                    byte[] methodIndices = {};
                                    int methodOffset = 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                    Object[] methodName = new Object[1];
                                    decodeCharTable(methodIndices, methodOffset, null, null, methodName);
                                    // Example: stored 1000 with a current value of 3000 gives 1000
                                    // + 1935 = 2935, which is less than 3000, so the result is
                                    // recomputed; a current value of 2900 keeps the stored result.
                                    if (storedValue + 1935L
                                            < ((Long) valueClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                        break useStored;
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException();
                                }
                                char classId = (char) (64500 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                int classLength = (ViewConfiguration.getScrollBarSize() >> 8) + 24;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class storeClass = (Class) ClassTable.load(classId, classLength,
                                        107 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                // The seed order is swapped from the read above, so this names the
                                // field holding the stored Object[] result, the same field the
                                // fresh path writes.
                                byte first = (byte) subtractiveTable[14];
                                byte second = (byte) (first - 1);
                                checkResult = (Object[]) storeClass.getField(decodeSubtractive(first, second, (byte) second)).get(null);
                                break resolve;
                            }
                            byte[] classIndices = {};
                            int classOffset = 127 - KeyEvent.keyCodeFromString("");
                            Object[] className = new Object[1];
                            decodeCharTable(classIndices, classOffset, null, null, className);
                            // Fresh path: obtains a Context by invoking a no-argument static
                            // method found by reflection.
                            Class<?> contextSource = Class.forName((String) className[0]);
                            byte[] methodIndices = {};
                            int methodOffset = Color.red(0) + 127;
                            Object[] methodName = new Object[1];
                            decodeCharTable(methodIndices, methodOffset, null, null, methodName);
                            Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                            // Narrowed to the application context when one is available.
                            if (context != null) {
                                context = context.getApplicationContext();
                            }
                            // Without a context no check runs; close returns and the finally block
                            // still closes the descriptor.
                            if (context == null) {
                                return;
                            }
                            int instanceValue;
                            // Obtains an int by passing this Opener instance to a static method
                            // found by reflection.
                            try {
                                Object[] instanceArgs = {this};
                                byte first = (byte) offsetTable[25];
                                byte second = (byte) first;
                                Object[] valueClassName = new Object[1];
                                decodeOffset(first, second, (byte) (second | 0x25), valueClassName);
                                Class<?> valueClass = Class.forName((String) valueClassName[0]);
                                byte nameFirst = (byte) offsetTable[25];
                                byte nameSecond = (byte) offsetTable[7];
                                byte nameThird = (byte) offsetTable[35];
                                Object[] valueMethodName = new Object[1];
                                decodeOffset(nameFirst, nameSecond, nameThird, valueMethodName);
                                instanceValue = (Integer) valueClass.getMethod((String) valueMethodName[0], Object.class).invoke(null, instanceArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Calls the check with the context, the int obtained above and 4,
                            // against a signature whose first parameter type is itself resolved by
                            // name; the Object[] it returns becomes checkResult.
                            try {
                                Object[] checkArgs = new Object[3];
                                checkArgs[2] = 4;
                                checkArgs[1] = instanceValue;
                                checkArgs[0] = context;
                                Class<?> checkClass = Class.forName(decodeAdditive((byte) additiveTable[55], (byte) additiveTable[28], (byte) additiveTable[55]));
                                String checkMethodName = decodeAdditive((byte) additiveTable[28], (byte) additiveTable[55], (byte) additiveTable[28]);
                                Class[] parameterTypes = new Class[3];
                                byte first = (byte) offsetTable[7];
                                byte second = (byte) offsetTable[32];
                                byte third = (byte) offsetTable[25];
                                Object[] parameterClassName = new Object[1];
                                decodeOffset(first, second, third, parameterClassName);
                                parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                                parameterTypes[1] = int.class;
                                parameterTypes[2] = int.class;
                                checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The fresh result is stored before it is used, in the field read on
                            // the reuse path, so later closes can skip the check.
                            Class resultStore = (Class) ClassTable.load((char) (64500
                                    - ExpandableListView.getPackedPositionType(0L)),
                                    TextUtils.indexOf("", "", 0, 0) + 24, TextUtils.indexOf("", '0', 0) + 107);
                            byte resultFirst = (byte) subtractiveTable[14];
                            byte resultSecond = (byte) (resultFirst - 1);
                            resultStore.getField(decodeSubtractive(resultFirst, resultSecond, (byte) resultSecond)).set(null, checkResult);
                            // The current long is recorded into the field read at the start of
                            // close, which makes the 1935 window above measure from this moment.
                            long currentValue;
                            try {
                                byte[] valueClassIndices = {};
                                int valueClassOffset = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                Object[] valueClassName = new Object[1];
                                decodeCharTable(valueClassIndices, valueClassOffset, null, null, valueClassName);
                                Class<?> valueClass = Class.forName((String) valueClassName[0]);
                                byte[] valueMethodIndices = {};
                                int valueMethodOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 127;
                                Object[] valueMethodName = new Object[1];
                                decodeCharTable(valueMethodIndices, valueMethodOffset, null, null, valueMethodName);
                                currentValue = ((Long) valueClass.getDeclaredMethod((String) valueMethodName[0]).invoke(null)).longValue();
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            Long boxedValue = currentValue;
                            Class valueStore = (Class) ClassTable.load((char) (64500
                                    - KeyEvent.getDeadChar(0, 0)), 24 - View.resolveSizeAndState(0, 0, 0),
                                    105 - MotionEvent.axisFromString(""));
                            byte[] table = subtractiveTable;
                            byte valueFirst = (byte) (table[14] - 1);
                            byte valueSecond = (byte) table[14];
                            valueStore.getField(decodeSubtractive(valueFirst, valueSecond, (byte) valueSecond)).set(null, boxedValue);
                        }
                        // Element 1 holds the expected int and element 0 the actual one, each as
                        // the first entry of an int array; when they match, close goes on to the
                        // finally block.
                        int expected = ((int[]) checkResult[1])[0];
                        int actual = ((int[]) checkResult[0])[0];
                        if (actual != expected) {
                            // Each report is what a static method returns when given the whole
                            // check result; both go into a local list before the throw.
                            List<Object> reports = new ArrayList<>();
                            Object firstReport;
                            try {
                                Object[] reportArgs = {checkResult};
                                firstReport = ((Class) ClassTable.load((char) Gravity.getAbsoluteGravity(0,
                                        0), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36,
                                        (byte) KeyEvent.getModifierMetaStateMask() + 1147))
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
                                char classId = (char) TextUtils.getOffsetAfter("", 0);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                secondReport = ((Class) ClassTable.load(classId,
                                        37 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        1145 - TextUtils.lastIndexOf("", '0', 0)))
                                        .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            reports.add(secondReport);
                            // The message carries the actual value that failed to match.
                            throw new RuntimeException(String.valueOf(actual));
                        }
                    } catch (Throwable thrown) {
                        throw rethrowUnchecked(thrown);
                    } finally {
                        // Runs after the check whatever its outcome, so the descriptor is not
                        // leaked by a failed check.
                        parcelFileDescriptor.close();
                    }
                }

                @Override
                public final Object open(File file) throws FileNotFoundException {
                    // 268435456 is the value of ParcelFileDescriptor.MODE_READ_ONLY; a file that
                    // cannot be opened raises FileNotFoundException, which loadData reports as a
                    // failed load.
                    return ParcelFileDescriptor.open(file, 268435456);
                }

                @Override
                public final Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                // Builds a string from the masked character table, read in reverse index order
                private static void decodeCharTable(byte[] byteIndices, int offset, char[] charIndices, int[] intIndices, Object[] result) {
                    // Tracks the output position and length across the loop.
                    DecodeCursor cursor = new DecodeCursor();
                    char[] table = charTable;
                    // Each table entry is XORed with the long constant and narrowed to char;
                    // charTableKey is combined with the same constant to form the key.
                    if (table != null) {
                        int length = table.length;
                        char[] unmasked = new char[length];
                        for (int j = 0; j < length; j++) {
                            unmasked[j] = (char) (int) (table[j] ^ 0x2151ec62bcee8a8aL);
                        }
                        table = unmasked;
                    }
                    int key = (int) (0x2151ec62bcee8a8aL ^ charTableKey);
                    // Output is filled in reverse index order: for three indices, out[0] comes
                    // from byteIndices[2] and out[2] from byteIndices[0]. Each char is the table
                    // entry at that index plus offset, minus key; with offset 127, an index byte
                    // of -127 selects table entry 0.
                    if (byteIndexed) {
                        cursor.length = byteIndices.length;
                        char[] out = new char[cursor.length];
                        cursor.index = 0;
                        while (cursor.index < cursor.length) {
                            out[cursor.index] = (char) (table[byteIndices[cursor.length - 1
                                    - cursor.index] + offset] - key);
                            cursor.index++;
                        }
                        result[0] = new String(out);
                        return;
                    }
                    // Same reversal, but the char indices have offset subtracted rather than
                    // added.
                    if (charIndexed) {
                        cursor.length = charIndices.length;
                        char[] out = new char[cursor.length];
                        cursor.index = 0;
                        while (cursor.index < cursor.length) {
                            out[cursor.index] = (char) (table[charIndices[cursor.length - 1
                                    - cursor.index] - offset] - key);
                            cursor.index++;
                        }
                        result[0] = new String(out);
                        return;
                    }
                    // Fallback when neither flag is set, reading int indices with offset
                    // subtracted.
                    cursor.length = intIndices.length;
                    char[] out = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        out[cursor.index] = (char) (table[intIndices[cursor.length - 1
                                - cursor.index] - offset] - key);
                        cursor.index++;
                    }
                    result[0] = new String(out);
                }

                // Builds a string by subtracting successive table entries from a running value
                private static String decodeSubtractive(byte lengthSeed, int valueSeed, int indexSeed) {
                    // Seeds are scaled linearly: a lengthSeed of 1 gives 28 - 23 = 5 characters,
                    // and a valueSeed of 1 gives a first byte of 119 - 37 = 82.
                    int value = 119 - valueSeed * 37;
                    int length = 28 - lengthSeed * 23;
                    int index = 30 - indexSeed * 27;
                    byte[] table = subtractiveTable;
                    byte[] out = new byte[length];
                    int position;
                    // A null table lowers the starting value by the length.
                    if (table == null) {
                        position = 0;
                        value = -length + value;
                    } else {
                        position = 0;
                    }
                    while (true) {
                        // The index is advanced before each read, so the first delta comes from
                        // the entry after the seeded index.
                        index++;
                        int next = position + 1;
                        out[position] = (byte) value;
                        if (next == length) {
                            // The hibyte constructor maps each byte to a char whose high byte is
                            // 0, so bytes from 0x80 become chars from U+0080 to U+00FF.
                            return new String(out, 0);
                        }
                        byte delta = table[index];
                        position = next;
                        value = -delta + value;
                    }
                }

                // Builds a string by adding successive table entries to a running value
                private static String decodeAdditive(byte indexSeed, byte lengthSeed, short valueSeed) {
                    // Example: indexSeed 1 starts at 3, lengthSeed 0 gives 27 characters, and
                    // valueSeed 0 gives a first byte of 65.
                    int index = 29 - indexSeed * 26;
                    byte[] table = additiveTable;
                    int value = valueSeed * 46 + 65;
                    int length = lengthSeed * 4 + 27;
                    byte[] out = new byte[length];
                    int position = -1;
                    int last = length - 1;
                    if (table == null) {
                        position = -1;
                        value = value + last + 6;
                    }
                    while (true) {
                        position++;
                        out[position] = (byte) value;
                        if (position == last) {
                            return new String(out, 0);
                        }
                        index++;
                        // Each next byte is the previous one plus the next table entry plus 6,
                        // truncated to a byte when stored.
                        value = value + table[index] + 6;
                    }
                }

                // Builds a string from offset table entries and stores it in result[0]
                private static void decodeOffset(byte lengthSeed, int valueSeed, short indexSeed, Object[] result) {
                    // The length is 16 + 7 * lengthSeed, so a lengthSeed of 2 gives 30 characters;
                    // the first byte is 106 - valueSeed.
                    int index = indexSeed + 4;
                    int length = lengthSeed * 7 + 16;
                    int value = 106 - valueSeed;
                    byte[] table = offsetTable;
                    byte[] out = new byte[length];
                    int last = length - 1;
                    int position;
                    if (table == null) {
                        index++;
                        position = 0;
                        value = value + last - 4;
                    } else {
                        position = 0;
                    }
                    while (true) {
                        out[position] = (byte) value;
                        int next = position + 1;
                        // The result is passed back through result[0] rather than returned.
                        if (position == last) {
                            result[0] = new String(out, 0);
                            return;
                        }
                        byte delta = table[index];
                        index++;
                        position = next;
                        // Each next byte is the previous value plus the table entry minus 4.
                        value = value + delta - 4;
                    }
                }

                // Throws any throwable without declaring it
                private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
        }
    }
}
