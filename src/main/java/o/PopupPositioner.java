/*
 * Repositions a popup each time its content view is laid out, centring it on an anchor point and
 * clamping it inside an area of maxX by maxY inset by the margin. When the laid-out size differs
 * from the previous size, the popup is dismissed and shown again at the new spot. The shared
 * one-element wasShown array records that this has happened, so later re-shows skip the animation.
 */
package o;

import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

public final class PopupPositioner implements View.OnLayoutChangeListener {
    private PopupController holder;
    private PointF anchorPoint;
    private int margin;
    private int maxX;
    private int maxY;
    /**
     * A one-element array, so the flag set here stays visible to whoever passed it in.
     */
    private boolean[] wasShown;

    public PopupPositioner(PopupController holder, PointF anchorPoint, int margin, int maxX, int maxY, boolean[] wasShown) {
        this.holder = holder;
        this.anchorPoint = anchorPoint;
        this.margin = margin;
        this.maxX = maxX;
        this.maxY = maxY;
        this.wasShown = wasShown;
    }
    
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PopupController holder = this.holder;
        PointF anchorPoint = this.anchorPoint;
        int margin = this.margin;
        int maxX = this.maxX;
        int maxY = this.maxY;
        boolean[] wasShown = this.wasShown;
        
        int width = right - left;
        int height = bottom - top;
        
        // Center on the anchor point while keeping the popup inside the margins
        int nextX = (int) anchorPoint.x - width / 2;
        int nextY = (int) anchorPoint.y - height / 2;
        nextX = Math.min(nextX, maxX - margin - width);
        // Max is applied after min, so the left margin wins when the popup is wider than the
        // space: with anchor x 150, width 400, margin 16 and maxX 300, nextX is -50, min gives
        // -116 and max lifts it to 16.
        nextX = Math.max(margin, nextX);
        nextY = Math.min(nextY, maxY - margin - height);
        nextY = Math.max(margin, nextY);

        holder.popupWindow.update(nextX, nextY, -1, -1, true);
        holder.popupWindow.setAnimationStyle(com.samsara.beyond23.R.style.PSPDFKit_Animation);

        // A size change requires the popup to be shown again
        if ((oldRight - oldLeft) != width || (oldBottom - oldTop) != height) {
            if (wasShown[0]) {
                // Only the first re-show animates; later ones clear the animation style that was
                // set just above.
                holder.popupWindow.setAnimationStyle(0);
            }
            holder.popupWindow.dismiss();
            holder.popupWindow.showAtLocation(holder.fragment.getView(), Gravity.NO_GRAVITY, nextX, nextY);
            wasShown[0] = true;
        }
    }
}
