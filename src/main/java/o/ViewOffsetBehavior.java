/*
 * CoordinatorLayout behavior that keeps a vertical offset on its child. onLayoutChild first lays
 * out the child normally and records its top and left in a ViewOffsetHelper that it creates on
 * first use. It then reapplies the offset and applies any offset requested before that first
 * layout. setTopAndBottomOffset writes to the helper once it exists and otherwise stores the value
 * until layout.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper viewOffsetHelper;

    /**
     * Holds an offset requested before the helper exists. Zero means nothing is pending, so a zero
     * request made before the first layout is not replayed.
     */
    private int tempTopBottomOffset = 0;

    public ViewOffsetBehavior(){
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);

        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new ViewOffsetHelper(child);
        }
        final ViewOffsetHelper helper = this.viewOffsetHelper;
        helper.layoutTop = helper.view.getTop();
        helper.layoutLeft = helper.view.getLeft();
        viewOffsetHelper.apply();

        // A pending offset is applied once and then cleared. It is dropped without effect if
        // vertical offsetting is disabled.
        if(tempTopBottomOffset != 0){
            if(viewOffsetHelper.verticalEnabled && viewOffsetHelper.targetTop != tempTopBottomOffset){
                viewOffsetHelper.targetTop = tempTopBottomOffset;
                viewOffsetHelper.apply();
            }
            tempTopBottomOffset = 0;
        }

        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Returns true only when the helper exists, vertical offsetting is enabled and the offset
     * changes. For example, calling with 40 before the first layout returns false, yet the child
     * still gets 40 at layout when vertical offsetting is enabled.
     */
    public boolean setTopAndBottomOffset(int offset){

        if (viewOffsetHelper != null) {
            if (viewOffsetHelper.verticalEnabled && viewOffsetHelper.targetTop != offset) {
                viewOffsetHelper.targetTop = offset;
                viewOffsetHelper.apply();
                return true;
            }
            return false;
        } else {
            tempTopBottomOffset = offset;
        }
        return false;
    }

    public int getTopAndBottomOffset() {

        // Before the first layout this reports 0, even when an offset is pending.
        return viewOffsetHelper != null ? viewOffsetHelper.targetTop : 0;
    }
}
