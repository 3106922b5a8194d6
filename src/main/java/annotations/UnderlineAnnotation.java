/*
 * Underline markup annotation: one constructor takes a page index and the rectangles to underline,
 * the other wraps an existing internal annotation, and getType always reports UNDERLINE.
 */
package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

import java.util.List;

public final class UnderlineAnnotation extends TextMarkupAnnotation {
    public UnderlineAnnotation(int pageIndex, List<RectF> list) {
        super(pageIndex);
        setRects(list);
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.UNDERLINE;
    }

    public UnderlineAnnotation(q1 internalAnnotation, boolean isCopy) {
        super(internalAnnotation, isCopy);
    }
}
