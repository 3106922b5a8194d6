package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

/**
 * A request to create a {@link com.pspdfkit.annotations.HighlightAnnotation} on the specified page.
 */
public class HighlightAnnotationRequest extends TextMarkupAnnotationRequest {
    /** Creates a new request for a highlight annotation on the specified page. */
    public HighlightAnnotationRequest(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        // The rectangles are stored through the inherited setRects rather than written straight
        // into the properties.
        setRects(rects);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }

    /**
     * Builds a request around existing properties; copies pass isCopy as true.
     */
    public HighlightAnnotationRequest(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }
}
