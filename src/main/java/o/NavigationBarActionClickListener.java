/*
 * Handles a click on a navigation bar button. It disables the clicked view, then passes the bound
 * action to the fragment behind the BlocksFragmentView. It also passes two callbacks built on that
 * same view: a lambda that calls BlocksFragmentView.restoreView, and a NavigationViewCallback.
 */
package o;


import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

public final class NavigationBarActionClickListener implements View.OnClickListener {
    private BlocksFragmentView fragmentView;
    private NavigationBarAction navigationAction;

    @Override
    public final void onClick(View view) {
        // Disabled while the navigation action is being handled
        view.setEnabled(false);
        this.fragmentView.getFragment().handleNavigationAction(this.navigationAction, () -> BlocksFragmentView.restoreView(view), new NavigationViewCallback(view));
    }

    public NavigationBarActionClickListener(BlocksFragmentView blocksFragmentView, NavigationBarAction navigationBarAction) {
        this.fragmentView = blocksFragmentView;
        this.navigationAction = navigationBarAction;
    }
}
