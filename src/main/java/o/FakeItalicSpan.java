/*
 * Slants text with a negative horizontal skew when measuring and drawing, imitating italics.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FakeItalicSpan extends MetricAffectingSpan {
  @Override public void updateMeasureState(TextPaint paint) {
    paint.setTextSkewX(-0.25f);
  }

  @Override public void updateDrawState(TextPaint paint) {
    paint.setTextSkewX(-0.25f);
  }
}
