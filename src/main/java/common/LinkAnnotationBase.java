/*
 * Base annotation whose type is always LINK. Bounds changes are ignored, and page index changes
 * pass straight to the parent.
 */
package common;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

public class LinkAnnotationBase extends BaseAnnotation {
    public LinkAnnotationBase(q1 annotationProperties, boolean z) {
        super(annotationProperties, z);
    }

    public LinkAnnotationBase(int i) {
        super(i);
    }

    @Override
    public com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.LINK;
    }

    @Override
    public final void onBoundsChanged(RectF rectF, RectF rectF2) {
    }

    /**
     * Being final, setPageIndex keeps the parent's behavior in every subclass.
     */
    @Override
    public final void setPageIndex(int i) {
        super.setPageIndex(i);
    }
}
