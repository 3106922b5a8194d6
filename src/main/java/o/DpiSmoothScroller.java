/*
 * Smooth scroller whose time per pixel depends on screen density.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

final class DpiSmoothScroller extends LinearSmoothScroller {
    DpiSmoothScroller(Context context) {
        super(context);
    }

    // Scroll speed scales with the screen density
    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller reads this as milliseconds per pixel. It is 100 divided by
        // densityDpi, so at 160 dpi each pixel takes 0.625 ms, and denser screens move each pixel
        // faster.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }
}
