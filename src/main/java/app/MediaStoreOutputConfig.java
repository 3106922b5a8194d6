/*
 * Output configuration backed by a Data object that supplies the MediaStore Uri, content values,
 * content resolver and a limit. getLimit, equals, hashCode and toString all delegate to that
 * object.
 */
package app;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class MediaStoreOutputConfig extends OutputConfig {
    static {
        // Builds a ContentValues at class load and discards it.
        new ContentValues();
    }

    /**
     * Must be set before use: every override reads through it, so a null value throws
     * NullPointerException.
     */
    public Data data;

    @Override
    public final long getLimit() {
        return this.data.limitValue();
    }

    public abstract static class Data {
        Data() {
        }

        public abstract Uri getUri();

        abstract long limitValue();

        public abstract ContentValues getContentValues();

        public abstract ContentResolver getContentResolver();
    }

    @Override
    public final String toString() {
        // Replaces only the first occurrence of the internal name in Data's text with the public
        // name.
        return this.data.toString().replaceFirst("MediaStoreOutputOptionsInternal", "MediaStoreOutputOptions");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaStoreOutputConfig)) {
            return false;
        }
        // Equality depends on Data alone, which matches hashCode.
        return this.data.equals(((MediaStoreOutputConfig) obj).data);
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }
}
