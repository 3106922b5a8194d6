package com.prirero.android.appscripts.custom.navigationaction.opendocument

/**
 * The event's custom open-document actions that the device resolves itself, by their key in the
 * event's actions ("fp_type:<fp_type>", or "fp_type:nav:<nav id>" for a nav).
 */
enum class CustomActionType(val key: String) {
    HomeFeed("fp_type:nav:home"),
    Session("fp_type:session"),
    Meeting("fp_type:meeting"),
    Scan("fp_type:nav:nav_qr_scanner"),
    ScanBCX("fp_type:nav:nav_bcx_scan");

    companion object {
        fun from(key: String): CustomActionType? = values().firstOrNull { it.key == key }
    }
}
