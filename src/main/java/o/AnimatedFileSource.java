/*
 * Finishes a subscription when a view animation ends. The animation moves the target from index to
 * top over 150 ms with the given interpolator, and the emitter's onComplete is passed as the end
 * callback.
 */
package o;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class AnimatedFileSource implements OnSubscribeAction {
    private Interpolator interpolator = new LinearInterpolator();
    private final AnimationTarget file;
    private final int index;
    private final int top;
    private final long durationMillis;

    public AnimatedFileSource(AnimationTarget file, int index, int top, Interpolator interpolator) {
        this.file = file;
        this.index = index;
        this.top = top;
        // subscribe passes the literal 150L, not this field.
        this.durationMillis = 150;
        this.interpolator = interpolator;
    }

    @Override
    public final void subscribe(CompletionEmitter emitter) throws Exception {
        (ViewAnimation.of(this.file).from(this.index).to(this.top).duration(150L).interpolator(this.interpolator)).onEnd(emitter::onComplete);
    }
}
