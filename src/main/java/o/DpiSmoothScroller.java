package o;

import android.content.Context;
import android.util.DisplayMetrics;

final class DpiSmoothScroller extends LinearScroller {
    DpiSmoothScroller(Context context) {
        super(context);
    }

    // Scroll speed scales with the screen density
    @Override
    public final float computeSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / ((float) displayMetrics.densityDpi);
    }
}
