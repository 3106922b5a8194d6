/*
 * Circular progress indicator view that reads its size, track thickness and direction from styled
 * attributes once, in the constructor, and exposes them as public fields. The public constructors
 * chain down to the private one, adding a default style attribute and then the circular indicator
 * style resource.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ProgressIndicatorView extends ExtendedFloatingActionButton.write {
    public int indicatorSize;
    public int trackThickness;
    public int indicatorDirection;

    public ProgressIndicatorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130968782);
    }

    public ProgressIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, com.samsara.beyond23.R.style.Widget_MaterialComponents_CircularProgressIndicator);
    }

    private ProgressIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Pixel fallbacks, used when no attribute value is set for size or thickness.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165628);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(2131165623);
        int[] attrs = AttributeSets.Progress.CIRCULAR_INDICATOR;
        ((ThemeSupport.Checker) null).checkCompatibleTheme(context, attributeSet, defStyleAttr, defStyleRes);
        ((ThemeSupport.Checker) null).checkStyledAttributes(context, attributeSet, attrs, defStyleAttr, defStyleRes, new int[0]);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
        // The styled or fallback size is raised to at least twice
        // MediaBrowserCompat$CustomActionResultReceiver.
        this.indicatorSize = Math.max(StyledResources.getDimensionPixelSize(context, obtainStyledAttributes, 2, dimensionPixelSize), MediaBrowserCompat$CustomActionResultReceiver << 1);
        this.trackThickness = StyledResources.getDimensionPixelSize(context, obtainStyledAttributes, 1, dimensionPixelSize2);
        // Direction defaults to 0 when the attribute is unset.
        this.indicatorDirection = obtainStyledAttributes.getInt(0, 0);
        // Recycled only after all values are read, since a recycled TypedArray must not be used
        // again.
        obtainStyledAttributes.recycle();
    }
}
