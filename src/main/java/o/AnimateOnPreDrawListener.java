/*
 * Slides a holder's label up into place on its next draw: it offsets the label down by its own
 * measured height, then animates it back to zero over 250 ms with deceleration.
 */
package o;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public final class AnimateOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private LabelHolder holder;

    @Override
    public final boolean onPreDraw() {
        // Detaching first makes the slide run once, not on every later frame.
        this.holder.label.getViewTreeObserver().removeOnPreDrawListener(this);
        this.holder.label.setTranslationY(((float)this.holder.label.getMeasuredHeight()));
        IdGenerator.animate(this.holder.label).translationY(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator());
        return true;
    }

    public AnimateOnPreDrawListener(LabelHolder holder) {
        this.holder = holder;
    }
}
