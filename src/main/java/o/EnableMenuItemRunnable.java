/*
 * Runnable that enables the menu item captured at construction each time it runs.
 */
package o;

import android.view.MenuItem;

public final class EnableMenuItemRunnable implements Runnable {
    private MenuItem menuItem;

    @Override
    public final void run() {
        menuItem.setEnabled(true);
    }

    public EnableMenuItemRunnable(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
