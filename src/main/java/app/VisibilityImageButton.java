/*
 * An image button that records its visibility in a public field, while updateVisibility can change
 * what is shown without touching that record.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {
    // Visibility last recorded; updateVisibility may change the view without recording it.
    public int visibility;

    public VisibilityImageButton(Context context) {
        this(context, null);
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Starts from whatever visibility the super constructor left.
        this.visibility = getVisibility();
    }

    public final void updateVisibility(int newVisibility, boolean record) {
        // Passing record as false changes the view but keeps the field at its earlier value.
        super.setVisibility(newVisibility);
        if (record) {
            this.visibility = newVisibility;
        }
    }

    @Override // android.view.View
    public void setVisibility(int newVisibility) {
        // Outside callers always update the record; only updateVisibility can skip it.
        super.setVisibility(newVisibility);
        this.visibility = newVisibility;
    }
}
