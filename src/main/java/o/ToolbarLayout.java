/*
 * Lays out a screen's children as a vertical stack inside the frame. onMeasure first sizes each
 * visible child that keeps its own height, then gives the fill-rest children whatever height those
 * leave. onLayout then walks the children in order, carrying a running top edge. Both passes read
 * the custom LayoutParams, and the params overrides make every child carry that type.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's frame when it has a toolbar: the children stand one under the other in the order
 * added (the toolbar first, at its own height); a child whose height is 0 and that names the
 * view above it takes the height left below that view.
 */
public class ToolbarLayout extends ViewGroup {

    public ToolbarLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || fillsRest(child)) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            used += child.getMeasuredHeight();
        }
        // Clamped at zero so that a stack taller than the frame gives fill children a height of 0
        // rather than a negative spec; for example, a 1000px frame with a 120px toolbar leaves
        // 880.
        int rest = Math.max(0, height - used);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && fillsRest(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
            }
        }
        // The frame takes the size it was offered, not the sum of its children's heights.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private static boolean fillsRest(View child) {
        // The cast holds because checkLayoutParams and generateLayoutParams give every child this
        // LayoutParams type.
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        return params.above != 0 && params.height == 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // A child that names a view above it restarts from that view's bottom; if findViewById
            // finds no such view, the child keeps stacking below the previous child.
            if (params.above != 0) {
                View above = findViewById(params.above);
                if (above != null) {
                    y = above.getBottom();
                }
            }
            // Each child starts at the left edge, at its measured width.
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Only width and height are copied, so converted params have above set to 0 and never fill
        // the rest.
        return new LayoutParams(params.width, params.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** The id of the view that this one stands under; 0: none. */
        public int above;
        public int gravity;
        public float weight;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
