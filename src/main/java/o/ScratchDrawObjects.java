/*
 * Hands out one shared static Rect, RectF and anti-aliased Paint; each call returns the same
 * instance, so every user must set it before drawing.
 */
package o;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class ScratchDrawObjects {
    private static final Rect bounds = new Rect();
    private static final RectF rectF = new RectF();
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static Rect getBounds() {
        return bounds;
    }

    static RectF getRectF() {
        return rectF;
    }

    static Paint getPaint() {
        return paint;
    }
}
