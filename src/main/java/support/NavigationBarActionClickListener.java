/*
 * Sends a view click to a static NavigationBarController method, along with the action captured at
 * construction; the clicked view itself is ignored.
 */
package support;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationBarActionClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    public NavigationBarActionClickListener(NavigationBarAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        NavigationBarController.access$5500(action);
    }
}
