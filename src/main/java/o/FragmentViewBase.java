/*
 * Holds a fragment and its root view for screen code built on top, giving subclasses its fragment
 * managers, theme, resources and translations, plus empty lifecycle hooks to override. Messages
 * from showMessage go to a visible bottom navigation fragment where one applies, otherwise to a
 * snackbar on this view. Nav events are rendered with template values, parsed into functions and
 * run against the fragment, each on its own. After release the fragment and view are null, so
 * methods that use them must not be called.
 */
package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

/**
 * Base for views backed by a fragment. It holds the fragment and its root view until release
 * releases them.
 */
public abstract class FragmentViewBase {
    /**
     * Tag for AppLog entries, written when a nav event fails.
     */
    protected static final String TAG = "CoreFragmentView";

    public View view;

    public final ThemeHelper themeHelper;

    protected final ResourceStore resource;

    private CoreFragment fragment;

    public FragmentViewBase(CoreFragment fragment, View view) {
        themeHelper = ThemeHelper.getInstance();
        resource = ServiceLocator.resourceStore();
        this.fragment = fragment;
        this.view = view;

        if (view != null) {
            // A clickable root consumes touches on it, so they do not pass through to views behind
            // this screen.
            view.setClickable(true);
        }
    }

    public final CoreFragment fragment() {
        return fragment;
    }

    public void onStart() {
    }

    protected void onStop() {
    }

    public void onResume() {
    }

    public final void showMessage(final String message, final int duration) {
        showSnackbar(message, duration, null);
    }

    private void showSnackbar(final String message, final int duration, final BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // Messages are dropped while the fragment is hidden. This must not be called after release,
        // because fragment is then null.
        if (!fragment.isVisible()) {
            return;
        }

        // In integration tests the bottom navigation is skipped and the snackbar always goes on
        // this view.
        final boolean isIntegrationTest = MainApplication.getInstance().isIntegrationTest();

        if (!isIntegrationTest) {
            // Fullscreen nav fragments also skip the bottom bar; other fragments hand the message
            // to the fragment tagged "bottom_navigation", but only while it is visible.
            if (!(getFragment() instanceof NavFragment) || !((NavFragment) getFragment()).getNavDoc().isFullscreen()) {
                final BottomNavigationNavFragment bottomNavigation = (BottomNavigationNavFragment) getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");

                if (bottomNavigation != null && bottomNavigation.isVisible()) {
                    bottomNavigation.displaySnackbar(message, duration, callback);
                    return;
                }
            }
        }

        // Fallback: the snackbar is attached to this view, with the callback, if given, added
        // before it is shown.
        final BaseTransientBottomBar bar = Snackbar.make(view, message, duration);

        if (callback != null) {
           bar.addCallback(callback);
        }

        bar.show();
    }

    protected final void executeNavEvents(final List<NavEvent> events, final RenderValues renderValues) {
        // Each event is tried on its own: a failure is logged with its raw target and the loop
        // goes on to the next event.
        for (final NavEvent event : events) {
            try {
                final String target = event.getTarget();
                // The target is a template; filling it from renderValues gives the URI string that
                // is parsed and run.
                final String formattedTarget = TemplateRenderer.render(target, renderValues);

                PrireRoUri.parse(formattedTarget).toFunction().execute(fragment);
            } catch (Exception e) {
                AppLog.error(TAG, "Unable to execute nav event: " + event.getTarget(), e);
            }
        }
    }

    /** The app's translations, as the screen's texts are looked up. */
    public final TrHelper getTranslations() {
        return ServiceLocator.translations();
    }

    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public final ResourceStore getResource() {
        return resource;
    }

    public final View getView() {
        return view;
    }

    /**
     * Unlike fragment(), this can be overridden; showSnackbar uses it for the nav and bottom-bar
     * checks.
     */
    public CoreFragment getFragment() {
        return fragment;
    }

    protected final FragmentManager getParentManager() {
        return fragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * Drops both references; showSnackbar and the manager getters then fail on the null fragment.
     */
    public void release() {
        fragment = null;
        view = null;
    }

    public abstract static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
