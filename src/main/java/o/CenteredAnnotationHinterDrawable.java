/*
 * Hinter drawable that aligns the given drawable at the center both horizontally and vertically,
 * passing the context and configuration through unchanged.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class CenteredAnnotationHinterDrawable extends AlignedAnnotationHinterDrawable
{
    public CenteredAnnotationHinterDrawable(final Drawable drawable, final HinterContext hinterContext, final HinterConfiguration hinterConfiguration) {
        super(drawable, hinterContext, hinterConfiguration, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }
}
