package o;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

public final class PreferenceGroup$SavedState
{
  public View view;
  public AnimatorSet read;
  public AnimatorSet IconCompatParcelizer;
  private float pivotX;
  private float pivotY;
  
  protected PreferenceGroup$SavedState(View view, int showAnimatorRes, int hideAnimatorRes, float pivotX, float pivotY, int hideDelay)
  {
    this.view = view;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    // The hide set is delayed by hideDelay milliseconds and, through its listener, makes the view
    // invisible when it ends.
    IconCompatParcelizer = ((AnimatorSet)AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes));
    IconCompatParcelizer.setStartDelay(hideDelay);
    IconCompatParcelizer.setTarget(view);
    read = ((AnimatorSet)AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes));
    read.setTarget(view);
    IconCompatParcelizer.addListener(new HideOnEndListener(view));
    // Pivots come from measured size, which is zero before the first measure, so this is called
    // again once the view has been laid out.
    RemoteActionCompatParcelizer();
  }
  
  public void RemoteActionCompatParcelizer()
  {
    View target = view;
    // Pivot fractions scale the measured size, e.g. 0.5 on a 200 px wide view gives a pivot of 100
    // px.
    target.setPivotX(pivotX * target.getMeasuredWidth());
    target = view;
    target.setPivotY(pivotY * target.getMeasuredHeight());
  }
  
  public static abstract class RemoteActionCompatParcelizer<T extends PreferenceGroup$SavedState>
  {
    protected final View AudioAttributesImplApi26Parcelizer;
    /**
     * Defaults: centred pivot in both axes and a 1000 ms hide delay.
     */
    protected int write = 2130837511;
    protected int AudioAttributesCompatParcelizer = 2130837510;
    protected int IconCompatParcelizer = 1000;
    protected float read = 0.5F;
    protected float RemoteActionCompatParcelizer = 0.5F;
    
    public RemoteActionCompatParcelizer(View view)
    {
      AudioAttributesImplApi26Parcelizer = view;
    }
    
    /**
     * Moves the horizontal pivot to the right edge.
     */
    public final RemoteActionCompatParcelizer<T> write()
    {
      read = 1.0F;
      return this;
    }
    
    /**
     * Moves the vertical pivot to the bottom edge.
     */
    public final RemoteActionCompatParcelizer<T> read()
    {
      RemoteActionCompatParcelizer = 1.0F;
      return this;
    }
    
    public abstract T AudioAttributesCompatParcelizer();
  }
  
  public static final class AudioAttributesCompatParcelizer
    extends RemoteActionCompatParcelizer<PreferenceGroup$SavedState>
  {
    public AudioAttributesCompatParcelizer(View view)
    {
      super(view);
    }
    
    @Override
    public final PreferenceGroup$SavedState AudioAttributesCompatParcelizer()
    {
      // Argument order maps the fields to show animator, hide animator, pivot X, pivot Y and hide
      // delay.
      return new PreferenceGroup$SavedState(AudioAttributesImplApi26Parcelizer, write, AudioAttributesCompatParcelizer, read, RemoteActionCompatParcelizer, IconCompatParcelizer);
    }
  }
}
