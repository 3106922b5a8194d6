/*
 * Plays a show and a hide animation, each loaded from an animator resource, on one view, which
 * scales or turns about a pivot given as fractions of its measured size. A builder collects the
 * settings and its build makes the animator; the hide set waits its start delay before running.
 */
package o;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

public final class ShowHideAnimator
{
  public View view;
  public AnimatorSet showAnimator;
  public AnimatorSet hideAnimator;
  private float pivotX;
  private float pivotY;
  
  protected ShowHideAnimator(View view, int showAnimatorRes, int hideAnimatorRes, float pivotX, float pivotY, int hideDelay)
  {
    this.view = view;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    hideAnimator = ((AnimatorSet)AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes));
    hideAnimator.setStartDelay(hideDelay);
    hideAnimator.setTarget(view);
    showAnimator = ((AnimatorSet)AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes));
    showAnimator.setTarget(view);
    hideAnimator.addListener(new HideOnEndListener(view));
    updatePivot();
  }
  
  /**
   * Fractions become pixels against the measured size, so before measurement the pivot lands at 0.
   * For example, pivotX 0.5 on a 200 px wide view gives 100.
   */
  public void updatePivot()
  {
    View target = view;
    target.setPivotX(pivotX * target.getMeasuredWidth());
    target = view;
    target.setPivotY(pivotY * target.getMeasuredHeight());
  }
  
  public static abstract class Builder<T extends ShowHideAnimator>
  {
    protected final View view;
    protected int showAnimatorRes = 2130837511;
    protected int hideAnimatorRes = 2130837510;
    /**
     * Milliseconds before the hide animation starts: 1000 is one second.
     */
    protected int hideDelay = 1000;
    protected float pivotX = 0.5F;
    protected float pivotY = 0.5F;
    
    public Builder(View view)
    {
      this.view = view;
    }
    
    /**
     * Puts the pivot on the right edge (fraction 1.0) instead of the default 0.5, the center.
     */
    public final Builder<T> pivotRight()
    {
      pivotX = 1.0F;
      return this;
    }
    
    public final Builder<T> pivotBottom()
    {
      pivotY = 1.0F;
      return this;
    }
    
    public abstract T build();
  }
  
  public static final class DefaultBuilder
    extends Builder<ShowHideAnimator>
  {
    public DefaultBuilder(View view)
    {
      super(view);
    }
    
    @Override
    public final ShowHideAnimator build()
    {
      return new ShowHideAnimator(view, showAnimatorRes, hideAnimatorRes, pivotX, pivotY, hideDelay);
    }
  }
}
