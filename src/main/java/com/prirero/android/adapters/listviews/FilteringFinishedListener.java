package com.prirero.android.adapters.listviews;

/** Told by a filtering list when a search or a filter has been applied, and with what result. */
public interface FilteringFinishedListener {

    enum FilterResult {
        NOTHING_MATCH_FILTERS,
        NOTHING_MATCH_SEARCH,
        /** Some rows are left to show. */
        MATCHES_FOUND
    }

    void onFilteringFinished(FilterResult result);
}
