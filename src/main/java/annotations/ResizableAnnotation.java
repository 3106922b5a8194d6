/*
 * Base for resizable annotations: the minimum size is at least the shared default and at least
 * twice the value tm.a gives for this annotation, and bounding-box changes only pass both rects to
 * ik.a by name.
 */
package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.utils.Size;

public abstract class ResizableAnnotation extends AnnotationBase implements Resizable {
    @Override
    public Size getMinimumSize() {
        // Each side takes the larger of the default and this extent; e.g. if tm.a returns 6, the
        // extent is 12 and a default of 10 x 8 gives 12 x 12.
        float minExtent = tm.a(this) * 2.0f;
        return new Size(Math.max(AnnotationBase.defaultMinimumSize.width, minExtent), Math.max(AnnotationBase.defaultMinimumSize.height, minExtent));
    }

    @Override
    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
        ik.a(newBoundingBox, "newBoundingBox");
        ik.a(oldBoundingBox, "oldBoundingBox");
    }

    ResizableAnnotation(int pageIndex) {
        super(pageIndex);
    }

    ResizableAnnotation(q1 internalAnnotation, boolean isCopy) {
        super(internalAnnotation, isCopy);
    }
}
