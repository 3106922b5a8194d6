/*
 * A Drawable that strokes a right-pointing chevron in one colour, dark grey unless the constructor
 * is given another, and sizes it from the canvas on each draw.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws a chevron stroke from the top-left corner to the center and back to the bottom-left corner. */
public final class ChevronDrawable extends Drawable {
    private int color = Color.DKGRAY;

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public ChevronDrawable() {
    }

    public ChevronDrawable(Integer color) {
        // A null colour keeps the dark grey default.
        if (color != null) {
            this.color = color.intValue();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The bounds are reset to the whole canvas on every draw, so any bounds a caller set
        // beforehand are replaced.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is a tenth of the height, using integer division. A height of 100 gives
        // 10, and strokeWidth / 4 gives 2. The first line then ends at centerY + 2 and the second
        // starts at centerY - 2, so the two strokes overlap at the tip.
        int strokeWidth = getBounds().height() / 10;
        paint.setStrokeWidth((float) strokeWidth);
        canvas.drawLine(0.0f, 0.0f, (float) getBounds().centerX(), (float) (getBounds().centerY() + (strokeWidth / 4)), paint);
        canvas.drawLine((float) getBounds().centerX(), (float) (getBounds().centerY() - (strokeWidth / 4)), 0.0f, (float) getBounds().height(), paint);
    }
}
