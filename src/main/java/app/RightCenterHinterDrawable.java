/*
 * Annotation hinter drawable fixed to right horizontal and center vertical alignment; the other
 * settings pass straight to AlignedAnnotationHinterDrawable.
 */
package app;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterHinterDrawable(Drawable drawable, HintedAnnotation annotation, HinterSettings settings) {
        super(drawable, annotation, settings, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
