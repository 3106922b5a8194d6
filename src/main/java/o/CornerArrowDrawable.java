/*
 * Draws a square badge: the top-left half of the canvas is filled as a triangle in the background
 * color, and a two-stroke check mark is drawn on top in the arrow color. Colors come from the
 * constructor, each falling back to a default when null, and draw() sizes every shape from the
 * canvas it is given.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CornerArrowDrawable extends Drawable {
    private int backgroundColor;
    private int arrowColor = Color.WHITE;

    /**
     * A null argument keeps the default for that color, so callers may override just one of the
     * two.
     */
    public CornerArrowDrawable(Integer background, Integer arrow) {
        this.backgroundColor = Color.parseColor("#fb4f15");
        if (background != null) {
            this.backgroundColor = background.intValue();
        }
        if (arrow != null) {
            this.arrowColor = arrow.intValue();
        }
    }

    public CornerArrowDrawable() {
        this.backgroundColor = Color.parseColor("#fb4f15");
    }

    // Fills the top-left triangle and draws a check mark over it.
    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Bounds are reset to the canvas size on every draw, so left and top are zero and the
        // later getBounds() math can use right and bottom as width and height.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.backgroundColor);
        Rect bounds = getBounds();
        int right = bounds.right;
        int left = bounds.left;
        int bottom = bounds.bottom;
        int top = bounds.top;
        Point topLeft = new Point(0, 0);
        Point topRight = new Point(right - left, 0);
        Point bottomLeft = new Point(0, bottom - top);
        // The three points cover the upper-left half up to the diagonal, and Android fills an open
        // contour as if it were closed, so no close() call is needed.
        Path path = new Path();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        canvas.drawPath(path, paint);
        Paint arrowPaint = new Paint();
        arrowPaint.setColor(this.arrowColor);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStrokeWidth(getBounds().right / 10);
        arrowPaint.setStyle(Paint.Style.STROKE);
        // For a 100x100 canvas the stroke width is 10 and the pivot is (30,45). The short arm runs
        // to (16,31) and the long arm to (55,20), starting from (25,45). Integer division drops
        // remainders, as in 100/7 = 14.
        int centerX = getBounds().centerX() - (getBounds().right / 5);
        int centerY = getBounds().centerY() - (getBounds().bottom / 20);
        Point pivot = new Point(centerX, centerY);
        Point shortArmEnd = new Point(pivot.x - (getBounds().right / 7), pivot.y - (getBounds().bottom / 7));
        Point longArmEnd = new Point(pivot.x + (getBounds().right / 4), pivot.y - (getBounds().bottom / 4));
        canvas.drawLine(pivot.x, pivot.y, shortArmEnd.x, shortArmEnd.y, arrowPaint);
        canvas.drawLine(pivot.x - (getBounds().right / 20), pivot.y, longArmEnd.x, longArmEnd.y, arrowPaint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
