/*
 * Base for Android interpolators that also report a current float value through getValue.
 */
package o;

import android.view.animation.Interpolator;

public abstract class AbstractInterpolator implements Interpolator
{
    public abstract float getValue();
}
