/*
 * Wraps a native annotation that has no dedicated subclass: the constructor maps the native type
 * once to a public annotation type, getType returns that stored type, and bounding-box changes are
 * ignored.
 */
package annotations;

import android.graphics.RectF;

import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.q1;

public final class GenericAnnotation extends AnnotationBase {
    private final com.pspdfkit.annotations.AnnotationType type;

    public GenericAnnotation(NativeAnnotationType nativeAnnotationType, q1 internalAnnotation, boolean isCopy) {
        super(internalAnnotation, isCopy);
        this.type = eg.a(nativeAnnotationType);
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return this.type;
    }

    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }
}
