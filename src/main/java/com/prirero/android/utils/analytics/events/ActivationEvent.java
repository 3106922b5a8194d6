/*
 * Analytics event named activate_evt that writes the given app, branding and device ids into the
 * default properties created by Event.
 */
package com.prirero.android.utils.analytics.events;

public class ActivationEvent extends Event implements AnalyticEvent {

    private static final String ACTIVATION_EVENT = "activate_evt";

    public ActivationEvent(String appId, String brandingId, String deviceId) {
        super(ACTIVATION_EVENT);

        getProperty().setAppId(appId);
        getProperty().setBrandingId(brandingId);
        getProperty().setDeviceId(deviceId);
    }
}
