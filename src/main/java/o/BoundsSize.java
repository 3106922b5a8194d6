/*
 * A size computed as a float from a rectangle of bounds.
 */
package o;

import android.graphics.RectF;

public interface BoundsSize {
    float getSize(RectF bounds);
}
