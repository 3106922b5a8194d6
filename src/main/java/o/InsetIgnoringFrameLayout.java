/*
 * FrameLayout that still runs the default system-window inset handling but reports the insets as
 * unconsumed.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetIgnoringFrameLayout extends FrameLayout {
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The superclass still applies its own inset handling first; returning false then tells
        // the framework the insets were not consumed, so they can still reach other views.
        super.fitSystemWindows(insets);
        return false;
    }

    public InsetIgnoringFrameLayout(Context context) {
        super(context);
    }

    public InsetIgnoringFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetIgnoringFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
