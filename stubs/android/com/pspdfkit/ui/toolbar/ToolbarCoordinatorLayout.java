package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library (not served): the place where a mode's bar shows, at the bottom,
 * one bar at a time; AudioAttributesCompatParcelizer is the bar shown (null: none).
 */
public class ToolbarCoordinatorLayout extends FrameLayout {
    public View AudioAttributesCompatParcelizer;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Shows [bar] in place of the one shown. */
    public void RemoteActionCompatParcelizer(View bar) {
        removeAllViews();
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        AudioAttributesCompatParcelizer = bar;
    }

    /** Takes the shown bar away; the placeholder pages have nothing to animate. */
    public void write(boolean animate) {
        removeAllViews();
        AudioAttributesCompatParcelizer = null;
    }
}
