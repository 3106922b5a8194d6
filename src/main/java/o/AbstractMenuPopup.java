/*
 * Base for menu popups that turns a tap in a list of menu items into a menu action, plus static
 * helpers that size and clean up such lists. onItemClick finds the menu through the list's
 * adapter, even when the adapter is wrapped with headers, and hands the tapped item to that menu.
 * The helpers work alone: one reports whether any visible item has an icon, one measures the
 * widest item view, and two find and detach invalidating spans in a TextView's text.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class AbstractMenuPopup implements ShowablePopup, PopupMenuPresenter, AdapterView.OnItemClickListener {
    /**
     * Public and read through getRect; nothing in this class assigns it.
     */
    public Rect rect;

    public abstract void setAnchorView(View view);

    public abstract void setHorizontalOffset(int i);

    public abstract void setVerticalOffset(int i);

    public abstract void setGravity(int i);

    public abstract void addMenu(AppMenu menu);

    public abstract void setShowTitle(boolean z);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setForceShowIcon(boolean z);

    /**
     * Does nothing: a subclass can't override it, so the popup never uses the context or menu
     * passed here.
     */
    @Override
    public final void initForMenu(Context context, AppMenu menu) {
    }

    @Override
    public final boolean collapseItemActionView(AppMenuItem menuItemImpl) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(AppMenuItem menuItemImpl) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    public final Rect getRect() {
        return this.rect;
    }

    /**
     * Decides the flag passed with each item action in onItemClick: 0 when true, 4 when false.
     */
    protected boolean shouldCloseOnItemClick() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        MenuListAdapter menuAdapter;
        // The item is read from this adapter, not the unwrapped one. That way position i counts
        // any header rows and matches the row that was tapped.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // A list with header or footer views wraps its adapter. The MenuListAdapter, and through
        // it the menu, is reached only by unwrapping.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuListAdapter) listAdapter;
        }
        menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(i), this, shouldCloseOnItemClick() ? 0 : 4);
    }

    /**
     * Stops at the first item that is both visible and has an icon. An empty menu, or one whose
     * icons are all on hidden items, gives false.
     */
    public static boolean hasVisibleIcon(AppMenu menu) {
        int size = menu.size();
        boolean z = false;
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Returns the widest item view, capped at i. For example, widths 120, 300, 200 with i = 250
     * return 250 at the second item, while 120, 200 return 200. An empty adapter returns 0.
     */
    protected static int measureContentWidth(ListAdapter listAdapter, ViewGroup viewGroup, Context context, int i) {
        int max;
        ListAdapter listAdapter2 = listAdapter;
        ViewGroup viewGroup2 = viewGroup;
        Context context2 = context;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        View view = null;
        int count = listAdapter.getCount();
        for (int i5 = 0; i5 < count; i5++) {
            int itemViewType = listAdapter2.getItemViewType(i5);
            // A recycled view is reused only while the view type stays the same. A change of type
            // drops it so getView builds a fresh one.
            if (itemViewType != i3) {
                view = null;
                i3 = itemViewType;
            }
            // Some adapters need a parent to inflate into, so a throwaway FrameLayout is made once
            // when the caller passes none.
            if (viewGroup2 == null) {
                viewGroup2 = new FrameLayout(context2);
            }
            View view2 = listAdapter2.getView(i5, view, viewGroup2);
            // A spec of size 0 and mode 0 (UNSPECIFIED) lets the view take its natural width.
            view2.measure(View.MeasureSpec.makeMeasureSpec(i2, i2), View.MeasureSpec.makeMeasureSpec(i2, i2));
            max = view2.getMeasuredWidth();
            // Once any item reaches the cap, the rest can't change the result, so the loop ends
            // early.
            if (max >= i) {
                return i;
            }
            if (max > i4) {
                i4 = max;
            }
            view = view2;
        }
        return i4;
    }

    /**
     * Sets each InvalidatableSpan's invalidator to null, so the spans stop asking this TextView to
     * refresh. Text with no such spans is left alone.
     */
    static void clearSpanListeners(TextView textView) {
        Object[] spans = getSpans(textView);
        if (spans != null && spans.length > 0) {
            for (Object obj : spans) {
                ((InvalidatableSpan) obj).invalidator = null;
            }
        }
    }

    static Object[] getSpans(TextView textView) {
        CharSequence text = textView.getText();
        // Null for empty or plain text, which the caller checks before looping.
        if (TextUtils.isEmpty(text) || !(text instanceof Spanned)) {
            return null;
        }
        return ((Spanned) text).getSpans(0, text.length(), InvalidatableSpan.class);
    }
}
