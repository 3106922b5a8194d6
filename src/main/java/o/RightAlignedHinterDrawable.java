/*
 * Hinter drawable fixed to right horizontal and centered vertical alignment. The prompt drawable,
 * annotation and hint point go straight to AlignedAnnotationHinterDrawable.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightAlignedHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightAlignedHinterDrawable(Drawable notesPromptDrawable, Annotation annotation, HintPoint point) {
        super(notesPromptDrawable, annotation, point, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
