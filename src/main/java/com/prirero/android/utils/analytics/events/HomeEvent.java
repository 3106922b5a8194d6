/*
 * Pending navigation event for the home screen, of type nav_evt. Its NavProperty has the id
 * nav_home and a connection mode taken from whether the device is online when the event is built.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import o.ServiceLocator;

public class HomeEvent extends PendingEvent {

    private static final String NAV_DOCUMENT_ID = "nav_home";
    private static final String NAV_EVT_TYPE = "nav_evt";

    public HomeEvent() {
        super(NAV_EVT_TYPE);
        initProperty();
    }

    private void initProperty() {
        NavProperty navProperty = new NavProperty();
        navProperty.setId(NAV_DOCUMENT_ID);
        initConnectionModeProperty(navProperty);
        // Replaces the DefaultEventProperties that PendingEvent installed.
        super.setProperty(navProperty);
    }

    public void initConnectionModeProperty(NavProperty navProperty){
        // Queries the connectivity monitor once, so the mode is a snapshot taken at construction.
        navProperty.setConnectionMode(NavProperty.ConnectionModeType.fromBoolean(ServiceLocator.connectivityMonitor().isOnline()));
    }
}
