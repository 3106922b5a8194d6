/*
 * Recovers a VersionedItem stored as a ParcelImpl inside a nested Bundle under the given key,
 * returning null when the entry is missing or any runtime failure occurs.
 */
package app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class BundleParcelReader {
  private BundleParcelReader() {
  }

  // Any failure, including an invalid parcel, yields null.
  public static <T extends VersionedItem> T restore(Bundle bundle, String key) {
    try {
      Bundle stored = (Bundle) bundle.getParcelable(key);
      if (stored == null) {
        return null;
      }
      // Sets this class's loader so that unparcelling the inner Parcelable can find the app's
      // classes.
      stored.setClassLoader(BundleParcelReader.class.getClassLoader());
      Parcelable parcelable = stored.getParcelable("a");
      if (parcelable instanceof ParcelImpl) {
        return (T) ((ParcelImpl) parcelable).write;
      }
      throw new IllegalArgumentException("Invalid parcel");
    } catch (RuntimeException runtimeException) {
      return null;
    }
  }
}
