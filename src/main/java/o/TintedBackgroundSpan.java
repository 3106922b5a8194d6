package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies the theme's text style and, when drawing, a faint background in the text color.
 */
public final class TintedBackgroundSpan extends MetricAffectingSpan {
  private final SpanTheme theme;

  public TintedBackgroundSpan(SpanTheme theme) {
    this.theme = theme;
  }

  @Override public void updateDrawState(TextPaint paint) {
    theme.applyTextStyle(paint);
    // Keeps the RGB of the color applyTextStyle just set and replaces its alpha with 0x19, about
    // 10% opacity.
    paint.bgColor = paint.getColor() & 0xffffff | 0x19000000;
  }

  @Override public void updateMeasureState(TextPaint paint) {
    theme.applyTextStyle(paint);
  }
}
