package o;

import android.os.Parcelable;

/**
 * Provides a {@link Parcelable}.
 */
public interface ParcelableSource {
    Parcelable getParcelable();
}
