package common;

/**
 * The properties that every analytics event starts with: the app, branding and device ids.
 */
public class BaseEventProperties implements EventProperties {
    public String appId;
    public String brandingId;
    public String deviceId;

    @Override
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public final void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }

    @Override
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
