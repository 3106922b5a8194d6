/*
 * SeekBar that hands tinting and tick marks to a SeekBarHelper: construction checks the theme and
 * loads attributes, drawing adds tick marks, and state changes are forwarded to the helper.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ThemedSeekBar extends SeekBar {
    /**
     * Assigned only after the super constructor returns.
     */
    private final SeekBarHelper tintHelper;

    public ThemedSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and a
     * fixed default style attribute.
     */
    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        // default style attribute
        this(context, attributeSet, 2130969862);
    }

    public ThemedSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ThemeChecker.checkTheme(this, getContext());
        this.tintHelper = new SeekBarHelper(this);
        // Attributes are read with the same default style the superclass received.
        this.tintHelper.loadFromAttributes(attributeSet, defStyleAttr);
    }

    @Override // android.widget.ProgressBar, android.view.View
    protected void onDraw(Canvas canvas) {
        // Drawing holds the view's lock; tick marks come after super.onDraw so they are painted
        // over the bar.
        synchronized (this) {
            super.onDraw(canvas);
            this.tintHelper.drawTickMarks(canvas);
        }
    }

    @Override // android.widget.ProgressBar, android.view.View
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The helper updates after the superclass so it sees the new drawable state.
        this.tintHelper.drawableStateChanged();
    }

    @Override // android.widget.SeekBar, android.widget.ProgressBar, android.view.View
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        this.tintHelper.jumpDrawablesToCurrentState();
    }
}
