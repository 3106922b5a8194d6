package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import common.BaseNavView;
import o.FilteredDocMonitor;
import o.TemplateRenderer;

/**
 * A list screen whose rows can be searched and narrowed by the filter screen (FilterFragment).
 * The screen keeps its filters document; the toolbar's filter item opens the filter screen with
 * it, and the view (a FilteredDocMonitor) applies the chosen filters to the rows.
 */
public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends BaseNavView<?, ?>>
        extends ScrollableNavFragment<ND, V> {

    protected FiltersDocument filtersDocument;

    protected MenuItem filtersMenuItem;

    /** The key under which the filter screen hands back the document with the chosen filters. */
    public static final String FILTERS_RESULT_KEY = "com.prirero.android.fragments.FilterableNavFragment";

    private final Observer<FiltersDocument> filtersResultObserver = this::onFiltersChosen;

    /** The search field is offered when the nav doc says how rows are searched. */
    public boolean shouldDisplaySearch() {
        return navDoc != null && navDoc.getSearchTemplate() != null;
    }

    /** The filter item is offered once the filters document holds filters to choose from. */
    public boolean shouldAddFilterMenu() {
        return filtersDocument != null && filtersDocument.getAvailableFilters() != null
                && !filtersDocument.getAvailableFilters().isEmpty();
    }

    /** Keeps the toolbar's filter item, shows whether filters are chosen, and opens the filter screen on a tap. */
    public void addFiltersMenu(MenuItem filterItem) {
        filtersMenuItem = filterItem;
        if (filterItem == null) {
            return;
        }
        filterItem.setVisible(shouldAddFilterMenu());
        boolean isFiltered = filtersDocument != null && filtersDocument.hashSelectedFilters();
        filterItem.setIcon(isFiltered ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
        Themer.applyMenuItem(filterItem, ContrastModeColor.Primary);
        filterItem.setOnMenuItemClickListener(item -> {
            showFilterFragment();
            return true;
        });
    }

    /**
     * One filter per entry of the nav doc's filter settings, in their order: its title rendered
     * from the settings' title template, its choices the settings' values or, without them, each
     * value the rows render for it (first seen first, each once; later rows add theirs).
     */
    private void buildFiltersChoices(List<?> rows) {
        List<FilterSettings> settingsList = navDoc.getFilterSettings();
        if (settingsList == null || settingsList.isEmpty()) {
            return;
        }
        ArrayList<Filter> filters = filtersDocument.getAvailableFilters();
        if (filters == null) {
            filters = new ArrayList<>();
            for (FilterSettings settings : settingsList) {
                filters.add(new Filter(TemplateRenderer.render(settings.getTitleTemplate()),
                        settings.getPredefinedValues(), settings.isCollapsed()));
            }
            filtersDocument.setAvailableFilters(filters);
        }
        for (int i = 0; i < settingsList.size(); i++) {
            FilterSettings settings = settingsList.get(i);
            if (!settings.getPredefinedValues().isEmpty()) {
                continue;
            }
            LinkedHashSet<String> choices = new LinkedHashSet<>(filters.get(i).getChoicesName());
            for (Object row : rows) {
                choices.addAll(settings.getRenderedFilterChoiceValuesForRow(((BaseRowInfo) row).rawData));
            }
            filters.set(i, new Filter(filters.get(i).getTitle(), new ArrayList<>(choices), settings.isCollapsed()));
        }
    }

    private void showFilterFragment() {
        Bundle args = new Bundle();
        args.putSerializable("doc_of_filters_with_choices", filtersDocument);
        args.putString("nav_fragment_under_filtering_id", navDoc.getId());
        NavController navController = NavHostFragment.findNavController(this);
        // The choices come back in this screen's back stack entry once the filter screen is left.
        navController.getCurrentBackStackEntry().getSavedStateHandle()
                .<FiltersDocument>getLiveData(FILTERS_RESULT_KEY).observe(this, filtersResultObserver);
        navController.navigate(R.id.to_fragment_filter, args);
    }

    /** The filter screen's choices become the screen's filters and are applied to the rows. */
    private void onFiltersChosen(FiltersDocument chosen) {
        filtersDocument = chosen;
        if (navView instanceof FilteredDocMonitor) {
            ((FilteredDocMonitor<?, ?>) navView).applyFilters(chosen);
        }
        addFiltersMenu(filtersMenuItem);
    }

    /**
     * Called as rows arrive: the first rows give the screen its filters document (one per nav doc,
     * see FiltersDocument.generateFilterId); chosen filters are applied again to the new rows and
     * the filter item is brought up to date.
     */
    public void loadAndBuildFiltersChoices(boolean firstLoading, List<?> rows) {
        if (firstLoading && filtersDocument == null) {
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(navDoc));
        }
        if (filtersDocument != null) {
            buildFiltersChoices(rows);
        }
        if (filtersDocument != null && filtersDocument.hashSelectedFilters() && navView instanceof FilteredDocMonitor) {
            ((FilteredDocMonitor<?, ?>) navView).applyFilters(filtersDocument);
        }
        addFiltersMenu(filtersMenuItem);
    }
}
