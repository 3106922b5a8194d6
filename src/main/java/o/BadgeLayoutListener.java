/*
 * Keeps a tab's badge aligned with its anchor view. On each layout change of the anchor, if the
 * anchor is visible and the tab holder has a badge attached to that same anchor, the badge bounds
 * are reset to the anchor's drawing rectangle. The badge is then handed the anchor and the frame
 * that holds the badge.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

final class BadgeLayoutListener implements View.OnLayoutChangeListener {
    private TabStrip.TabItemView holder;
    private View anchor;

    BadgeLayoutListener(TabStrip.TabItemView holder, View anchor) {
        this.holder = holder;
        this.anchor = anchor;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 0 is View.VISIBLE, so an invisible or gone anchor leaves the badge as it was.
        if (this.anchor.getVisibility() == 0) {
            TabStrip.TabItemView holder2 = this.holder;
            View anchor2 = this.anchor;
            boolean hasBadge = false;
            if (holder2.badgeDrawable != null) {
                hasBadge = true;
            }
            // The identity check makes a listener whose anchor is no longer the holder's badge
            // anchor do nothing.
            if (hasBadge && anchor2 == holder2.badgeAnchorView) {
                BadgeDrawable badge = holder2.badgeDrawable;
                FrameLayout frameLayout = holder2.getBadgeParent(anchor2);
                Rect rect = new Rect();
                anchor2.getDrawingRect(rect);
                badge.setBounds(rect);
                badge.IconCompatParcelizer(anchor2, frameLayout);
            }
        }
    }
}
