package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import common.AppInfo;
import common.BrandingProvider;
import o.DeviceIdProvider;
import common.DeviceInfo;

/**
 * App and device values keyed by name, used for activation.
 */
public class ActivationRenderValues extends LinkedHashMap<String,Object> implements Serializable {

    /**
     * Values are read once, when the map is built, so later changes on the device do not show up.
     * Insertion order is kept, so the keys come out in the order they are put.
     */
    public ActivationRenderValues() {
        final String appId = AppInfo.getAppId();
        final String brandingId = BrandingProvider.INSTANCE.getBrandingId();
        final String deviceModel = DeviceInfo.getDeviceModel();
        final String osName = DeviceInfo.getOsName();
        final String osVersion = DeviceInfo.getOsVersion();
        // Fixed in code rather than read from the app package, so it must be updated by hand for
        // each release.
        final String appVersion = "2.18.0+1";
        final String deviceId = DeviceIdProvider.getDeviceId();
        final String systemLang = DeviceInfo.getSystemLanguage();
        final String systemLocale = DeviceInfo.getSystemLocale();

        put("app_id", appId);
        put("branding_id", brandingId);
        put("device_model", deviceModel);
        put("os", osName);
        put("os_version", osVersion);
        put("app_version", appVersion);
        put("device_id", deviceId);
        put("system_lang", systemLang);
        put("system_locale", systemLocale);
    }
}
