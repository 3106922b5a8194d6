/*
 * Analytics event nav_search_evt whose SearchProperties record only whether search is active.
 */
package com.prirero.android.utils.analytics.events;

import common.SearchProperties;

public class SearchEvent extends Event {

    private static final String NAV_SEARCH_EVENT = "nav_search_evt";

    public SearchEvent(boolean searchActive) {
        super(NAV_SEARCH_EVENT);
        initProperties(searchActive);
    }

    private void initProperties(boolean searchActive) {
        SearchProperties filterProperties = new SearchProperties();
        filterProperties.setSearchActive(searchActive);
        // Replaces the BaseEventProperties created by the Event constructor.
        super.setProperty(filterProperties);
    }
}
