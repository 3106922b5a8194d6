package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.locks.Lock;

/**
 * A utility class for dealing with bitmap resources.
 */
/* package */ final class DrawableBitmapConverter {
  /**
   * The put method discards bitmaps, so a bitmap still held by its drawable is never put back into
   * a pool.
   */
  private static final BitmapPool EMPTY_POOL =
      new BitmapPools.BitmapPoolAdapter() {

        @Override
        public void put(Bitmap bitmap) {
          // Do nothing.
        }
      };

  /**
   * Only bitmaps drawn here into a pooled bitmap keep the given pool; the bitmap of a
   * BitmapDrawable is wrapped with a pool that ignores it.
   *
   * @param drawable A Drawable.
   * @return A resource containing a bitmap or null;
   */
  static Resource<Bitmap> toBitmapResource(
      BitmapPool bitmapPool, Drawable drawable, int requestedWidth, int requestedHeight) {
    Bitmap bitmap = null;
    // Works on the drawable's current state. Animatable drawables are not drawn, so they yield
    // null.
    Drawable toTransform = drawable.getCurrent();
    boolean hasBitmap = false;
    if (toTransform instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) toTransform;
      bitmap = bitmapDrawable.getBitmap();
    } else if (!(toTransform instanceof Animatable)) {
      bitmap =
          drawToBitmap(bitmapPool, toTransform, requestedWidth, requestedHeight);
      hasBitmap = true;
    }

    // Only a bitmap drawn here is tied to the caller's pool.
    BitmapPool toUse = hasBitmap ? bitmapPool : EMPTY_POOL;

    return bitmap == null ? null : new BitmapResource(bitmap, toUse);
  }

  private static Bitmap drawToBitmap(
      BitmapPool bitmapPool,
      Drawable drawable,
      int requestedWidth,
      int requestedHeight) {
    // With no intrinsic size and a requested size of Integer.MIN_VALUE, there is no size to draw
    // at, so this returns null.
    if ((requestedWidth == Integer.MIN_VALUE)
        && (drawable.getIntrinsicWidth() <= 0)) {
      return null;
    }

    if ((requestedHeight == Integer.MIN_VALUE)
        && (drawable.getIntrinsicHeight() <= 0)) {
      return null;
    }

    final int width;
    if (drawable.getIntrinsicWidth() > 0) {
      width = drawable.getIntrinsicWidth();
    } else {
      width = requestedWidth;
    }

    final int height;
    if (drawable.getIntrinsicHeight() > 0) {
      height = drawable.getIntrinsicHeight();
    } else {
      height = requestedHeight;
    }

    // Drawing is guarded by the shared bitmap lock, and the unlock sits in finally so a throwing
    // draw still releases it.
    final Lock lock = TransformationUtils.getBitmapLock();
    lock.lock();

    Bitmap result;
    try {
      result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
      // Detaches the bitmap so the canvas keeps no reference to it.
      canvas.setBitmap(null);
    } finally {
      lock.unlock();
    }

    return result;
  }
}
