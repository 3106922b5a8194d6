/*
 * Scroller whose timed scrolls last durationScale times the requested duration.
 */
package o;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    double durationScale;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        // A scale of 1 keeps durations as requested.
        this.durationScale = 1;
    }

    @Override // android.widget.Scroller
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated toward zero: 250 at scale 1.5 gives 375, and 333 gives 499.
        super.startScroll(startX, startY, dx, dy, ((int)(((double)duration) * this.durationScale)));
    }
}
