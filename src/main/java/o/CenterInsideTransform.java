/*
 * Wraps Glide's center-inside scaling as a cacheable bitmap transformation, whose equality, hash
 * and disk cache key are all fixed values.
 */
package o;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Bitmap transformation that delegates to {@link TransformationUtils#centerInside}.
 */
public final class CenterInsideTransform extends BitmapTransformation {
  private static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CHARSET);

  /**
   * The pool, source bitmap and target size are handed unchanged to
   * TransformationUtils.centerInside.
   */
  @Override
  protected Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    // Every instance counts as equal because the class holds no per-instance settings.
    return o instanceof CenterInsideTransform;
  }

  @Override
  public int hashCode() {
    // Constant, so all equal instances keep the same hash.
    return -670243078;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only the fixed identifier bytes are written, so every instance shares one disk cache key.
    messageDigest.update(ID_BYTES);
  }
}
