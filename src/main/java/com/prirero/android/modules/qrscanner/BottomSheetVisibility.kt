package com.prirero.android.modules.qrscanner

/** How much of the scan result's sheet shows: all of it, its header only, or nothing. */
enum class BottomSheetVisibility {
    EXPANDED,
    COLLAPSED,
    HIDDEN
}
