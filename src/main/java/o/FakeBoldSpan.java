/*
 * Applies synthetic bold to spanned text by setting the paint's fake-bold flag for both measuring
 * and drawing, so measured widths match the drawn glyphs.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FakeBoldSpan extends MetricAffectingSpan {

    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setFakeBoldText(true);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setFakeBoldText(true);
    }
}
