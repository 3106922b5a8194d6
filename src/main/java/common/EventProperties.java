package common;

/**
 * The properties that an analytics event carries beside its name. Every event's properties say
 * which app, branding and device they come from.
 */
public interface EventProperties {

    void setAppId(String appId);

    void setBrandingId(String brandingId);

    void setDeviceId(String deviceId);
}
