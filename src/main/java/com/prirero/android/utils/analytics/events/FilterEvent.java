/*
 * Analytics event nav_filter_evt whose properties record whether a filter is selected and whether
 * one is active.
 */
package com.prirero.android.utils.analytics.events;

import common.FilterProperties;

public class FilterEvent extends Event {

    private static final String NAV_FILTER_EVENT = "nav_filter_evt";

    public FilterEvent(boolean filterSelected, boolean filterActive) {
        super(NAV_FILTER_EVENT);
        initProperties(filterSelected, filterActive);
    }

    private void initProperties(boolean filterSelected, boolean filterActive) {
        FilterProperties filterProperties = new FilterProperties();
        filterProperties.setFilterSelected(filterSelected);
        filterProperties.setFilterActive(filterActive);
        // Replaces the BaseEventProperties set by the Event constructor, so only the
        // FilterProperties object is kept.
        super.setProperty(filterProperties);
    }
}
