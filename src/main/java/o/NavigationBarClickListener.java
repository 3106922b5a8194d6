/*
 * Forwards a click on any view to NavigationBarHost with the action given at construction,
 * ignoring which view was clicked.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationBarClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    public NavigationBarClickListener(NavigationBarAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        NavigationBarHost.performNavigationBarAction(action);
    }
}
