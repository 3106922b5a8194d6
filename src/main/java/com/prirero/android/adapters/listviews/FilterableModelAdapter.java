package com.prirero.android.adapters.listviews;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;

import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import o.TemplateRenderer;

/**
 * A list adapter whose rows are narrowed by the filter screen's chosen filters and by a search
 * text; its ModelFilter works out the rows to show and tells the listener how filtering ended.
 */
public abstract class FilterableModelAdapter<ND extends SearchableAndFilterableNavDoc> extends BaseModelAdapter<ND> {

    protected ND navDoc;
    protected String searchTemplate;
    protected ModelFilter modelFilter;

    public FilterableModelAdapter(FilteringFinishedListener listener, Context context, ND navDoc, List<BaseRowInfo> items) {
        super(listener, context, navDoc, items);
        this.navDoc = navDoc;
        this.searchTemplate = navDoc.getSearchTemplate();
    }

    @Override
    public abstract ModelFilter getFilter();

    /** Works out the rows to show from all rows: the chosen filters first, then the search text. */
    public abstract class ModelFilter extends Filter {
        protected final FilteringFinishedListener listener;
        protected FiltersDocument selectedFilters;
        protected String searchText;

        protected ModelFilter(FilteringFinishedListener listener) {
            this.listener = listener;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public void setSearchTemplate(String searchTemplate) {
            FilterableModelAdapter.this.searchTemplate = searchTemplate;
        }

        public void setSelectedFilters(FiltersDocument selectedFilters) {
            this.selectedFilters = selectedFilters;
        }

        protected List<BaseRowInfo> applyFilters(List<BaseRowInfo> rows, FiltersDocument filters, List<FilterSettings> settings) {
            return filterValues(rows, filters, settings);
        }

        protected List<BaseRowInfo> applySearch(List<BaseRowInfo> rows, String searchText, String searchTemplate) {
            return searchValues(rows, searchText, searchTemplate);
        }

        /** The rows that have a chosen value of every filter with chosen values. */
        public abstract List<BaseRowInfo> filterValues(List<BaseRowInfo> originalValues, FiltersDocument filtersDocument, List<FilterSettings> settingsList);

        /** The rows whose search template, rendered with the row, holds the search text. */
        public abstract List<BaseRowInfo> searchValues(List<BaseRowInfo> originalValues, String searchText, String searchTemplate);

        /** Whether the row's search template, rendered with the row, holds the (lower-case) search text. */
        protected boolean match(RenderValues row, String searchInLowerCase, String template) {
            String rendered = TemplateRenderer.render(template, row);
            return rendered != null && rendered.toLowerCase(Locale.getDefault()).contains(searchInLowerCase);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<BaseRowInfo> shown = results.values == null ? new ArrayList<>() : (List<BaseRowInfo>) results.values;
            clear();
            addAllToShow(shown);
            notifyDataSetChanged();
            if (listener == null) {
                return;
            }
            if (!shown.isEmpty()) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.MATCHES_FOUND);
            } else if (!TextUtils.isEmpty(searchText)) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH);
            } else {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS);
            }
        }
    }
}
