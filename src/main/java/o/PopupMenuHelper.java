/*
 * Shows a menu in a popup anchored to a given view. A MenuBuilder holds the items, and a
 * MenuPopupHelper displays them at the anchor. Item selections are routed through the builder's
 * callback to an optional click listener. The helper also registers itself as the popup's dismiss
 * listener, but its dismiss handler does nothing.
 */
package o;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public final class PopupMenuHelper implements PopupWindow.OnDismissListener {
    public final Context context;

    public final MenuBuilder menu;

    public final MenuPopupHelper popup;

    /**
     * May stay null. Set it after construction so that item clicks reach caller code.
     */
    public  OnMenuItemClickListener menuItemClickListener;

    private final View anchor;

    public PopupMenuHelper(Context context, View anchor) {
        this(context, anchor, (byte) 0);
    }

    /**
     * The byte parameter only selects this overload. It supplies a zero attribute value and a
     * fixed style value, then delegates to the full constructor.
     */
    private PopupMenuHelper(Context context, View anchor, byte v) {
        this(context, anchor, 0, 2130969446);
    }

    private PopupMenuHelper(Context context, View anchor, int defStyleAttr, int defStyleRes) {
        super();
        this.context = context;
        this.anchor = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // If no listener is set, the selection reports false, meaning the item was not
                // handled here.
                if (menuItemClickListener != null) {
                    return menuItemClickListener.onMenuItemClick(item);
                }
                return false;
            }

            @Override
            public final void onMenuModeChange(MenuBuilder menuBuilder) {
            }
        });
        // The popup shows this helper's menu at the anchor. The false argument means it is not an
        // overflow-only popup.
        this.popup = new MenuPopupHelper(context, this.menu, anchor, false, 2130969446, 0);
        this.popup.setGravity(Gravity.NO_GRAVITY);
        // The popup calls back into this helper when it closes.
        this.popup.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss() {

    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
