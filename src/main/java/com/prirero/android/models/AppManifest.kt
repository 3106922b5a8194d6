/*
 * Gathers descriptive values about the app and device into manifestMap once, at construction:
 * platform, build version, package name, language, locale, device name, branding, scheme, device
 * type, id, serial, OS version and IP address. Values that change later, such as locale or IP, are
 * not refreshed by this class.
 */
package com.prirero.android.models

import android.os.Build
import shared.BuildInfo
import o.DeviceIdProvider
import app.DeviceUtils
import o.MainApplication
import shared.NetworkInfo
import java.util.Locale

/**
 * equals and hashCode use only prireRoApplication, so manifestMap contents never affect equality.
 */
data class AppManifest(
    val prireRoApplication: MainApplication
) {
    /**
     * Both the property and the map are mutable, so callers can add, replace or swap entries after
     * init.
     */
    var manifestMap: HashMap<String, Any> = HashMap()

    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = BuildInfo.instance.versionName
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceUtils.getLanguage()
        manifestMap["system_locale"] = Locale.getDefault().toString()
        manifestMap["device"] = DeviceUtils.getDeviceName()
        manifestMap["branding"] = prireRoApplication.getBranding()
        manifestMap["scheme"] = prireRoApplication.getScheme()
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = DeviceIdProvider.getUdid()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceUtils.getOsVersion()
        manifestMap["ip_address"] = NetworkInfo.getIpAddress()
    }
}
