/*
 * A shaped drawable that paints its shape and then erases a settable rectangle from it with
 * DST_OUT blending, so whatever lies beneath shows through the gap. setCutout stores the
 * rectangle, and draw paints into a separate layer so the erase removes only this drawable's own
 * pixels.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class CutoutDrawable extends ShapedDrawable {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the cutout's edges.
     */
    private final Paint paint = new Paint(1);
    public final RectF cutoutRect;
    private int saveCount;

    public CutoutDrawable(ShapeModel shapeAppearanceModel) {
        super((shapeAppearanceModel == null) ? new ShapeModel() : shapeAppearanceModel);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Opaque white; under DST_OUT only the alpha matters, so covered pixels are removed
        // entirely.
        this.paint.setColor(-1);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.cutoutRect = new RectF();
    }

    CutoutDrawable() {
        this(null);
    }

    public final void setCutout(final float cutoutLeft, final float cutoutTop, final float cutoutRight, final float cutoutBottom) {
        // Skips the redraw when all four edges already match.
        if (cutoutLeft != this.cutoutRect.left || cutoutTop != this.cutoutRect.top || cutoutRight != this.cutoutRect.right || cutoutBottom != this.cutoutRect.bottom) {
            this.cutoutRect.set(cutoutLeft, cutoutTop, cutoutRight, cutoutBottom);
            invalidateSelf();
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Drawable.Callback callback = getCallback();
        if (callback instanceof View) {
            final View view = (View)callback;
            // Type 2 is LAYER_TYPE_HARDWARE; the view's own layer isolates the erase, so no canvas
            // layer is saved.
            if (view.getLayerType() != 2) {
                view.setLayerType(2, null);
            }
        }
        else if (Build.VERSION.SDK_INT >= 21) {
            saveCount = canvas.saveLayer(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight(), (Paint)null);
        }
        else {
            saveCount = canvas.saveLayer(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight(), (Paint)null, 31);
        }
        super.draw(canvas);
        canvas.drawRect(this.cutoutRect, this.paint);
        // Restores only when this call saved a layer, matching the branches above.
        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(saveCount);
        }
    }
}
