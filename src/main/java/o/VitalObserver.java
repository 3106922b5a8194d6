/*
 * A text span that restyles its text and draws a band under it. Measuring and drawing both pass
 * the paint to spanConfig.applyStyle with the span's kind. For kinds 1 and 2, drawLeadingMargin,
 * which reserves no margin width, paints a filled band at the bottom of the line where the span
 * ends, from x to the canvas edge, in the text color at reduced alpha. The band uses the shared
 * scratch Rect and Paint, which are reset from the given paint on each draw.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

public final class VitalObserver extends MetricAffectingSpan implements LeadingMarginSpan {

    // Pre-allocated objects for Canvas operations
    private final Rect bounds = ScratchDrawObjects.getBounds();
    private final Paint bandPaint = ScratchDrawObjects.getPaint();
    private final SpanConfig spanConfig;
    private final int kind;

    public VitalObserver(SpanConfig spanConfig, int kind) {
        this.spanConfig = spanConfig;
        this.kind = kind;
    }

    @Override
    public final void drawLeadingMargin(
            Canvas canvas, Paint paint, int x, int direction, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {

        // Only the line holding the span's end gets the band, so a multi-line span is marked once,
        // on its last line.
        if ((kind == 1 ||
                kind == 2) &&
                text instanceof Spanned && ((Spanned) text).getSpanEnd(this) == end) {

            bandPaint.set(paint);
            final SpanConfig config = spanConfig;

            // Set semi-transparent fill color
            final Paint fillPaint = bandPaint;
            // Keeps the RGB of the copied color and sets alpha to 0x4b, e.g. 0xFF112233 becomes
            // 0x4B112233.
            fillPaint.setColor((fillPaint.getColor() & 0xFFFFFF) | 0x4b000000);
            fillPaint.setStyle(Paint.Style.FILL);

            // A negative stripeWidth keeps the stroke width copied from the text paint; that width
            // is the band's height.
            int stripeWidth = config.stripeWidth;
            if (stripeWidth >= 0) {
                fillPaint.setStrokeWidth((float) stripeWidth);
            }

            float strokeWidth = bandPaint.getStrokeWidth();

            if (strokeWidth > 0) {
                // Calculate stripe bounds
                final int stripeTop = (int) (bottom - strokeWidth + 0.5f);
                final int left, right;

                // For right-to-left paragraphs the band ends at x and reaches one canvas width to
                // the left.
                if (direction > 0) {
                    left = x;
                    right = canvas.getWidth();
                } else {
                    right = x;
                    left = right - canvas.getWidth();
                }

                bounds.set(left, stripeTop, right, bottom);
                canvas.drawRect(bounds, bandPaint);
            }
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        spanConfig.applyStyle(paint, kind);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        spanConfig.applyStyle(paint, kind);
    }
}
