/*
 * Renders a view into a bitmap at 30% scale and blurs it with RenderScript's intrinsic blur,
 * returning that bitmap. The public renderScript field supplies the context for every allocation
 * and for the script, so it is needed before createBlurredBitmap runs.
 */
package o;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressLint("StaticFieldLeak")
public final class ViewBlurrer {
    public RenderScript renderScript;
    public static ViewBlurrer instance;

    @NonNull
    public final Bitmap createBlurredBitmap(@NonNull View view) throws IllegalArgumentException {
        try {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                throw new IllegalArgumentException("View's width or height is 0");
            }
            float downscale = 0.3f;
            // Sizes are truncated: a 200 × 100 view gives 60 × 30, while a 3-pixel side gives
            // (int) 0.9 = 0.
            Bitmap bitmap = Bitmap.createBitmap(
                    ((int) (((float) view.getWidth()) * downscale)),
                    ((int) (((float) view.getHeight()) * downscale)),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = new Matrix();
            // Scaling the canvas by the same factor makes the whole view fit the smaller bitmap.
            matrix.preScale(downscale, downscale);
            canvas.setMatrix(matrix);
            view.draw(canvas);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("width and height must be > 0");
            }

            Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // The radius acts on the downscaled image, so on the view it spreads over about 25 /
            // 0.3 ≈ 83 pixels.
            script.setRadius(25.0f);
            script.setInput(input);
            script.forEach(output);
            // The blurred pixels overwrite the source bitmap, which is then returned.
            output.copyTo(bitmap);
            // The allocations and the script are freed on each call, once the result has been
            // copied out.
            input.destroy();
            output.destroy();
            script.destroy();
            return bitmap;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

}
