/*
 * Sets the view INVISIBLE when an animation ends normally. A cancel sets a flag so the end
 * callback that follows skips the hide.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener
  extends AnimatorListenerAdapter
{
  private View view;
  private boolean cancelled;
  
  HideOnEndListener(View view)
  {
    this.view = view;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    super.onAnimationEnd(animator);
    if (!cancelled) {
      view.setVisibility(View.INVISIBLE);
    }
    // Resetting the flag lets the listener serve a later run of the animation.
    cancelled = false;
  }
  
  @Override
  public final void onAnimationCancel(Animator animator)
  {
    super.onAnimationCancel(animator);
    cancelled = true;
  }
}
