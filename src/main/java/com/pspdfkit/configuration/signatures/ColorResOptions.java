/*
 * Holds three Android color resource IDs for signature colors, sends them through a Parcel, and
 * turns each one into a color int through ColorResolver when a Context is given. equals compares
 * all three IDs. hashCode combines them with the usual multiply-by-31 scheme, but first it runs a
 * check over a table kept in static fields of classes found by reflection. If the stored timestamp
 * is unset or past its window, the table is rebuilt from a checksum of this object and a fresh
 * timestamp is stored; otherwise the cached table is reused. The reflective names come from the
 * private decoders read, $$c and RemoteActionCompatParcelizer, which depend on keys the static
 * initializer sets first.
 */
package com.pspdfkit.configuration.signatures;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;

import o.ClassLookup;
import o.ColorResolver;
import o.DecodeState;

public class ColorResOptions implements SignatureColorOptions {
    /**
     * Short table that read(int, ...) falls back to when the byte table is null.
     */
    private static short[] AudioAttributesImplApi21Parcelizer;
    /**
     * Byte table for read(int, ...); the static read() assigns it.
     */
    private static byte[] AudioAttributesImplApi26Parcelizer;
    /**
     * Key XORed with the long constant and added to firstChar to form the first decoded character.
     */
    private static int AudioAttributesImplBaseParcelizer;
    /**
     * Key XORed with the long constant and added to the requested length to give the character
     * count.
     */
    private static int MediaBrowserCompat$CustomActionResultReceiver;
    /**
     * Key XORed with the long constant and added to the start index when indexing the tables.
     */
    private static int read;
    /**
     * Source bytes for $$c; hashCode indexes into it to build the $$c arguments.
     */
    public static final byte[] $$a = {};
    /**
     * Masked with 0x3d in hashCode to give the size argument for $$c.
     */
    public static final int $$b;
    /**
     * Source bytes for the RemoteActionCompatParcelizer decoder.
     */
    private static byte[] MediaBrowserCompat$ItemReceiver;
    /**
     * hashCode shifts this right by one, so 28 becomes an offset of 14.
     */
    public static final int RemoteActionCompatParcelizer;
    public static final Parcelable.Creator<ColorResOptions> CREATOR;
    /**
     * First color resource; IconCompatParcelizer(Context) resolves it and it is written to the
     * Parcel first.
     */
    private final int AudioAttributesCompatParcelizer;
    /**
     * Second color resource; RemoteActionCompatParcelizer(Context) resolves it, despite the
     * field's name.
     */
    private final int IconCompatParcelizer;
    /**
     * Third color resource; read(Context) resolves it and it is written last.
     */
    private final int write;

    static {
        // These constants and the call to read() must run before any decoding, because the
        // decoders read these statics.
        $$b = 223;
        MediaBrowserCompat$ItemReceiver = new byte[]{};
        RemoteActionCompatParcelizer = 28;
        read();
        CREATOR = new Parcelable.Creator<ColorResOptions>() {
            @Override
            public final ColorResOptions createFromParcel(Parcel parcel) {
                // Reads the three ints in the same order writeToParcel writes them; changing the
                // order on either side swaps the colors.
                return new ColorResOptions(parcel.readInt(), parcel.readInt(), parcel.readInt());
            }

            @Override
            public final ColorResOptions[] newArray(int size) {
                return new ColorResOptions[size];
            }
        };
    }

    /**
     * Takes any int without checking it; an invalid resource only fails later, when a Context
     * method resolves it.
     */
    public ColorResOptions(int firstColorRes, int secondColorRes, int thirdColorRes) {
        this.AudioAttributesCompatParcelizer = firstColorRes;
        this.IconCompatParcelizer = secondColorRes;
        this.write = thirdColorRes;
    }

    @Override
    public boolean equals(Object other) {
        // Stays true, so the final return yields false only when the third IDs differ.
        boolean result = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorResOptions)) {
            return false;
        }
        ColorResOptions options = (ColorResOptions) other;
        if (AudioAttributesCompatParcelizer != options.AudioAttributesCompatParcelizer) {
            return false;
        }
        if (IconCompatParcelizer != options.IconCompatParcelizer) {
            return false;
        }
        return write != options.write ? false : result;
    }

    // Checks a cached integrity table (rebuilt when its timestamp is unset or stale) before hashing.
    @Override
    public int hashCode() {
        // Any Throwable, including checked reflection exceptions, escapes through rethrow$ without
        // being wrapped.
        try {
            Object[] table;
            // Labeled blocks: break stale jumps to the rebuild path at the checksum step, and
            // break loaded skips straight to the table comparison.
            loaded: {
                stale: {
                    try {
                        // Reads a static long timestamp from a class found by ClassLookup; the
                        // field name comes from $$c with the same arguments used when storing it
                        // later.
                        long timestamp = ((Class) ClassLookup.find((char) ExpandableListView.getPackedPositionType(0L),
                                Color.green(0) + 16, 90 - View.resolveSize(0, 0)))
                                .getField($$c((byte) $$a[6], (byte) -$$a[5], (byte) $$a[11])).getLong(null);
                        // A value of -1 means no timestamp has been stored, which forces a
                        // rebuild.
                        if (timestamp == -1L) {
                            break stale;
                        }
                        // Validity window: a stored value of 1000 lets the cache be reused while
                        // the time source returns at most 3016.
                        long expiry = timestamp + 2016L;
                        int start = -292269882 - TextUtils.indexOf("", '0');
                        int firstChar = Color.alpha(0) - 1225844646;
                        int length = -17 - (android.os.Process.myPid() >> 22);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        short offset = (short) (-72 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        byte mask = (byte) (TextUtils.indexOf("", "") - 114);
                        Object[] className = new Object[1];
                        // Decodes the class name of the time source into className[0]; the method
                        // name is decoded the same way below.
                        read(start, firstChar, length, offset, mask, className);
                        Class<?> timeSource = Class.forName((String) className[0]);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int methodStart = -292269859 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int methodFirstChar = -1225844641 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        int methodLength = -16777240 - Color.rgb(0, 0, 0);
                        short methodOffset = (short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 104);
                        byte methodMask = (byte) (View.getDefaultSize(0, 0) - 122);
                        Object[] methodName = new Object[1];
                        read(methodStart, methodFirstChar, methodLength, methodOffset, methodMask, methodName);
                        // Rebuilds once the current value of the no-argument static method passes
                        // the expiry.
                        if (expiry < ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: loads the cached table from a static field and skips the
                    // rebuild.
                    Class cacheClass = (Class) ClassLookup.find((char) View.resolveSize(0, 0),
                            View.combineMeasuredStates(0, 0) + 16, 90 - TextUtils.getCapsMode("", 0, 0));
                    byte nameSize = (byte) ($$b & 0x3d);
                    byte nameOffset = (byte) $$a[6];
                    table = (Object[]) cacheClass.getField($$c(nameSize, nameOffset, (byte) nameOffset)).get(null);
                    break loaded;
                }
                int checksum;
                try {
                    // The checksum method receives this object as its only Object argument.
                    Object[] args = {this};
                    byte classSize = (byte) (MediaBrowserCompat$ItemReceiver[5] + 1);
                    byte classSeed = (byte) -MediaBrowserCompat$ItemReceiver[5];
                    byte classOffset = (byte) (RemoteActionCompatParcelizer >>> 1);
                    Object[] className = new Object[1];
                    // Decodes the checksum class name; the method name follows, using the size as
                    // the seed.
                    RemoteActionCompatParcelizer(classSize, classSeed, classOffset, className);
                    Class<?> checksumClass = Class.forName((String) className[0]);
                    byte methodSize = (byte) (MediaBrowserCompat$ItemReceiver[5] + 1);
                    byte methodOffset = (byte) MediaBrowserCompat$ItemReceiver[5];
                    Object[] methodName = new Object[1];
                    RemoteActionCompatParcelizer(methodSize, (byte) methodSize, methodOffset, methodName);
                    checksum = ((Integer) checksumClass.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The checksum is passed to a static method taking an int, which returns the
                    // new table.
                    Object[] args = {checksum};
                    Class tableClass = (Class) ClassLookup.find((char) KeyEvent.keyCodeFromString(""),
                            Gravity.getAbsoluteGravity(0, 0) + 16, TextUtils.indexOf("", "") + 90);
                    byte nameSize = (byte) -$$a[37];
                    byte nameOffset = (byte) $$a[38];
                    table = (Object[]) tableClass.getMethod($$c(nameSize, nameOffset, (byte) (nameOffset | 0x32)), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class cacheClass = (Class) ClassLookup.find((char) KeyEvent.keyCodeFromString(""),
                        Color.blue(0) + 16, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 90);
                byte nameSize = (byte) ($$b & 0x3d);
                byte nameOffset = (byte) $$a[6];
                // Stores the table in the same field read on the fresh path, because the $$c
                // arguments match, so the next call within the window can reuse it.
                cacheClass.getField($$c(nameSize, nameOffset, (byte) nameOffset)).set(null, table);
                long now;
                // Reads the current time from the same class and method as the freshness check, so
                // stored and compared values share one source.
                try {
                    int start = TextUtils.indexOf("", '0') - 292269880;
                    int firstChar = -1225844646 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int length = -17 - ExpandableListView.getPackedPositionType(0L);
                    short offset = (short) (-72 - TextUtils.getOffsetBefore("", 0));
                    byte mask = (byte) (Color.alpha(0) - 114);
                    Object[] className = new Object[1];
                    read(start, firstChar, length, offset, mask, className);
                    Class<?> timeSource = Class.forName((String) className[0]);
                    int methodStart = (ViewConfiguration.getLongPressTimeout() >> 16) - 292269860;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int methodFirstChar = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1225844643;
                    int methodLength = -24 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    short methodOffset = (short) (104 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte methodMask = (byte) (-122 - View.resolveSize(0, 0));
                    Object[] methodName = new Object[1];
                    read(methodStart, methodFirstChar, methodLength, methodOffset, methodMask, methodName);
                    now = ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class stampClass = (Class) ClassLookup.find((char) (ViewConfiguration.getMaximumFlingVelocity()
                        >> 16), Color.alpha(0) + 16, (ViewConfiguration.getLongPressTimeout() >> 16) + 90);
                byte[] nameTable = $$a;
                // Writes the new timestamp into the field read at the start, which closes the
                // cache cycle.
                stampClass.getField($$c((byte) nameTable[6], (byte) -nameTable[5], (byte) nameTable[11])).set(null, timestamp);
            }
            // Compares the first int of the second table entry with the first int of the first
            // entry.
            int expected = ((int[]) table[1])[0];
            int actual = ((int[]) table[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) table[2]);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Uses the same three fields as equals, so equal objects hash alike; for IDs 1, 2, 3
            // the result is (1*31+2)*31+3 = 1026.
            return (AudioAttributesCompatParcelizer * 31 + IconCompatParcelizer) * 31 + write;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match createFromParcel: first, second, third.
        parcel.writeInt(AudioAttributesCompatParcelizer);
        parcel.writeInt(IconCompatParcelizer);
        parcel.writeInt(write);
    }

    @Override
    public final int IconCompatParcelizer(Context context) {
        // A Context is required to resolve a resource; null throws IllegalArgumentException.
        if (context != null) {
            return ColorResolver.getColor(context, this.AudioAttributesCompatParcelizer);
        }
        throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
    }

    @Override
    public final int RemoteActionCompatParcelizer(Context context) {
        // Same rule as above, applied to the second resource ID.
        if (context != null) {
            return ColorResolver.getColor(context, this.IconCompatParcelizer);
        }
        throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
    }

    @Override
    public final int read(Context context) {
        // Same rule as above, applied to the third resource ID.
        if (context != null) {
            return ColorResolver.getColor(context, this.write);
        }
        throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
    }

    // Decodes an obfuscated string from the encoded tables into out[0].
    private static void read(int start, int firstChar, int length, short offset, byte mask, Object[] out) {
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // Character count is the requested length plus the XORed key.
        int count = length + (int) (MediaBrowserCompat$CustomActionResultReceiver ^ 0x88a6b17638715708L);
        int lengthFromTable;
        // A count of -1 means the length is read from the table instead, and the flag also adds
        // one to the start position.
        if (count == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            // The XORed copy only decides which table is used; the reads below index the field
            // directly and XOR each element.
            byte[] bytes = AudioAttributesImplApi26Parcelizer;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int index = 0; index < size; index++) {
                    decoded[index] = (byte) (int) (bytes[index] ^ 0x88a6b17638715708L);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                count = (byte) ((byte) (int) (AudioAttributesImplApi26Parcelizer[start + (int) (read ^ 0x88a6b17638715708L)]
                        ^ 0x88a6b17638715708L)
                        + (int) (MediaBrowserCompat$CustomActionResultReceiver ^ 0x88a6b17638715708L));
            } else {
                count = (short) ((short) (int) (AudioAttributesImplApi21Parcelizer[start + (int) (read ^ 0x88a6b17638715708L)]
                        ^ 0x88a6b17638715708L)
                        + (int) (MediaBrowserCompat$CustomActionResultReceiver ^ 0x88a6b17638715708L));
            }
        }
        // A count of zero or less produces an empty string in out[0].
        if (count > 0) {
            // The position starts at the end of the range and moves backwards, one element per
            // character.
            state.position = start + count - 2 + (int) (read ^ 0x88a6b17638715708L) + lengthFromTable;
            // The first character comes from firstChar plus a key, not from the tables.
            state.current = (char) (firstChar + (int) (AudioAttributesImplBaseParcelizer ^ 0x88a6b17638715708L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = AudioAttributesImplApi26Parcelizer;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int index = 0; index < size; index++) {
                    decoded[index] = (byte) (int) (bytes[index] ^ 0x88a6b17638715708L);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.count = 1;
            while (state.count < count) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (AudioAttributesImplApi26Parcelizer[state.position--] ^ 0x88a6b17638715708L);
                    // Each next character is the previous one plus (value + offset) XOR mask, so
                    // an error in one element shifts every later character.
                    state.current = (char) (state.previous + ((byte) (value + offset) ^ mask));
                } else {
                    short value = (short) (int) (AudioAttributesImplApi21Parcelizer[state.position--] ^ 0x88a6b17638715708L);
                    state.current = (char) (state.previous + ((short) (value + offset) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    // Decodes a name from $$a.
    private static String $$c(short size, byte offset, int seed) {
        // The name has length size + 4; for example, size 2 gives six bytes.
        byte[] table = $$a;
        // The first byte is seed + 65; each later byte adds the next table entry plus 3.
        int value = seed + 65;
        int length = size + 4;
        // The index starts at 10 - offset and is incremented before each table read.
        int index = 10 - offset;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            position = -1;
            value = value + index + 3;
        }
        while (true) {
            position++;
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // This String constructor takes each byte as the low eight bits of a char with a
                // zero high byte.
                return new String(result, 0);
            }
            value = value + table[index] + 3;
        }
    }

    // Decodes a name from MediaBrowserCompat$ItemReceiver into out[0].
    private static void RemoteActionCompatParcelizer(short size, short seed, int offset, Object[] out) {
        byte[] table = MediaBrowserCompat$ItemReceiver;
        // The first byte is seed + 105; each later byte adds the next table entry plus 2.
        int value = seed + 105;
        // The index starts at offset + 4 and is incremented before each table read.
        int index = offset + 4;
        // The output has length size * 3 + 16; for example, size 1 gives 19 bytes.
        int length = size * 3 + 16;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = length + index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            index++;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            value = value + delta + 2;
        }
    }

    /**
     * Assigns the keys and byte table for read(int, ...); the static initializer calls it before
     * any decoding runs.
     */
    static void read() {
        read = 689633329;
        AudioAttributesImplBaseParcelizer = 1902231311;
        AudioAttributesImplApi26Parcelizer = new byte[]{};
        MediaBrowserCompat$CustomActionResultReceiver = 946951983;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only ints and no file descriptors.
        return 0;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable can be thrown without a throws clause;
     * the RuntimeException return type lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
