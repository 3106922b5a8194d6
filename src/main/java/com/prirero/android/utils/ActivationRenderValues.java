/*
 * Builds a map of app and device details by name in its constructor, reading each value once from
 * the application instance, the device helpers and the device id provider. LinkedHashMap keeps the
 * keys in the order they are put.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.DeviceUtils;
import o.DeviceIdProvider;
import o.MainApplication;

/**
 * App and device values keyed by name, used for activation.
 */
public class ActivationRenderValues extends LinkedHashMap<String,Object> implements Serializable {

    /**
     * Reads MainApplication.instance straight away, so it must run only after that static field is
     * set; a null field throws NullPointerException here.
     */
    public ActivationRenderValues() {
        final String appId = MainApplication.instance.getPackageName();
        final String brandingId = MainApplication.instance.getBranding();
        final String deviceModel = DeviceUtils.getDeviceModel();
        final String osName = DeviceUtils.getPlatformName();
        final String osVersion = DeviceUtils.getOsVersion();
        // The version is a fixed literal, not read from the installed package at runtime.
        final String appVersion = "2.18.0+1";
        final String deviceId = DeviceIdProvider.getUdid();
        final String systemLang = DeviceUtils.getLanguage();
        // Locale.toString gives a combined form such as en_US, which differs from the
        // language-only value above.
        final String systemLocale = DeviceUtils.getLocale().toString();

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
