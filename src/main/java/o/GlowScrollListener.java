/*
 * Scrolls the tab strip horizontally to each integer the animator produces, keeping the vertical
 * scroll at 0.
 */
package o;

import android.animation.ValueAnimator;

final class GlowScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private TabStrip glow;

    GlowScrollListener(TabStrip glow) {
        this.glow = glow;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        glow.scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
    }
}
