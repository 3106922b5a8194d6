package com.prirero.android.models

import android.os.Build
import app.BuildInfo
import o.DeviceIdProvider
import app.DeviceInfo
import o.MainApplication
import app.NetworkInfo

/**
 * equals and hashCode use only prireRoApplication, so manifestMap contents never affect equality.
 */
data class AppManifest(
    val prireRoApplication: MainApplication
) {
    var manifestMap: HashMap<String, Any> = HashMap()

    /**
     * Values are snapshotted once; later locale or IP changes need a new instance.
     */
    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = BuildInfo.current.getVersionName()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceInfo.getSystemIso639Language()
        manifestMap["system_locale"] = DeviceInfo.getSystemDefaultLocaleString()
        manifestMap["device"] = DeviceInfo.getDeviceLongName()
        manifestMap["branding"] = prireRoApplication.getBranding()
        manifestMap["scheme"] = prireRoApplication.getScheme()
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = DeviceIdProvider.getUdid()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceInfo.getOsVersion()
        manifestMap["ip_address"] = NetworkInfo.getIpAddress()
    }
}
