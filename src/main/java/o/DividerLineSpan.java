/*
 * Leading-margin span that takes no margin and instead draws a horizontal band across the line, in
 * a faded copy of the text colour. The band is centred between the line's top and bottom. Its
 * thickness comes from the theme's stroke width when that is zero or more, and otherwise from the
 * text paint's own stroke width.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class DividerLineSpan implements LeadingMarginSpan {
    /**
     * Both drawing objects are reused on every draw rather than made anew each time.
     */
    private final Rect rect = DrawingObjects.createRect();
    private final Paint paint = DrawingObjects.createPaint();
    private final MarkdownTheme config;

    public DividerLineSpan(MarkdownTheme retInfo) {
        this.config = retInfo;
    }

    @Override
    public final int getLeadingMargin(boolean z) {
        return 0;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        Canvas canvas2 = canvas;
        Paint paint2 = paint;
        int i8 = i;
        int i9 = i2;
        // Midpoint of the line: a top of 10 and a bottom of 40 give 25.
        int i10 = i3 + ((i5 - i3) / 2);
        // Copies the text paint, so the band starts from the current text colour and size
        // settings.
        this.paint.set(paint2);
        MarkdownTheme retInfo = this.config;
        Paint paint3 = this.paint;
        // Keeps the colour's RGB and sets a low alpha.
        paint3.setColor(paint3.getColor() & 0xffffff | 0x19000000);
        paint3.setStyle(Paint.Style.FILL);
        if (retInfo.strokeWidth >= 0) {
            paint3.setStrokeWidth((float) retInfo.strokeWidth);
        }
        // Half the band's height. A stroke width of 3 rounds to 3, halves to 1.5 and rounds to 2,
        // so the band is 4 px tall. A width of 0 gives 0, so nothing shows.
        int i12 = (int) ((int) (this.paint.getStrokeWidth() + 0.5f) / 2.0f + 0.5f);
        // A positive direction draws from x to the canvas's right edge. Otherwise the band runs
        // one canvas width leftward, ending at x.
        if (i9 > 0) {
            i9 = canvas.getWidth();
        } else {
            i9 = i8;
            i8 -= canvas.getWidth();
        }
        this.rect.set(i8, i10 - i12, i9, i10 + i12);
        canvas2.drawRect(this.rect, this.paint);
    }
}
