/*
 * Finds the rectangle an indicator covers for a tab view, then slides a drawable's left and right
 * edges between two such rectangles. bounds returns the view's full frame, or, for an ItemView
 * when indicatorFullWidth is off, a box sized to its content and centred on the view. interpolate
 * keeps the drawable's existing top and bottom.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

class ViewBounds {

    static RectF bounds(TabBar transitionValues, View view) {
        // A null view gives an empty rectangle at the origin, so motion toward it heads to x = 0.
        if (view == null) {
            return new RectF();
        } else if (!transitionValues.indicatorFullWidth && view instanceof TabBar.ItemView) {
            // Use the content size of the item, at least 24dp wide, centered on the view.
            TabBar.ItemView badge = (TabBar.ItemView) view;
            int width = badge.getContentWidth();
            int height = badge.getContentHeight();
            int minWidth =
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24,
                            badge.getContext().getResources().getDisplayMetrics());
            // Narrow content is widened to 24dp, so a short label still gets a visible indicator.
            if (width < minWidth) {
                width = minWidth;
            }
            int centerX = (badge.getLeft() + badge.getRight()) / 2;
            int centerY = (badge.getTop() + badge.getBottom()) / 2;
            // Example: left 100, right 300, width 40 gives centre 200 and edges 180 to 220; an odd
            // width loses a pixel to integer division.
            return new RectF(centerX - (width / 2), centerY - (height / 2),
                    centerX + (width / 2), centerY + (height / 2));
        } else {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
    }

    void interpolate(TabBar transitionValues, View startView, View endView, float endFraction, Drawable overlay) {
        RectF start = ViewBounds.bounds(transitionValues, startView);
        RectF end = ViewBounds.bounds(transitionValues, endView);
        // Example: start.left 0, end.left 200, fraction 0.25 gives left 50.
        int leftInOverlay = ((int) start.left) +
                Math.round((((int) end.left - (int) start.left) * endFraction));
        int topInOverlay = overlay.getBounds().top;
        int rightInOverlay = ((int) start.right) +
                Math.round((((int) (end.right) - (int) start.right) * endFraction));
        int bottomInOverlay = overlay.getBounds().bottom;
        overlay.setBounds(leftInOverlay, topInOverlay, rightInOverlay, bottomInOverlay);
    }
}
