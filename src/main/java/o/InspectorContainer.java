/*
 * A vertical stack of InspectorItemView children for a PropertyInspector, sized and placed using
 * offsets from the inspector's decorations. getInsets sums every decoration's getItemOffsets for a
 * child into the shared insets rect. measureChild, onMeasure and onLayout read that rect straight
 * after calling it, before the next child overwrites it. dispatchDraw lets each decoration paint
 * with onDraw and onDrawOver. Every child must be an InspectorItemView, or the casts throw.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public final class InspectorContainer extends ViewGroup {
    private final PropertyInspector inspector;
    /**
     * Sum of the top and bottom insets of all children from the last onMeasure whose height mode
     * was not EXACTLY; an EXACTLY pass leaves the old sum.
     */
    public int decorHeight = 0;
    private final Rect insets = new Rect();
    private final Rect tempRect = new Rect();

    public InspectorContainer(Context context, PropertyInspector propertyInspector) {
        super(context);
        this.inspector = propertyInspector;
    }

    /**
     * The arguments are the parent width spec, the width already used, the parent height spec and
     * the height already used, and insets and margins count as used space. Example: an AT_MOST 400
     * width spec with 20 padding, insets of 8 and 8 and no margins gives a wrap_content child
     * AT_MOST 364.
     */
    private void measureChild(View view, int i, int i2, int i3, int i4) {
        int i5;
        LayoutParams layoutParams = view.getLayoutParams();
        getInsets((InspectorItemView) view, this.insets);
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            i5 = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            i4 += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        } else {
            i5 = 0;
        }
        Rect rect = this.insets;
        view.measure(ViewGroup.getChildMeasureSpec(i, ((i2 + rect.left) + rect.right) + i5, layoutParams.width), ViewGroup.getChildMeasureSpec(i3, ((i4 + this.insets.top) + this.insets.bottom) + 0, layoutParams.height));
    }

    private void getInsets(InspectorItemView itemView, Rect rect) {
        // Reset first, so an inspector with no decorations gives zero insets.
        rect.set(0, 0, 0, 0);
        Iterator it = this.inspector.RemoteActionCompatParcelizer.iterator();
        while (it.hasNext()) {
            PropertyInspector.read decoration = (PropertyInspector.read) it.next();
            this.tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(this.tempRect, itemView, this.inspector);
            rect.left += this.tempRect.left;
            rect.top += this.tempRect.top;
            rect.right += this.tempRect.right;
            rect.bottom += this.tempRect.bottom;
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Each decoration's onDraw runs before the children draw and its onDrawOver runs after, so
        // the first paints beneath the items and the second on top.
        Iterator it = this.inspector.RemoteActionCompatParcelizer.iterator();
        while (it.hasNext()) {
            PropertyInspector.read decoration = (PropertyInspector.read) it.next();
            decoration.onDraw(canvas, this.inspector);
        }
        super.dispatchDraw(canvas);
        it = this.inspector.RemoteActionCompatParcelizer.iterator();
        while (it.hasNext()) {
            PropertyInspector.read decoration2 = (PropertyInspector.read) it.next();
            decoration2.onDrawOver(canvas, this.inspector);
        }
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Children stack downward from i2, with the top margin and top inset before each child and
        // the bottom inset after it. Example: top margin 4, insets of 2 and 6 and height 50 place
        // the child at i2+6, and the next child starts at i2+62.
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            getInsets((InspectorItemView) childAt, this.insets);
            i3 = this.insets.left + i;
            if (childAt.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                i3 += marginLayoutParams.leftMargin;
                i2 += marginLayoutParams.topMargin;
            }
            i4 = i2 + this.insets.top;
            childAt.layout(i3, i4, childAt.getMeasuredWidth() + i3, childAt.getMeasuredHeight() + i4);
            i2 = i4 + (childAt.getMeasuredHeight() + this.insets.bottom);
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        int measuredWidth;
        int height = MeasureSpec.getSize(i2);
        int heightMode = MeasureSpec.getMode(i2);
        int width = MeasureSpec.getSize(i);
        int widthMode = MeasureSpec.getMode(i);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // For a width mode other than EXACTLY, the result is the widest child plus its left and
        // right insets, but never less than the horizontal padding.
        if (widthMode != 1073741824) {
            width = horizontalPadding;
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                measureChild(childAt, i, horizontalPadding, i2, 0);
                measuredWidth = childAt.getMeasuredWidth();
                measuredWidth += this.insets.left + this.insets.right;
                width = Math.max(measuredWidth, width);
            }
        }
        if (heightMode != 1073741824) {
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            this.decorHeight = 0;
            // Each child is measured with the height used so far. Example: padding 10 and two
            // 40-high children with insets of 2 and 6 give height 106 and decorHeight 16.
            height = verticalPadding;
            for (int index = 0; index < getChildCount(); index++) {
                View childAt2 = getChildAt(index);
                measureChild(childAt2, i, horizontalPadding, i2, height);
                height += childAt2.getMeasuredHeight() + (this.insets.top + this.insets.bottom);
                this.decorHeight = (this.insets.top + this.insets.bottom) + this.decorHeight;
            }
        } else {
            // With an EXACTLY height the spec size is kept, but the children are still measured so
            // onLayout has their sizes.
            for (int index = 0; index < getChildCount(); index++) {
                measureChild(getChildAt(index), i, horizontalPadding, i2, 0);
            }
        }
        setMeasuredDimension(width, height);
    }
}
