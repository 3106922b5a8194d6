/*
 * Abstract base for animator wrappers that subclasses drive through start, update, cancel and
 * reset, with shared value arrays and a disappearance target.
 */
package o;

import android.animation.Animator;

abstract class BaseAnimator<T extends Animator> {

    /**
     * Final with two slots, so subclasses can only overwrite its entries, never resize it.
     */
    protected final float[] floatValues = new float[2];

    protected final int[] intValues = new int[1];

    protected AnimationTarget disappearance;

    protected BaseAnimator() {
    }

    abstract void onStart();

    abstract void onEnd();

    public abstract void update(AnimationHost.Callback callback);

    public abstract void start();

    public abstract void cancel();

    abstract void reset();

    protected final void setDisappearance(AnimationTarget disappearance) {
        this.disappearance = disappearance;
    }
}
