/*
 * Copies each animation frame's value into the target view and redraws it, so the view repaints
 * with every tick of the animator.
 */
package o;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private AnimatedView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimatedView view = this.view;

        // Works only for animators that produce float values; any other value type fails the cast
        // with a ClassCastException.
        view.animatedValue = (float) animation.getAnimatedValue();

        view.invalidate();
    }

    public AnimationUpdateListener(AnimatedView view) {
        this.view = view;
    }
}
