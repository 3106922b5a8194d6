/*
 * Holds per-group layout data: index counters, sizes, weights, a list of indices and a bounding
 * box. The min edges start at Integer.MAX_VALUE and the max edges at Integer.MIN_VALUE, so the box
 * is empty until the first updateBounds call replaces all four.
 */
package o;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

public final class ChildBounds {
    boolean done;
    public int firstIndex;
    public int index;
    public int lastIndex;
    public int lineCount;
    public int lineIndex;
    float weight;
    int position;
    public int start;
    float shrinkWeight;
    public int mainSize;
    public int crossSize;
    boolean measured;
    public int minLeft = Integer.MAX_VALUE;
    public int minTop = Integer.MAX_VALUE;
    public int maxRight = Integer.MIN_VALUE;
    public int maxBottom = Integer.MIN_VALUE;
    List<Integer> indices = new ArrayList();

    ChildBounds() {
    }

    // Grows the bounds to include the child view plus its margins and the given extra insets.
    public final void updateBounds(View view, int i, int i2, int i3, int i4) {
        // The cast requires the view's layout params to implement FlexItem, or a
        // ClassCastException is thrown.
        FlexItem flexItem = (FlexItem) view.getLayoutParams();
        // Extra insets are subtracted on the left and top and added on the right and bottom, so
        // they only push edges outward. For example, left 10, margin 4 and i 2 give a candidate of
        // 4.
        this.minLeft = Math.min(this.minLeft, (view.getLeft() - flexItem.getMarginLeft()) - i);
        this.minTop = Math.min(this.minTop, (view.getTop() - flexItem.getMarginTop()) - i2);
        this.maxRight = Math.max(this.maxRight, view.getRight() + flexItem.getMarginRight() + i3);
        this.maxBottom = Math.max(this.maxBottom, view.getBottom() + flexItem.getMarginBottom() + i4);
    }
}
