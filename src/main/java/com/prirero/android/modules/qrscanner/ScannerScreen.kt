package com.prirero.android.modules.qrscanner

/** The scanner's screens, one tab each: scanning a code, and showing the user's own QR code. */
enum class ScannerScreen(val navTitleKey: String) {
    Scan("scanner_nav.scan"),
    QR("scanner_nav.qr")
}
