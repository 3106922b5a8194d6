/*
 * Image target that shows a loaded Drawable by setting it directly on the wrapped ImageView.
 */
package app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageTarget<Drawable> {
    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void showResource(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }
}
