/*
 * Bundles the scanner screen's scan flag, title, code, avatar URL, screens, bottom sheet
 * visibility and online flag into one immutable value.
 */
package scanner

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * The private primary constructor forces outside callers onto the secondary constructor, so they
 * cannot set scanning directly.
 */
data class ScannerViewState private constructor(
    val scanning: Boolean,
    val title: String?,
    val qrCode: String?,
    val qrAvatarUrl: String?,
    val screens: List<ScannerScreen>,
    val bottomSheetVisibility: BottomSheetVisibility,
    val isOnline: Boolean
) {
    // A freshly created state is never scanning.
    constructor(
        title: String?,
        qrCode: String?,
        qrAvatarUrl: String?,
        screens: List<ScannerScreen>,
        bottomSheetVisibility: BottomSheetVisibility,
        isOnline: Boolean
    ) : this(false, title, qrCode, qrAvatarUrl, screens, bottomSheetVisibility, isOnline)
}
