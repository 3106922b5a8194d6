/*
 * Draws a symbol string in the leading margin on the first line of its span and reserves room for
 * it. The margin is the larger of the theme's leadingMargin and the symbol's measured width.
 * measureSpans sets that width from the view's paint, and each draw updates it.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

public class VitalMonitor implements LeadingMarginSpan {
  private final String text;
  private final Paint linePaint = ScratchDrawObjects.createPaint();

  private int measuredWidth;
  private final SpanTheme style;

  public static void measureSpans(TextView view, CharSequence text) {
    if (!(text instanceof Spanned)) return;
    Spanned spanned = (Spanned) text;
    int textLength = text.length();
    VitalMonitor[] spans = spanned.getSpans(0, textLength, VitalMonitor.class);
    if (spans != null) {
      Paint textPaint = view.getPaint();
      for (VitalMonitor span : spans) {
        // Rounds to the nearest pixel: 12.5 becomes 13.
        span.measuredWidth = (int) (textPaint.measureText(span.text) + 0.5f);
      }
    }
  }

  public VitalMonitor(SpanTheme style, String quoteSymbol) {
    this.style = style;
    this.text = quoteSymbol;
  }

  @Override public int getLeadingMargin(boolean first) {
    return Math.max(measuredWidth, style.leadingMargin);
  }

  @Override public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                          CharSequence text, int start, int end, boolean first, Layout layout) {
    // Draws only on the line where the span starts.
    if (first && text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
      // Copies the drawing paint into a reused Paint, so these changes leave the text paint
      // untouched.
      linePaint.set(p);
      SpanTheme spec = style;
      linePaint.setColor(linePaint.getColor());
      int measuredMargin = spec.strokeWidth;
      if (measuredMargin != 0) linePaint.setStrokeWidth(measuredMargin);
      measuredMargin = (int) (linePaint.measureText(this.text) + 0.5f);
      int margin = style.leadingMargin;
      // A symbol wider than the theme margin widens the margin; otherwise the stored width resets
      // to 0 and the theme margin applies.
      if (measuredMargin > margin) {
        margin = measuredMargin;
        this.measuredWidth = measuredMargin;
      } else {
        this.measuredWidth = 0;
      }
      int drawX;
      // With dir 1, x 0, margin 40 and width 10, the symbol starts at 30; with dir -1 it starts at
      // x - 10.
      if (dir > 0) drawX = x + margin * dir - measuredMargin;
      else drawX = x + dir * margin + (margin - measuredMargin);
      c.drawText(this.text, drawX, baseline, linePaint);
    }
  }
}
