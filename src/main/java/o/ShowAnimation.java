/*
 * Runs a 250 ms entry animation on the animated view. The view starts transparent, half width and
 * zero height, shifted down by the parent's height, and ends at full size and opacity in place.
 */
package o;

import android.view.View;

public final class ShowAnimation implements Runnable {
    private AnimatedViews views;

        @Override
        public final void run() {
            views.animatedView.setVisibility(View.VISIBLE);
            this.views.animatedView.setScaleY(0.0f);
            this.views.animatedView.setScaleX(0.5f);
            this.views.animatedView.setAlpha(0.0f);
            this.views.animatedView.setTranslationY((float) this.views.parentView.getHeight());
            // The pivot is set to the view's bottom-right corner, so scaling grows from there.
            this.views.animatedView.setPivotY((float) this.views.animatedView.getHeight());
            this.views.animatedView.setPivotX((float) this.views.animatedView.getWidth());
            this.views.animatedView.animate().setDuration(250).scaleY(1.0f).scaleX(1.0f).alpha(1.0f).translationY(0.0f).withStartAction(null).withEndAction(null);
        }

    public ShowAnimation(AnimatedViews views) {
        this.views = views;
    }
}
