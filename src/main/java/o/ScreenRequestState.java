/*
 * An annotation request state fixed to screen annotations. The constructor passes its arguments
 * straight to the superclass, and getAnnotationType always returns SCREEN.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class ScreenRequestState extends AnnotationRequestState {
    public ScreenRequestState(final q1 pdfActivity, boolean enabled, final String moduleName) {
        super(pdfActivity, enabled, moduleName);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
}
