/*
 * Implements VersionedParcel on top of an Android Parcel. Each written field is framed by a header
 * of two ints, its total length and its id. read(int) closes the previous field and writes a
 * placeholder header, and read() later patches in the length. On the reading side,
 * RemoteActionCompatParcelizer(int) hops from header to header between mPosition and mEnd.
 * AudioAttributesCompatParcelizer() starts a nested instance on the same parcel that shares the
 * base class's three lookup maps. The remaining methods read or write single values at the
 * parcel's current position.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Maps a field id to the parcel position of its header; read() uses it to go back and fill in
     * the length.
     */
    private final SparseIntArray mOffsets;
    /**
     * Id of the field being written, -1 until read(int) opens one.
     */
    private int mCurrentField;
    /**
     * Id from the last header scanned while reading, -1 before any header has been read.
     */
    private int mFieldId;
    private final int mEnd;
    private final Parcel mParcel;
    /**
     * Position of the next header to scan; it starts at mStart and moves by whole field lengths.
     */
    private int mPosition;
    private final String mPrefix;
    private final int mStart;

    public ParcelVersionedParcel(final Parcel parcel) {
        // The range spans from the parcel's current position to its data size, with an empty
        // prefix and fresh lookup maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap<String, Method>(), new LookupMap<String, Method>(), new LookupMap<String, Class>());
    }

    private ParcelVersionedParcel(final Parcel mParcel, final int n, final int n2, final String mPrefix, final LookupMap<String, Method> firstMethodMap, final LookupMap<String, Method> secondMethodMap, final LookupMap<String, Class> classMap) {
        super(firstMethodMap, secondMethodMap, classMap);
        this.mOffsets = new SparseIntArray();
        this.mCurrentField = -1;
        this.mFieldId = -1;
        this.mParcel = mParcel;
        this.mStart = n;
        this.mEnd = n2;
        this.mPosition = this.mStart;
        this.mPrefix = mPrefix;
    }

    // Walks the length/id headers of the stored fields until the requested id is reached.
    @Override
    public final boolean RemoteActionCompatParcelizer(final int n) {
        while (true) {
            final int mPosition = this.mPosition;
            final int mEnd = this.mEnd;
            boolean b = false;
            // Once the scan reaches mEnd, the answer depends only on whether the last header read
            // carried the requested id.
            if (mPosition >= mEnd) {
                if (this.mFieldId == n) {
                    b = true;
                }
                return b;
            }
            if (this.mFieldId == n) {
                return true;
            }
            // Ids are compared as strings, so the order is lexical. The initial -1 sorts before
            // "3" because '-' precedes digits, and a scan for 9 goes past 10 because "10" sorts
            // before "9".
            if (String.valueOf(this.mFieldId).compareTo(String.valueOf(n)) <= 0) {
                this.mParcel.setDataPosition(this.mPosition);
                // The length read here counts the header itself, so adding it to mPosition lands
                // on the next header.
                final int int1 = this.mParcel.readInt();
                this.mFieldId = this.mParcel.readInt();
                this.mPosition += int1;
                continue;
            }
            return false;
        }
    }

    @Override
    public final void read(final int mCurrentField) {
        read();
        this.mCurrentField = mCurrentField;
        // Records where this header starts, then writes a 0 length and the id; read() overwrites
        // the 0 when the field is closed.
        this.mOffsets.put(mCurrentField, this.mParcel.dataPosition());
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(mCurrentField);
    }

    // Writes the length of the field that is being closed back into its header.
    @Override
    public final void read() {
        final int mCurrentField = this.mCurrentField;
        if (mCurrentField >= 0) {
            final int value = this.mOffsets.get(mCurrentField);
            final int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(value);
            // The length runs from the header start to the current end, header included: a header
            // at 100 followed by one int ends at 112, giving 12.
            this.mParcel.writeInt(dataPosition - value);
            this.mParcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final VersionedParcel AudioAttributesCompatParcelizer() {
        final Parcel mParcel = this.mParcel;
        final int dataPosition = mParcel.dataPosition();
        int mEnd;
        // If no header has been scanned yet, the child may read up to this parcel's end; otherwise
        // it stops at the next unread header.
        if ((mEnd = this.mPosition) == this.mStart) {
            mEnd = this.mEnd;
        }
        // The child begins at the parcel's current position and gets the prefix indented by two
        // more spaces.
        return new ParcelVersionedParcel(mParcel, dataPosition, mEnd, this.mPrefix + "  ", super.write, super.read, super.AudioAttributesCompatParcelizer);
    }

    @Override
    public final void write(final byte[] array) {
        if (array != null) {
            // A length is written first and -1 marks null; RemoteActionCompatParcelizer() turns
            // any negative length back into null.
            this.mParcel.writeInt(array.length);
            this.mParcel.writeByteArray(array);
            return;
        }
        this.mParcel.writeInt(-1);
    }

    @Override
    public final void AudioAttributesCompatParcelizer(final int n) {
        this.mParcel.writeInt(n);
    }

    @Override
    public final void read(final String s) {
        this.mParcel.writeString(s);
    }

    @Override
    public final void IconCompatParcelizer(final Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void read(final boolean b) {
        // Booleans are stored as 1 or 0, and IconCompatParcelizer() treats every nonzero int as
        // true.
        this.mParcel.writeInt((int) (b ? 1 : 0));
    }

    @Override
    public final void write(final CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public final CharSequence write() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override
    public final int AudioAttributesImplApi21Parcelizer() {
        return this.mParcel.readInt();
    }

    @Override
    public final String MediaBrowserCompat$ItemReceiver() {
        return this.mParcel.readString();
    }

    @Override
    public final byte[] RemoteActionCompatParcelizer() {
        final int int1 = this.mParcel.readInt();
        if (int1 < 0) {
            return null;
        }
        final byte[] array = new byte[int1];
        this.mParcel.readByteArray(array);
        return array;
    }

    @Override
    public final <T extends Parcelable> T AudioAttributesImplBaseParcelizer() {
        // Uses this class's class loader to resolve the stored Parcelable class.
        return this.mParcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public final boolean IconCompatParcelizer() {
        return this.mParcel.readInt() != 0;
    }
}
