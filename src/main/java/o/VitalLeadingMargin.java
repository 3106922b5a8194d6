/*
 * Leading-margin span that reserves span.blockMargin pixels and paints a filled bar in that margin
 * for each line, using a faded copy of the text paint.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class VitalLeadingMargin implements LeadingMarginSpan {
    private final Rect bounds = DrawObjects.obtainRect();
    private final Paint paint = DrawObjects.obtainPaint();
    private final SpanTheme span;

    public VitalLeadingMargin(SpanTheme theme) {
        this.span = theme;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        return this.span.blockMargin;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style;
        int width = this.span.blockQuoteWidth;
        // A zero blockQuoteWidth falls back to a quarter of blockMargin, rounded by adding 0.5 and
        // truncating: a blockMargin of 24 gives 6.
        if (width == 0) {
            width = (int) ((this.span.blockMargin * 0.25f) + 0.5f);
        }
        // The incoming paint is copied into the reused field instead of being changed, so the
        // caller's text paint keeps its color and style. The mask 16777215 keeps only the RGB
        // bits.
        this.paint.set(paint);
        Paint paint2 = this.paint;
        // Keep the text color but with a low alpha.
        paint2.setColor((paint2.getColor() & 16777215) | 436207616);
        Paint paint3 = this.paint;
        style = Paint.Style.FILL;
        paint3.setStyle(style);
        int left = x + (width * dir);
        // Using min and max keeps the rectangle ordered in either direction: with width 6, x 100
        // and dir -1, left is 94 and the bar spans 88 to 94.
        int min = Math.min(left, (width * dir) + left);
        int max = Math.max(left, left + (width * dir));
        this.bounds.set(min, top, max, bottom);
        canvas.drawRect(this.bounds, this.paint);
    }
}
