package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CornerArrowDrawable extends Drawable {
    private int backgroundColor;
    /**
     * -1 as an ARGB int is opaque white.
     */
    private int arrowColor = -1;

    public CornerArrowDrawable(Integer background, Integer arrow) {
        // Default background, kept when no background is supplied.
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
        // Bounds are reset to the full canvas on every draw, overriding any bounds set by the
        // caller. Later math uses right and bottom as width and height, which holds because left
        // and top are 0.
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
        Point point = new Point(0, 0);
        // Corners (0,0), (width,0), (0,height) form the top-left triangle.
        Point point2 = new Point(right - left, 0);
        Point point3 = new Point(0, bottom - top);
        Path path = new Path();
        path.moveTo(point.x, point.y);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point3.x, point3.y);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(this.arrowColor);
        paint2.setAntiAlias(true);
        // Integer division: a 100 px wide canvas gives a 10 px stroke.
        paint2.setStrokeWidth(getBounds().right / 10);
        paint2.setStyle(Paint.Style.STROKE);
        // For 100x100 the pivot is (30,45), the short arm ends at (16,31) and the long arm at
        // (55,20).
        int centerX = getBounds().centerX() - (getBounds().right / 5);
        int centerY = getBounds().centerY() - (getBounds().bottom / 20);
        Point point4 = new Point(centerX, centerY);
        Point point5 = new Point(point4.x - (getBounds().right / 7), point4.y - (getBounds().bottom / 7));
        Point point6 = new Point(point4.x + (getBounds().right / 4), point4.y - (getBounds().bottom / 4));
        canvas.drawLine(point4.x, point4.y, point5.x, point5.y, paint2);
        // The long arm starts 5 px left of the pivot on a 100 px canvas, so the two strokes
        // overlap at the joint.
        canvas.drawLine(point4.x - (getBounds().right / 20), point4.y, point6.x, point6.y, paint2);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
