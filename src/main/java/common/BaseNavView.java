package common;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.samsara.beyond23.R;

import o.FragmentViewBase;

/**
 * Base of the views of the nav screens: a NavFragment's view, built from its nav document. The
 * screen's own views sit in the ViewHolder that getViewHolder returns.
 */
public abstract class BaseNavView<ND extends NavDoc, F extends NavFragment> extends FragmentViewBase {

    protected final ND navDoc;

    public BaseNavView(F fragment, ND navDoc, View view) {
        super(fragment, view);
        this.navDoc = navDoc;
    }

    public abstract ViewHolder getViewHolder();

    @Override
    @SuppressWarnings("unchecked")
    public F getFragment() {
        return (F) super.getFragment();
    }

    /** The screen's fragment; throws once the view has let it go (release). */
    public F requireFragment() {
        F fragment = getFragment();
        if (fragment == null) {
            throw new IllegalStateException("The view " + this + " holds no fragment.");
        }
        return fragment;
    }

    /** Sets up the screen's views; subclasses call this first and add their own. */
    protected void setupViews() {
    }

    /** Themes the screen's views; subclasses call this first and theme their own. */
    protected void applyTheme() {
    }

    /** Shows a view of the screen (a list, a placeholder's parts). */
    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Takes a view of the screen out of the layout. */
    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows the nav document's data again. */
    public void refresh() {
    }

    /** Themes the fragment's toolbar, as CoreFragment does when it makes it. */
    protected void setupToolbar() {
        if (getFragment().toolbar != null) {
            JsonNode directives = ThemeHelper.getInstance().currentTheme().getDefault();
            Themer.applyToolbar("navigation_bar", getFragment().toolbar, directives);
        }
    }

    public abstract static class ViewHolder extends FragmentViewBase.ViewHolder {
        /** The screen's loading view, when its layout has one (loading_view); else null. */
        public final View loadingView;

        public ViewHolder(View view) {
            super(view);
            loadingView = view == null ? null : view.findViewById(R.id.loading_view);
        }
    }
}
