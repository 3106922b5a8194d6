/*
 * A markup annotation that reports the SQUIGGLY type. One constructor takes a page index and the
 * rectangles to cover; the other passes its arguments straight to the base class.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class SquigglyMarkupAnnotation extends MarkupAnnotationBase {
    public SquigglyMarkupAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        setRects(rects);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }

    public SquigglyMarkupAnnotation(q1 properties, boolean flag) {
        super(properties, flag);
    }
}
