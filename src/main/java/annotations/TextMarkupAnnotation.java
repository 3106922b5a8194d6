/*
 * Base for markup drawn over page text, such as strikeout and underline: subclasses set their
 * rectangles, getHighlightedText asks textProvider for the text under them, and bounding-box
 * changes are ignored.
 */
package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.q1;

import java.util.Collections;
import java.util.List;

public abstract class TextMarkupAnnotation extends RectListAnnotation {
    protected TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public final String getHighlightedText() {
        if (isAttached()) {
            ld provider = this.textProvider;
            // Property 1 defaults to Integer.MIN_VALUE, which means no page is set; with no page
            // or no rects the provider receives an empty list, and a detached annotation returns
            // an empty string.
            int pageIndex = properties.a(1, Integer.MIN_VALUE).intValue();
            List<RectF> rects = getRects();
            return provider.a(properties.a(1, Integer.MIN_VALUE).intValue() != Integer.MIN_VALUE && !rects.isEmpty()
                    ? provider.a(pageIndex, rects, false) : Collections.emptyList());
        }
        return "";
    }

    protected TextMarkupAnnotation(q1 internalAnnotation, boolean isCopy) {
        super(internalAnnotation, isCopy);
    }

    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }
}
