/*
 * Base for navigation views bound to a NavDoc and a filterable fragment. Subclasses must implement
 * applyFilters to respond to a FiltersDocument; the constructor only forwards to BaseNavView.
 */
package o;

import common.BaseNavView;

import android.view.View;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class FilteredDocMonitor<ND extends NavDoc, F extends FilterableNavFragment> extends BaseNavView<ND, F> {

    protected FilteredDocMonitor(F fragment, ND navDocument, View presenter) {
        super(fragment, navDocument, presenter);
    }

    public abstract void applyFilters(FiltersDocument filters);
}
