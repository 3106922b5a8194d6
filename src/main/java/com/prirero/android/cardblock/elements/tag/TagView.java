/*
 * Builds a centred text view whose background is a single GradientDrawable it keeps. The
 * constructor fixes that drawable's rectangle shape and corner radius and sets the padding,
 * turning dp constants into pixels by the screen density. The setters later change only the
 * drawable's fill or outline.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A short text in a rounded tag: its fill and its outline take their own colours (the header
 * filters of a list show the selected one filled with the primary colour).
 */
public class TagView extends AppCompatTextView {

    private static final int STROKE_WIDTH_DP = 1;
    private static final int CORNER_RADIUS_DP = 16;
    private static final int PADDING_HORIZONTAL_DP = 12;
    private static final int PADDING_VERTICAL_DP = 6;

    private final GradientDrawable tagBackground = new GradientDrawable();
    private int strokeColor;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tagBackground.setShape(GradientDrawable.RECTANGLE);
        tagBackground.setCornerRadius(CORNER_RADIUS_DP * density);
        setBackground(tagBackground);
        setGravity(Gravity.CENTER);
        // The int casts drop fractions: at density 1.5, 12 dp gives 18 px, but at density 2.625, 6
        // dp gives 15.75 and is kept as 15.
        setPadding((int) (PADDING_HORIZONTAL_DP * density), (int) (PADDING_VERTICAL_DP * density),
                (int) (PADDING_HORIZONTAL_DP * density), (int) (PADDING_VERTICAL_DP * density));
    }

    public void setTagBackgroundColor(int color) {
        tagBackground.setColor(color);
    }

    public void setTagStrokeColor(int color) {
        strokeColor = color;
        // The width is recomputed on each call, so 1 dp becomes 3 px at density 3.
        tagBackground.setStroke((int) (STROKE_WIDTH_DP * getResources().getDisplayMetrics().density), strokeColor);
    }
}
