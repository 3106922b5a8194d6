/*
 * Shows a drawable scaled to cover the whole display and centered on it. Both setFrame and
 * setImageDrawable run the fit while alreadyRendered is false. A fit that finds a drawable sets
 * the flag, so later layouts keep the matrix. setAlreadyRendered(false) lets the next frame or
 * drawable change refit.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoFitImageView extends AppCompatImageView {
    /**
     * Once true, a newly set drawable keeps the old matrix until this is cleared again.
     */
    private boolean alreadyRendered;

    public AutoFitImageView(Context context) {
        this(context, null, 0);
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.alreadyRendered = false;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The fit uses the display size rather than this view's frame, so it can run before
        // super.setFrame.
        if (!this.alreadyRendered) {
            fitImageToScreen();
        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!this.alreadyRendered) {
            fitImageToScreen();
        }
    }

    public void setAlreadyRendered(boolean alreadyRendered) {
        this.alreadyRendered = alreadyRendered;
    }

    // Centers the drawable and scales it so that it covers the whole display.
    private void fitImageToScreen() {
        Drawable drawable = getDrawable();
        // With no drawable the flag stays false, so a later call can still fit.
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Example: display 1080x1920, image 500x500, vertical 3.84 and horizontal 2.16.
        float verticalScale = (float) height / imageHeight;
        float horizontalScale = (float) width / imageWidth;
        // Taking the larger scale covers the screen and crops the other axis, here 1920x1920 with
        // the sides cut off.
        float scaleFactor = Math.max(verticalScale, horizontalScale);
        // Moving the image center to the origin first makes the scale grow around the center
        // before it moves to the display center.
        matrix.setTranslate((-imageWidth) / 2.0f, (-imageHeight) / 2.0f);
        matrix.postScale(scaleFactor, scaleFactor, 0.0f, 0.0f);
        matrix.postTranslate(width / 2.0f, height / 2.0f);
        setImageMatrix(matrix);
        this.alreadyRendered = true;
    }
}
