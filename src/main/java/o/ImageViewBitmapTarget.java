/*
 * View-bound target that casts each delivered resource to a Bitmap and shows it in the wrapped
 * ImageView.
 */
package o;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageViewBitmapTarget extends ViewBoundTarget
{
    @Override
    protected final void setResource(final Object resource) {
        final Bitmap image = (Bitmap) resource;
        ((ImageView)this.view).setImageBitmap(image);
    }
    
    public ImageViewBitmapTarget(final ImageView target) {
        super(target);
    }
}
