/*
 * Abstract view base that calls StateAwareView's refreshState after every setVisibility and
 * setElevation, so derived state follows those two properties; onAttachedToWindow only delegates
 * to super.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public abstract class RotaryScrollView extends StateAwareView {
    public RotaryScrollView(Context context) {
        super(context);
    }

    public RotaryScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RotaryScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        // super runs first so refreshState sees the new value.
        super.setVisibility(i);
        refreshState();
    }

    @Override // android.view.View
    public void setElevation(float f) {
        super.setElevation(f);
        refreshState();
    }
}
